/*
 * Shows a paged list of KPI detail rows, each a label and a value, for an organization id and item
 * key taken from the launching intent. init builds the adapter and list, then after 200 ms shows
 * the spinner and requests page 0. Pulling to refresh also resets to page 0, and stopping a scroll
 * on the last row requests the next page. requestData's callbacks replace or append rows, advance
 * mPage or mark the end. mPage is the state the scroll listener, refresh listener and response
 * handler share.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.business.CalculateResultDetailsItemBean;
import com.jalnerel.train.model.business.CalculateResultDetailsResult;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效指标详情列表
 */
public class BusinessKPIDetailsListActivity extends BaseNetCompatActivity {

    public static final String KPI_DETAILS_LIST_OID_KEY = "kpi_details_list_oid_key";
    public static final String KPI_DETAILS_LIST_ITEM_KEY_KEY = "kpi_details_list_item_key_key";
    /**
     * Sentinel stored in mPage once a later page comes back empty; the scroll listener stops
     * requesting while it holds.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;

    @Bind(R.id.funLabelTV)
    TextView funLabelTV;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.rl_no_network)
    View rl_no_network;

    @Bind(R.id.rl_no_content)
    View rl_no_content;

    KPIDetailsListAdapter mAdapter;

    /**
     * Updated on each scroll event so the scroll-state listener can compare it with the adapter's
     * last position.
     */
    int lastVisibleItem;
    LinearLayoutManager linearLayoutManager;

    /**
     * Next page to request: 0 means a fresh load, it grows by one after each non-empty page, and
     * it holds NO_LOAD_ANY_MORE once the end is reached.
     */
    int mPage = 0;
    private static final String DATE_FORMAT = "yyyy年MM月";

    /**
     * Sent as page_size with every request and also given to the adapter as its page total.
     */
    int mPageSize = 9999;

    int oid;

