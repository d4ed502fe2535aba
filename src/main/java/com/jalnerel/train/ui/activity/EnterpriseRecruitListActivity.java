/*
 * Shows one organization's recruitment entries as a paged vertical list with pull-to-refresh and
 * load-more at the bottom. init reads the organization id, wires the adapter and both listeners,
 * then posts the first request for page 0 after 200 ms. requestData sends token, organization,
 * page and page size through HttpUtils. Its callback replaces the adapter data for page 0 and
 * appends for later pages. mPage is the shared cursor: refresh resets it to 0, each non-empty page
 * increments it, and an empty later page sets it to a sentinel that stops further loads.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseRecruitModel;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseRecruitResult;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.EnterpriseRecruitAdapter;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 企业招募列表
 */

public class EnterpriseRecruitListActivity extends BaseNetCompatActivity{

    /**
     * Sentinel held in mPage once a later page comes back empty. Being negative, it cannot clash
     * with a real page index, which starts at 0 and only grows.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rl_no_network)
    View rl_no_network;
    @Bind(R.id.rl_no_content)
    View rl_no_content;

    EnterpriseRecruitAdapter mAdapter;
    int mPage = 0;
    int mPageSize = 20;
    int currentScanPosition = -1;
    LinearLayoutManager linearLayoutManager;
    /**
     * Refreshed on every scroll from the layout manager and read by the idle check below.
     */
    int lastVisibleItem;
    /**
     * Becomes -1 when the intent lacks the extra, and is still sent as the string "-1".
     */
    int organization_id;

    @Override
    protected int initLayout() {
        return R.layout.activity_enterprise_recruit_list_layout;
    }

    @Override
    protected void init() {
        organization_id = getIntent().getIntExtra("organization_id",-1);
        tv_bar_title.setText("招募列表");
        mAdapter = new EnterpriseRecruitAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if(CommonUtils.isFastDoubleClick())
                    return;
                // Items open only when a token is present; an empty token shows a toast and stops
                // here.
                if(TextUtil.isEmpty(mApplication.getToken())) {
                    MyToast.showToast("请先登录");
                    return;
                }
                if(CommonUtils.isFastDoubleClick())
                    return;
                Intent intent = new Intent(mContext,EnterpriseRecruitDetailsActivity.class);
                // position indexes the adapter's data list directly, and the element is cast to
                // EnterpriseRecruitModel to read the id passed as extra "id".
                intent.putExtra("id",((EnterpriseRecruitModel) mAdapter.getDatas().get(position)).id);
                startActivity(intent);
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //加载更多获取数据
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the last adapter position is on
                // screen, the adapter allows it, and the end sentinel is not set. For example,
                // with 20 items position 19 must be visible. mPage already holds the next page
                // index because each non-empty page incremented it.
                if(newState==RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem+1== mAdapter.getItemCount()
                        && mAdapter.enableLoadMore()
                        && mPage!=NO_LOAD_ANY_MORE) {
                    requestData(mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        // 刷新监听。
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to 0 also clears the end sentinel and makes the callback replace the
                // list rather than append to it.
                mPage = 0;
                requestData(mPage);
            }
        });
        // The first load turns the spinner on itself; mPage is still 0 here, so it is a full
        // replace.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData(mPage);
            }
        },200);
    }


    private void requestData( final int page) {

        // Only a first-page request checks connectivity. It stops the spinner, shows the
        // no-network view and returns before the loading flag is set.
        if(page==0 && !NetworkUtil.isNetworkAvailable()){
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        } else {
            rl_no_network.setVisibility(View.GONE);
        }

        // Every callback path clears this flag again, except the early return for a destroyed
        // activity.
        mAdapter.setLoadding(true);

        ArrayMap<String,String> params = new ArrayMap<String,String>();
        params.put("token",MyApplication.getApplication().getToken());
        // Numbers go out as decimal strings; for example, page 2 with size 20 becomes "2" and
        // "20".
        params.put("organization",organization_id+"");
        params.put("page",page+"");
        params.put("page_size",mPageSize+"");

        HttpUtils.request(0, "https://www.training.example/v_future/v1/company/recruit", params, EnterpriseRecruitResult.class,new RequestCallBack<EnterpriseRecruitResult>() {

            @Override
            public void onSuccess(EnterpriseRecruitResult response) {
                    // Returns before touching any view when the activity was destroyed while the
                    // request ran.
                    if (hasDestroyed())
                    return;

                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);

                if(response.data!=null){
                    if(response.data.list!=null && !response.data.list.isEmpty()){
                        handNoData(false);
                        mAdapter.setNoAnyMore(false);
                        if(page==0){
                            mAdapter.bindDatas(response.data.list);
                        }else {
                            mAdapter.appendDatas2End(response.data.list);
                        }
                        // Only a non-empty page advances the cursor. After pages 0 and 1 succeed,
                        // mPage is 2, and the next scroll load asks for page 2.
                        mPage++;
                    }else {
                        // An empty first page empties the list and shows the no-content view. An
                        // empty later page marks the end of the list.
                        if(page==0){
                            mAdapter.bindDatas(null);
                            handNoData(true);
                        }else {
                            handNoData(false);
                            mPage = NO_LOAD_ANY_MORE;
                            mAdapter.setNoAnyMore(true);
                        }
                    }
                }else {
                    showErrorMsg();
                }
            }

            // Chooses the toast by the shared cursor mPage, not by the request's page. A value of
            // 0 or the negative sentinel gives the first message; any positive value gives the
            // second.
            private void showErrorMsg(){
                mSwipeRefreshLayout.setRefreshing(false);
                if(mPage<=0){
                    MyToast.showToast("获取数据失败");
                }else {
                    MyToast.showToast("加载失败");
                }
            }

            @Override
            public void onResponseError(int code, String message) {
                // Stops the spinner and clears the loading flag, with no toast.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setLoadding(false);
            }

            @Override
            public void onRequestError(String message) {
                showErrorMsg();
                mAdapter.setLoadding(false);
            }

            // Toggles the no-content panel; a non-empty page or an empty later page hides it, and
            // an empty first page shows it.
            private void handNoData(boolean show){
                if(show){
                    rl_no_content.setVisibility(View.VISIBLE);
                }else {
                    rl_no_content.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.iv_bar_back})
    public void onClick(View button) {
        // Rapid repeat clicks are dropped before dispatching by view id; the back button is the
        // only id handled.
        if(CommonUtils.isFastDoubleClick())
            return;
        switch (button.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
        }
    }


}
