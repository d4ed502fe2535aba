/*
 * Shows a paged list of enterprise recruitment posts fetched from a remote endpoint, with
 * pull-to-refresh, load-more on scroll and placeholder views for no network or no content. init
 * wires the adapter, scroll listener and refresh listener, and every load path funnels through
 * requestData, whose callback either replaces the list (page 0) or appends to it. mPage is the
 * shared paging cursor: refresh and first visibility reset it to 0, each non-empty response
 * advances it, and an empty later page sets it to the adapter's stop marker so scrolling no longer
 * triggers loads. Tapping an item opens its detail screen, and returning from it flags the
 * personal tab for a reload.
 */
package com.jalnerel.train.ui.fragment.needs;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.jalnerel.train.R;
import com.jalnerel.train.model.category.RecruitListResult;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseRecruitModel;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.activity.EnterpriseRecruitDetailsActivity;
import com.jalnerel.train.ui.adapter.EnterpriseRecruitAdapter;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.fragment.HTabBaseFragment;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Maps;

import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 企业招聘列表
 */
public class HTabNeedsEnterpriseFragment extends HTabBaseFragment {

    /**
     * Next page to request; also set to BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE once the server
     * returns an empty later page.
     */
    int mPage        = 0;
    /**
     * Sent as page_size and given to the adapter as its page total, so both sides agree on 50
     * items per page.
     */
    int mPageSize    = 50;
    int mCurrentPosition = -1;

    EnterpriseRecruitAdapter mAdapter;
    LinearLayoutManager      linearLayoutManager;
    /**
     * Updated on every scroll so the idle-state check can tell whether the end of the list is
     * showing.
     */
    int                      lastVisibleItem;

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.rl_no_network)
    View         rl_no_network;
    @Bind(R.id.rl_no_content)
    View         rl_no_content;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_htab_needs_enterprise_layout;
    }

    @Override
    public void init() {
        mAdapter = new EnterpriseRecruitAdapter(mActivity);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(mPageSize);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            // Requires a login token and ignores rapid repeat taps before opening details for the
            // tapped item's id.
            @Override
            public void onItemClick(View v, int postion) {
                if (TextUtil.isEmpty(mApplication.getToken())) {
                    MyToast.showToast("请先登录");
                    return;
                }
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                mCurrentPosition = postion;
                Intent intent = new Intent(mActivity, EnterpriseRecruitDetailsActivity.class);
                intent.putExtra("id", ((EnterpriseRecruitModel) mAdapter.getDatas().get(postion)).id);
                startActivityForResult(intent, REQUEST_CODE_ENTERPRISE_RECRUIT_DETAILS);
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
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1) {
                    // The adapter must allow loading more and mPage must not hold the stop marker,
                    // so no request is sent after the last page.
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
                mPage = 0;
                requestData(mPage);
            }
        });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The base class's init flag makes this first-visibility load run once; the 1.5 second
        // delay lets the spinner show before the request starts.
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

    /**
     * Without a token, shows the empty placeholder and stops the spinner with no request; only
     * page 0 checks connectivity, so later pages go straight to the request.
     */
    private void requestData(final int page) {
        if (TextUtil.isEmpty(mActivity.mApplication.getToken())) {
            handNoData(true);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (page == 0) {
            if (!NetworkUtil.isNetworkAvailable()) {
                MyToast.showToast("网络异常");
                mSwipeRefreshLayout.setRefreshing(false);
                rl_no_network.setVisibility(View.VISIBLE);
                return;
            }
        }
        rl_no_network.setVisibility(View.GONE);
        // Marks the adapter as loading until a callback clears it.
        mAdapter.setLoadding(true);

        Map<String, String> params = Maps.newHashMap();
        params.put("page", "" + page);
        params.put("page_size", "" + mPageSize);
        // method 0 is a GET request
        HttpUtils.request(0, "https://api.example/v_future/v1/company/recruit", params, RecruitListResult.class, new RequestCallBack<RecruitListResult>() {
            @Override
            public void onSuccess(RecruitListResult recruitListResult) {
                // Each callback drops the result if the fragment or activity is gone, since the
                // views may no longer be usable.
                if (isDetached() || mActivity == null || mActivity.hasDestroyed()) {
                    return;
                }
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                // Non-empty list: page 0 binds fresh data, later pages append, and mPage advances
                // by one. Empty list on page 0 shows the no-content view; empty on a later page
                // sets the stop marker.
                if (recruitListResult.data != null) {
                    if (recruitListResult.data.list != null && !recruitListResult.data.list.isEmpty()) {
                        handNoData(false);
                        mAdapter.setNoAnyMore(false);
                        if (page == 0) {
                            mAdapter.bindDatas(recruitListResult.data.list);
                        } else {
                            mAdapter.appendDatas2End(recruitListResult.data.list);
                        }
                        mPage += 1;
                    } else {
                        if (page == 0) {
                            handNoData(true);
                        } else {
                            handNoData(false);
                            mPage = BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE;
                            mAdapter.setNoAnyMore(true);

                        }

                    }

                } else {
                    // A null data object is treated like a failed load.
                    showErrorMsg();
                }

            }

            @Override
            public void onResponseError(int code, String message) {
                if (isDetached() || mActivity == null || mActivity.hasDestroyed()) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setLoadding(false);
            }

            @Override
            public void onRequestError(String name) {
                if (isDetached() || mActivity == null || mActivity.hasDestroyed()) {
                    return;
                }
                showErrorMsg();
                mAdapter.setLoadding(false);
            }
        });
    }

    /**
     * Chooses the message by mPage: zero or below means the first page failed, shown only while
     * the fragment is visible; otherwise a load-more failure message is always shown.
     */
    private void showErrorMsg() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mPage <= 0) {
            if (isVisible()) {
                MyToast.showToast("获取数据失败");
            }
        } else {
            MyToast.showToast("加载失败");
        }
    }

    /**
     * Toggles the no-content placeholder; true shows it, false hides it.
     */
    private void handNoData(boolean ishow) {
        if (ishow) {
            rl_no_content.setVisibility(View.VISIBLE);
        } else {
            rl_no_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guarded because the view fields are null after unbind.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen, whatever its result code, sets the personal tab's
        // static flag so it requests data again.
        if (requestCode == REQUEST_CODE_ENTERPRISE_RECRUIT_DETAILS) {
            HTabPersonalFragment.isNeedRequest = true;
        }
    }

    private static final int REQUEST_CODE_ENTERPRISE_RECRUIT_DETAILS = 1001;
}
