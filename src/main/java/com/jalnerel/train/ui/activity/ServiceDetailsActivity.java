/*
 * Shows one service or one demand by id, as a RecyclerView whose header describes the item, and
 * offers actions on it. init reads the intent extras, initView sets up the toolbar menu, bottom
 * bar and adapter, and requestData then fetches either the demand or the service detail. The
 * callback stores the result in ordersMainListItem or serviceDetailsData and refreshes item 0,
 * which the header holder renders from whichever field is set. The bottom bar's OnClick books a
 * service, quotes on a demand, opens chat or calls; the toolbar reports, shares or deletes. Voice
 * attachments play in a MediaPlayer that is released on stop.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalnerel.train.R;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;
import com.jalnerel.train.model.enterprise_recruit.Share;
import com.jalnerel.train.model.fastjson.FastJsonHelper;
import com.jalnerel.train.model.needs.SendTemplateItemModel;
import com.jalnerel.train.model.orders.Attachment;
import com.jalnerel.train.model.orders.Comment;
import com.jalnerel.train.model.orders.OrdersDetailsDataBean;
import com.jalnerel.train.model.orders.OrdersMainListItem;
import com.jalnerel.train.model.services.ServiceDetailsData;
import com.jalnerel.train.model.services.ServiceDetailsDataBean;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.umeng.ShareActionUtils;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.IdCardUtil;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 服务详情或需求详情
 */

public class ServiceDetailsActivity extends BaseNetCompatActivity {

    /**
     * Values for mType, read from the TYPE_KEY extra; when the extra is missing the activity
     * treats the item as a demand.
     */
    public static final int TYPE_SERVICE = 0; //服务详情
    public static final int TYPE_DEMAND = 1;  //需求详情
    /**
     * Extra keys this activity reads; TYPE_KEY is also forwarded to the personal homepage and
     * reputation screens it opens.
     */
    public static final String TYPE_KEY = "type_key";
    public static final String ID_KEY = "id_key";
    public static final String IS_CHATTING = "is_chatting";
    /**
     * These three views are filled by ServiceDetailsActivity$$ViewBinder, which also routes
     * tv_ensure, iv_chat and iv_phone clicks to OnClick.
     */
    @Bind(R.id.rv_service_details) RecyclerView mRvDetails;
    @Bind(R.id.rl_bottom) RelativeLayout mRlBottom;
    @Bind(R.id.tv_ensure) TextView mEnsure;
    /**
     * Decides the endpoint in requestData, the titles in initView and which data the click
     * handlers read.
     */
    private int mType;
    /**
     * Server id of the service or demand, 0 when the extra is absent; it is sent as "id",
     * "service_id" or "demand_id" depending on the request.
     */
    private int id;
    private ServiceDetailsAdapter mAdapter;
    /**
     * Set only by the demand request and serviceDetailsData only by the service request; both stay
     * null until a request succeeds, which is why most handlers check them first.
     */
    private OrdersMainListItem ordersMainListItem;
    private ServiceDetailsData serviceDetailsData;
    /**
     * Copied from the demand; 1 locks the price field in the quote dialog.
     */
    private int price_fixed;
    private boolean is_chatting; //是否由聊天界面进入
    private boolean is_my; //是否是我的


    @Override
    protected void init() {

        // is_my and is_chatting both hide the bottom bar in initView; is_my also hides the
        // poster's profile link in the header.
        is_my = getIntent().getBooleanExtra("is_my", false);
        is_chatting = getIntent().getBooleanExtra(IS_CHATTING, false);
        mType = getIntent().getIntExtra(TYPE_KEY, TYPE_DEMAND);
        id = getIntent().getIntExtra(ID_KEY, 0);

        // initView must run before requestData, because the request callbacks call
        // mAdapter.notifyHeader and change mRlBottom, and mAdapter is created in initView.
        initView();

        requestData();
    }


    private void requestData() {

        // Each callback dismisses this dialog, except that onSuccess returns first when the
        // activity is already finishing.
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id + "");
        // lat and lng are sent only when the application knows a current address; otherwise only
        // the id goes out.
        if (mApplication.getmCurrentAddress() != null) {
            map.put("lat", mApplication.getmCurrentAddress().getLat() + "");
            map.put("lng", mApplication.getmCurrentAddress().getLng() + "");
        }

