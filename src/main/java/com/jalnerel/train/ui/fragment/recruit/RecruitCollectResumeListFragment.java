/*
 * Lists favorited resumes page by page, mPageSize rows at a time, from a Volley GET built from
 * token, page and page size. init sets up the adapter with a footer and page total, attaches the
 * list and a scroll listener, and schedules the first request on mHandler 200 ms later. Each
 * response either replaces rows (page 0) or appends them and bumps mPage, or marks the end with
 * NO_LOAD_ANY_MORE. Tapping a row opens talent details with the parcelled model, and a delete
 * result removes that row in place.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.recruit.ResumeDetailsBaseModel;
import com.jalnerel.train.model.recruit.TalentListResult;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.RecruitTalentDetailsActivity;
import com.jalnerel.train.ui.adapter.CollectResumeAdapter;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.List;

public class RecruitCollectResumeListFragment extends BaseFragment {

    /**
     * Set into mPage when a later page comes back empty; the scroll listener stops loading while
     * mPage equals it.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;
    private static final int REQUEST_CODE_TALENT_INFO = 1101;

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.rl_no_network)
    View rl_no_network;

    @Bind(R.id.rl_no_content)
    View rl_no_content;

    CollectResumeAdapter mAdapter;

    int lastVisibleItem;
    LinearLayoutManager linearLayoutManager;

    private MyApplication mApplication;

    int mPage = 0;
    /**
     * Sent as page_size in every request and also passed to the adapter through setPageTotal.
     */
    int mPageSize = 20;

    /**
     * Row opened most recently, remembered so onActivityResult knows which row a delete applies
     * to; it is -1 until a row is tapped.
     */
    int mCurrentPosition=-1;

    @Override
    public void init() {
        mApplication = MyApplication.getApplication();
        mAdapter = new CollectResumeAdapter(getContext());
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(mPageSize);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A second tap in quick succession is ignored, so details open only once.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                mCurrentPosition=position;
                final Intent jumpDetailIntent = new Intent(getContext(), RecruitTalentDetailsActivity.class);
                // The cast requires the adapter's item to implement Parcelable; otherwise it
                // throws ClassCastException.
                jumpDetailIntent.putExtra("resume_bean_key_key", (Parcelable) mAdapter.getDatas().get(position));
                startActivityForResult(jumpDetailIntent, REQUEST_CODE_TALENT_INFO);
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with the last adapter position visible,
                // the adapter allows more loading and paging has not ended. For example, with 21
                // items lastVisibleItem must reach 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter
                        .getItemCount() - 1
                        && mAdapter.enableLoadMore()

                        && mPage != NO_LOAD_ANY_MORE) {
                    requestData(mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }
        });

        // The first load is posted 200 ms after init instead of running inline, and asks for page
        // 0 because mPage starts at 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(mPage);
            }
        }, 200);
    }

    private void requestData(final int page) {
        // Only the first page is gated on connectivity. Offline on page 0 shows the retry panel
        // and returns; later pages are sent and report failure through the error listener.
        if (page == 0 && !NetworkUtil.isNetworkAvailable(getContext())) {
            MyToast.showToast("网络异常");
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        }
        rl_no_network.setVisibility(View.GONE);


        // Marks the adapter busy until one of the two listeners clears it.
        mAdapter.setLoadding(true);

        String p1 = "?token" + "=" + mApplication.getToken();
        String p2 = "&page" + "=" + page;
        String p3="&page_size"+"="+mPageSize;

        BaseVolleyRequest<TalentListResult> bvr = new BaseVolleyRequest<>(
                "https://www.recruit-api.example/v2/jobs/resume/favorite" + p1 + p2+p3, TalentListResult.class,
                new Response.Listener<TalentListResult>() {
                    @Override
                    public void onResponse(TalentListResult dataBean) {
                        // Cleared before the detach check, so the adapter's loading flag resets
                        // even when the result is discarded.
                        mAdapter.setLoadding(false);
                        // The result is dropped once the fragment or its activity is gone, because
                        // the views updated below may no longer be usable.
                        if (isDetached() || isRemoving() || mActivity.hasDestroyed()) {
                            return;
                        }
                        rl_no_network.setVisibility(View.GONE);
                        if (dataBean != null && dataBean.isReturnSuccess() && dataBean.data != null) {
                            // parseList is given the data before realList is read from it.
                            EnterpriseHomeFragment.parseList(dataBean.data);

                            List<ResumeDetailsBaseModel> list = dataBean.data.realList;
                            if (list == null || list.isEmpty()) {
                                // An empty first page shows the empty panel. An empty later page
                                // hides it, ends paging and tells the adapter there is nothing
                                // more.
                                if (page == 0) {
                                    handNoData(true);
                                } else {
                                    handNoData(false);
                                    mPage = NO_LOAD_ANY_MORE;
                                    mAdapter.setNoAnyMore(true);
                                }
                            } else {
                                handNoData(false);
                                mAdapter.setNoAnyMore(false);
                                // Page 0 replaces the rows and later pages append. mPage then
                                // advances, so after page 0 loads the next scroll requests page 1.
                                if (page == 0) {
                                    mAdapter.bindDatas(list);
                                } else {
                                    mAdapter.appendDatas2End(list);
                                }
                                mPage++;
                            }
                        } else {
                            // A bad response leaves mPage as is, so the same page is requested
                            // again.
                            showErrorMsg();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mAdapter.setLoadding(false);
                showErrorMsg();
            }
        });
        executeRequest(bvr);

    }

    private void showErrorMsg() {
        // mPage <= 0 covers both the first load and the NO_LOAD_ANY_MORE value, and both show the
        // first-load message.
        if (mPage <= 0) {
            MyToast.showToast("获取数据失败");
        } else {
            MyToast.showToast("加载失败");
        }
    }

    private void handNoData(boolean noContent) {
        if (noContent) {
            rl_no_content.setVisibility(View.VISIBLE);
        } else {
            rl_no_content.setVisibility(View.GONE);
        }
    }

    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply carrying data under REQUEST_CODE_TALENT_INFO is handled; resultCode is not
        // checked.
        if (data != null && requestCode == REQUEST_CODE_TALENT_INFO) {
            boolean delete = data.getBooleanExtra("is_delete_resume_key", false);
            if (delete && mCurrentPosition >= 0 && mCurrentPosition <= mAdapter.getItemCount()) {
                // The row is removed from the backing list before notifyItemRemoved, so the
                // animation matches the data.
                mAdapter.getDatas().remove(mCurrentPosition);
                mAdapter.notifyItemRemoved(mCurrentPosition);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_recruit_collect_resume_list_layout;
    }
}
