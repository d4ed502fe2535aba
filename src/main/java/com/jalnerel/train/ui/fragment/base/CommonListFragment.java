/*
 * Runs a paged list screen from configuration. A caller supplies the adapter, result class, URL
 * and a CommonListListener, and this fragment handles loading, paging and the empty or offline
 * states. Loads start from pull-to-refresh, from refreshData, from the first time the tab becomes
 * visible, or from scrolling to the end, and every one goes through requestData with the current
 * mPage. The listener turns each RESULT into an item list through CommonItemCallBack, whose
 * execute binds or appends the list and advances mPage.
 */
package com.jalnerel.train.ui.fragment.base;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.fragment.HTabBaseFragment;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 通用配置列表Fragment
 */
public class CommonListFragment<RESULT extends BaseObject, ITEM_MODEL, VH extends BaseViewHolder<ITEM_MODEL>>
        extends HTabBaseFragment {
    @Bind(R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * init sets nothing up when mAdapter is null, and requestData uses mAdapter, clazz and url as
     * they were set beforehand.
     */
    BaseRecyclerViewAdapter<ITEM_MODEL, VH> mAdapter;
    Class<RESULT> clazz;
    CommonListListener<RESULT, ITEM_MODEL> listener;
    /**
     * Next page to request, starting at 0. It rises after each non-empty page and becomes
     * BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE when a later page comes back empty.
     */
    int mPage = 0;
    int mPageSize = 50;
    String url = "";
    LinearLayoutManager linearLayoutManager;
    /**
     * Updated from the layout manager on every scroll, and read when scrolling stops to decide
     * whether the end has been reached.
     */
    int lastVisibleItem;

    @Bind(R.id.rl_no_network)
    public View rl_no_network;

    @Bind(R.id.rl_no_content)
    public View rl_no_content;

    @Bind(R.id.tv_no_content)
    public TextView tv_no_content;

    /**
     * When true, a response error shows the no-content view with a message saying the user is not
     * an enterprise user.
     */
    boolean enterprise_wallet_tag = false;

    public BaseRecyclerViewAdapter<ITEM_MODEL, VH> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(@NonNull BaseRecyclerViewAdapter<ITEM_MODEL, VH> mAdapter) {
        this.mAdapter = mAdapter;
    }

    public void setClazz(@NonNull Class<RESULT> clazz) {
        this.clazz = clazz;
    }


    public void setListener(CommonListListener<RESULT, ITEM_MODEL> listener) {
        this.listener = listener;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    public void setEnterprise_wallet_tag(boolean enterprise_wallet_tag){
        this.enterprise_wallet_tag = enterprise_wallet_tag;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_common_list_layout;
    }


    @Override
    public void init() {
        if (mAdapter != null) {
            mAdapter.setFooterLayoutId(R.layout.list_footer);
            // mPageSize serves both as the adapter's page total and as page_size in each request,
            // so both agree on 50 items.
            mAdapter.setPageTotal(mPageSize);
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    if (CommonUtils.isFastDoubleClick())
                        return;
                    // Without a listener, item clicks do nothing; with one, the clicked item is
                    // looked up by its position in the adapter's data.
                    if (listener != null)
                        listener.onItemClick(view, mAdapter.getDatas().get(position));
                }
            });

            linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Loads the next page only when scrolling has stopped, the last adapter
                    // position is visible, the adapter allows more, and paging has not been marked
                    // finished. For example, after pages 0 and 1 have loaded, mPage is 2, and
                    // reaching the bottom requests page 2.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 &&
                            mAdapter.enableLoadMore() && mPage != BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE)
                        requestData(mPage);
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
                    // Pull-to-refresh restarts from page 0, which replaces the list instead of
                    // appending to it.
                    mPage = 0;
                    requestData(mPage);
                }
            });
        }

    }

    public void refreshData(List<Integer> drawableResList) {
        mSwipeRefreshLayout.setRefreshing(true);
        mPage = 0;
        // The request is posted on mHandler to run 50 ms later rather than at once; the spinner is
        // already showing by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(mPage);
            }
        }, 50);
    }

    public void scroll2Top() {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The inherited init flag is cleared so that this automatic first load happens only once;
        // it runs 1500 ms after the tab becomes visible.
        if (isVisibleToUser && init) {
            init = false;
            mSwipeRefreshLayout.setRefreshing(true);
            mPage = 0;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData(mPage);
                }
            }, 1500);
        }

    }

    private void requestData(final int page) {
        // Without a token nothing is requested: the spinner stops and a not-logged-in toast
        // appears.
        if (TextUtil.isEmpty(mActivity.mApplication.getToken()) ) {
            MyToast.showToast("未登录");
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Only the first page checks the network and shows rl_no_network; later pages go straight
        // to the request.
        if (page == 0 && !NetworkUtil.isNetworkAvailable()) {
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        }
        rl_no_network.setVisibility(View.GONE);
        mAdapter.setLoadding(true);
        Map<String, String> paramMap = Maps.newHashMap();
        // The page argument also decides below whether the result replaces or extends the list.
        paramMap.put("page", "" + page);
        paramMap.put("page_size", "" + mPageSize);
        HttpUtils.request(0, url, paramMap, clazz, new RequestCallBack<RESULT>() {
            @Override
            public void onSuccess(RESULT result) {
                if (isDetached() || mActivity == null || mActivity.hasDestroyed())
                    return;
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                // With no listener, the response is dropped and the list stays unchanged.
                if (listener != null)
                    listener.onResult(result, new CommonItemCallBack<ITEM_MODEL>() {
                        @Override
                        public void execute(List<ITEM_MODEL> list) {
                            // Worked example: page 0 with items binds them and sets mPage to 1.
                            // Page 0 empty shows the no-content view and leaves mPage at 0. Page 3
                            // empty hides that view, stops further paging and tells the adapter
                            // there is no more.
                            if (list != null && !list.isEmpty()){
                                handNoData(false);
                                mAdapter.setNoAnyMore(false);
                                if (page == 0) {
                                    mAdapter.bindDatas(list);
                                } else {
                                    mAdapter.appendDatas2End(list);
                                }
                                mPage++;
                            }else {
                                if(page == 0){
                                    handNoData(true);
                                }else{
                                    handNoData(false);
                                    mPage = BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE;
                                    mAdapter.setNoAnyMore(true);
                                }
                            }
                        }
                    });

            }

            @Override
            public void onResponseError(int failType, String resultStr) {
                if (isDetached() || mActivity == null || mActivity.hasDestroyed())
                    return;
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                // Other response errors only stop the loading indicators and show no message.
                if (enterprise_wallet_tag) {
                    handNoData(true);
                    tv_no_content.setText("您不是企业用户！");
                }
            }

            @Override
            public void onRequestError(String errorMessage) {
                if (isDetached() || mActivity == null || mActivity.hasDestroyed())
                    return;
                showErrorMsg();
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    public void showErrorMsg() {
        mSwipeRefreshLayout.setRefreshing(false);
        // mPage at 0 or below means nothing has loaded yet, and that toast appears only while the
        // fragment is visible; a failure on a later page always shows a toast.
        if (mPage <= 0) {
            if(isVisible())
                MyToast.showToast("获取数据失败");
        }else{
            MyToast.showToast("加载失败");
        }
    }

    public void handNoData(boolean show) {
        if (show)
            rl_no_content.setVisibility(View.VISIBLE);
        else
            rl_no_content.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // mSwipeRefreshLayout may be null once the views are unbound, hence the check; any spinner
        // still running is stopped when the fragment stops.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }
}
