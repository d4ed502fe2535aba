/*
 * Shows one list of the user's orders in a paged RecyclerView that can be pulled to refresh, with
 * the kind of list chosen by type. requestDatas sends type and page to the server. On success it
 * replaces the list for page 0, appends later pages, or marks the end when a later page comes back
 * empty. Pull-to-refresh, onResume, the first visible moment and a tap on the no-network view
 * restart at page 0; a drag at the last row loads the next page. The inner adapter draws each
 * order's status label, avatars and deadline, and records the clicked row in mPosition and mId,
 * which requestDetails and setPositionData use to replace or remove just that row.
 */
package com.jalnerel.train.ui.fragment.needs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;
import com.jalnerel.train.model.orders.OrdersDetailsDataBean;
import com.jalnerel.train.model.orders.OrdersMainListDataBean;
import com.jalnerel.train.model.orders.OrdersMainListItem;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.activity.OrdersCompleteActivity;
import com.jalnerel.train.ui.activity.OrdersDetailsActivity;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.fragment.HTabBaseFragment;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.HashMap;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Description :orders main page
 */
@SuppressLint("ValidFragment")
public class OrdersMainFragment extends HTabBaseFragment {
    /**
     * Values for type, sent to the server as they are. TYPE_HIS also brings up a loading dialog,
     * hides deadlines and skips the delayed first load in setUserVisibleHint.
     */
    public static final int TYPE_SEND = 0;
    public static final int TYPE_RECEIVE = 1;
    public static final int TYPE_HIS = 2;

    /**
     * Assigned by OrdersMainFragment$$ViewBinder, which sets these fields directly, so they cannot
     * be private.
     */
    @Bind(R.id.rv_orders_main)
    RecyclerView mRv;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;

    /**
     * Created in initView; requestDatas and all its callbacks call it without a null check.
     */
    private OrdersMainAdapter mAdapter;

    private int type;

    /**
     * Adapter position of the last row on screen, updated on every scroll so the drag handler can
     * tell when the list is at its end.
     */
    private int lastVisibleItem;

    /**
     * 当前页码
     */
    private int mPage;

    /**
     * 更新item的请求码
     */
    public static final int REQUEST_DETAILS = 100;

    /**
     * 即将更新的条目位置
     */
    private int mPosition = -1;

    /**
     * 获取item 更新详情时 用的id
     */
    private int mId = -1;

    /**
     * Set when the view is destroyed; onSuccess of the list request returns early once it is true.
     */
    private boolean is_des = false;

    /**
     * @param type 0 为发送 1 为接收
     */
    public OrdersMainFragment(int type) {
        this.type = type;
    }

    /**
     * Leaves type at its default of 0, which equals TYPE_SEND, unless setType is called before the
     * first request.
     */
    public OrdersMainFragment() {
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_orders_main;
    }

