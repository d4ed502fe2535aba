/*
 * Shows the user's addresses in a paged, pull-to-refresh list and keeps it in step with the edit
 * screen. init sets up the adapter and the scroll and refresh listeners, then schedules the first
 * load. requestData builds the query from the token, page and page size, then replaces the list
 * for page 0 or appends for later pages, advancing mPage. An empty first page opens the create
 * screen, while an empty later page sets mPage to a stop value that blocks further scroll loads.
 * Row taps, the add button and onActivityResult share currentScanPosition and
 * REQUEST_CODE_EDIT_ADDRESS_INFO to change, remove or insert rows in place without reloading.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.jalnerel.train.model.personal.MyAddressBean;
import com.jalnerel.train.model.personal.MyAddressResult;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.jalnerel.train.utils.Timber;

import java.util.List;

/**
 * 地址管理界面
 */
public class AddressManageActivity extends BaseNetCompatActivity {

    /**
     * Stop value for mPage: once set, the scroll listener skips loading, and showErrorMsg treats
     * it like the first page because it is not above zero.
     */
    private final static int NO_LOAD_ANY_MORE = -9999; // 不加载

    /**
     * Used for every launch of the edit screen, whether to create or modify, so onActivityResult
     * handles all outcomes with one check.
     */
    public final static int REQUEST_CODE_EDIT_ADDRESS_INFO = 3001; //修改地址请求码

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.rl_no_network)
    View rl_no_network;

    AddressManagerAdapter mAdapter;

    /**
     * Next page to request: 0 means a full refresh, it rises by one after each non-empty response,
     * and becomes NO_LOAD_ANY_MORE after an empty later page.
     */
    int mPage = 0; //页码
    int mPageSize = 99; //每页展示个数

    /**
     * Set when a row is tapped and read in onActivityResult to know which row the edit screen
     * changed; while it is still -1, modify and delete results do nothing.
     */
    int currentScanPosition = -1; // 当前查看的地址的下标

    /**
     * Updated on every scroll from the layout manager and compared with the last adapter position
     * once scrolling stops.
     */
    int lastVisibleItem;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected int initLayout() {
        return R.layout.activity_address_manage_layout;
    }

    @Override
    protected void init() {

        tvBarTitle.setText("我的地址");
        tv_bar_right.setText("添加");

        mAdapter = new AddressManagerAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Returns early when CommonUtils reports a fast double click, so the edit screen
                // is not opened twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                currentScanPosition = position;

                //跳转到地址修改界面
                Intent intent = new Intent(mContext, AddressEditActivity.class);
                intent.putExtra("position_info_mode_key", AddressEditActivity.AddressInfoMode.MODIFY);
                // The tapped row's bean goes to the edit screen under the same key that
                // onActivityResult reads back; the cast expects the adapter's data to hold
                // MyAddressBean items.
                intent.putExtra("position_bean_key", (MyAddressBean) mAdapter.getDatas().get(position));
                startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS_INFO);
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager); // 设置 recyclerView 布局方式为线性布局
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped with the last adapter position
                // visible and the adapter allows it; for example, with getItemCount() returning
                // 11, lastVisibleItem must be 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 && mAdapter.enableLoadMore()) {
                    // After an empty later page mPage holds NO_LOAD_ANY_MORE, so reaching the end
                    // no longer sends requests.
                    if (mPage != NO_LOAD_ANY_MORE) requestData(mPage);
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
                // Pull-to-refresh restarts from page 0, so the response replaces the list instead
                // of appending, and any earlier stop value is overwritten.
                mPage = 0;
                requestData(mPage);
            }
        });

        //延时请求数据
        mHandler.postDelayed(new Runnable() {
            @Override
           public void run() {
               // The spinner is turned on by hand because this first load does not come from a
               // pull gesture; the runnable is posted to run 200 ms later, after init has
               // returned.
               mSwipeRefreshLayout.setRefreshing(true);
                requestData(mPage);
            }
        }, 200);

    }

    /**
     * 获取地址列表
     * @param page
     */
    private void requestData(final int page) {

        // Only the first page checks connectivity: with no network it stops the spinner and shows
        // the retry panel, while later pages go straight to the request.
        if (page == 0 && !NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        }

        rl_no_network.setVisibility(View.GONE);

        // Marks the adapter busy until a response or error arrives; both listeners clear the flag
        // again.
        mAdapter.setLoadding(true);


        String addressUrl = "https://api.example/v2/user/address";
        String tokenQuery = "?" + "token=" + mApplication.getToken();
        String pageQuery = "&" + "page=" + page;
        String pageSzieQuery = "&" + "page_size=" + mPageSize;

        // For page 2 the query ends in &page=2&page_size=99 after the token parameter.
        addressUrl = addressUrl + tokenQuery + pageQuery + pageSzieQuery;

        BaseVolleyRequest<MyAddressResult> addressRequest = new BaseVolleyRequest<>(addressUrl, MyAddressResult.class,
                new Response.Listener<MyAddressResult>() {
                    @Override
                    public void onResponse(MyAddressResult result) {
                        Timber.d("onResponse: result = %s", result);

                        mAdapter.setLoadding(false);
                        mSwipeRefreshLayout.setRefreshing(false);

                        // A null result, a failed return flag or missing data all go to
                        // showErrorMsg and leave the list untouched.
                        if (null != result && result.isReturnSuccess() && result.data != null) {
                            //加载成功，取出结果,更新，并且page++
                            List<MyAddressBean> list = result.data.list;

                            if (list != null && !list.isEmpty()) {
                                //有数据，1:刷新状态，2:加载更多状态，对数据进行拼接，设置page++
                                mAdapter.setNoAnyMore(false);
                                // Page 0 replaces the whole list and later pages append, then
                                // mPage moves on: a first load of 5 addresses leaves mPage at 1.
                                if (page == 0) {
                                    mAdapter.bindDatas(list);
                                } else {
                                    mAdapter.appendDatas2End(list);
                                }
                                mPage++;
                            } else {
                                // mPage stays 0 on this path, so a later refresh or retry asks for
                                // page 0 again.
                                if (page == 0) { // 如果第一次就请求不到数据，那么调转到新增页
                                    //跳转到地址新增界面
                                    Intent intent = new Intent(mContext, AddressEditActivity.class);
                                    intent.putExtra("position_info_mode_key", AddressEditActivity.AddressInfoMode.CREATE);
                                    startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS_INFO);

                                } else { //已经没有更多数据
                                    // An empty later page ends paging for this list until a
                                    // refresh resets mPage to 0.
                                    mPage = NO_LOAD_ANY_MORE;
                                    mAdapter.setNoAnyMore(true);
                                }
                            }

                        } else {
                            //加载失败
                            showErrorMsg();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mAdapter.setLoadding(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                        showErrorMsg();
                    }
                });

        // The listeners run after the response arrives, so requestData returns before the list
        // changes.
        executeRequest(addressRequest);
    }

    private void showErrorMsg() {
        // The message depends on mPage, not on the page that was requested: with mPage at 0 or
        // NO_LOAD_ANY_MORE it reports a failed fetch, otherwise a failed load of more.
        if (mPage <= 0) {
            MyToast.showToast("获取数据失败");
        } else {
            MyToast.showToast("加载失败");
        }
    }

    /**
     * One method serves the three views wired to it, and the switch tells them apart by view id.
     */
    @OnClick({R.id.iv_bar_back, R.id.rl_no_network, R.id.tv_bar_right})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_bar_right: //添加地址
                //跳转到地址新增界面
                intent = new Intent(mContext, AddressEditActivity.class);
                intent.putExtra("position_info_mode_key", AddressEditActivity.AddressInfoMode.CREATE);
                startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS_INFO);
                break;


            case R.id.rl_no_network: //无网络
                mSwipeRefreshLayout.setRefreshing(true);
                // Retrying from the no-network panel asks for the current mPage, which is 0 unless
                // a page has already loaded.
                requestData(mPage);
                break;

            case R.id.iv_bar_back: //回退键
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only edit-screen results that carry an intent are handled; a result without one is
        // ignored.
        if (requestCode == REQUEST_CODE_EDIT_ADDRESS_INFO && data != null) {
            // The edit screen reports what it did under this key and returns the bean under the
            // same key that was used to send it.
            AddressEditActivity.AddressEditResult modify_result = (AddressEditActivity.AddressEditResult) data.getSerializableExtra("address_edit_result_key");
            MyAddressBean addressBean = data.getParcelableExtra("position_bean_key");

            switch (modify_result) {
                case MODIFY: // 修改：刷新当前的item

                    if (currentScanPosition >= 0 && currentScanPosition <= mAdapter.getItemCount()) {
                        // Replaces the tapped row's bean with the returned one and redraws only
                        // that row.
                        mAdapter.getDatas().set(currentScanPosition, addressBean);
                        // 刷新列表页面数据
                        mAdapter.notifyItemChanged(currentScanPosition);
                    }

                    break;
                case DELETE: // 删除: 将对象从data集合中删除

                    if (currentScanPosition >= 0 && currentScanPosition <= mAdapter.getItemCount()) {
                        // Removes the tapped row, so the rows below it shift up by one position.
                        mAdapter.getDatas().remove(currentScanPosition);
                        // 刷新列表页面数据
                        mAdapter.notifyItemRemoved(currentScanPosition);
                    }
                    break;
                // New addresses go to index 0 at the top of the list; currentScanPosition is not
                // used for this case.
                case ADD: // 新增保存后：将数据添加到 data 集合中，刷新页面

                    // 添加到集合的开头
                    mAdapter.getDatas().add(0, addressBean);

                    // 刷新列表页面数据
                    mAdapter.notifyItemInserted(0);

                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 适配器内部类
     */
    class AddressManagerAdapter extends BaseRecyclerViewAdapter {

        public AddressManagerAdapter(Context context) {
            super(context);
        }

        /**
         * Returns the footer holder for ITEM_TYPE_FOOTER and the address row holder for every
         * other type; both wrap itemLayoutRootView and share the adapter's click listeners.
         */
        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            //用于返回布局，类型 1 为列表尾部
            if (viewType == ITEM_TYPE_FOOTER) {
                return new CommonFooterViewHolder(itemLayoutRootView,
                        mOnItemClickListener, mOnItemLongClickListener);
            }
            return new AddressViewHolder(itemLayoutRootView,
                    mOnItemClickListener, mOnItemLongClickListener);
        }

        @Override
        public int getItemLayout() {
            // Row layout whose view ids AddressViewHolder binds.
            return R.layout.activity_address_manage_item_view;
        }

        class AddressViewHolder extends BaseViewHolder {

            @Bind(R.id.nameTV)
            TextView nameTV;

            @Bind(R.id.phoneTV)
            TextView phoneTV;

            @Bind(R.id.addressTV)
            TextView addressTV;

            public AddressViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longListener) {

                super(view, listener, longListener);

                // Fills the three text fields from this row's view, so findView below has nothing
                // left to do.
                ButterKnife.bind(this, view);
            }

            @Override
            protected void findView(View view) {
            }

            @Override
            public void bindItemData(Object item, int position) {
                //绑定数据
                MyAddressBean addressBean = (MyAddressBean) item;

                nameTV.setText(addressBean.receiver);
                phoneTV.setText(addressBean.phone);
                // Joins province, city, county and street with no separator; a null part appears
                // as the text null.
                addressTV.setText(String.valueOf(addressBean.province + addressBean.city + addressBean.county + addressBean.street));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a running spinner on pause; the null check covers a pause before the views are
        // bound.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
