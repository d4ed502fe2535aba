/*
 * Shows course search results as a paged list. setmCondition starts a new search at page 0, and
 * searchLessons requests one page of up to 100 items. handleDate replaces the list for page 0 and
 * appends to it for later pages, and the scroll listener asks for the next page when the last row
 * is reached. mPage, mCondition and is_refresh are shared by these paths; page 0 results are also
 * announced through a "REFRESH" broadcast that carries their count.
 */
package com.jalnerel.train.ui.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.course.CourseData;
import com.jalnerel.train.model.course.SearchDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.SearchResultAdapter;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程搜索界面
 */
public class CourseSearchFragment extends BaseFragment {
    /**
     * End-of-results marker: while mPage holds it, scrolling no longer loads pages.
     */
    private static final int NO_LOAD_ANY_MORE = -1;
    @Bind(R.id.rv_search_class)
    RecyclerView mRcvClass;
    @Bind(R.id.rl_no_data)
    RelativeLayout mNoResult;
    private SearchResultAdapter mResultAdapter;
    private ArrayList<CourseData> mDates = Lists.newArrayList();
    /**
     * Index of the next page to request; it goes up by one after each handled reply.
     */
    private int mPage;
    /**
     * onScrolled updates this on every scroll, and onScrollStateChanged reads it when scrolling
     * stops.
     */
    private int lastVisibleItem;
    private String mCondition = "";
    /**
     * True while a request is pending. It is set when a page is requested and cleared only when
     * the matching reply or error arrives.
     */
    private boolean is_refresh = false;

    @Override
    public void init() {
        mPage = 0;
        initView();
    }

    private void initView() {
        mResultAdapter = new SearchResultAdapter(mDates, getContext());
        mRcvClass.setAdapter(mResultAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRcvClass.setLayoutManager(layoutManager);
        mNoResult.setVisibility(View.GONE);
        mRcvClass.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped with the last item on screen; with 100
                // items, lastVisibleItem must be 99. Without the is_refresh check, every stop at
                // the bottom would request the same page again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mResultAdapter.getItemCount() && !is_refresh && mPage != NO_LOAD_ANY_MORE) {
                    // 滚动到最后一位
                    searchLessons(mCondition, mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    public void setmCondition(String mCondition) {
        this.mCondition = mCondition;
        // Resetting mPage first means any reply still pending for an older condition or page fails
        // the listeners' match check and is ignored.
        mPage = 0;
        searchLessons(this.mCondition, mPage);
    }

    private void searchLessons(final String condition, final int page) {
        Map<String, String> queryParams = new HashMap<>();
        String token = MyApplication.getApplication().getToken();
        queryParams.put("token", token);
        queryParams.put("page", page + "");
        queryParams.put("words", condition);
        queryParams.put("page_size", 100 + "");
        is_refresh = true;
        // Only the first page shows the blocking dialog; later pages load while the list stays
        // usable.
        if (page == 0) {
            showLoadingDialog();
        }
        executeRequest(new BaseVolleyRequest<SearchDataBean>(Request.Method.GET, HttpURLAPI.
                buildGetURL("https://www.train-app.example/index-api.php?m=Course&a=query", queryParams),
                SearchDataBean.class, new Response.Listener<SearchDataBean>() {
            @Override
            public void onResponse(SearchDataBean response) {
                // Drops replies that no longer match the current search. If the user searches
                // "java" and then "python", a late "java" reply returns here without touching the
                // list, the dialog or is_refresh.
                if (!TextUtils.equals(condition, mCondition) || page != mPage) {
                    return;
                }
                dismissLoadingDialog();
                is_refresh = false;
                if (response != null && response.isReturnSuccess()) {
                    handleDate(response, condition);
                } else if (response != null) {
                    // A failed reply shows the server's message. A null reply shows nothing, but
                    // is_refresh has already been cleared.
                    MyToast.showToast(response.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!TextUtils.equals(condition, mCondition) || page != mPage) {
                    return;
                }
                dismissLoadingDialog();
                is_refresh = false;
                MyToast.showToast("获取数据失败");
            }
        }).setParams(queryParams));
    }

    private void handleDate(SearchDataBean response, String condition) {
        if (response.getData() == null) {
            return;
        }
        ArrayList<CourseData> lstDate = response.getData().getItems();
        // Only the first page broadcasts, so the count is that page's size (0 when the items are
        // null), not a running total.
        if (mPage == 0) {
            int count = lstDate == null ? 0 : lstDate.size();
            Intent intent = new Intent();
            intent.setAction("REFRESH");
            intent.putExtra("action","course");
            intent.putExtra("count", count);
            getContext().sendBroadcast(intent);
        }
        // An empty page 0 shows the no-result view and still reaches the replace call below with
        // that empty or null list. An empty later page ends paging instead.
        if (lstDate == null || lstDate.size() < 1) {
            if (mPage == 0) {// 第一页就没有搜索到内容
                mNoResult.setVisibility(View.VISIBLE);
            } else {
                Timber.e("search", "没有更多课程");
                mPage = NO_LOAD_ANY_MORE;
            }
        } else {
            mNoResult.setVisibility(View.GONE);
        }
        if (mPage == 0) {
            mResultAdapter.notifyDataSetChange(lstDate, condition);
        } else {
            mResultAdapter.notifyDataSetAdd(lstDate, condition);
        }
        // Example: page 0 with 100 items leaves mPage at 1. If page 1 comes back empty, mPage
        // becomes -1 and stays there until setmCondition resets it.
        if (mPage != NO_LOAD_ANY_MORE) {
            mPage++;
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_search;
    }

    @Nullable
    @OnClick({R.id.rl_no_network})
    public void onClick(View view) {
        // Tapping the no-network view retries the current condition at the current page.
        switch (view.getId()) {
            case R.id.rl_no_network:
                searchLessons(mCondition, mPage);
                break;
        }
    }
}