        // Demands and services use different endpoints and response beans, but both responses
        // carry their payload in data.
        if (mType == TYPE_DEMAND) {
            HttpUtils.request(0, "https://api.example/v_future/v1/demand/detail", map, OrdersDetailsDataBean.class, new RequestCallBack<OrdersDetailsDataBean>() {
                @Override
                public void onSuccess(OrdersDetailsDataBean result) {
                    // A response can arrive after the user has left; the activity's views are not
                    // updated then.
                    if (isFinishing()) return;
                    dismissLoadingDialog();
                    if (result.data != null) {
                        ordersMainListItem = result.data;
                        // Status 0 hides the contact bar even when initView showed it; other
                        // statuses leave the bar as initView set it.
                        if (ordersMainListItem.status == 0) {
                            mRlBottom.setVisibility(View.GONE);
                        }
                        price_fixed = ordersMainListItem.price_fixed;
                        // Only position 0, the header, reads the loaded data, so only that item is
                        // refreshed.
                        mAdapter.notifyHeader();
                    }
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    // A server-reported error only closes the loading dialog; the header keeps its
                    // empty state.
                    dismissLoadingDialog();
                }

                @Override
                public void onRequestError(String msg) {
                    dismissLoadingDialog();
                    MyToast.showToast("网络异常");
                }
            });

        } else {
            // The service response neither changes the bottom bar nor sets price_fixed, which only
            // the demand quote dialog uses.
            HttpUtils.request(0, "https://api.example/v_future/v1/service/detail", map, ServiceDetailsDataBean.class, new RequestCallBack<ServiceDetailsDataBean>() {
                @Override
                public void onSuccess(ServiceDetailsDataBean result) {
                    if (isFinishing()) return;
                    dismissLoadingDialog();
                    if (result.data != null) {
                        serviceDetailsData = result.data;
                        mAdapter.notifyHeader();
                    }
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    dismissLoadingDialog();

                }

                @Override
                public void onRequestError(String msg) {
                    dismissLoadingDialog();
                    MyToast.showToast("网络异常");

                }
            });
        }


    }

    /**
     * 非聊天界面进入时，底部显示联系按钮
     */
    private void initView() {

        // Returning true consumes every touch that reaches the bar itself, so taps on its empty
        // area are not passed on to views behind it.
        mRlBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Others' items opened outside chat get the contact bar and the report/share menu; own
        // items or items opened from chat get the delete menu instead.
        if (!is_chatting && !is_my) {

            mRlBottom.setVisibility(View.VISIBLE);
            // The 48dp bottom padding keeps the list's last rows visible above the bottom bar.
            mRvDetails.setPadding(0, 0, 0, DensityUtils.dp2px(mContext, 48));

            //添加右上的按钮
            mToolbar.inflateMenu(R.menu.title_bar_more_btn);
            // Share is shown and cancel hidden; report keeps whatever visibility the menu resource
            // gives it.
            mToolbar.getMenu().findItem(R.id.shareMenu).setVisible(true);
            mToolbar.getMenu().findItem(R.id.cancelMenu).setVisible(false);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {

                        case R.id.reportMenu:
                            Intent mIntent = new Intent(mContext, ReportActivity.class);
                            // Maps this activity's type to ReportActivity's own constants before
                            // passing the id.
                            mIntent.putExtra("type", mType == TYPE_SERVICE ? ReportActivity.TYPE_SERVICE : ReportActivity.TYPE_DEMAND);
                            mIntent.putExtra("id", id);
                            startActivity(mIntent);

                            break;
                        case R.id.shareMenu:
                            MyToast.showToast("分享");
                            // The share payload comes from whichever detail has loaded, the
                            // service data taking precedence; before either loads the user sees a
                            // failure toast.
                            Share share = serviceDetailsData != null ? serviceDetailsData.share
                                    : (ordersMainListItem != null ? ordersMainListItem.share : null);
                            if (share == null) {
                                MyToast.showToast("分享失败");
                                return false;
                            } else {
                                ShareActionUtils.requestShared(ServiceDetailsActivity.this, share.link, share.title,
                                        share.desc, share.image);
                            }

                            break;

                        default:
                            break;
                    }

                    return false;
                }
            });

        } else { //由聊天界面或我的服务进入

            // The list padding is reset because the bottom bar is hidden in this branch.
            mRlBottom.setVisibility(View.GONE);
            mRvDetails.setPadding(0, 0, 0, 0);

            mToolbar.inflateMenu(R.menu.bar_right_delete);

            // The delete item shows only for an item opened from "my" lists, not from chat.
            if (is_chatting) {
                mToolbar.getMenu().findItem(R.id.cancel_btn).setVisible(false);
            } else {
                mToolbar.getMenu().findItem(R.id.cancel_btn).setVisible(true);
            }

            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()) {
                        case R.id.cancel_btn:
                            showDeleteDialog();
                            break;
                        default:
                            break;
                    }

                    return false;
                }
            });
        }


        mAdapter = new ServiceDetailsAdapter(mContext);
        // The adapter gets a header layout, so position 0 is the header rendered by
        // ServiceDetailsHeaderViewHolder.
        mAdapter.setHeaderLayoutId(R.layout.list_item_service_details_header, true);


        // Title and button text depend only on mType, so they are set before any data arrives.
        if (mType == TYPE_SERVICE) {
            setToolbarTitle("服务详情");
            mEnsure.setText("马上约单");

        } else {
            setToolbarTitle("需求详情");
            mEnsure.setText("我要接单");
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow goes through onBackPressed so the favorite result is still
                // returned to the caller.
                onBackPressed();
            }
        });

        mRvDetails.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvDetails.setLayoutManager(mLayoutManager);

    }

    /**
     * Deletion runs only after the user confirms in this dialog.
     */
    private void showDeleteDialog() {

        createAlertDialog().setTitle("温馨提示")
                .setMessage("确认删除该服务？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteService();
                    }
                }).show();

    }

    //删除服务
    private void deleteService() {

        HashMap<String, String> map = new HashMap<>();
        // The delete call identifies the service by this activity's id under the key service_id.
        map.put("service_id", id + "");
        HttpUtils.request(3, "https://api.example/v_future/v1/user/service/delete", map, BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override
            public void onSuccess(BaseObject result) {
                // On success the caller gets RESULT_OK with delete=true, so it can drop the item
                // from its list.
                if (hasDestroyed()) return;
                MyToast.showToast("服务已删除");

                Intent mIntent = new Intent();
                mIntent.putExtra("delete", true);
                setResult(RESULT_OK, mIntent);
                finish();
            }

            @Override
            public void onRequestError(String msg) {
                MyToast.showToast("网络异常");
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {

            }
        });
    }


    @Override
    public void onBackPressed() {

        Intent mIntent = new Intent();
        // The result always carries favorite: the service's is_favorite==1 if service data loaded,
        // else the demand's, else false; for example a loaded demand with is_favorite 1 returns
        // true.
        mIntent.putExtra("favorite", serviceDetailsData != null ? serviceDetailsData.is_favorite == 1 : (ordersMainListItem != null && ordersMainListItem.is_favorite == 1));
        setResult(RESULT_OK, mIntent);
        finish();

    }

    /**
     * Adapter with one header at position 0 followed by comment rows; the header holder reads the
     * activity's loaded data rather than its own item.
     */
    class ServiceDetailsAdapter extends BaseRecyclerViewAdapter {

        public ServiceDetailsAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {

            // Footer and normal view types get their own holders; every other view type is treated
            // as the header.
            if (viewType == ITEM_TYPE_FOOTER) {
                return new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            } else if (viewType == ITEM_TYPE_NORMAL) {
                return new ServiceDetailsViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            } else
                return new ServiceDetailsHeaderViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }

        /**
         * Assumes the header is always at position 0.
         */
        void notifyHeader() {
            notifyItemChanged(0);
        }

        @Override
        public int getItemLayout() {
            // Normal rows use the reputation comment layout, bound from Comment objects.
            return R.layout.list_item_service_reputation;
        }

        /**
         * Holder for one comment row, showing the commenter's avatar, name, time, remark and a
         * rating icon.
         */
        class ServiceDetailsViewHolder extends BaseViewHolder {

            @Bind(R.id.tv_name) TextView mName;
            @Bind(R.id.iv_photo) PersonalCircleImageView mPhoto;
            @Bind(R.id.iv_image) ImageView mImage;
            @Bind(R.id.tv_time) TextView mTime;
            @Bind(R.id.tv_remark) TextView mRemark;


            public ServiceDetailsViewHolder(View holderView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
                super(holderView, onItemClickListener, onItemLongClickListener);
                // Fields are filled by the holder's view binder, so findView has nothing to do.
                ButterKnife.bind(this, holderView);
            }

            @Override
            protected void findView(View convertView) {

            }

            @Override
            public void bindItemData(Object object, int i) {

                Comment mComment = (Comment) object;
                // A null comment or comment without user returns before any view is set, so the
                // row keeps whatever it showed before.
                if (mComment == null || mComment.user == null) {
                    return;
                }

                // Avatars are loaded at 30dp square; loading errors show the no_photo image.
                int size = DensityUtils.dp2px(mContext, 30);

                mTime.setText(mComment.created_at_alias);
                mRemark.setText(mComment.remark);
                mName.setText(mComment.user.nickname);
                Glide.with(mContext).load(mComment.user.avatar).error(R.drawable.no_photo).override(size, size).crossFade()
                        .into(mPhoto);

                // Users with is_com_user 1 get a red name, everyone else a dark one.
                if (mComment.user.is_com_user == 1) {
                    mName.setTextColor(Color.parseColor("#FB3232"));
                } else {
                    mName.setTextColor(Color.parseColor("#09152F"));
                }

                // star1 1, 2 and 3 map to the poor, medium and good icons; any other value,
                // including 0, also shows the good icon.
                switch (mComment.star1) {
                    case 1:
                        mImage.setImageResource(R.drawable.poor_rating_ic_small);
                        break;
                    case 2:
                        mImage.setImageResource(R.drawable.medium_rating_ic_small);
                        break;
                    case 3:
                        mImage.setImageResource(R.drawable.good_rating_ic_small);
                        break;


                    default:
                        mImage.setImageResource(R.drawable.good_rating_ic_small);
                        break;
                }


            }
        }

        /**
         * Holder for the header, rebuilt on each notifyHeader from serviceDetailsData or, if that
         * is null, ordersMainListItem.
         */
        class ServiceDetailsHeaderViewHolder extends BaseViewHolder {


            @Bind(R.id.tv_name) TextView mName;
            @Bind(R.id.rb_reputation) RatingBar mBar;
            @Bind(R.id.tv_distance) TextView mDistance;
            @Bind(R.id.iv_photo) PersonalCircleImageView mPhoto;
            @Bind(R.id.tv_is_cer) TextView mIsCer;
            @Bind(R.id.tv_location) TextView mLocation;
            @Bind(R.id.tv_all) TextView mServiceCount;
            @Bind(R.id.rl_repatution) RelativeLayout mRlRepatution;
            @Bind(R.id.rl_personal_details) RelativeLayout mRlPersonal;
            @Bind(R.id.tv_count) TextView mSerCount;

            @Bind(R.id.ll_content) LinearLayout mLlContent;
            @Bind(R.id.tv_star_header) TextView mStarHeader;
            @Bind(R.id.v_divider) View mDivider;

            @Bind(R.id.ll_demend_users) LinearLayout mLlDemendUsers;
            @Bind(R.id.tv_demend_count) TextView mDemendCount;
            @Bind(R.id.ll_demend_photos) LinearLayout mDemendPhotos;


            @Bind(R.id.v_bottom) View v_bottom;
            @Bind(R.id.ll_attachment) LinearLayout mLlAttachment;
            @Bind(R.id.tv_attachment_head) TextView mTvAttHead;
            @Bind(R.id.fl_images) com.google.android.flexbox.FlexboxLayout mFlex;
            @Bind(R.id.ll_video) LinearLayout mLlVideo;
            @Bind(R.id.fl_video) com.google.android.flexbox.FlexboxLayout mFlexVideo;
            @Bind(R.id.ll_voice) LinearLayout mLlVoice;
            @Bind(R.id.fl_voice) com.google.android.flexbox.FlexboxLayout mFlexVoice;

            public ServiceDetailsHeaderViewHolder(View holderView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
                super(holderView, onItemClickListener, onItemLongClickListener);
                ButterKnife.bind(this, holderView);
            }

            @Override
            protected void findView(View convertView) {


            }

            @Override
            public void bindItemData(Object object, int position) {

                // Defaults for when nothing has loaded yet: with no data the list is empty,
                // distance 0 shows "0m", no user fields are set and no price row is added.
                List<SendTemplateItemModel> mList = Lists.newArrayList();
                int distance = 0;
                LoginPersonalData user = null;

                // Service data is checked first, so it wins if both were somehow set.
                if (serviceDetailsData != null) {
                    mStarHeader.setText("服务信誉：");
                    user = serviceDetailsData.user;
                    mList = serviceDetailsData.data;
                    distance = serviceDetailsData.distance;

                    if (serviceDetailsData.service_info != null) {
                        // The rating bar and the "共接…单" count are shown only when service_info is
                        // present.
                        mBar.setVisibility(View.VISIBLE);
                        mBar.setRating(serviceDetailsData.service_info.star);
                        mServiceCount.setText("（共接" + serviceDetailsData.service_info.total + "单）");
                    }
                    // The service's user is read here without a null check, unlike the user !=
                    // null block below.
                    mSerCount.setText("共" + serviceDetailsData.user.services_count + "个服务");

                } else if (ordersMainListItem != null) {

                    // The bottom spacer view is shown only when the demand was opened from chat.
                    v_bottom.setVisibility(is_chatting ? View.VISIBLE : View.GONE);

                    // The quoter avatars are removed first because the header is rebound on every
                    // refresh and would otherwise add duplicates.
                    mDemendPhotos.removeAllViews();
                    mStarHeader.setText("发单信誉：");
                    user = ordersMainListItem.demand_user;
                    mList = ordersMainListItem.data;
                    distance = ordersMainListItem.distance;


                    // count is the total number of bargains even though at most five avatars are
                    // shown; with 8 bargains the header shows five avatars and "其他报价者（8）".
                    String count = "0";
                    if (ordersMainListItem.bargains != null && ordersMainListItem.bargains.size() > 0) {

                        mDemendPhotos.setVisibility(View.VISIBLE);

                        count = ordersMainListItem.bargains.size() + "";
                        for (int x = 0; x < (ordersMainListItem.bargains.size() > 5 ? 5 : ordersMainListItem.bargains.size()); x++) {

                            View photoView = LayoutInflater.from(mContext).inflate(R.layout.common_item_orders_photo_content, null);
                            PersonalCircleImageView mPhoto = (PersonalCircleImageView) photoView.findViewById(R.id.iv_photo);
                            // Bargains whose user is null are skipped, so fewer than five avatars
                            // may appear even with five or more bargains.
                            if (ordersMainListItem.bargains.get(x).user != null) {

                                if (ordersMainListItem.bargains.get(x).user.is_com_user == 1) {
                                    mPhoto.setBorderColor(Color.parseColor("#FFEC00"));
                                } else {
                                    mPhoto.setBorderColor(Color.parseColor("#FFFFFF"));
                                }

                                Glide.with(mContext).load(ordersMainListItem.bargains.get(x).user.avatar)
                                        .error(R.drawable.no_photo)
                                        .override(DensityUtils.dp2px(mContext, 30), DensityUtils.dp2px(mContext, 30))
                                        .crossFade()
                                        .into(mPhoto);
                                mDemendPhotos.addView(photoView);
                            }
                        }

                    } else {
                        mDemendPhotos.setVisibility(View.GONE);
                    }

                    // demand_user or its demand_info may be null; the exception is caught and the
                    // count text left unchanged.
                    try {
                        mServiceCount.setText("（共发" + ordersMainListItem.demand_user.demand_info.total + "单）");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDemendCount.setText("其他报价者（" + count + "）");
                }

                // Content rows are cleared here and rebuilt from mList below.
                mLlContent.removeAllViews();
                // A negative distance hides the label; under 1000 it shows metres, otherwise
                // kilometres with two decimals, so 999 shows "999m" and 1234 shows "1.23km".
                if (distance < 0) {
                    mDistance.setVisibility(View.GONE);
                } else {
                    mDistance.setVisibility(View.VISIBLE);
                    DecimalFormat df = new DecimalFormat("0.00");
                    String m = distance < 1000 ? distance + "m" : df.format(distance / 1000D) + "km";
                    mDistance.setText(m);
                }

                if (user != null) {

                    // Users with is_com_user 1 get a yellow avatar border and red name, others a
                    // white border and dark name.
                    if (user.is_com_user == 1) {
                        mPhoto.setBorderColor(Color.parseColor("#FFEC00"));
                        mName.setTextColor(Color.parseColor("#FB3232"));

                    } else {
                        mPhoto.setBorderColor(Color.parseColor("#FFFFFF"));
                        mName.setTextColor(Color.parseColor("#09152F"));

                    }

                    //是否是企业
                    if (user.is_company == 1) {
                        Drawable drawable = getDrawableResource(R.drawable.enterprise_ic);
                        // setCompoundDrawables uses the drawable's bounds, so they must be set
                        // first or the icon is drawn with empty bounds.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                        mName.setCompoundDrawables(null, null, drawable, null);
                    } else {

                        mName.setCompoundDrawables(null, null, null, null);
                    }

                    // Captured as final so the click listener below can use it after this bind
                    // returns.
                    final int user_id = user.id;
                    // The profile link is hidden for one's own item and shown otherwise.
                    if (is_my) {

                        mDivider.setVisibility(View.GONE);
                        mRlPersonal.setVisibility(View.GONE);
                    } else {

                        mDivider.setVisibility(View.VISIBLE);
                        mRlPersonal.setVisibility(View.VISIBLE);

                        mRlPersonal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(mContext, PersonalHomepageActivity.class);
                                mIntent.putExtra("id", user_id);
                                mIntent.putExtra(TYPE_KEY, mType);
                                // The category passed along matches the item type; the listener
                                // assumes the matching detail has loaded when clicked.
                                if (mType == TYPE_DEMAND) {
                                    mIntent.putExtra("category_id", ordersMainListItem.category_id);
                                } else {
                                    mIntent.putExtra("category_id", serviceDetailsData.category_id);
                                }
                                startActivity(mIntent);
                            }
                        });
                    }


                    int size = DensityUtils.dp2px(mContext, 40);
                    Glide.with(mContext).load(user.avatar).error(R.drawable.no_photo)
                            .override(size, size).crossFade().into(mPhoto);

                    mName.setText(user.nickname);


                    // cert_name 1 gives the badge the orange background, any other value the gray
                    // one.
                    if (user.cert_name == 1) {
                        mIsCer.setBackgroundResource(R.drawable.bg_5dp_orange_deep_drawable);
                    } else {
                        mIsCer.setBackgroundResource(R.drawable.bg_5dp_gray_drawable);
                    }
                }


                // Price pieces are collected during the loop and turned into their own row after
                // it.
                String price_title = "";
                String price_content = "";
                String price_txt = "";
                if (mList != null) {
                    for (SendTemplateItemModel item : mList) {

                        // Only items with is_show 1 are displayed.
                        if (item.is_show != 1) continue;

                        // A row is inflated for every shown item, but lbs, price, attachment and
                        // the price_fixed radio do not add it to mLlContent.
                        View mView = LayoutInflater.from(mContext).inflate(R.layout.common_item_orders_details, null);
                        TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
                        TextView tv_header = (TextView) mView.findViewById(R.id.tv_header);

                        switch (item.type) {

                            // Category rows differ from plain text rows only by their blue value
                            // text.
                            case "category_id":
                                tv_header.setText(item.title);
                                tv_title.setText(item.placeholder);
                                tv_title.setTextColor(Color.parseColor("#316CEB"));
                                mLlContent.addView(mView);
                                break;

                            case "string":
                                tv_header.setText(item.title);
                                tv_title.setText(item.placeholder);
                                mLlContent.addView(mView);
                                break;
                            case "num":
                                tv_header.setText(item.title);
                                tv_title.setText(item.placeholder);
                                mLlContent.addView(mView);
                                break;
                            case "date":
                            case "datetime":
                                tv_header.setText(item.title);
                                tv_title.setText(item.placeholder);
                                mLlContent.addView(mView);
                                break;
                            case "bool":
                                tv_header.setText(item.title);
                                tv_title.setText(item.placeholder);
                                mLlContent.addView(mView);
                                break;
                            case "radio":
                                // The price_fixed radio adds no row; when its default_ is "1" it
                                // appends "（一口价）" to the price row built later.
                                if (item.key.equals("price_fixed")) {
                                    if (item.default_.equals("1")) {
                                        price_txt = "（一口价）";
                                    }
                                } else {
                                    tv_header.setText(item.title);
                                    tv_title.setText(item.placeholder);

                                    mLlContent.addView(mView);
                                }
                                break;
                            case "textarea":
                                tv_header.setText(item.title);
                                tv_title.setText(item.placeholder);
                                mLlContent.addView(mView);
                                break;
                            case "lbs":
                                // The location goes to the header's location label instead of a
                                // content row.
                                mLocation.setText(item.placeholder);
                                break;

                            case "checkbox":
                                tv_header.setText(item.title);
                                // Checkbox values arrive joined by "^" and are shown joined by
                                // "、", so "a^b" displays as "a、b".
                                tv_title.setText(item.placeholder.replace("^", "、"));
                                mLlContent.addView(mView);
                                break;
                            case "price":
                                // A price containing "." is shown as given, "0" becomes "面议", and
                                // any other value goes through cent2YuanStr; so "12.5" stays
                                // "12.5".
                                price_title = item.title;
                                if (item.placeholder.contains(".")) { //含小数点
                                    price_content = "" + item.placeholder;
                                } else {
                                    if (item.placeholder.equals("0")) {
                                        price_content = "面议";
                                    } else {
                                        price_content = CommonUtils.cent2YuanStr(item.placeholder);
                                    }
                                }

                                break;
                            case "price_link":
                                tv_header.setText(item.title);
                                tv_title.setText(item.placeholder);
                                mLlContent.addView(mView);

                                break;


                            case "attachment":
                                // The three attachment containers are cleared before tiles are
                                // added, since the header is rebound on each refresh.
                                mTvAttHead.setText(item.title);
                                mFlex.removeAllViews();
                                mFlexVoice.removeAllViews();
                                mFlexVideo.removeAllViews();

                                // An empty attachment value hides the whole attachment section.
                                if (TextUtil.isEmpty(item.placeholder)) {
                                    mLlAttachment.setVisibility(View.GONE);
                                } else {
                                    final FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                                            DensityUtils.dp2px(mContext, 90),
                                            DensityUtils.dp2px(mContext, 80));

                                    // The value is a serialized list of Attachment; the tiles
                                    // below are built from it.
                                    final ArrayList<Attachment> attachmentList = (ArrayList<Attachment>) FastJsonHelper.deserializeList(item.placeholder, Attachment.class);

                                    // images holds only type 1 URLs; it is handed to the preview
                                    // screen so the user can page through all images.
                                    ArrayList<String> images = Lists.newArrayList();
                                    if (attachmentList != null) {
                                        for (Attachment attachment : attachmentList) {
                                            if (attachment.type == 1) {
                                                images.add(attachment.url);
                                            }
                                        }
                                    }

                                    // Each attachment gets a tile; types other than 1 to 4 are
                                    // inflated but never added.
                                    for (int index = 0; attachmentList != null && index < attachmentList.size(); index++) {

                                        View gridView = mLayoutInflater.inflate(R.layout.common_item_service_image_item, null);
                                        ImageView imageView = (ImageView) gridView.findViewById(R.id.itemResourceIV);
                                        ImageView itemTypeIV = (ImageView) gridView.findViewById(R.id.itemTypeIV);
                                        TextView tv_image_count = (TextView) gridView.findViewById(R.id.tv_image_count);
                                        TextView tv_bt = (TextView) gridView.findViewById(R.id.itemBtTV);

                                        if (attachmentList.get(index).type == 3) {
                                            itemTypeIV.setVisibility(View.VISIBLE);
                                        } else {
                                            itemTypeIV.setVisibility(View.GONE);
                                        }

                                        // Types 1 and 4 become image tiles, 2 voice tiles and 3
                                        // video tiles.
                                        switch (attachmentList.get(index).type) {
                                            case 1:
                                            case 4:

                                                Glide.with(mContext).load(attachmentList.get(index).url)
                                                        .placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s)
                                                        .override(DensityUtils.dp2px(mContext, 80),
                                                                DensityUtils.dp2px(mContext, 80))
                                                        .crossFade().centerCrop().into(imageView);

                                                final int finalI = index;
                                                gridView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        if (attachmentList.get(finalI).type == 3) {

                                                            MyToast.showToast("播放");

                                                        } else {
                                                            Intent mIntent = new Intent(ServiceDetailsActivity.this, PreviewImageViewActivity.class);
                                                            mIntent.putExtra("path", attachmentList.get(finalI).url);
                                                            mIntent.putExtra("images", images);
                                                            startActivity(mIntent);
                                                        }

                                                    }
                                                });
                                                // The label appears only on the third image tile,
                                                // when two are already in mFlex; with five type 1
                                                // images it reads "共5张", and type 4 tiles are not
                                                // counted.
                                                if (mFlex.getChildCount() == 2) {
                                                    tv_image_count.setVisibility(View.VISIBLE);
                                                    tv_image_count.setText("共" + images.size() + "张");
                                                } else {
                                                    tv_image_count.setVisibility(View.GONE);
                                                }

                                                //最多显示3张图片
                                                if (mFlex.getChildCount() < 3) {
                                                    // Image tiles beyond the third are not added.
                                                    mFlex.addView(gridView, params);

                                                }

                                                break;
                                            case 2:
                                                // Voice tiles show a fixed icon and text instead of
                                                // a loaded image.
                                                tv_bt.setVisibility(View.VISIBLE);
                                                imageView.setImageResource(R.drawable.voice_ic_green1);
                                                // The voice section becomes visible as soon as one
                                                // voice attachment exists.
                                                mLlVoice.setVisibility(View.VISIBLE);
                                                final int finalI1 = index;
                                                gridView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // Tapping a voice tile toggles playback through
                                                        // playVoice.
                                                        playVoice(attachmentList.get(finalI1).url);
                                                    }
                                                });

                                                mFlexVoice.addView(gridView, params);

                                                break;

                                            case 3:
                                                mLlVideo.setVisibility(View.VISIBLE);
                                                // The video tile's thumbnail comes from attr1, while
                                                // url is what gets played.
                                                Glide.with(mContext).load(attachmentList.get(index).attr1)
                                                        .placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s)
                                                        .override(DensityUtils.dp2px(mContext, 80),
                                                                DensityUtils.dp2px(mContext, 80))
                                                        .crossFade().centerCrop().into(imageView);
                                                final int finalI2 = index;
                                                gridView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        playMovie(attachmentList.get(finalI2).url);
                                                    }
                                                });

                                                mFlexVideo.addView(gridView, params);

                                                break;


                                        }


                                    }
                                }

                                break;
                            default:
                                break;

                        }
                    }

                    // The reputation screen needs the poster's id and category, taken from the
                    // demand or service depending on mType.
                    mRlRepatution.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (ordersMainListItem == null && serviceDetailsData == null) {
                                Timber.e("ordersMainListItem & serviceDetailsData is null.");
                                return;
                            }

                            Intent mIntent = new Intent(mContext, ServiceReputationActivity.class);
                            mIntent.putExtra(TYPE_KEY, mType);
                            if (mType == TYPE_DEMAND) {
                                mIntent.putExtra("category_id", ordersMainListItem.category_id);
                                mIntent.putExtra("id", ordersMainListItem.demand_user.id);
                            } else {
                                mIntent.putExtra("category_id", serviceDetailsData.category_id);
                                mIntent.putExtra("id", serviceDetailsData.user.id);
                            }
                            startActivity(mIntent);
                        }
                    });

                    // The other-quoters row is shown only for demands.
                    if (mType == TYPE_DEMAND) {
                        mLlDemendUsers.setVisibility(View.VISIBLE);
                    } else {
                        mLlDemendUsers.setVisibility(View.GONE);
                    }

                }

                // The price row is added once either detail has loaded, even if no price item was
                // found.
                if (ordersMainListItem != null || serviceDetailsData != null) {

                    View mView = LayoutInflater.from(mContext).inflate(R.layout.common_item_orders_details, null);
                    TextView tv_header = (TextView) mView.findViewById(R.id.tv_header);
                    TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
                    tv_header.setText(price_title);
                    tv_title.setTextColor(Color.parseColor("#FF5F5F"));

                    if (!price_content.equals("面议")) {
                        // fee_scale is appended when non-empty; price_content "100" with fee_scale
                        // "/次" gives "100元/次", and a service with to_home 1 adds "（含上门费）" before
                        // the price_fixed suffix.
                        String unit = TextUtil.isEmpty(mType == TYPE_SERVICE ? serviceDetailsData.fee_scale : ordersMainListItem.fee_scale) ? price_content + "元" : price_content + "元" + (mType == TYPE_SERVICE ? serviceDetailsData.fee_scale : ordersMainListItem.fee_scale);
                        tv_title.setText(mType == TYPE_SERVICE && serviceDetailsData.to_home == 1 ? unit + "（含上门费）" + price_txt : unit + price_txt);
                    } else {
                        // A negotiable price keeps no currency unit.
                        tv_title.setText(price_content + price_txt);

                    }


                    // With two or more rows the price goes in at index 1, right after the first
                    // row; otherwise it is appended.
                    if (mLlContent.getChildCount() > 1) {
                        mLlContent.addView(mView, 1);
                    } else {
                        mLlContent.addView(mView);
                    }

                }

            }

        }
    }


    /**
     * Player for voice attachments; null whenever nothing is playing or preparing.
     */
    MediaPlayer mPlayer;

    /**
     * Toggle flag shared by playVoice, the completion listener and onStop.
     */
    boolean isPlay = false;

    /**
     * 播放音频，正在播放时再次调用则停止
     *
     * @param voicePath 音频路径
     */
    private void playVoice(String voicePath) {

        // An empty path is ignored and leaves the current playback state as it is.
        if (TextUtil.isEmpty(voicePath)) {
            return;
        }

        // Any call while a voice is playing or preparing stops it, even for another tile; a
        // further tap is needed to start the new one.
        if (isPlay) {
            isPlay = false;
            releasePlayer();
            return;
        }
        isPlay = true;
        // A new player is created for each start and released when playback stops or completes.
        mPlayer = new MediaPlayer();
        Uri uri = Uri.parse(voicePath);
        try {
            mPlayer.setDataSource(mContext, uri);
        } catch (IOException e) {
            e.printStackTrace();
            // If the source cannot be set, the flag is reset and the player released so the next
            // tap can try again.
            isPlay = false;
            mPlayer.release();
            mPlayer = null;
            return;
        }
        // The source is prepared off the main thread, and playback starts once it is ready.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Resetting the flag on completion makes the next tap start playback instead of
                // trying to stop it.
                isPlay = false;
                releasePlayer();
            }
        });
        mPlayer.prepareAsync();

    }

    /**
     * Safe to call with no player, also while it is preparing. Resets, releases and drops the
     * reference.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }


    /**
     * Videos play in PlayVideoActivity rather than in this activity.
     */
    private void playMovie(String movieUrl) {

        Intent mIntent = new Intent(mContext, PlayVideoActivity.class);
        mIntent.putExtra("url", movieUrl);
        startActivity(mIntent);

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops and releases any voice playback when the activity is no longer visible.
        isPlay = false;
        releasePlayer();
    }

    @Nullable
    @OnClick({R.id.tv_ensure, R.id.iv_chat, R.id.iv_phone})
    public void OnClick(View v) {
        // Every button needs loaded data; before a request succeeds a tap only logs.
        if (ordersMainListItem == null && serviceDetailsData == null) {
            Timber.e("ordersMainListItem & serviceDetailsData is null.");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_ensure:
                // tv_ensure books a service through SendNeedsActivity, filled from
                // serviceDetailsData by the else-if branch, or quotes on a demand.
                if (mType == TYPE_SERVICE) {
                    Intent mIntent = new Intent(mContext, SendNeedsActivity.class);
                    mIntent.putExtra("send_type_key", SendNeedsActivity.SendType.PACT_NEEDS);
                    if (mType == TYPE_DEMAND) { //需求列表接单
                        mIntent.putExtra("send_param_category_id_key", ordersMainListItem.category_id);
                        mIntent.putExtra("send_param_service_id_key", id);
                        mIntent.putExtra("send_param_personal_data_key", ordersMainListItem.demand_user);
                        mIntent.putExtra("send_distance_data_key", ordersMainListItem.distance);
                        mIntent.putExtra("send_pact_needs_price_data_key", ordersMainListItem.price);
                    } else if (mType == TYPE_SERVICE) { //服务列表约单
                        mIntent.putExtra("send_param_category_id_key", serviceDetailsData.category_id);
                        mIntent.putExtra("send_param_service_id_key", id);
                        mIntent.putExtra("send_param_personal_data_key", serviceDetailsData.user);
                        mIntent.putExtra("send_distance_data_key", serviceDetailsData.distance);
                        mIntent.putExtra("send_param_service_info_key", serviceDetailsData.service_info);
                        mIntent.putExtra("send_pact_needs_price_data_key", serviceDetailsData.price);
                    }

                    startActivity(mIntent);
                } else {

                    // For demands, status -1 offers to publish a matching service, status 1 opens
                    // the quote dialog, and any other status shows a toast.
                    if (ordersMainListItem == null) return;

                    if (ordersMainListItem.status == -1) { //没有需求对应的服务

                        createAlertDialog().setTitle("温馨提示")
                                .setNegativeButton("去发布服务", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent mIntent = new Intent(mContext, SendNeedsActivity.class);
                                        mIntent.putExtra("send_param_category_id_key", ordersMainListItem.category_id);
                                        mIntent.putExtra("send_type_key", SendNeedsActivity.SendType.SERVICES);
                                        mIntent.putParcelableArrayListExtra("send_param_old_data_key", ordersMainListItem.data
                                        );

                                        // The result returns through onActivityResult, which
                                        // reloads the demand.
                                        startActivityForResult(mIntent, REQUEST_SENDNEED);

                                    }
                                }).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setMessage("由于您没有提供此项服务，暂时不能接到该需求哦。发布此服务后即可接单了哦！").show();
                    } else if (ordersMainListItem.status == 1) {//有对应的服务，可接单

                        final View priceView = LayoutInflater.from(mContext).inflate(R.layout.common_receive_orders_dialog, null);
                        final EditText price = (EditText) priceView.findViewById(R.id.et_price);
                        TextView tv = (TextView) priceView.findViewById(R.id.tv);
                        // The fee scale, if any, is shown next to the yuan unit in the dialog.
                        if (ordersMainListItem != null && !TextUtil.isEmpty(ordersMainListItem.fee_scale)) {
                            tv.setText("元" + ordersMainListItem.fee_scale);
                        }

                        // The field starts with the order price converted from cents to yuan.
                        price.setText(CommonUtils.cent2YuanStr(ordersMainListItem.price));
                        // price_fixed 1 locks the price; 0 or any other value leaves it editable.
                        if (price_fixed == 1) {//固定价格，不可修改
                            price.setEnabled(false);
                            price.setTextColor(Color.parseColor("#838A96"));
                        } else if (price_fixed == 0) {//可议价
                            price.setEnabled(true);

                        } else {
                            price.setEnabled(true);
                        }

                        final EditText remark = (EditText) priceView.findViewById(R.id.et_remark);
                        createAlertDialog().setTitle("接单报价")
                                .setView(priceView)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String priceText = price.getText().toString();
                                // The quote must be non-empty, a valid non-negative amount, and,
                                // after conversion to cents, not below the order price.
                                if (TextUtil.isEmpty(priceText)) {
                                    MyToast.showToast("请输入价格");
                                    return;
                                }

                                if (!IdCardUtil.isMoney(priceText) || Double.parseDouble(priceText) < 0) {
                                    MyToast.showToast("请输入正确的价格！");
                                    return;
                                }

                                int priceCent = CommonUtils.yuanStr2Cent(priceText);
                                if (priceCent < ordersMainListItem.price) {
                                    MyToast.showToast("报价不能低于订单价格");
                                    return;
                                }

                                dialog.dismiss();
                                // The raw text is passed on; submitPrice parses and converts it
                                // again.
                                submitPrice(price.getText().toString(), remark.getText().toString());
                            }
                        }).show();

                    } else {//其他状态不可报价
                        MyToast.showToast("不可报价！");
                    }
                }
                break;
            case R.id.iv_chat:
                LoginPersonalData mLoginPersonalData = null;
                if (mType == TYPE_DEMAND) {
                    // Chat targets the demand's poster or the service's provider, using their
                    // ali_baichuan_id.
                    mLoginPersonalData = ordersMainListItem.demand_user;
                } else if (mType == TYPE_SERVICE) {
                    mLoginPersonalData = serviceDetailsData.user;
                }

                if (mLoginPersonalData == null || TextUtil.isEmpty(mLoginPersonalData.ali_baichuan_id)) {
                    MyToast.showToast("打开聊天失败");
                    return;
                }

                Intent mIntent = IMUtils.getIMKit().getChattingActivityIntent(mLoginPersonalData.ali_baichuan_id, mApplication.getAPP_KEY());
                startActivity(mIntent);
                break;
            case R.id.iv_phone:

                // Calling is available only for demands; my_role 2 calls the service user, any
                // other role the demand user.
                if (ordersMainListItem == null) return;
                if (ordersMainListItem.my_role == 2){
                    callPhone(ordersMainListItem.service_user.phone);
                }else{
                    callPhone(ordersMainListItem.demand_user.phone);
                }

                break;
        }

    }


    private void callPhone(final String phoneNum) {

        // The call starts only after confirmation; ACTION_CALL dials at once and needs the
        // CALL_PHONE permission.
        new AlertDialog.Builder(mContext, R.style.AppTheme_Dialog_Alert)
                .setTitle("拨打电话")
                .setMessage("电话号码：" + phoneNum)
                .setPositiveButton("确认拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent mIntent = new Intent();
                        mIntent.setAction(Intent.ACTION_CALL);
                        mIntent.setData(Uri.parse("tel:" + phoneNum));
                        startActivity(mIntent);
                    }
                }).show();
    }


    /**
     * 接单报价
     *
     * @param priceYuan 报价
     * @param reamrk    留言
     */
    private void submitPrice(String priceYuan, String reamrk) {

        double priceStr = 0;
        try {

            // A non-numeric price shows a toast and sends nothing.
            priceStr = Double.parseDouble(priceYuan);

        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showToast("请输入正确的价格！");
            return;
        }

        // Converts yuan to cents by rounding to the nearest cent, so an input below half a cent such as
        // 0.004 becomes 0 and is rejected.
        int price = (int) Math.round(priceStr * 100);
        if (price == 0) {
            MyToast.showToast("报价不能为0哦！");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // The same id is sent as both id and demand_id.
        map.put("id", id + "");
        map.put("demand_id", id + "");
        map.put("price", price + "");
        map.put("remark", reamrk);

        // On success the order details screen opens in chat mode with the loaded demand, and this
        // activity finishes.
        HttpUtils.request(1, "https://api.example/v_future/v1/demand/bargain", map, BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override
            public void onSuccess(BaseObject result) {
                if (hasDestroyed()) return;

                Intent mIntent = new Intent(mContext, OrdersDetailsActivity.class);
                mIntent.putExtra("id", id);
                mIntent.putExtra("chat", true);
                mIntent.putExtra("data", ordersMainListItem);
                startActivity(mIntent);
                finish();

            }

            @Override
            public void onRequestError(String msg) {
                MyToast.showToast("网络异常");
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {

            }
        });
    }


    /**
     * Request code for publishing a service from the status -1 dialog.
     */
    public static final int REQUEST_SENDNEED = 0X1F4;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for that request, including a cancel, reloads the item so its status can
        // change.
        if (requestCode == REQUEST_SENDNEED) {

            requestData();
        }
    }

    @Override
    protected int initLayout() {
        // Layout holding the list, bottom bar and confirm button used by the view binder.
        return R.layout.activity_service_details;
    }
}