    @Override
    public void init() {
        // requestDatas needs the adapter, scroll listener and refresh handler that are created
        // here.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a token, existing rows are cleared and the empty view is shown. With a token,
        // the list reloads from page 0 every time the fragment resumes.
        if (mAdapter != null && TextUtil.isEmpty(MyApplication.getApplication().getToken())) {
            mAdapter.clearDatas();
            mNoContent.setVisibility(View.VISIBLE);
        } else if (!TextUtil.isEmpty(MyApplication.getApplication().getToken())) {
            mPage = 0;
            requestDatas();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the first time the page becomes visible. It uses the base class's init flag and
        // clears it at once, so later visibility changes do not load again. The history list does
        // not load here.
        if (isVisibleToUser && init && type != TYPE_HIS) {
            init = false;
            refresh(true);
            mPage = 0;
            // mPage is reset before the delay, so the call made 1500 ms later fetches page 0 while
            // the refresh spinner already shows.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestDatas();
                }
            }, 1500);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets a list response that arrives after the view is gone return before it touches any
        // views.
        is_des = true;
    }

    //需要访问网络，查询数据
    private void requestDatas() {
        // Without a network, the spinner stops and the no-network view is shown. Tapping that view
        // calls requestDatas again.
        if (!NetworkUtil.isNetworkAvailable()) {
            refresh(false);
            mNoNet.setVisibility(View.VISIBLE);
            return;
        }
        mNoNet.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        // Pages start at 0. mPage only advances after a non-empty page arrives, so a failed
        // request sends the same page again next time.
        map.put("type", "" + type);
        map.put("page", "" + mPage);
        if (type == TYPE_HIS) {
            showLoadingDialog();
        }
        // Marks the adapter busy. The callbacks clear the flag, except on their early returns.
        mAdapter.setLoadding(true);
        HttpUtils.request(0, "https://api.example/v_future/v1/user/demand", map, OrdersMainListDataBean.class, new RequestCallBack<OrdersMainListDataBean>() {
            @Override
            public void onSuccess(OrdersMainListDataBean bean) {
                //回调前，要判断，fragment是否还显示着，否则，会报异常
                if (isDetached() || mActivity == null || mActivity.hasDestroyed()) {
                    return;
                }
                //同样要检查，父界面是否销毁，父界面，已经走了onDestroyView，但是，View 还没被销毁。
                if (is_des) {
                    return;
                }
                dismissLoadingDialog();
                refresh(false);
                mAdapter.setLoadding(false);
                // A response with no data object counts as a failure. An empty or missing list
                // means no results on page 0, and the end of the list on any later page.
                if (bean.data != null) {
                    if (bean.data.list == null || bean.data.list.isEmpty()) {
                        //如果返回的数据为空，并且当前是首页，就是没有数据
                        if (mPage == 0) {
                            mAdapter.clearDatas();
                            handNoData(true);
                        } else {
                            //如果不是首页，数据为空，那么就是到底了
                            handNoData(false);
                            // Setting mPage to the NO_LOAD_ANY_MORE marker stops the scroll
                            // listener from asking for more pages until a refresh or resume resets
                            // mPage to 0.
                            mPage = BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE;
                            mAdapter.setNoAnyMore(true);
                        }
                    } else {
                        handNoData(false);
                        mAdapter.setNoAnyMore(false);
                        if (mPage == 0) {
                            mAdapter.bindDatas(bean.data.list);
                        } else {
                            mAdapter.appendDatas2End(bean.data.list);
                        }
                        // Example: after page 0 loads, mPage becomes 1, so the next request made
                        // by scrolling asks for page 1 and its rows are appended.
                        mPage++;
                    }
                } else {
                    showErrorMsg();
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A server error only stops the spinner, dialog and loading flag. No toast is
                // shown and mPage is left unchanged.
                refresh(false);
                dismissLoadingDialog();
                mAdapter.setLoadding(false);
            }

            @Override
            public void onRequestError(String msg) {
                //回调前，要判断，fragment是否还显示着，否则，会报异常
                if (isDetached() || mActivity == null || mActivity.hasDestroyed()) {
                    return;
                }
                refresh(false);
                dismissLoadingDialog();
                MyToast.showToast("网络异常");
                mAdapter.setLoadding(false);
            }
        });
    }

    /**
     * Checked for null because this runs from network callbacks and the delayed runnable, and
     * unbind sets refreshLayout to null.
     */
    private void refresh(boolean r) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(r);
        }
    }


    /**
     * 控制无内容的视图
     */
    private void handNoData(boolean nodata) {
        if (nodata) {
            mNoContent.setVisibility(View.VISIBLE);
        } else {
            mNoContent.setVisibility(View.GONE);
        }
    }

    /**
     * 获取数据失败
     */
    private void showErrorMsg() {
        // A failure on a later page always shows a toast. A failure on page 0 shows one only while
        // the fragment is visible, so a hidden tab stays silent.
        refresh(false);
        if (mPage > 0) {
            MyToast.showToast("加载失败");
        } else if (isVisible()) {
            MyToast.showToast("获取数据失败");
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new OrdersMainAdapter(mActivity);
        // This footer layout becomes the row that createViewHolder builds for ITEM_TYPE_FOOTER.
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(10);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(manager);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next-page load starts only when a new drag begins while the last adapter
                // position is on screen and the base adapter allows loading more. For example,
                // with 11 items, lastVisibleItem must be 10. A fling that settles at the bottom
                // waits for the next touch.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING &&
                        lastVisibleItem == mAdapter.getItemCount() - 1 && mAdapter.enableLoadMore()) {
                    // Skips the request once the end of the list has been reached.
                    if (mPage != BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE) {
                        requestDatas();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded here because onScrollStateChanged receives no position.
                lastVisibleItem = manager.findLastVisibleItemPosition();
            }
        });
        refreshLayout.setColorSchemeResources(mActivity.refreshLayoutColors);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh starts again at page 0, so the response replaces the rows
                // instead of being appended.
                refresh(true);
                mPage = 0;
                requestDatas();
            }
        });
    }

    @Nullable
    @OnClick(R.id.rl_no_network)
    public void OnClick(View v) {
        // The id check means only the no-network view triggers a reload from this handler.
        if (v.getId() == R.id.rl_no_network) {
            requestDatas();
        }
    }

    //获取截止日期
    private String getDayOfEnd(long timeDays) {
        // timeDays is an end time in Unix seconds, compared with the current time in seconds.
        // Example: 90000 seconds left gives day 1 and s 1, so the result is "1天1小时后过期". 1800
        // seconds left gives day 0 and s 0, so the result is "30分钟后过期". An end time already passed
        // gives an empty string.
        int day = 0;
        int s;
        if (timeDays > 0) {
            long cur = System.currentTimeMillis() / 1000;
            long seconds = timeDays - cur;
            if (seconds <= 0) {
                return "";
            }
            day = (int) (seconds / (24 * 3600));
            s = (int) (seconds / 3600 % 24);
            if (day == 0 && s == 0) {
                return (int) (seconds / 60) % 60 + "分钟后过期";
            }
        } else {
            // A zero or negative end time skips the countdown, so day and s are both 0 and the
            // result is "0小时后过期".
            s = 0;
        }
        return day == 0 ? s + "小时后过期" : day + "天" + s + "小时后过期";
    }

    class OrdersMainAdapter extends BaseRecyclerViewAdapter {
        /**
         * Avatar size, 30 dp converted to pixels for the device, used for every Glide load in the
         * rows.
         */
        int picSize = DensityUtils.dp2px(mContext, 30);

        OrdersMainAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_orders_main;
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // The footer type gets CommonFooterViewHolder; every other view type becomes an order
            // row.
            if (viewType == ITEM_TYPE_FOOTER) {
                return new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            }
            return new OrdersMainViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }

        //处理两个头像
        private void addTwoPhotos(LoginPersonalData data, LoginPersonalData data1, LinearLayout view, boolean complete) {
            //设置甲乙双方的头像
            View view2 = LayoutInflater.from(mContext).inflate(R.layout.common_item_orders_complete_content, null);
            // Inflates one view that pairs the order's user avatar (data) with its service_user
            // avatar (data1) and appends it to the given container. complete toggles the
            // completion mark.
            PersonalCircleImageView photo = (PersonalCircleImageView) view2.findViewById(R.id.iv_photo_send);
            ImageView ivC = (ImageView) view2.findViewById(R.id.iv_c);
            if (complete) {
                ivC.setVisibility(View.VISIBLE);
            } else {
                ivC.setVisibility(View.GONE);
            }
            PersonalCircleImageView photo1 = (PersonalCircleImageView) view2.findViewById(R.id.iv_photo_receive);
            // Each side is filled only when it is present. A null side keeps the layout's default
            // image. Users with is_com_user equal to 1 get a distinct border color; all others get
            // the second color.
            if (data != null) {
                Glide.with(mContext).load(data.avatar).error(R.drawable.no_photo).override(picSize, picSize).crossFade().into(photo);
                if (data.is_com_user == 1) {
                    photo.setBorderColor(Color.parseColor("#FFEC00"));
                } else {
                    photo.setBorderColor(Color.parseColor("#FFFFFF"));
                }
            }
            if (data1 != null) {
                Glide.with(mContext).load(data1.avatar).error(R.drawable.no_photo).override(picSize, picSize).crossFade().into(photo1);
                if (data1.is_com_user == 1) {
                    photo1.setBorderColor(Color.parseColor("#FFEC00"));
                } else {
                    photo1.setBorderColor(Color.parseColor("#FFFFFF"));
                }
            }
            view.addView(view2);
        }

        class OrdersMainViewHolder extends BaseViewHolder {
            @Bind(R.id.iv_image)
            ImageView mImage;
            @Bind(R.id.tv_title)
            TextView mTitle;
            @Bind(R.id.tv_type)
            TextView mType;
            @Bind(R.id.tv_count)
            TextView mCount;
            @Bind(R.id.ll_photos)
            LinearLayout mPhotos;
            @Bind(R.id.tv_deadline)
            TextView mDead;
            @Bind(R.id.ll_item)
            LinearLayout mItem;

            OrdersMainViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
                super(itemView, clickListener, longClickListener);
                // Fields are bound here in the constructor, which is why findView has nothing to
                // do.
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void findView(View itemView) {

            }


            @Override
            public void bindItemData(Object bean, final int position) {
                final OrdersMainListItem data = (OrdersMainListItem) bean;
                if (bean == null) {
                    return;
                }
                // count is the number of bargains, or 0 when the list is null. It drives the
                // "人已报价" text and the choice between bargain avatars and the waiting note.
                int count = 0;
                if (data.bargains == null) {
                    count = 0;
                } else {
                    count = data.bargains.size();
                }

                // Rows are reused, so the previous order's avatars or notes are removed before
                // this order's content is added.
                mPhotos.removeAllViews();
                // The status code picks the label, its color and what fills mPhotos. Status 0 and
                // -2 get a text note; 52, 3 and 100, and 4, 53, 5 and 54, get the two-avatar pair;
                // 2 and 51 get bargain avatars or a waiting note. Any other status adds nothing.
                if (data.status == 0) {
                    mType.setText("已关闭");
                    mType.setTextColor(Color.parseColor("#838A96"));
                    TextView tv = new TextView(mContext);
                    tv.setText("订单已取消");
                    tv.setTextColor(Color.parseColor("#BCC0CA"));
                    tv.setTextSize(13);
                    mPhotos.addView(tv);

                } else if (data.status == -2) {
                    mType.setText("已过期");
                    mType.setTextColor(Color.parseColor("#838A96"));
                    TextView tv = new TextView(mContext);
                    tv.setText("订单已过期");
                    tv.setTextColor(Color.parseColor("#BCC0CA"));
                    tv.setTextSize(13);
                    mPhotos.addView(tv);
                } else if (data.status == 52 || data.status == 3 || data.status == 100) {
                    // 100 reads "已完成" and shows the completion mark; 52 and 3 read "待服务".
                    mType.setText(data.status == 100 ? "已完成" : "待服务");
                    mType.setTextColor(Color.parseColor(data.status == 100 ?
                            "#838A96" : "#316CEB"));
                    addTwoPhotos(data.user, data.service_user, mPhotos, data.status == 100);
                } else if (data.status == 2 || data.status == 51) {
                    mType.setText(data.status == 2 ? "报价中" : "发布中");
                    mType.setTextColor(Color.parseColor("#FF7D12"));
                    // The waiting note needs status 51 with a bargain list that is present but
                    // empty. Status 2 with no bargains adds nothing.
                    if (data.status == 51 && data.bargains != null && count == 0) {
                        TextView textView = new TextView(mContext);
                        textView.setText("正在通知附近服务方，请耐心等待...");
                        textView.setTextColor(Color.parseColor("#BCC0CA"));
                        textView.setTextSize(13);
                        mPhotos.addView(textView);
                    } else if (data.bargains != null && count != 0) {
                        // At most five avatars are shown; with 8 bargains, only the first 5 are
                        // drawn. An entry without a user is skipped, not replaced, so fewer than
                        // five may appear.
                        int dataCount = data.bargains.size() > 5 ? 5 : data.bargains.size();
                        for (int i = 0; i < dataCount; i++) {
                            //添加头像，
                            View view = LayoutInflater.from(mContext).inflate(R.layout.common_item_orders_photo_content, null);
                            PersonalCircleImageView photo = (PersonalCircleImageView) view.findViewById(R.id.iv_photo);
                            if (data.bargains.get(i).user == null) {
                                continue;
                            }
                            if (data.bargains.get(i).user.is_com_user == 1) {
                                photo.setBorderColor(Color.parseColor("#FFEC00"));
                            } else {
                                photo.setBorderColor(Color.parseColor("#FFFFFF"));
                            }
                            Glide.with(mContext).load(data.bargains.get(i).user.avatar).error(R.drawable.no_photo).override(picSize, picSize)
                                    .crossFade().into(photo);
                            mPhotos.addView(view);
                        }
                    }

                } else if (data.status == 4 || data.status == 53 || data.status == 5 || data.status == 54) {//进行中，
                    mType.setText("服务中");
                    mType.setTextColor(Color.parseColor("#00C369"));
                    // Inside this branch the status is never 100, so the completion mark stays
                    // hidden.
                    addTwoPhotos(data.user, data.service_user, mPhotos, data.status == 100);
                }

                mTitle.setText(data.category == null ? "" : data.category.title);
                // Statuses 3 to 5 and 52 to 54 show "订单信息" instead of a count. For example, status
                // 2 with 3 bargains shows "3人已报价".
                if ((data.status >= 3 && data.status <= 5) ||
                        (data.status >= 52 && data.status <= 54)) {
                    mCount.setText("订单信息");
                } else {
                    mCount.setText(count + "人已报价");
                }
                // Records the position and id so that setPositionData and requestDetails can
                // update this row. Completed orders (status 100) open OrdersCompleteActivity with
                // my_role; all others open OrdersDetailsActivity.
                mItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转订单详情
                        mPosition = position;
                        mId = data.id;
                        Intent intent = new Intent();
                        if (data.status == 100) {
                            intent.setClass(mActivity, OrdersCompleteActivity.class);
                            intent.putExtra("id", data.id);
                            intent.putExtra("role", data.my_role);
                        } else {
                            intent.setClass(mActivity, OrdersDetailsActivity.class);
                            intent.putExtra("id", data.id);
                        }
                        startActivityForResult(intent, REQUEST_DETAILS);
                    }
                });
                // History rows always show "订单信息" with no deadline, overriding the text set above.
                // Otherwise only statuses 2 and 51 show the time left.
                if (type == TYPE_HIS) {
                    mCount.setText("订单信息");
                    mDead.setVisibility(View.GONE);
                } else if (data.status == 2 || data.status == 51) {
                    mDead.setText(getDayOfEnd(data.service_end_time));
                    mDead.setVisibility(View.VISIBLE);
                } else {
                    mDead.setVisibility(View.GONE);
                }

            }


        }

        //用于每个item的刷新和更新
        void setPositionData(OrdersMainListItem data) {
            // Works on the row at mPosition, set by the last row click. A non-null item keeps the
            // current row's category, replaces the row and redraws only that row. Null removes the
            // row and redraws the whole list.
            if (data != null) {
                data.category = ((OrdersMainListItem) mDatas.get(mPosition)).category;
                mDatas.set(mPosition, data);
                notifyItemChanged(mPosition);
            } else {
                mDatas.remove(mPosition);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * activityResult的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据id和位置 更新item
     */
    private void requestDetails() {
        // Fetches one order by mId and hands it to setPositionData. Closed (0) or completed (100)
        // orders are removed from this list; any other status replaces the row at mPosition. A row
        // must have been clicked first so that mId and mPosition are set.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + mId);
        HttpUtils.request(0, "https://api.example/v_future/v1/demand/detail", map, OrdersDetailsDataBean.class, new RequestCallBack<OrdersDetailsDataBean>() {
            @Override
            public void onSuccess(OrdersDetailsDataBean bean) {
                //回调前，要判断，fragment是否还显示着，否则，会报异常
                if (isDetached() || mActivity == null || mActivity.hasDestroyed()) {
                    return;
                }
                // A response without a data object leaves the list unchanged.
                if (bean.data != null) {
                    if (bean.data.status == 0 || bean.data.status == 100) {
                        mAdapter.setPositionData(null);//删除该条目
                    } else {
                        mAdapter.setPositionData(bean.data);
                    }
                }
            }

            // Server errors are ignored, so the row stays as it was.
            @Override
            public void onResponseError(int errorCode, String errorMsg) {

            }

            @Override
            public void onRequestError(String msg) {
                MyToast.showToast("网络异常");
            }
        });
    }
}
