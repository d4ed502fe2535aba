/*
 * Shows the user's job positions as a paged, pull-to-refresh list and reacts to edits and
 * deletions made on the position edit screen. init builds the adapter and listeners and then loads
 * page 0. requestData fetches a page over Volley. Its callback either replaces the list for page 0
 * or appends to it, and it advances mPage, the shared cursor that scrolling, refreshing and
 * retries all read. Tapping a row remembers its index and opens the edit screen for a result.
 * onActivityResult then reloads, replaces or removes that row, and on back isNeedRefresh is
 * returned to the caller.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.jalnerel.train.model.recruit.EnterpriseManagerPositionResult;
import com.jalnerel.train.model.recruit.PositionBean;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.List;

public class RecruitPositionManagerActivity extends BaseNetCompatActivity {

    //跳转到职位编辑页
    public static final int REQUEST_CODE_EDIT_POSITION_INFO = 2001, RESULT_CODE_EDIT_POSITION_INFO = 2002;

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.noPositionLayout)
    View noPositionLayout;

    @Bind(R.id.rl_no_network)
    View rl_no_network;

    /**
     * Single adapter instance; its data list is read and changed directly by the item click, the
     * response callback and onActivityResult.
     */
    PositionManagerAdapter mAdapter;

    LinearLayoutManager linearLayoutManager;
    /**
     * Index of the last visible row, updated on every scroll so onScrollStateChanged can tell when
     * the list has reached its end.
     */
    int lastVisibleItem;

    /**
     * Next page to request. It is 0 after a refresh, grows by one after every non-empty page, and
     * becomes NO_LOAD_ANY_MORE once a later page comes back empty. That stops scroll loading until
     * a refresh resets it to 0.
     */
    int mPage = 0;

    /**
     * Rows requested per page, sent as page_size.
     */
    int mPageSize = 20;

    //用于记录当前查看的position，然后由于position可能被修改了需要刷新
    int currentScanPosition = -1;

    /**
     * Returned to the caller on back as is_need_refresh; set when a result reloaded the list or
     * removed a row.
     */
    boolean isNeedRefresh = false;

    /**
     * Sentinel for mPage; it is negative, so it can never equal a real page number.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_position_manager_layout;
    }


    @Override
    protected void init() {
        tvBarTitle.setText("职位管理");
        mAdapter = new PositionManagerAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        // A row tap records its index in currentScanPosition so a later edit result can replace or
        // remove that same row. It then opens the edit screen in SCAN mode with the row's
        // PositionBean.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // 防止抖动
                if (CommonUtils.isFastDoubleClick()) return;
                currentScanPosition = position;
                Intent intent = new Intent(mContext, RecruitPositionInfoEditActivity.class);
                intent.putExtra("position_info_mode_key", RecruitPositionInfoEditActivity.PositionInfoMode.SCAN);
                intent.putExtra("position_bean_key", (PositionBean) mAdapter.getDatas().get(position));
                startActivityForResult(intent, REQUEST_CODE_EDIT_POSITION_INFO);
            }
        });
        // Kept in a field because the scroll listener asks it for the last visible position.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // Loading more runs only when scrolling stops with the final adapter position visible
        // (e.g. lastVisibleItem 20 when getItemCount is 21), when enableLoadMore allows it, and
        // when mPage is not the end sentinel. It requests mPage, the page after the last one
        // loaded.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑到底部时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 && mAdapter.enableLoadMore
                        () && RecruitPositionManagerActivity.this.mPage != NO_LOAD_ANY_MORE) {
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
                // Resetting mPage also clears the NO_LOAD_ANY_MORE sentinel, and the page 0
                // response replaces the list instead of appending to it.
                mPage = 0;
                requestData(mPage);
            }
        });
        // The first load runs 200 ms after init on mHandler; it turns on the spinner and requests
        // mPage, which is still 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData(mPage);
            }
        }, 200);
    }


    /**
     * Adapter whose rows are PositionBean items plus the footer set in init; the base class holds
     * the data list and the click listeners.
     */
    class PositionManagerAdapter extends BaseRecyclerViewAdapter {

        public PositionManagerAdapter(Context context) {
            super(context);
        }

        /**
         * Footer rows get a CommonFooterViewHolder and every other view type becomes a
         * PositionViewHolder, both built on itemLayoutRootView with the adapter's click listeners.
         */
        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            //1 为底部footer
            if (viewType == ITEM_TYPE_FOOTER) {
                return new CommonFooterViewHolder
                        (itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            }
            return new PositionViewHolder(itemLayoutRootView, mOnItemClickListener,
                    mOnItemLongClickListener);
        }

        @Override
        public int getItemLayout() {
            return R.layout.activity_recruit_position_manager_item_view;
        }

        class PositionViewHolder extends BaseViewHolder {
            @Bind(R.id.positionNameTV)
            TextView positionNameTV;//职位名
            @Bind(R.id.timeTV)
            TextView timeTV;//发布时间
            @Bind(R.id.positionStateTV)
            TextView positionStateTV;//职位状态(1 招聘中,其他 已关闭）
            @Bind(R.id.salaryValueTV)
            TextView salaryValueTV;//工资
            @Bind(R.id.addressValueTV)
            TextView addressValueTV;//地址
            @Bind(R.id.experienceValueTV)
            TextView experienceValueTV;//经验
            @Bind(R.id.educationValueTV)
            TextView educationValueTV;//学历

            @Bind(R.id.companyIntroTV)
            TextView companyIntroTV;//公司
            @Bind(R.id.collectNumTV)
            TextView collectNumTV;//收藏量
            @Bind(R.id.skimNumTV)
            TextView skimNumTV;//浏览量

            public PositionViewHolder(View itemView, OnItemClickListener listener,
                                      OnItemLongClickListener longClickListener) {
                super(itemView, listener, longClickListener);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Left empty because the constructor's ButterKnife.bind already sets every view field.
             */
            @Override
            protected void findView(View itemView) {


            }

            /**
             * Casts the item to PositionBean and writes it into the row, so only PositionBean
             * items may be bound here.
             */
            @Override
            public void bindItemData(Object object, int position) {

                PositionBean positionBean = (PositionBean) object;
                // The name is the type name followed by the title name, with no separator.
                positionNameTV.setText(String.valueOf(positionBean.job_type_name + positionBean.job_title_name));

                // created_at is in seconds, and multiplying by 1000 gives milliseconds (e.g.
                // 1500000000 becomes 1500000000000). The long literal keeps the product in long
                // arithmetic even if created_at is an int.
                long currentMillis = positionBean.created_at * 1000l;
                //发布时间转换成 "今天","昨天","前天" 或日期
                long currentTime = System.currentTimeMillis();
                // The checks run in order: today, yesterday, then the date two days before now,
                // and otherwise the date string from DateUtils.toDate.
                if (DateUtils.isToday(DateUtils.toDate(currentMillis)))
                    timeTV.setText("今天");
                else if (DateUtils.isYestoday(DateUtils.toDate(currentMillis)))
                    timeTV.setText("昨天");
                else if (DateUtils.getOffsetDay(currentTime, -2).equals(DateUtils.toDate
                        (currentMillis)))
                    timeTV.setText("前天");
                else
                    timeTV.setText(DateUtils.toDate(currentMillis));

                // Status 1 shows recruiting in green; every other value shows closed in grey.
                if (positionBean.status == 1) {
                    positionStateTV.setText("招聘中");
                    positionStateTV.setTextColor(Color.parseColor("#22D784"));
                } else {
                    positionStateTV.setText("已关闭");
                    positionStateTV.setTextColor(Color.parseColor("#9B9B9B"));
                }
                salaryValueTV.setText(positionBean.salary_level_name);

                if (positionBean.address != null) {
                    String city = positionBean.address.getCity();
                    //超过4个字时只显示前3个字
                    if (city.length() > 4) {
                        // A five-character city shows its first three characters plus "..."; a
                        // four-character city is shown whole.
                        String limitCity = city.substring(0, 3) + "...";
                        city = limitCity;
                    }
                    addressValueTV.setText(city);
                }

                experienceValueTV.setText(positionBean.experience_level_name);
                educationValueTV.setText(positionBean.education_level_name);

                companyIntroTV.setText(positionBean.company);
                // Counts are made into strings first, since TextView.setText with an int would
                // look up a string resource id instead of showing the number.
                collectNumTV.setText("" + positionBean.favorites);
                skimNumTV.setText("" + positionBean.views);

            }
        }

    }

    /**
     * Loads one page. Only a page 0 request checks connectivity first. When offline, it stops the
     * spinner, shows the no-network view and sends nothing. Later pages are always sent and fall
     * to the error listener if they fail.
     */
    private void requestData(final int pageNo) {
        if (pageNo == 0 && !NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        }
        rl_no_network.setVisibility(View.GONE);
        // Marks the adapter busy while the request is in flight.
        mAdapter.setLoadding(true);
        // The query adds token, page and page_size, e.g. loading the second page appends
        // &page=1&page_size=20 after the token.
        String token = "&token=" + mApplication.getToken();
        String page = "&page=" + pageNo;
        String pageSize = "&page_size=" + mPageSize;
        String request = "https://www.api-host.example/index-api.php?m=Company&a=jobs" + token + page + pageSize;
        executeRequest(new BaseVolleyRequest<>(request, EnterpriseManagerPositionResult.class,
                new
                        Response.Listener<EnterpriseManagerPositionResult>() {

                    @Override
                    public void onResponse(EnterpriseManagerPositionResult response) {
                        // Drops a response whose page no longer matches mPage, e.g. page 2
                        // arriving after a pull-to-refresh has reset mPage to 0, so stale rows are
                        // not added to the fresh list.
                        if (pageNo != mPage) return;
                        mAdapter.setLoadding(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (response != null && response.isReturnSuccess() && response.data !=
                                null) {
                            List<PositionBean> positionBeens = response.data.list;
                            // An empty page 0 means there are no positions at all, so the empty
                            // layout is shown and old rows are cleared. An empty later page marks
                            // the end: the sentinel stops scroll loading and the footer switches
                            // to its no-more state.
                            if (positionBeens == null || positionBeens.isEmpty()) {
                                if (pageNo == 0) {
                                    handNoData(true);
                                    mAdapter.getDatas().clear();
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    handNoData(false);
                                    mPage = NO_LOAD_ANY_MORE;
                                    mAdapter.setNoAnyMore(true);
                                }
                            } else {
                                // A non-empty page hides the empty layout, replaces the rows for
                                // page 0 or appends them otherwise, then advances mPage, e.g. from
                                // 0 to 1 after the first 20 rows.
                                handNoData(false);
                                mAdapter.setNoAnyMore(false);
                                if (pageNo == 0)
                                    mAdapter.bindDatas(positionBeens);
                                else
                                    mAdapter.appendDatas2End(positionBeens);
                                mPage++;
                            }
                        } else {
                            // Covers a null response, an unsuccessful return flag or missing data.
                            showErrorMsg();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse failure leaves mPage unchanged, so the next scroll or retry
                // asks for the same page.
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                showErrorMsg();
            }
        }));
    }

    /**
     * With mPage at 0 or below, the first-load failure message is shown; otherwise the load-more
     * message is shown.
     */
    private void showErrorMsg() {
        if (mPage <= 0)
            MyToast.showToast("获取职位失败");
        else
            MyToast.showToast("加载失败");
    }

    private void handNoData(boolean isNoData) {
        if (isNoData) {
            noPositionLayout.setVisibility(View.VISIBLE);
        } else {
            noPositionLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Single click handler for the ids wired in the activity's ViewBinder. The back arrow goes
     * through onBackPressed so the refresh flag is still returned.
     */
    @OnClick({R.id.iv_bar_back, R.id.tv_bar_right, R.id.confirmBtTV, R.id.noPositionLayout,
            R.id.rl_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.confirmBtTV:
                //发布职位的时候，要判断用户是否已添加企业信息 如果还没有 则先做跳转
                if (mApplication.getPersonalData() != null) {
                    // A has_company_info value other than 1 opens enterprise creation and passes
                    // the position edit class, so the flow continues there after saving. This
                    // launch expects no result back here.
                    if (mApplication.getPersonalData().getHas_company_info() != 1) {
                        Intent intent = new Intent(mContext, RecruitCreateEnterpriseInfoActivity
                                .class);
                        //模式: 创建模式
                        intent.putExtra("enterprise_info_mode_key", RecruitCreateEnterpriseInfoActivity
                                .EnterPriseInfoMode.CREATE);
                        //保存数据成功后 直接跳转到 创建职位的页面
                        intent.putExtra("target_mode_key", RecruitCreateEnterpriseInfoActivity.TARGET_MODE_SEND_ORDER_OR_POSITION);
                        intent.putExtra("target_clazz_key", RecruitPositionInfoEditActivity.class);
                        startActivity(intent);
                    } else {
                        // With company info present, the edit screen opens in CREATE mode for a
                        // result, so onActivityResult can reload the list.
                        Intent intent = new Intent(mContext, RecruitPositionInfoEditActivity.class);
                        intent.putExtra("position_info_mode_key",
                                RecruitPositionInfoEditActivity.PositionInfoMode.CREATE);
                        intent.putExtra("is_position_manager_key", true);
                        startActivityForResult(intent, REQUEST_CODE_EDIT_POSITION_INFO);
                    }
                } else {
                    // Without personal data, only a toast is shown and no screen opens.
                    MyToast.showToast("获取获取失败，请稍后再试");
                }
                break;
            case R.id.noPositionLayout:
                break;
            // Retries the current mPage with the spinner on; this view is shown only by a failed
            // page 0 connectivity check.
            case R.id.rl_no_network:
                mSwipeRefreshLayout.setRefreshing(true);
                requestData(mPage);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面隐藏时 关掉swipeRefreshLayout
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the edit screen that carry data are handled. RESULT_VALUE_KEY picks
        // the action and defaults to -1, which matches no case.
        if (requestCode == REQUEST_CODE_EDIT_POSITION_INFO && data != null) {
            int positionInfoMode = data.getIntExtra("RESULT_VALUE_KEY", -1);
            switch (positionInfoMode) {
                case 1:
                    //重新加载列表
                    mPage = 0;
                    requestData(mPage);
                    isNeedRefresh = true;
                    break;
                case 2:
                    //更新当前查看的position
                    PositionBean positionBean = data.getParcelableExtra("position_bean_key");
                    if (currentScanPosition >= 0 && currentScanPosition <= mAdapter.getItemCount()) {
                        // The old bean is removed and the returned one is inserted at the same
                        // index, so the row keeps its place and only that row is redrawn.
                        mAdapter.getDatas().remove(currentScanPosition);
                        mAdapter.getDatas().add(currentScanPosition, positionBean);
                        mAdapter.notifyItemChanged(currentScanPosition);
                    }
                    break;
                case 3:
                    //删除当前查看的position
                    if (currentScanPosition >= 0 && currentScanPosition <= mAdapter.getItemCount()) {
                        // Removes the viewed row and animates its removal.
                        mAdapter.getDatas().remove(currentScanPosition);
                        mAdapter.notifyItemRemoved(currentScanPosition);
                    }
                    isNeedRefresh = true;
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reuses the launching intent to return is_need_refresh with RESULT_OK before the default
        // back handling finishes the activity.
        Intent intent = getIntent();
        intent.putExtra("is_need_refresh", isNeedRefresh);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