    String key;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_kpi_details_list_layout;
    }

    @Override
    protected void init() {

        // Falls back to -1 when the extra is absent.
        oid = getIntent().getIntExtra(KPI_DETAILS_LIST_OID_KEY, -1);
        key = getIntent().getStringExtra(KPI_DETAILS_LIST_ITEM_KEY_KEY);

        tv_bar_title.setText("项目详情");


        mAdapter = new KPIDetailsListAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(mPageSize);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {

            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the last visible position is the
                // adapter's final one, the adapter allows loading more, and the end sentinel is
                // not set. Example: with getItemCount() returning 10, lastVisibleItem must be 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 && mAdapter.enableLoadMore() && mPage != NO_LOAD_ANY_MORE) {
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
                // Resetting to 0 makes the response replace the rows, and it clears the end
                // sentinel, so loading more works again after a refresh.
                mPage = 0;
                requestData(mPage);
            }
        });

        // After 200 ms, shows the spinner and loads the first page, since mPage is still 0 here.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData(mPage);
            }
        }, 200);
    }

    private void requestData(final int page) {
        // Only a first-page load checks connectivity. On failure it stops the spinner, shows the
        // no-network panel and sends nothing, while later pages go straight to the request.
        if (page == 0) {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                MyToast.showToast("网络异常");
                mSwipeRefreshLayout.setRefreshing(false);
                rl_no_network.setVisibility(View.VISIBLE);
                return;
            }
        }
        rl_no_network.setVisibility(View.GONE);
        // The adapter stays flagged as loading until either callback clears the flag.
        mAdapter.setLoadding(true);

        String token = "?token=" + mApplication.getToken();
        String oid_ = "&oid=" + oid;
        String key_ = "&key=" + key;
        String page_ = "&page=" + page;
        String page_size_ = "&page_size=" + mPageSize;

        // The query carries token, oid, key, page and page_size; for example, oid 12 on page 0
        // ends with &oid=12&key=<key>&page=0&page_size=9999.
        String url = "https://www.trainapp.example" +
                "/v2/organization/kpi/list" +
                token +
                oid_ + key_ + page_ + page_size_;
        executeRequest(new BaseVolleyRequest<CalculateResultDetailsResult>(url, CalculateResultDetailsResult.class, new Response.Listener<CalculateResultDetailsResult>() {
            @Override
            public void onResponse(CalculateResultDetailsResult result) {
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                rl_no_network.setVisibility(View.GONE);
                // A null result, a failed return flag or missing data all fall to the error toast;
                // the spinner and loading flag are cleared before this check either way.
                if (result != null && result.isReturnSuccess() && result.data != null) {

                    funLabelTV.setText(result.data.title);

                    List<CalculateResultDetailsItemBean> list = result.data.list;
                    if (list != null && !list.isEmpty()) {
                        handNoData(false);
                        mAdapter.setNoAnyMore(false);
                        // Page 0 replaces the adapter's rows and any later page appends them;
                        // either way mPage advances so the next scroll asks for the following
                        // page.
                        if (page == 0) {
                            mAdapter.bindDatas(list);
                        } else {
                            mAdapter.appendDatas2End(list);
                        }
                        mPage++;
                    } else {
                        // An empty first page clears the rows and shows the no-content panel. An
                        // empty later page keeps the rows, hides that panel and sets the end
                        // sentinel so scrolling stops requesting.
                        if (page == 0) {
                            mAdapter.bindDatas(new ArrayList<CalculateResultDetailsItemBean>());
                            handNoData(true);
                        } else {
                            handNoData(false);
                            mPage = NO_LOAD_ANY_MORE;
                            mAdapter.setNoAnyMore(true);
                        }
                    }
                } else {
                    showErrorMsg();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures clear the loading flag and the spinner but leave mPage
                // unchanged, so the same page is requested again next time.
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                showErrorMsg();
            }
        }));
    }

    private void showErrorMsg() {
        // mPage is 0 before any page has loaded and NO_LOAD_ANY_MORE after the end, and both pick
        // the first message; any positive value picks the second.
        if (mPage <= 0) {
            MyToast.showToast("获取数据失败");
        } else {
            MyToast.showToast("加载失败");
        }
    }

    private void handNoData(boolean isNoContent) {
        if (isNoContent) {
            rl_no_content.setVisibility(View.VISIBLE);
        } else {
            rl_no_content.setVisibility(View.GONE);
        }
    }

    @OnClick({
            R.id.iv_bar_back
    })
    public void onClick(View view) {

        // Drops a click that CommonUtils reports as too soon after the previous one.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        if (view.getId() == R.id.iv_bar_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the spinner when the screen is paused; the check keeps this from running on an
        // unset field.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public class KPIDetailsListAdapter extends BaseRecyclerViewAdapter {

        public KPIDetailsListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // view type 1 is the list footer
            if (viewType == ITEM_TYPE_FOOTER) {
                // Chooses the holder by view type: the footer type gets the shared footer holder
                // and every other type gets a KPI row holder, both wired to the adapter's click
                // listeners.
                return new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            }
            return new KPIDetailsListAdapterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }

        @Override
        public int getItemLayout() {
            return R.layout.activity_business_kpi_details_item;
        }

        class KPIDetailsListAdapterViewHolder extends BaseViewHolder {

            @Bind(R.id.labelTV)
            TextView labelTV;
            @Bind(R.id.valueTV)
            TextView valueTV;


            public KPIDetailsListAdapterViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
                super(itemView, onItemClickListener, onItemLongClickListener);
            }

            @Override
            protected void findView(View rootView) {

            }

            @Override
            public void bindView(View rootView) {
                super.bindView(rootView);
                // Binds labelTV and valueTV from the row view, which is why findView above has
                // nothing to do.
                ButterKnife.bind(this, rootView);
            }

            @Override
            public void bindItemData(Object firstData, int position) {
                // Reads the row by position from the outer activity's adapter and ignores
                // firstData; the cast expects each data item to be a
                // CalculateResultDetailsItemBean.
                CalculateResultDetailsItemBean bean = (CalculateResultDetailsItemBean) mAdapter.getDatas().get(position);

                labelTV.setText(bean.title);
                valueTV.setText(bean.text);
            }
        }
    }
}
