/*
 * Shows a user's homepage: a header with profile and rating totals, then a paged list of comments,
 * plus a button that opens a chat with that user. init reads the user id, type and category from
 * the intent, sets up the adapter with a header row, and fires the header requests and the
 * first-page request. Both header requests write into the adapter and refresh position 0, so they
 * can finish in either order. requestData binds page 0 and appends later pages, while mPage tracks
 * the next page to load.
 */
package com.jalnerel.train.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.jalnerel.train.R;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.model.enterprise_recruit.LoginDataBean;
import com.jalnerel.train.model.orders.CommentsDataBean;
import com.jalnerel.train.model.orders.ReputationHeaderDataBean;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.PersonalHomepageAdapter;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class PersonalHomepageActivity extends BaseNetCompatActivity {

    /**
     * Serves both as the intent extra key for the user id and as the query parameter name in the
     * profile request.
     */
    public  static  final  String  ID_KEY = "id";
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    LinearLayoutManager linearLayoutManager;
    PersonalHomepageAdapter mAdapter;
    /**
     * Both default to 0 when the intent lacks them; they go into the comment and totals requests.
     */
    private int id, category_id;
    /**
     * 0 selects the service endpoints for totals and comments; any other value selects the demand
     * endpoints.
     */
    private int mType;
    private int lastVisibleItem;
    /**
     * Next page to load; it starts at 0, the int field default.
     */
    private int mPage;
    /**
     * Chat id taken from the profile response; it stays null until that request succeeds, so the
     * chat button shows a failure toast until then.
     */
    private String ali_baichuan_id;
    @Bind(R.id.confirmLayout)
    View confirmLayout;

    @Override
    protected void init() {

        id = getIntent().getIntExtra(ID_KEY, 0);
        mType = getIntent().getIntExtra("type_key", 0);
        category_id = getIntent().getIntExtra("category_id", 0);
        mToolbar.setBackgroundColor(Color.parseColor("#00000000"));
        mAdapter = new PersonalHomepageAdapter(mContext);
        // The header layout takes adapter position 0, which is why both header callbacks call
        // notifyItemChanged(0).
        mAdapter.setHeaderLayoutId(R.layout.activity_personal_homepage_header_view, true);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Besides the idle and last-row checks, loading needs the adapter's enableLoadMore
                // to return true and paging not to have ended.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 && mAdapter.enableLoadMore() && mPage != BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE) {
                    //加载更多
                    requestData(mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Header and first page are requested together; mPage is 0 here.
        requestHeaderData();
        requestData(mPage);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_homepage;
    }

    private void requestHeaderData() {
        HashMap map = new HashMap();
        map.put(ID_KEY, id + "");
        // Latitude and longitude are sent only when the application has a current address.
        if (mApplication.getmCurrentAddress() != null) {
            map.put("lat", mApplication.getmCurrentAddress().getLat() + "");
            map.put("lng", mApplication.getmCurrentAddress().getLng() + "");
        }
        // Both failure callbacks do nothing, which leaves the header without profile data and
        // ali_baichuan_id null.
        HttpUtils.request(Request.Method.GET, "https://www.service.example/v_future/v1/user/info", map, LoginDataBean.class, new RequestCallBack<LoginDataBean>() {
            @Override
            public void onSuccess(LoginDataBean response) {
                if (response.getData() != null) {
                    ali_baichuan_id = response.getData().ali_baichuan_id;
                    mAdapter.setPersonalData(response.getData());
                    mAdapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onRequestError(String reason) {

            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {

            }
        });
        HashMap totalMap = new HashMap();
        totalMap.put("uid", id + "");
        totalMap.put("category_id", category_id + "");
        HttpUtils.request(
                Request.Method.GET,
                mType == 0 ? "https://www.service.example/v_future/v1/service/comment/total" : "https://www.service.example/v_future/v1/demand/comment/total",
                totalMap,
                ReputationHeaderDataBean.class, new RequestCallBack<ReputationHeaderDataBean>() {
                    @Override
                    public void onSuccess(ReputationHeaderDataBean response) {
                        if (response.data != null) {
                            mAdapter.setEvaHeader(response.data, mType);
                            mAdapter.notifyItemChanged(0);
                        }
                    }

                    @Override
                    public void onRequestError(String reason) {

                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * 获取数据
     */
    private void requestData(final int page) {
        // The network is checked only for the first page; later pages go straight to the request
        // and rely on the error callbacks.
        if (page == 0) {
            if (!NetworkUtil.isNetworkAvailable()) {
                MyToast.showToast("网络异常");
                return;
            }
        }
        // Marks the adapter busy. Each callback clears the flag again, except the early returns
        // taken once the activity is destroyed.
        mAdapter.setLoadding(true);
        // Unlike in PaintClassRoomActivity, the dialog is shown for every page, not just the
        // first.
        showLoadingDialog();
        Map<String, String> map = Maps.newHashMap();
        map.put("uid", id + "");
        map.put("page", page + "");
        map.put("category_id", "" + category_id);
        HttpUtils.request(
                Request.Method.GET,
                mType == 0 ? "https://www.service.example/v_future/v1/service/comment" : "https://www.service.example/v_future/v1/demand/comment",
                map,
                CommentsDataBean.class,
                new RequestCallBack<CommentsDataBean>() {
                    @Override
                    public void onSuccess(CommentsDataBean response) {
                        // Returns before touching the dialog or the adapter if the activity was
                        // destroyed while the request ran.
                        if (hasDestroyed()) {
                            return;
                        }
                        dismissLoadingDialog();
                        mAdapter.setLoadding(false);
                        if (response.data != null) {
                            // The total comment count from the pager is refreshed on every
                            // successful page.
                            mAdapter.setEvaluateCount(response.data.pager.total);
                            if (response.data.list == null || response.data.list.isEmpty()) {
                                if (page == 0) {
                                    // handNoData has an empty body, so an empty first page changes
                                    // nothing visible beyond the count.
                                    handNoData(true);
                                } else {
                                    handNoData(false);
                                    //显示没有更多数据
                                    mPage = BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE;
                                    mAdapter.setNoAnyMore(true);
                                }
                            } else {
                                handNoData(false);
                                mAdapter.setNoAnyMore(false);
                                // Page 0 replaces the adapter's items and later pages append.
                                // Example: pages 0 and 1 with items leave mPage at 2; an empty
                                // page 2 then sets NO_LOAD_ANY_MORE.
                                if (page == 0) {
                                    mAdapter.bindDatas(response.data.list);
                                } else {
                                    mAdapter.appendDatas2End(response.data.list);
                                }
                                //更新页数标志
                                mPage++;
                            }
                        } else {
                            // A response with null data is reported through showErrorMsg, and
                            // mPage does not advance, so the same page can be retried.
                            showErrorMsg();
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMsg) {
                        // Server-reported errors only dismiss the dialog and clear the loading
                        // flag; no message is shown.
                        dismissLoadingDialog();
                        mAdapter.setLoadding(false);
                    }

                    @Override
                    public void onRequestError(String reason) {
                        if (hasDestroyed()) {
                            return;
                        }
                        dismissLoadingDialog();
                        showErrorMsg();
                        mAdapter.setLoadding(false);
                    }

                    private void showErrorMsg() {
                        // Checks mPage, not page: while mPage is still 0 the first load failed,
                        // and once pages have loaded the message refers to loading more.
                        if (mPage <= 0) {
                            MyToast.showToast("获取数据失败");
                        } else {
                            MyToast.showToast("加载失败");
                        }
                    }

                    private void handNoData(boolean noData) {
                    }
                });
    }

    @OnClick(R.id.confirmBtTV)
    public void OnClick(View v) {

        if (v.getId() == R.id.confirmBtTV) {
            // The chat opens only once the profile request has supplied a non-empty
            // ali_baichuan_id. The IM kit builds the chat intent from that id and the application
            // key.
            if (!TextUtil.isEmpty(ali_baichuan_id)) {
                startActivity(IMUtils.getIMKit().getChattingActivityIntent(ali_baichuan_id,mApplication.getAPP_KEY()));
            } else {
                MyToast.showToast("打开聊天失败");
            }
        }
    }


}
