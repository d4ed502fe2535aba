/*
 * Shows a paged, pull-to-refresh list of demand entries, filtered by the user's chosen categories
 * and loaded fifty items per request from a remote endpoint. init wires the adapter, scroll-based
 * load-more and swipe refresh, then marks the fragment visible so that the first visible pass
 * restores the cached category choice and calls refreshData. Every reload goes through refreshData
 * or a direct requestData call, and only requestData's success callback advances mPage or sets it
 * to the no-more marker. Picking categories or coming back from a detail screen returns through
 * onActivityResult, which resets to page 0 and reloads.
 */
package com.jalnerel.train.ui.fragment.needs;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.model.category.CategoryModelTwo;
import com.jalnerel.train.model.category.NeedsListItemModel;
import com.jalnerel.train.model.category.NeedsListResult;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.activity.CategorySelectActivity;
import com.jalnerel.train.ui.activity.ServiceDetailsActivity;
import com.jalnerel.train.ui.adapter.NeedsListAdapter;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.fragment.HTabBaseFragment;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HTabNeedsListFragment extends HTabBaseFragment {

    /**
     * Keys under which the chosen category list, as JSON, and the all-categories flag are cached
     * between sessions.
     */
    private final static String CATEGORY_CACHE_KEY = "category_cache_key";
    private final static String TITLE_CACHE_KEY = "title_cache_key";

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.categoryShowTV)
    TextView categoryShowTV;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.categoryShowLayout)
    View categoryShowLayout;
    @Bind(R.id.rl_no_network)
    View rl_no_network;
    @Bind(R.id.rl_no_content)
    View rl_no_content;
    NeedsListAdapter mAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Category ids sent with every request as one comma-joined string; refreshData replaces the
     * whole list.
     */
    List<Integer> categoryIds = Lists.newArrayList();
    // -9999 marks that no more pages are available
    int mPage = 0;
    /**
     * Sent to the server as page_size and also given to the adapter as its page total.
     */
    int mPageSize = 50;
    /**
     * Adapter position of the last visible row, updated on every scroll and compared with the last
     * item index when scrolling stops.
     */
    int lastVisibleItem;
    int mCurrentPosition = -1;

    private final static int REQUEST_CODE_SELECT_CATEGORY = 1001;
    private final static int REQUEST_CODE_DEFAILS = 1002;
    /**
     * Current category selection, handed to the picker on each open and stored as JSON after each
     * pick.
     */
    private ArrayList<CategoryModelTwo> categoryList = Lists.newArrayList();

    @Override
    public void init() {
        categoryShowLayout.setVisibility(View.VISIBLE);
        mAdapter = new NeedsListAdapter(mActivity);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(mPageSize);

        // Opening details needs a login token and is debounced. The request code used here makes
        // onActivityResult reload the first page when the user comes back.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (TextUtil.isEmpty(mApplication.getToken())) {
                    MyToast.showToast("请先登录");
                    return;
                }
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                mCurrentPosition = position;
                Intent intent = new Intent(mActivity, ServiceDetailsActivity.class);
                intent.putExtra("type_key", ServiceDetailsActivity.TYPE_DEMAND);
                // A null row sends "0" as the id. If the row is not a NeedsListItemModel or the
                // position is out of range, the exception is printed and the detail screen starts
                // without an id_key extra.
                try {
                    NeedsListItemModel itemModel = (NeedsListItemModel) mAdapter.getDatas().get(position);
                    intent.putExtra("id_key", itemModel != null ? (Serializable) itemModel.id : "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivityForResult(intent, REQUEST_CODE_DEFAILS);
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
                // Loads more only when scrolling settles on the last adapter position, the adapter
                // allows loading more, and mPage is not the no-more marker. mPage is incremented
                // after each successful load, so it already holds the next page number: after page
                // 0 succeeds it is 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == mAdapter.getItemCount() - 1
                        && mAdapter.enableLoadMore()
                        && mPage != BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE) {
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
                // Pulling down restarts from the first page, which also clears an earlier no-more
                // marker.
                mPage = 0;
                requestData(mPage);
            }
        });
        // Runs the first-visible branch of setUserVisibleHint right away while the inherited init
        // flag is still set. The cached categories are then restored and the first page is
        // requested once the views are ready.
        setUserVisibleHint(true);
    }

    /**
     * Stores the new filter, shows the spinner and resets to page 0 at once, then posts the actual
     * request on mHandler after the given delay in milliseconds.
     */
    public void refreshData(List<Integer> ids, long delayed) {
        categoryIds = ids;
        mSwipeRefreshLayout.setRefreshing(true);
        mPage = 0;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(mPage);
            }
        }, delayed);
    }

    public void scroll2Top() {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clearing init means the cached selection is restored and loaded only once. Later
        // visibility changes do not reload.
        if (isVisibleToUser && init) {
            init = false;
            // When nothing is cached, the default is the JSON of the current list. An empty list
            // therefore round-trips to an empty list, and the label falls back to the
            // all-categories text.
            String categroyJson = DataSharedPerferences.getString(CATEGORY_CACHE_KEY, gson.toJson(categoryList));
            categoryList = gson.fromJson(categroyJson, new TypeToken<List<CategoryModelTwo>>() {
            }.getType());
            refreshData(executeCategoryParam(DataSharedPerferences.getBoolean(TITLE_CACHE_KEY, false), categoryList), 150);
        }
    }

    private void requestData(final int page) {
        // Only the first page checks the network here; later pages go straight to the request and
        // rely on its callbacks.
        if (page == 0 && !NetworkUtil.isNetworkAvailable()) {
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        }

        rl_no_network.setVisibility(View.GONE);
        // Marks the adapter busy. Each callback below clears this again while the fragment is
        // still attached.
        mAdapter.setLoadding(true);
        String cateIdParam = "";
        // Joins the ids with commas and strips the trailing one, so [3, 7, 12] becomes "3,7,12". A
        // null or empty list sends an empty category_ids value.
        if (categoryIds != null && !categoryIds.isEmpty()) {
            for (int id : categoryIds) {
                cateIdParam += id + ",";
            }
            cateIdParam = cateIdParam.substring(0, cateIdParam.length() - 1);
        }
        Map<String, String> params = Maps.newHashMap();
        params.put("category_ids", cateIdParam);
        // Coordinates are sent only when a current address is known.
        if (mApplication.getmCurrentAddress() != null) {
            params.put("lat", "" + mApplication.getmCurrentAddress().getLat());
            params.put("lng", "" + mApplication.getmCurrentAddress().getLng());
        }
        params.put("page_size", "" + mPageSize);
        params.put("page", "" + page);
        HttpUtils.request(0, "https://www.service.example/v_future/v1/demand", params,
                NeedsListResult.class, new RequestCallBack<NeedsListResult>() {
                    @Override
                    public void onSuccess(NeedsListResult baseDataModel) {
                        // Each callback ignores the result once the fragment is detached or its
                        // activity has been destroyed, so no views are touched after teardown.
                        if (!isDetached() && null != mActivity && !mActivity.hasDestroyed()) {
                            mAdapter.setLoadding(false);
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (baseDataModel.data != null) {
                                // An empty first page clears the list and shows the no-content
                                // view, while an empty later page only ends paging. Both set mPage
                                // to the no-more marker, so scrolling stops asking for pages until
                                // a refresh resets it.
                                if (baseDataModel.data.list == null || baseDataModel.data.list.isEmpty()) {
                                    if (page == 0) {
                                        handNoData(true);
                                        if (mAdapter.getDatas() != null) {
                                            mAdapter.getDatas().clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        mPage = BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE;
                                        mAdapter.setNoAnyMore(true);
                                    } else {
                                        handNoData(false);
                                        mPage = BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE;
                                        mAdapter.setNoAnyMore(true);
                                    }
                                } else {
                                    handNoData(false);
                                    mAdapter.setNoAnyMore(false);
                                    // Page 0 replaces the adapter contents and later pages are
                                    // appended. mPage then points at the following page.
                                    if (page == 0) {
                                        mAdapter.bindDatas(baseDataModel.data.list);
                                    } else {
                                        mAdapter.appendDatas2End(baseDataModel.data.list);
                                    }
                                    mPage++;
                                }
                            } else {
                                // A response without data is handled like a request failure. mPage
                                // stays unchanged, so the same page is requested again next time.
                                showErrorMsg();
                            }
                        }
                    }

                    @Override
                    public void onResponseError(int errCode, String errMsg) {
                        // Server-reported errors only stop the spinner and the loading state; no
                        // message is shown.
                        if (!isDetached() && null != mActivity && !mActivity.hasDestroyed()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setLoadding(false);
                        }
                    }

                    @Override
                    public void onRequestError(String errMsg) {
                        if (!isDetached() && null != mActivity && !mActivity.hasDestroyed()) {
                            showErrorMsg();
                            mAdapter.setLoadding(false);
                        }
                    }
                }
        );
    }

    /**
     * mPage at or below zero means the first page failed, or paging has already ended; that
     * message appears only while the fragment is visible. A failed later page always shows the
     * load-more failure message.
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
     * Shows the empty-state view when the flag is true and hides it otherwise.
     */
    private void handNoData(boolean visiblent) {
        if (visiblent) {
            rl_no_content.setVisibility(View.VISIBLE);
        } else {
            rl_no_content.setVisibility(View.GONE);
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_htab_needs_list_layout;
    }

    @OnClick({R.id.categoryShowTV})
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Hands the current selection to the picker under the same extra key it returns the new
        // selection under. The result comes back to onActivityResult with
        // REQUEST_CODE_SELECT_CATEGORY.
        if (view.getId() == R.id.categoryShowTV) {
            Intent toCategorySelectIntent = new Intent(mActivity, CategorySelectActivity.class);
            toCategorySelectIntent.putExtra("more_category_type_key", CategorySelectActivity.MoreCategoryType.SELECT_CATEGORY);
            toCategorySelectIntent.putExtra("more_category_param_type_key", CategorySelectActivity.PARAM_SELECT_CATEGORY);
            toCategorySelectIntent.putParcelableArrayListExtra("more_category_select_result_data_key", categoryList);
            startActivityForResult(toCategorySelectIntent, REQUEST_CODE_SELECT_CATEGORY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data decides whether a picker result is applied. Returning from
        // details reloads whatever the result.
        if (requestCode == REQUEST_CODE_SELECT_CATEGORY) {
            if (data != null) {
                categoryList = data.getParcelableArrayListExtra("more_category_select_result_data_key");
                boolean isAll = data.getBooleanExtra("is_all", false);
                // The selection and the all flag are saved before reloading, so the first visible
                // pass of a later instance restores them.
                DataSharedPerferences.setString(CATEGORY_CACHE_KEY, gson.toJson(categoryList));
                DataSharedPerferences.setBoolean(TITLE_CACHE_KEY, isAll);
                refreshData(executeCategoryParam(isAll, categoryList), 100);
            }
        } else if (requestCode == REQUEST_CODE_DEFAILS) {
            // Same reset as refreshData, but it keeps the current category ids and waits only 10
            // ms.
            mSwipeRefreshLayout.setRefreshing(true);
            mPage = 0;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData(mPage);
                }
            }, 10);
        }
    }

    /**
     * Returns the id of every category in the list and, as a side effect, sets the label text.
     * With isAll the label is the fixed all-categories text. Otherwise it shows up to three
     * titles, each followed by a separator, plus the total in brackets when there are more than
     * three: five categories A to E give "A、B、C、（5）". An empty list also gets the all-categories
     * text, while a null list yields no ids and an empty label.
     */
    private ArrayList<Integer> executeCategoryParam(boolean isAll, ArrayList<CategoryModelTwo> categoryList) {
        String titleStr = "";
        ArrayList<Integer> ids = Lists.newArrayList();
        if (categoryList != null) {
            if (isAll) {
                titleStr = "全部分类";
                for (CategoryModelTwo model : categoryList) {
                    ids.add(model.id);
                }
            } else {
                int count = 0;
                for (CategoryModelTwo model : categoryList) {
                    ids.add(model.id);
                    if (count < 3) {
                        titleStr += model.title + "、";
                        count++;
                    }
                }
                if (count == 0) {
                    titleStr = "全部分类";
                } else {
                    if (categoryList.size() > 3) {
                        titleStr += "（" + categoryList.size() + "）";
                    }
                }
            }
        }
        categoryShowTV.setText(titleStr);
        return ids;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any running refresh animation. The null check covers the case where the views are
        // no longer bound.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
