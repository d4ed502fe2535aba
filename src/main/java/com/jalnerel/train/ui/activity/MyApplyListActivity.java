/*
 * Shows the user's sign-up list as pages of recruitment entries, with pull-to-refresh and loading
 * of the next page when scrolling stops at the last row. requestData is the only path to the
 * server: page 0 replaces the adapter's data and later pages are appended, while mPage holds the
 * next page to request. The first load is posted 500 ms after init, and refresh resets mPage to 0.
 * A later page that comes back empty sets mPage to NO_LOAD_ANY_MORE, so scrolling stops
 * requesting. Views are bound through ButterKnife, and tapping an entry opens its details screen.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Request;
import com.jalnerel.train.R;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseRecruitModel;
import com.jalnerel.train.model.personal.MyApplyListResult;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.EnterpriseRecruitAdapter;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import org.feezu.liuli.timeselector.Utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的报名列表
 */
public class MyApplyListActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.iv_bar_back)
    View iv_bar_back;

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.rl_no_network)
    View rl_no_network;
    @Bind(R.id.rl_no_content)
    View rl_no_content;

    LinearLayoutManager linearLayoutManager;
    EnterpriseRecruitAdapter mAdapter;
    /**
     * Updated on every scroll and read when scrolling stops, to tell whether the last row is on
     * screen.
     */
    int lastVisibleItem;
    /**
     * Next page index to request; it increments after each non-empty page and becomes
     * NO_LOAD_ANY_MORE when a later page is empty.
     */
    int mPage = 0;
    /**
     * Sent as page_size and also given to the adapter as its page total.
     */
    int mPageSize = 50;
    /**
     * Set to the tapped row before the details screen opens.
     */
    int mCurrentPosition = -1;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_apply_list_layout;
    }

    @Override
    protected void init() {
        iv_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_bar_title.setText("我的报名");

        mAdapter = new EnterpriseRecruitAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(mPageSize);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a token, a tap only shows a login prompt; isFastDoubleClick drops rapid
                // repeat taps.
                if (TextUtil.isEmpty(mApplication.getToken())) {
                    MyToast.showToast("请先登录");
                    return;
                }

                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                mCurrentPosition = position;

                Intent intent = new Intent(mContext, EnterpriseRecruitDetailsActivity.class);
                // Passes the row's id to the details screen under the key "id".
                intent.putExtra("id", ((EnterpriseRecruitModel) mAdapter.getDatas().get(position)).id);
                startActivity(intent);
            }
        });

        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // More rows load only when scrolling has stopped with the last adapter position
                // visible, the adapter allows loading and pages are not exhausted. For example,
                // after page 0 brings 50 rows, mPage is 1 and reaching the end requests page 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1) {
                    if (mAdapter.enableLoadMore() && mPage != BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE) {
                        requestData(mPage);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the reply replace the data and also clears an earlier
                // NO_LOAD_ANY_MORE.
                mPage = 0;
                // 获得服务器数据
                requestData(mPage);
            }
        });

        // The first fetch runs 500 ms later through the base class's handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage = 0;
                // 获得服务器数据
                requestData(mPage);
            }
        }, 500);
    }

    private void requestData(final int page) {
        // Only a first-page request checks the network. When offline, it stops the refresh
        // spinner, shows the no-network view and sends nothing.
        if (page == 0 && !NetworkUtil.isNetworkAvailable()) {
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        } else {
            rl_no_network.setVisibility(View.GONE);
        }

        // Marks the adapter as loading until one of the callbacks clears it.
        mAdapter.setLoadding(true);
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("page_size", "" + mPageSize);
        HttpUtils.request(Request.Method.GET, "https://www.learning-portal.example/v_future/v1/user/recruits", params,
                MyApplyListResult.class, new RequestCallBack<MyApplyListResult>() {
                    @Override
                    public void onSuccess(MyApplyListResult result) {
                        // Callbacks that arrive after the activity is destroyed return at once and
                        // touch no view.
                        if (hasDestroyed()) {
                            return;
                        }

                        dismissLoadingDialog();
                        mAdapter.setLoadding(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (result.data != null) {
                            // An empty first page clears the list and shows the empty view. An
                            // empty later page keeps the rows already shown and marks the list as
                            // having no more pages.
                            if (result.data.list == null || result.data.list.isEmpty()) {
                                if (page == 0) {
                                    mAdapter.bindDatas(null);
                                    handNoData(true);
                                } else {
                                    handNoData(false);
                                    mPage = BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE;
                                    mAdapter.setNoAnyMore(true);
                                }
                            } else {
                                handNoData(false);
                                mAdapter.setNoAnyMore(false);

                                if (page == 0) {
                                    mAdapter.bindDatas(result.data.list);
                                } else {
                                    mAdapter.appendDatas2End(result.data.list);
                                }

                                // mPage advances only after rows arrive, so after a failure the
                                // same page is requested again.
                                mPage++;
                            }
                        } else {
                            showErrorMsg();
                        }

                    }

                    @Override
                    public void onResponseError(int code, String error) {
                        if (hasDestroyed()) {
                            return;
                        }

                        // A response error stops the dialog, spinner and loading state without
                        // showing a message.
                        dismissLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        mAdapter.setLoadding(false);

                    }

                    @Override
                    public void onRequestError(String error) {
                        if (hasDestroyed()) {
                            return;
                        }

                        dismissLoadingDialog();
                        // A request error shows a message through showErrorMsg, which also stops
                        // the refresh spinner.
                        showErrorMsg();
                        mAdapter.setLoadding(false);
                    }
                });

    }

    private void showErrorMsg() {
        mSwipeRefreshLayout.setRefreshing(false);
        // The text depends on mPage: 0 or below means the first page failed, above 0 means loading
        // more failed.
        if (mPage <= 0) {
            MyToast.showToast("获取数据失败");
        } else {
            MyToast.showToast("加载失败");
        }
    }

    private void handNoData(boolean show) {
        if (show) {
            rl_no_content.setVisibility(View.VISIBLE);
        } else {
            rl_no_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the refresh spinner when the screen leaves view, after checking that the field is
        // set.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
