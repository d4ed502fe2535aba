/*
 * Shows a paged list of account log entries: personal ones, or the company's when the intent
 * carries a company_id. init sets up the adapter, a scroll listener and pull-to-refresh, then
 * schedules the first load. Every load goes through requestData, whose callback replaces the list
 * for page 0 or appends to it for later pages, and then advances mPage. mPage is shared state: it
 * is the next page to ask for, refresh resets it to 0, and an empty later page sets it to the end
 * marker, which stops the scroll listener from loading further. The no-network and no-content
 * views are toggled from the same flow.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.model.personal.BillListResult;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.BillAdapter;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * <p>
 * 我的账单
 * </p>
 */
public class MyBillActivity extends BaseNetCompatActivity{

    @Bind(R.id.tv_bar_title)TextView tv_bar_title;
    @Bind(R.id.mSwipeRefreshLayout)SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)RecyclerView mRecyclerView;
    @Bind(R.id.rl_no_network)View rl_no_network;
    @Bind(R.id.rl_no_content)View rl_no_content;

    /**
     * Updated on every scroll from the layout manager, and read when scrolling stops to tell
     * whether the last item is on screen.
     */
    int lastVisibleItem;    //最后显示的item
    /**
     * mPage is the next page to request and only grows after a non-empty page arrives. mPageSize
     * is sent as page_size and is also given to the adapter as its page total.
     */
    int mPage=0,mPageSize=50;   //分页
    int mCurrentPosition=-1;
    BillAdapter mAdapter;
    LinearLayoutManager linearLayoutManager;
    String company_id;  //企业账号

    @Override
    protected int initLayout() {
        return R.layout.activity_my_wallet_bill_layout;
    }

    @Override
    protected void init() {

        // No company_id in the intent means the personal bill. Any non-empty value selects company
        // mode, both for the title here and for the endpoint in requestData.
        company_id = getIntent().getStringExtra("company_id");
        if(TextUtils.isEmpty(company_id)){
            tv_bar_title.setText("我的账单");
        }else tv_bar_title.setText("企业账单");

        mAdapter = new BillAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(mPageSize);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });

        //初始化recyclerView，给其layoutmanager指定为线性布局
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more trigger: scrolling must have stopped with the last adapter item
                // visible. For example, with getItemCount() of 20 the request fires only when item
                // 19 is the last one shown. The adapter's enableLoadMore and the end marker in
                // mPage keep it from requesting past the end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == mAdapter.getItemCount() - 1) {
                    if (mAdapter.enableLoadMore() && mPage!=BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE)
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
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting over from page 0 also clears the end marker, so scrolling can load more
                // again after a refresh.
                mPage=0;
                requestData(mPage);
            }
        });
        // The first load is posted 500 ms later on the base class handler rather than run directly
        // in init.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage=0;
                requestData(mPage);
            }
        }, 500);
    }

    protected void requestData(final int page){
        // Only the first page checks connectivity. A load-more request goes straight to the
        // network and relies on the error callbacks instead.
        if(page == 0 && !NetworkUtil.isNetworkAvailable()){
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        }
        rl_no_network.setVisibility(View.GONE);
        // Marks the adapter busy until one of the callbacks clears it.
        mAdapter.setLoadding(true);
        String url = "https://www.service-host.example/v_future/v1/user/account/logs";
        Map<String, String> paramsMap = Maps.newHashMap();
        // Both values are sent as strings; for example, page 2 with the default size gives page=2
        // and page_size=50.
        paramsMap.put("page", "" + page);
        paramsMap.put("page_size", "" + mPageSize);
        // A non-empty company_id switches to the company log endpoint and is sent beside the page.
        if(!TextUtils.isEmpty(company_id)){
            paramsMap.put("company_id",company_id);
            url = "https://www.service-host.example/v_future/v1/user/account/company-logs";
        }
        showLoadingDialog();
        HttpUtils.request(0, url, paramsMap, BillListResult.class, new RequestCallBack<BillListResult>() {
            @Override
            public void onSuccess(BillListResult response) {
                // Returns early once the activity is destroyed, so no view is touched after
                // teardown.
                if (hasDestroyed()) return;
                dismissLoadingDialog();
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                // A response without data counts as a failure and goes to showErrorMsg.
                if(response.data != null){
                    if(response.data.list != null && !response.data.list.isEmpty()){
                        handNoData(false);
                        mAdapter.setNoAnyMore(false);
                        // page is the captured argument, not mPage: page 0 replaces the adapter
                        // contents and any other page appends. mPage then advances, so a first
                        // load of page 0 leaves mPage at 1 and the next scroll asks for page 1.
                        if(page==0) {
                            mAdapter.bindDatas(response.data.list);
                        }else{
                            mAdapter.appendDatas2End(response.data.list);
                        }
                        mPage+=1;
                    }else{
                        // An empty first page empties the list and shows the no-content view. An
                        // empty later page marks the end: mPage becomes -9999 and the adapter is
                        // told there is no more.
                        if(page==0) {
                            mAdapter.bindDatas(null);
                            handNoData(true);
                        } else {
                            handNoData(false);
                            mPage=BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE;
                            mAdapter.setNoAnyMore(true);
                        }
                    }
                }else showErrorMsg();
            }

            @Override
            public void onResponseError(int code, String message) {
                // A server-side error only stops the spinners and clears the busy flag. No message
                // is shown and mPage is unchanged, so the same page is asked for again on the next
                // trigger.
                dismissLoadingDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setLoadding(false);
            }

            @Override
            public void onRequestError(String errorMsg) {
                if (hasDestroyed()) return;
                dismissLoadingDialog();
                // A transport failure also shows a toast, with the message chosen by how far
                // loading got.
                showErrorMsg();
                mAdapter.setLoadding(false);
            }
        });
    }

    private void showErrorMsg(){
        mSwipeRefreshLayout.setRefreshing(false);
        // mPage stays 0 until a non-empty page has arrived, so a failure before that shows the
        // failed-to-get-data message; after that, the shorter load-failed one is shown.
        if (mPage <= 0)
            MyToast.showToast("获取数据失败");
        else MyToast.showToast("加载失败");
    }

    private void handNoData(boolean noData){
        // true shows the empty view over the list. false hides it, as every non-empty result and
        // every empty later page do.
        if(noData){
            rl_no_content.setVisibility(View.VISIBLE);
        }else rl_no_content.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null-checked because the field may already be cleared. It stops the refresh spinner so
        // it is not left spinning when the activity returns.
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
    }

    @OnClick({
            R.id.iv_bar_back
    })
    public void onClick(View view) {
        // Ignores the tap when CommonUtils reports a fast double click, on top of the binder's own
        // debouncing.
        if (CommonUtils.isFastDoubleClick()) return;
        if(view.getId()==R.id.iv_bar_back) onBackPressed();
    }
}
