/*
 * Shows one order, fetched by id, and offers actions that depend on its status and on the viewer's
 * role. onResume calls requestData each time; on success it stores the order in data, then calls
 * initToolBar and initView, which resets the page, fills the parts for that role and status and
 * rebuilds the template rows and attachment previews. Clicks reach OnClick, which opens other
 * screens or, often after a confirmation dialog, calls changeOrdersType. A successful status
 * change runs requestData again so the page redraws, while a delete returns a result and closes.
 * The times counter limits the loading dialog and toolbar menu setup to the first successful load,
 * and voice playback keeps at most one MediaPlayer, released in onStop.
 */
package com.jalnerel.train.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalnerel.train.R;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.map.ui.SiteMapActivity;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;
import com.jalnerel.train.model.fastjson.FastJsonHelper;
import com.jalnerel.train.model.needs.SendTemplateItemModel;
import com.jalnerel.train.model.orders.Attachment;
import com.jalnerel.train.model.orders.Bargain;
import com.jalnerel.train.model.orders.OrdersDetailsDataBean;
import com.jalnerel.train.model.orders.OrdersMainListItem;
import com.jalnerel.train.model.orders.PayHistory;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class OrdersDetailsActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_msg) TextView mMsg;
    @Bind(R.id.tv_number) TextView mNumber;
    @Bind(R.id.tv_address) TextView mAddress;
    @Bind(R.id.tv_no_bargain) TextView mNoBargain;
    @Bind(R.id.tv_bargain_count) TextView mBarCount;
    @Bind(R.id.rl_bargains) RelativeLayout mRlBargains;
    @Bind(R.id.ll_bargains) LinearLayout mLlBargains;
    @Bind(R.id.ll_pay) LinearLayout mLlPay;
    @Bind(R.id.rl_user) RelativeLayout mRlUser;

    @Bind(R.id.tv_ensure) TextView mEnsure;
    @Bind(R.id.ll_price_dif) LinearLayout mLlPriceDif;
    @Bind(R.id.ll_ensure) LinearLayout mLlEnsure;
    @Bind(R.id.tv_price_dif) TextView mPriceDif;
    @Bind(R.id.iv_phone) ImageView mPhone;
    @Bind(R.id.iv_chat) ImageView mChat;
    @Bind(R.id.rl_bottom) RelativeLayout mBottom;

    @Bind(R.id.iv_photo) PersonalCircleImageView mPhoto;
    @Bind(R.id.tv_is_cer) TextView mIsCer;
    @Bind(R.id.fl_update) FrameLayout mFlUp;
    @Bind(R.id.tv_scan) TextView mScan;

    @Bind(R.id.tv_name) TextView mName;
    @Bind(R.id.ll_content) LinearLayout mLlContent;
    @Bind(R.id.tv_rate) TextView mRate;
    @Bind(R.id.fl_images) FlexboxLayout mFlex;
    @Bind(R.id.ll_attachment) LinearLayout mLlAttachment;
    @Bind(R.id.tv_attachment_head) TextView mTvAttHead;
    //视频
    @Bind(R.id.ll_video) LinearLayout mLlVideo;
    @Bind(R.id.fl_video) FlexboxLayout mFlexVideo;
    //语音
    @Bind(R.id.ll_voice) LinearLayout mLlVoice;
    @Bind(R.id.fl_voice) FlexboxLayout mFlexVoice;

    /**
     * Order from the last successful detail response; it stays null until then, which is why
     * OnClick and onBackPressed check it first.
     */
    private OrdersMainListItem data;
    /**
     * Order id from the ID_KEY extra, 0 when the extra is missing; sent as "id" for the detail
     * request and as "demand_id" for status changes.
     */
    private int id;
    /**
     * Stays 0 until initToolBar first runs for a response that carries an order, then becomes 1.
     * While it is 0, requestData shows the loading dialog and initToolBar inflates the menu and
     * sets its listeners; later refreshes skip both, so the menu is never inflated twice.
     */
    private int times = 0;
    /**
     * Action keys for changeOrdersType, each choosing one endpoint; showDelete and showComDialog
     * also pick their message text by comparing against them.
     */
    private static final String TYPE_CANCEL = "cancel";
    private static final String TYPE_DELETE = "delete";
    private static final String TYPE_START = "start";    //开始
    private static final String TYPE_COMPLETE = "complete"; //确认完成
    private static final String TYPE_DONE = "done"; //服务方申请完成
    /**
     * Read here as the key of the incoming order id, and reused as the key for the user id sent to
     * PersonalHomepageActivity.
     */
    public static final String ID_KEY = "id";

    @Override protected int initLayout() {
        return R.layout.activity_ordres_details;
    }

    /**
     * Runs before any detail response arrives, so it only reads intent extras and sets up views;
     * the page itself is filled from onResume.
     */
    @Override protected void init() {
        id = getIntent().getIntExtra(ID_KEY, 0);
        // Returning true consumes every touch on the bottom bar itself, so taps on its empty area
        // do not reach the content underneath; its clickable children still get their own clicks
        // first.
        mBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The "chat" extra opens the chat straight away, using the order passed in the "data"
        // extra rather than the order loaded over the network.
        if (getIntent().getBooleanExtra("chat", false)) {
            startChat();
        }
    }

    /**
     * 发起聊天
     */
    private void startChat() {
        // Nothing happens when the "data" extra is absent; a missing demand_user or an empty
        // ali_baichuan_id shows a failure toast instead of opening the chat.
        OrdersMainListItem data1 = getIntent().getParcelableExtra("data");
        if (data1 == null) return;
        LoginPersonalData data = data1.demand_user;

        if (data == null || TextUtil.isEmpty(data.ali_baichuan_id)) {
            MyToast.showToast("打开聊天失败");
        } else {
            // The IM kit builds the chat screen intent from the other user's ali_baichuan_id and
            // the application's app key.
            Intent i = IMUtils.getIMKit().getChattingActivityIntent(data.ali_baichuan_id, mApplication.getAPP_KEY());
            startActivity(i);
        }
    }

    /**
     * Reloading on every resume keeps the page current after returning from the screens opened
     * here, such as the offer list, payment or rating, which may have changed the order.
     */
    @Override protected void onResume() {
        super.onResume();
        requestData();
    }

    private void requestData() {
        // Only the first load, before times has been raised, blocks the screen with the loading
        // dialog; refreshes after a resume or a status change update the page silently.
        if (times == 0) {
            showLoadingDialog();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "" + id);
        // Only the data field of the parsed OrdersDetailsDataBean is used; the order id is sent as
        // a string parameter.
        HttpUtils.request(0, "https://www.orders-api.example/v_future/v1/demand/detail", params, OrdersDetailsDataBean.class,
                new RequestCallBack<OrdersDetailsDataBean>() {
                    @Override public void onSuccess(OrdersDetailsDataBean o) {
                        // A response that arrives after the activity has started finishing is
                        // dropped, so no dialog or view is touched on a closing screen.
                        if (!isFinishing()) {
                            dismissLoadingDialog();
                            data = o.data;
                            // The toolbar is set before initView because its menu items depend on
                            // status. Both are skipped when the response carries no order.
                            if (data != null) {
                                initToolBar();
                                initView();
                            }
                        }
                    }

                    // Both error paths only close the dialog; data and the views keep their
                    // previous contents, so a failed refresh leaves the last loaded order on
                    // screen.
                    @Override public void onResponseError(int errcode, String message) {
                        dismissLoadingDialog();
                    }

                    @Override public void onRequestError(String errmsg) {
                        dismissLoadingDialog();
                        MyToast.showToast("网络异常");
                    }
                });
    }

    /**
     * Sends demand_id to the endpoint chosen by type. For example, a tap on ll_ensure in status 3
     * passes TYPE_START, posts to the start endpoint, and on success requestData redraws the page
     * for the new status.
     */
    private void changeOrdersType(final String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("demand_id", "" + id);
        String url = "";
        // A type that matches none of the five constants leaves url empty; every caller in this
        // class passes one of the constants.
        switch (type) {
            case TYPE_START:
                url = "https://www.orders-api.example/v_future/v1/demand/status/start";
                break;
            case TYPE_DELETE:
                url = "https://www.orders-api.example/v_future/v1/user/demand/delete";
                break;
            case TYPE_CANCEL:
                url = "https://www.orders-api.example/v_future/v1/user/demand/cancel";
                break;
            case TYPE_COMPLETE:
                url = "https://www.orders-api.example/v_future/v1/demand/status/complete";
                break;
            case TYPE_DONE:
                url = "https://www.orders-api.example/v_future/v1/demand/status/done";
                break;
        }
        HttpUtils.request(1, url, params, BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override public void onSuccess(BaseObject baseObject) {
                // Results that arrive after the activity is destroyed are ignored, so finish and
                // requestData never run on a dead screen.
                if (hasDestroyed()) { return; }
                // A delete ends the screen with RESULT_OK and "delete" set to 1 so the caller can
                // drop the order; every other action refetches the detail so initView redraws for
                // the new status.
                if (type.equals(TYPE_DELETE)) {
                    MyToast.showToast("订单已删除");
                    Intent intent = new Intent();
                    intent.putExtra("delete", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    requestData();
                }
            }

            @Override public void onRequestError(String message) {
                MyToast.showToast("网络异常");
            }

            // Response errors are silent: no toast and no refresh, so the page keeps showing the
            // old status.
            @Override public void onResponseError(int i, String s) { }
        });
    }

    /**
     * Sets up the toolbar once, then on every call picks the visible menu items from the current
     * status.
     */
    private void initToolBar() {
        if (times == 0) {
            // The menu is inflated only while times is 0, so repeated refreshes do not add its
            // items again.
            mToolbar.inflateMenu(R.menu.title_bar_more_btn);
            times++;
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Share is always hidden on this screen; cancel starts out visible until the status
            // check below.
            mToolbar.getMenu().findItem(R.id.shareMenu).setVisible(false);
            mToolbar.getMenu().findItem(R.id.cancelMenu).setVisible(true);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.reportMenu:   //举报
                            Intent in = new Intent(mContext, ReportActivity.class);
                            // The report screen gets type 3 and this order's id.
                            in.putExtra("type", 3);
                            in.putExtra("id", id);
                            startActivity(in);

                            break;
                        case R.id.cancelMenu:   //取消订单
                            showDelete(TYPE_CANCEL);
                            break;
                        case R.id.deleteMenu:   //删除订单
                            showDelete(TYPE_DELETE);
                            break;
                    }
                    return false;
                }
            });
        }
        // Runs on every refresh because the status can change: a closed order (status 0) can only
        // be deleted, while any other status offers cancel and report but not delete.
        if (data.status == 0) {
            //已关闭
            mToolbar.getMenu().findItem(R.id.deleteMenu).setVisible(true);
            mToolbar.getMenu().findItem(R.id.cancelMenu).setVisible(false);
            mToolbar.getMenu().findItem(R.id.reportMenu).setVisible(false);
        } else {
            mToolbar.getMenu().findItem(R.id.deleteMenu).setVisible(false);
            mToolbar.getMenu().findItem(R.id.cancelMenu).setVisible(true);
            mToolbar.getMenu().findItem(R.id.reportMenu).setVisible(true);
        }
    }

    /**
     * Asks for confirmation before a cancel or delete. Only TYPE_DELETE gets the delete wording;
     * the confirm button dismisses the dialog and then calls changeOrdersType with the same type.
     */
    private void showDelete(final String type) {
        createAlertDialog().setTitle("温馨提示")
                .setMessage(type.equals(TYPE_DELETE) ? "确认删除该订单？" : "确认取消该订单？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        changeOrdersType(type);
                    }
                })
                .show();
    }

    /**
     * Returns the current status with RESULT_OK so the screen that opened this one can update its
     * entry; if no order has loaded yet it finishes without setting a result.
     */
    @Override public void onBackPressed() {
        if (data == null) {
            finish();
            return;
        }
        Intent in = new Intent();
        in.putExtra("status", data.status);
        setResult(RESULT_OK, in);
        finish();
    }

    /**
     * 填充页面
     */
    private void initView() {
        // initView runs after every successful load, so it first clears containers and resets
        // visibility, then applies the role block and finally the status switch, whose settings
        // win because they come last.
        if (mFlex!=null)
        {
            mFlex.removeAllViews();
        }
        // Baseline state: the rate link, no-bargain notice, bargain row, user row and bottom bar
        // are hidden, and ensure, phone, chat and price-difference are shown. Without this reset,
        // a view shown for an earlier status would stay visible after the status changed.
        mRate.setVisibility(View.GONE);
        mNoBargain.setVisibility(View.GONE);
        mRlBargains.setVisibility(View.GONE);
        mRlUser.setVisibility(View.GONE);
        // setmMsg sets the message visibility from the status before the switch below, and several
        // cases override it again.
        setmMsg();
        mBottom.setVisibility(View.GONE);
        mLlEnsure.setVisibility(View.VISIBLE);
        mPhone.setVisibility(View.VISIBLE);
        mChat.setVisibility(View.VISIBLE);
        mLlPriceDif.setVisibility(View.VISIBLE);
        mNumber.setText("订单编号：" + data.no);
        // Payment rows are rebuilt from scratch. Type 1 adds a paid row with its amount and
        // payment mode, type 2 adds a price-difference row, and any other type adds nothing
        // because itemView stays null.
        mLlPay.removeAllViews();
        if (data.pay_history != null && !data.pay_history.isEmpty()) {
            for (PayHistory history : data.pay_history) {
                View itemView = null;
                switch (history.type) {
                    case 1:
                        itemView = LayoutInflater.from(mContext).inflate(R.layout.common_item_orders_pay_history, null);
                        TextView mPayState = (TextView) itemView.findViewById(R.id.tv_pay_state);
                        TextView mOrderPrice = (TextView) itemView.findViewById(R.id.tv_orders_price);
                        TextView mPayMode = (TextView) itemView.findViewById(R.id.tv_pay_mode);
                        mPayState.setText("已支付");
                        // Amounts go through CommonUtils.cent2YuanStr and get the currency suffix.
                        mOrderPrice.setText(CommonUtils.cent2YuanStr(history.amount) + "元");
                        mPayMode.setText("线上支付");
                        break;
                    case 2:
                        itemView = LayoutInflater.from(mContext)
                                .inflate(R.layout.common_item_orders_pay_history_diff, null);
                        mPayState = (TextView) itemView.findViewById(R.id.tv_pay_state);
                        TextView mDiff = (TextView) itemView.findViewById(R.id.tv_diff);
                        mDiff.setText("支付差价：" + CommonUtils.cent2YuanStr(history.amount) + "元");
                        mPayState.setText("已支付");
                        break;
                }
                if (itemView != null) mLlPay.addView(itemView);
            }
        }
        // The address comes from area_data first; for role 2 it is replaced by the service user's
        // address when that exists.
        if (data.area_data != null) {
            mAddress.setText(data.area_data.detail);
        }
        // Role 2 gets the price-difference button, the bargain summary or a notice, and the
        // service user for status 0 or 52 to 54. Any other role has the price-difference button
        // hidden, sees the user row unless the order is closed, and always has demand_user filled
        // in.
        if (data.my_role == 2) {
            mLlPriceDif.setVisibility(View.VISIBLE);
            mPriceDif.setText("补差价");
            // For example, 3 bargains on an open order show the bargain row with "共3人"; no
            // bargains, or status 0, show the notice with either the closed text or the waiting
            // text.
            if (data.bargains != null && data.bargains.size() > 0 && data.status != 0) {
                //有人报价
                mRlBargains.setVisibility(View.VISIBLE);
                mBarCount.setText("共" + data.bargains.size() + "人");
            } else {
                mNoBargain.setVisibility(View.VISIBLE);
                mNoBargain.setText(data.status == 0 ? "订单已关闭" : "暂无服务方报价，请耐心等待！");
            }
            if (data.service_user != null && data.service_user.address != null) {
                mAddress.setText(data.service_user.address.detail);
            }
            // setUser always hides mNoBargain, even for a null user, so any notice set just above
            // is hidden again here; the status switch may show it once more.
            if (data.status == 0 || (data.status >= 52 && data.status <= 54)) {
                setUser(data.service_user);
            }
        } else {
            mLlPriceDif.setVisibility(View.GONE);
            if (data.status != 0) {
                mRlUser.setVisibility(View.VISIBLE);
            } else {
                mNoBargain.setVisibility(View.VISIBLE);
                mNoBargain.setText("订单已关闭");
            }
            setUser(data.demand_user);
        }
        //-2已过期，0已关闭，2报价中，3待服务，4服务中,51发布中,100已完成
        switch (data.status) {
            // Expired: the bottom bar shows only the republish button. The user row appears only
            // when both users are present; otherwise the expired notice stays.
            case -2:
                setToolbarTitle("已过期");
                mNoBargain.setVisibility(View.VISIBLE);
                mNoBargain.setText("订单已过期");
                mBottom.setVisibility(View.VISIBLE);
                mLlEnsure.setVisibility(View.VISIBLE);
                mPhone.setVisibility(View.GONE);
                mChat.setVisibility(View.GONE);
                mLlPriceDif.setVisibility(View.GONE);
                mEnsure.setText("重新发布");
                mMsg.setVisibility(View.VISIBLE);
                mMsg.setText("已过期");
                if (data.demand_user != null && data.service_user != null) {
                    mNoBargain.setVisibility(View.GONE);
                    mRlUser.setVisibility(View.VISIBLE);
                } else {
                    mNoBargain.setVisibility(View.VISIBLE);
                    mRlUser.setVisibility(View.GONE);
                }
                break;
            case 0:
                setToolbarTitle("已关闭");
                // On a closed order only role 2 gets the enabled republish button; the phone, chat
                // and price-difference actions are hidden.
                if (data.my_role == 2) {
                    mBottom.setVisibility(View.VISIBLE);
                    mLlEnsure.setVisibility(View.VISIBLE);
                    mLlEnsure.setBackgroundResource(R.drawable.selector_corner_blue_btn);
                    mLlEnsure.setEnabled(true);
                    mLlEnsure.setClickable(true);
                    mPhone.setVisibility(View.GONE);
                    mChat.setVisibility(View.GONE);
                    mLlPriceDif.setVisibility(View.GONE);
                    mEnsure.setText("重新发布");
                }
                // The message depends on close_by_me: 1 and 0 get their own texts, and any other
                // value hides the message line.
                if (data.close_by_me == 1) {
                    mMsg.setText("自己取消了订单");
                } else if (data.close_by_me == 0) {
                    mMsg.setText("对方取消了订单");
                } else {
                    mMsg.setVisibility(View.GONE);
                }
                if (data.demand_user != null && data.service_user != null) {
                    mNoBargain.setVisibility(View.GONE);
                    mRlUser.setVisibility(View.VISIBLE);
                } else {
                    mNoBargain.setVisibility(View.VISIBLE);
                    mRlUser.setVisibility(View.GONE);
                }
                break;
            // Publishing: there is no bottom bar. The message shows the dispatch failure when
            // dispatch_error is 1 and otherwise the time left from getDayOfEnd; bargain avatars
            // are filled by addBargains, which only this case calls.
            case 51:
                setToolbarTitle("发布中");
                mBottom.setVisibility(View.GONE);
                mMsg.setVisibility(View.VISIBLE);
                if (data.dispatch_error == 1) {
                    mMsg.setText("派单失败，周围无符合条件的技师！");
                } else {
                    mMsg.setText(getDayOfEnd(data.service_end_time));
                }
                addBargains();
                break;
            // Bidding: the bottom bar is shown, but the phone icon is dimmed and unclickable and
            // the ensure button is gray and unclickable; the progress button gives way to a text
            // with the number of bargains.
            case 2:
                setToolbarTitle("报价中");
                mMsg.setText(getDayOfEnd(data.service_end_time));
                mBottom.setVisibility(View.VISIBLE);
                mPhone.setImageResource(R.drawable.phone_ic_big_d);
                mPhone.setClickable(false);
                mLlEnsure.setBackgroundResource(R.drawable.shape_corner_gray);
                mLlEnsure.setClickable(false);
                mEnsure.setText("开始服务");
                mLlEnsure.setClickable(false);
                mFlUp.setVisibility(View.GONE);
                mScan.setVisibility(View.VISIBLE);
                mScan.setText("共有" + data.bargains.size() + "人已报价");
                mScan.setTextColor(Color.parseColor("#838A96"));
                break;
            // Waiting for service: phone and start-service are enabled. The message quotes the
            // amount of the first type 1 payment; if payments exist but none is type 1, the
            // message keeps whatever text it had before.
            case 3:
                setToolbarTitle("待服务");
                mBottom.setVisibility(View.VISIBLE);
                mPhone.setImageResource(R.drawable.phone_ic_big);
                mPhone.setClickable(true);
                mLlEnsure.setBackgroundResource(R.drawable.selector_corner_blue_btn);
                mLlEnsure.setClickable(true);
                mEnsure.setText("开始服务");
                if (data.pay_history != null && !data.pay_history.isEmpty()) {
                    for (int i = 0; i < data.pay_history.size(); i++) {
                        if (data.pay_history.get(i).type == 1) {
                            mMsg.setText("对方已付款" + CommonUtils.cent2YuanStr(data.pay_history.get(i).amount)
                                    + "元，希望您马上开始服务");
                            break;
                        }
                    }
                } else {
                    mMsg.setText("对方已选择您为TA服务，希望您马上开始服务");
                }
                mMsg.setVisibility(View.VISIBLE);
                mFlUp.setVisibility(View.VISIBLE);
                mScan.setVisibility(View.GONE);
                break;
            // In service: the ensure button reads complete-service, and OnClick answers it with
            // showComDialog(TYPE_DONE).
            case 4:
                setToolbarTitle("服务中");
                mBottom.setVisibility(View.VISIBLE);
                mPhone.setImageResource(R.drawable.phone_ic_big);
                mPhone.setClickable(true);
                mLlEnsure.setBackgroundResource(R.drawable.selector_corner_blue_btn);
                mLlEnsure.setClickable(true);
                mEnsure.setText("完成服务");
                mFlUp.setVisibility(View.VISIBLE);
                mScan.setVisibility(View.GONE);
                break;
            // Same layout as status 4, but the ensure button is gray and unclickable while it
            // waits for the other side; OnClick has no action for status 5.
            case 5:
                setToolbarTitle("服务中");
                mBottom.setVisibility(View.VISIBLE);
                mPhone.setImageResource(R.drawable.phone_ic_big);
                mPhone.setClickable(true);
                mLlEnsure.setBackgroundResource(R.drawable.shape_corner_gray);
                mLlEnsure.setClickable(false);
                mEnsure.setText("等待对方确认");
                mFlUp.setVisibility(View.VISIBLE);
                mScan.setVisibility(View.GONE);
                break;
            // Statuses 53 and 54 show the red progress link and an enabled confirm-complete button
            // that leads to showComDialog(TYPE_COMPLETE). Status 54 also shows a message asking
            // for prompt confirmation.
            case 53:
                setToolbarTitle("服务中");
                mRate.setVisibility(View.VISIBLE);
                mRate.setText("查看服务进度");
                mRate.setTextColor(Color.parseColor("#FF5F5F"));
                mRlBargains.setVisibility(View.GONE);
                mRlUser.setVisibility(View.VISIBLE);
                mBottom.setVisibility(View.VISIBLE);
                mLlEnsure.setBackgroundResource(R.drawable.selector_corner_blue_btn);
                mLlEnsure.setClickable(true);
                mEnsure.setText("确认完成");
                break;
            // Status 52 shows the same confirm-complete label as 53 and 54, but gray and
            // unclickable.
            case 52:
                setToolbarTitle("待服务");
                mNoBargain.setVisibility(View.GONE);
                mRlBargains.setVisibility(View.GONE);
                mRlUser.setVisibility(View.VISIBLE);
                mBottom.setVisibility(View.VISIBLE);
                mLlEnsure.setBackgroundResource(R.drawable.shape_corner_gray);
                mLlEnsure.setClickable(false);
                mEnsure.setText("确认完成");
                break;
            case 54:
                setToolbarTitle("服务中");
                mRate.setVisibility(View.VISIBLE);
                mRate.setText("查看服务进度");
                mRate.setTextColor(Color.parseColor("#FF5F5F"));
                mRlBargains.setVisibility(View.GONE);
                mRlUser.setVisibility(View.VISIBLE);
                mMsg.setText("对方已完成服务，请及时确认！");
                mMsg.setVisibility(View.VISIBLE);
                mBottom.setVisibility(View.VISIBLE);
                mLlEnsure.setBackgroundResource(R.drawable.selector_corner_blue_btn);
                mLlEnsure.setClickable(true);
                mEnsure.setText("确认完成");
                break;
            // A completed order opens OrdersCompleteActivity with the id and role, then finishes
            // this screen.
            case 100:
                //已完成,跳转到完成页面
                Intent intent = new Intent(mContext, OrdersCompleteActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("role", data.my_role);
                startActivity(intent);
                finish();
                break;
        }
        // Detail rows are rebuilt from the order's template list, skipping items whose is_show is
        // not 1. Most types add a plain title and value row; price, the price_fixed radio and
        // attachment are handled specially, and an unknown type adds nothing.
        mLlContent.removeAllViews();
        // These collect the pieces of the price row, which is built after the loop so it can be
        // placed at a fixed position.
        String text = ""; //售价
        String type = ""; //售价标题
        String yi = "";   //一口价
        for (SendTemplateItemModel template : data.data) {
            if (template.is_show != 1) continue;
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.common_item_orders_details, null);
            TextView mHeader = (TextView) itemView.findViewById(R.id.tv_header);
            TextView mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            switch (template.type) {
                case "category_id":
                    mHeader.setText(template.title);
                    mTitle.setText(template.placeholder);
                    // Category rows get a highlighted value color; the cases after this one differ
                    // only in their type string.
                    mTitle.setTextColor(Color.parseColor("#316CEB"));
                    mLlContent.addView(itemView);
                    break;
                case "string":
                    mHeader.setText(template.title);
                    mTitle.setText(template.placeholder);
                    mLlContent.addView(itemView);
                    break;
                case "checkbox":
                    mHeader.setText(template.title);
                    mTitle.setText(template.placeholder);
                    mLlContent.addView(itemView);
                    break;
                case "num":
                    mHeader.setText(template.title);
                    mTitle.setText(template.placeholder);
                    mLlContent.addView(itemView);
                    break;
                case "date":
                case "datetime":
                    mHeader.setText(template.title);
                    mTitle.setText(template.placeholder);
                    mLlContent.addView(itemView);
                    break;
                case "bool":
                    mHeader.setText(template.title);
                    mTitle.setText(template.placeholder);
                    mLlContent.addView(itemView);
                    break;
                case "price":
                    // For statuses 52 to 54 the price row shows the selected bargain's price.
                    // Otherwise the placeholder decides: one containing "." is shown as it is, "0"
                    // becomes the negotiable text, and anything else, such as "15000", goes
                    // through cent2YuanStr.
                    type = template.title;
                    // 已选定报价时显示所选报价金额
                    if ((data.status == 52
                            || data.status == 53
                            || data.status == 54)) {
                        text = CommonUtils.cent2YuanStr(data.bargain_selected.price);
                    } else {
                        if (template.placeholder.contains(".")) {
                            text = template.placeholder;
                        } else if (template.placeholder.equals("0")) {
                            text = "面议";
                        } else {
                            text = CommonUtils.cent2YuanStr(template.placeholder);
                        }
                    }
                    break;
                case "radio":
                    // The price_fixed radio adds no row of its own; when its default_ is "1" it
                    // only appends the fixed-price suffix to the price row.
                    if (template.key.equals("price_fixed")) {  //一口价,如果是一口价,则显示
                        if (template.default_.equals("1")) {
                            yi = "（一口价）";
                        }
                    } else {
                        mHeader.setText(template.title);
                        mTitle.setText(template.placeholder);
                        mLlContent.addView(itemView);
                    }
                    break;
                case "price_link":
                    mHeader.setText(template.title);
                    mTitle.setText(template.placeholder);
                    mLlContent.addView(itemView);
                    break;
                case "textarea":
                    mHeader.setText(template.title);
                    mTitle.setText(template.placeholder);
                    mLlContent.addView(itemView);
                    break;
                case "attachment":
                    // Clears all three preview containers first so that a refresh does not
                    // duplicate the image, video or voice tiles; an empty placeholder hides the
                    // whole attachment section.
                    mTvAttHead.setText(template.title);
                    mFlex.removeAllViews();
                    mFlexVoice.removeAllViews();
                    mFlexVideo.removeAllViews();
                    //附件
                    if (!TextUtil.isEmpty(template.placeholder)) {
                        // Each preview tile is laid out at 90 by 80 dp.
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                                DensityUtils.dp2px(mContext, 90), DensityUtils.dp2px(mContext, 80));
                        // The placeholder holds a JSON list of Attachment parsed by
                        // FastJsonHelper. images keeps only the URLs of type 1 items and is passed
                        // to the preview screen so it can page through them; type 4 items are
                        // shown but left out of that list.
                        final ArrayList<Attachment> attachments =
                                (ArrayList<Attachment>) FastJsonHelper.deserializeList(template.placeholder, Attachment.class);
                        final ArrayList<String> images = Lists.newArrayList();
                        if (attachments != null) {
                            for (Attachment a : attachments) {
                                if (a.type == 1) images.add(a.url);
                            }
                        }
                        // The null check in the loop condition lets a placeholder that does not
                        // parse add no tiles at all.
                        for (int i = 0; attachments != null && i < attachments.size(); i++) {
                            View ItemView = mLayoutInflater.inflate(R.layout.common_item_service_image_item, null);
                            ImageView itemResourceIV = (ImageView) ItemView.findViewById(R.id.itemResourceIV);
                            ImageView itemTypeIV = (ImageView) ItemView.findViewById(R.id.itemTypeIV);
                            TextView tv_image_count = (TextView) ItemView.findViewById(R.id.tv_image_count);
                            TextView itemBtTV = (TextView) ItemView.findViewById(R.id.itemBtTV);
                            // Only type 3 items show the extra type icon on their tile.
                            if (attachments.get(i).type == 3) {
                                itemTypeIV.setVisibility(View.VISIBLE);
                            } else {
                                itemTypeIV.setVisibility(View.GONE);
                            }
                            switch (attachments.get(i).type) {
                                //图片
                                case 1:
                                case 4: {
                                    Glide.with(mContext)
                                            .load(attachments.get(i).url)
                                            .placeholder(R.drawable.loading_img_s)
                                            .error(R.drawable.loading_img_s)
                                            .override(DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 80))
                                            .crossFade()
                                            .centerCrop()
                                            .into(itemResourceIV);
                                    final int finalI = i;
                                    ItemView.setOnClickListener(new View.OnClickListener() {
                                        @Override public void onClick(View v) {
                                            if (attachments.get(finalI).type == 3) {
                                                MyToast.showToast("播放");
                                            } else {
                                                Intent in = new Intent(OrdersDetailsActivity.this, PreviewImageViewActivity.class);
                                                in.putExtra("path", attachments.get(finalI).url);
                                                in.putExtra("images", images);
                                                startActivity(in);
                                            }
                                        }
                                    });

                                    // The image box holds at most three tiles. The third tile,
                                    // added while two are present, shows the total "共N张", where N
                                    // counts type 1 items; later images are inflated but never
                                    // added. For example, 5 images give 3 tiles, the third reading
                                    // 共5张.
                                    if (mFlex.getChildCount() == 2) {
                                        tv_image_count.setVisibility(View.VISIBLE);
                                        tv_image_count.setText("共" + images.size() + "张");
                                    } else {
                                        tv_image_count.setVisibility(View.GONE);
                                    }
                                    if (mFlex.getChildCount() < 3) {
                                        mFlex.addView(ItemView, params);
                                    }
                                    break;
                                }
                                //视频
                                case 3: {
                                    // Video: the video section becomes visible only when a video
                                    // exists. The thumbnail comes from attr1, and a tap passes the
                                    // item's url to playMovie.
                                    mLlVideo.setVisibility(View.VISIBLE);
                                    Glide.with(mContext)
                                            .load(attachments.get(i).attr1)
                                            .placeholder(R.drawable.loading_img_s)
                                            .error(R.drawable.loading_img_s)
                                            .override(DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 80))
                                            .crossFade()
                                            .centerCrop()
                                            .into(itemResourceIV);
                                    final int finalI = i;
                                    ItemView.setOnClickListener(new View.OnClickListener() {
                                        @Override public void onClick(View v) {
                                            playMovie(attachments.get(finalI).url);
                                        }
                                    });
                                    mFlexVideo.addView(ItemView, params);
                                    break;
                                }
                                //语音
                                case 2: {
                                    // Voice: tiles show a fixed icon and label instead of a loaded
                                    // image, and a tap passes the item's url to playVoice.
                                    itemBtTV.setVisibility(View.VISIBLE);
                                    itemResourceIV.setImageResource(R.drawable.voice_ic_green1);
                                    mLlVoice.setVisibility(View.VISIBLE);
                                    final int finalI = i;
                                    ItemView.setOnClickListener(new View.OnClickListener() {
                                        @Override public void onClick(View v) {
                                            playVoice(attachments.get(finalI).url);
                                        }
                                    });
                                    mFlexVoice.addView(ItemView, params);
                                    break;
                                }
                            }
                        }
                    } else {
                        mLlAttachment.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // The price row joins the collected pieces: the negotiable text gets only the fixed-price
        // suffix, while any other value gets the currency unit, then fee_scale when it is not
        // empty, then the suffix, as in "150元（一口价）".
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.common_item_orders_details, null);
        TextView mHeader = (TextView) itemView.findViewById(R.id.tv_header);
        TextView mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mHeader.setText(type);
        mTitle.setTextColor(Color.parseColor("#FF5F5F"));
        if (text.equals("面议")) {
            mTitle.setText(text + yi);
        } else {
            if (TextUtil.isEmpty(data.fee_scale)) {
                mTitle.setText(text + "元" + yi);
            } else {
                mTitle.setText(text + "元" + data.fee_scale + yi);
            }
        }
        //售价放在第二项
        if (mLlContent.getChildCount() > 1) {
            mLlContent.addView(itemView, 1);
        } else {
            mLlContent.addView(itemView);
        }
        //如果我已报价
        if (data.bargain_my != null && data.my_role != 2 && data.status == 2) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.common_item_orders_details, null);
            mHeader = (TextView) itemView.findViewById(R.id.tv_header);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mHeader.setText("我的报价:");
            mTitle.setText(CommonUtils.cent2YuanStr(data.bargain_my.price) + "元");
            if (mLlContent.getChildCount() > 2) {
                mLlContent.addView(itemView, 2);
            } else {
                mLlContent.addView(itemView);
            }
        }
    }

    /**
     * 设置名字
     */
    private void setUser(LoginPersonalData data) {
        // setUser always hides the no-bargain notice, even when the user is null; with a user it
        // fills the name and a 40 dp avatar, and leaves everything unchanged otherwise.
        mNoBargain.setVisibility(View.GONE);
        if (data != null) {
            int size = DensityUtils.dp2px(mContext, 40);
            mName.setText(data.nickname);
            Glide.with(mContext)
                    .load(data.avatar)
                    .error(R.drawable.no_photo)
                    .override(size, size)
                    .crossFade()
                    .into(mPhoto);
            // is_com_user equal to 1 gets the highlight border and name colors; any other value
            // resets both, so a refresh never keeps the old style.
            if (data.is_com_user == 1) {
                mPhoto.setBorderColor(Color.parseColor("#FFEC00"));
                mName.setTextColor(Color.parseColor("#FB3232"));
            } else {
                mPhoto.setBorderColor(Color.parseColor("#FFFFFF"));
                mName.setTextColor(Color.parseColor("#09152F"));
            }
            if (data.is_company == 1) {
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // set from its minimum size first; without them the enterprise icon would not
                // show.
                Drawable drawable = getDrawableResource(R.drawable.enterprise_ic);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mName.setCompoundDrawables(null, null, drawable, null);
            } else {
                mName.setCompoundDrawables(null, null, null, null);
            }
            // cert_name equal to 1 gives the certification label its orange background; any other
            // value gives it the gray one.
            if (data.cert_name == 1) {
                mIsCer.setBackgroundResource(R.drawable.bg_5dp_orange_deep_drawable);
            } else {
                mIsCer.setBackgroundResource(R.drawable.bg_5dp_gray_drawable);
            }
        }
    }

    /**
     * The message line is visible only for statuses 0, 2, 51 and 54. Status cases in initView can
     * still change it afterwards; status 3, for example, shows it again.
     */
    private void setmMsg() {
        if (this.data.status != 0 && this.data.status != 2 && this.data.status != 51 && this.data.status != 54) {
            mMsg.setVisibility(View.GONE);
        } else {
            mMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the status 51 case calls this. It rebuilds the row with one 40 dp avatar per bargain: a
     * missing user gets the default image, and is_com_user equal to 1 gets the highlight border.
     */
    private void addBargains() {
        mLlBargains.removeAllViews();
        int size = DensityUtils.dp2px(mContext, 40);
        if (data.bargains != null && data.bargains.size() > 0) {
            for (Bargain bargain : data.bargains) {
                View itemView = LayoutInflater.from(mContext)
                        .inflate(R.layout.common_item_orders_photo_content_large, null);
                PersonalCircleImageView mPhoto = (PersonalCircleImageView) itemView.findViewById(R.id.iv_photo);
                TextView mName = (TextView) itemView.findViewById(R.id.tv_name);
                if (bargain.user != null && bargain.user.is_com_user == 1) {
                    mPhoto.setBorderColor(Color.parseColor("#FFEC00"));
                    // The name color is set only when the item layout returns a tv_name view; the
                    // name text itself is never filled here.
                    if (mName != null) mName.setTextColor(Color.parseColor("#FB3232"));
                } else {
                    if (mName != null) mName.setTextColor(Color.parseColor("#09152F"));
                    mPhoto.setBorderColor(Color.parseColor("#FFFFFF"));
                }
                if (bargain.user != null) {
                    Glide.with(mContext)
                            .load(bargain.user.avatar)
                            .error(R.drawable.no_photo)
                            .placeholder(R.drawable.no_photo)
                            .override(size, size)
                            .crossFade()
                            .into(mPhoto);
                } else {
                    mPhoto.setImageResource(R.drawable.no_photo);
                }
                mLlBargains.addView(itemView);
            }
        }
    }

    /**
     * The ViewBinder sends clicks from these nine views here through debounced listeners. Every
     * click is ignored until the first detail response has stored data.
     */
    @Nullable @OnClick({
            R.id.tv_address,
            R.id.fl_update,
            R.id.iv_chat,
            R.id.iv_phone,
            R.id.rl_bargains,
            R.id.rl_user,
            R.id.ll_ensure,
            R.id.ll_price_dif,
            R.id.iv_photo,
    }) public void OnClick(View view) {
        if (data == null) return;
        switch (view.getId()) {
            case R.id.tv_address: //跳转到地图定位
                // The map opens in mode 1 with the order's area_data as the address to show.
                Intent intent = new Intent(mContext, SiteMapActivity.class);
                intent.putExtra("mode_param_key", 1);
                intent.putExtra("address_param_key", data.area_data);
                intent.putExtra("title_param_key", "查看位置");
                startActivity(intent);
                break;
            case R.id.rl_bargains:
                // The offer list gets the order id plus the online-payment, company and pay-modify
                // flags from the order.
                Intent in = new Intent(mContext, OrdersOfferListActivity.class);
                in.putExtra("id", id);
                in.putExtra("online", data.pay_online_must);
                in.putExtra("is_company", data.is_company);
                in.putExtra("pay_modify", data.pay_modify);
                startActivity(in);
                break;
            case R.id.rl_user:
                // The user row opens the rating screen only for statuses 53 and 54; clicks in any
                // other status do nothing.
                if (data.status == 53 || data.status == 54) {
                    Intent rate = new Intent(mContext, OrdersRateActivity.class);
                    rate.putExtra("id", id);
                    rate.putExtra("role", data.my_role);
                    startActivity(rate);
                }
                break;
            case R.id.ll_price_dif:
                // 补差价
                Intent intent1 = new Intent(mContext, PaymentActivity.class);
                // Company orders (is_company equal to 1) use the enterprise payment variant; both
                // variants pay against data.id.
                if (data.is_company == 1) {
                    intent1.putExtra("pay_type_key_", PaymentActivity.PAY_FROM.PAY_DIFFER_ENTERPRISE);

                } else {
                    intent1.putExtra("pay_type_key_", PaymentActivity.PAY_FROM.PAY_DIFFER);
                }
                intent1.putExtra("pay_id_key_", data.id);
                startActivity(intent1);
                break;
            case R.id.ll_ensure:
                // The ensure button's action depends on status. Statuses -2 and 0 republish with
                // the old category and template. Status 3 starts the service at once without a
                // dialog. Status 4 asks to mark the service done. Statuses 53 and 54 ask to
                // confirm completion. Any other status does nothing.
                switch (data.status) {
                    case -2:
                    case 0:  //重新发布都需要重新发送模板
                        int mServiceID = this.data.category_id;
                        ArrayList<SendTemplateItemModel> mOldOtherTemplate = this.data.data;
                        Intent intent2 = new Intent(mContext, SendNeedsActivity.class);
                        intent2.putExtra("send_type_key", SendNeedsActivity.SendType.RE_SEND_NEEDS);
                        intent2.putExtra("send_param_category_id_key", mServiceID);
                        intent2.putParcelableArrayListExtra("send_param_old_data_key", mOldOtherTemplate);
                        startActivity(intent2);
                        break;
                    case 3:                       //开始服务
                        changeOrdersType(TYPE_START);
                        break;
                    case 4:                       //完成服务
                        showComDialog(TYPE_DONE);
                        break;
                    case 53:
                    case 54:
                        showComDialog(TYPE_COMPLETE);
                        break;
                }
                break;
            case R.id.iv_phone:
                // Role 2 calls the service user and any other role calls the demand user, the same
                // choice used for chat and the homepage.
                if (data.my_role == 2) {
                    callPhone(data.service_user.phone);
                } else {
                    callPhone(data.demand_user.phone);
                }
                break;
            case R.id.iv_chat:
                // This uses the same IM flow as startChat, but with the loaded order, and picks
                // the other user by role.
                LoginPersonalData data1;
                if (data.my_role == 2) {
                    data1 = this.data.service_user;
                } else {
                    data1 = this.data.demand_user;
                }
                if (data1 == null || TextUtil.isEmpty(data1.ali_baichuan_id)) {
                    MyToast.showToast("打开聊天失败");
                } else {
                    Intent i =
                            IMUtils.getIMKit().getChattingActivityIntent(data1.ali_baichuan_id, mApplication.getAPP_KEY());
                    startActivity(i);
                }
                break;
            case R.id.fl_update:
                //查看服务进度
                if (data.status == 4 || data.status == 2) {
                    Intent rate = new Intent(mContext, OrdersRateActivity.class);
                    rate.putExtra("id", data.id);
                    rate.putExtra("role", data.my_role);
                    startActivity(rate);
                }
                break;
            case R.id.iv_photo://跳转到个人主页
                Intent in1 = new Intent(mContext, PersonalHomepageActivity.class);
                // The homepage gets the other party's user id under ID_KEY, chosen by role as for
                // phone and chat.
                if (data.my_role == 2) in1.putExtra(ID_KEY, data.service_user.id);
                else in1.putExtra(ID_KEY, data.demand_user.id);
                startActivity(in1);
                break;
        }
    }

    /**
     * Shows the number and asks before calling. ACTION_CALL dials directly and needs the
     * CALL_PHONE permission. The dialog has no cancel button, so it is closed by back or by
     * tapping outside.
     */
    private void callPhone(final String phone) {
        new AlertDialog.Builder(mContext, R.style.AppTheme_Dialog_Alert).setTitle("拨打电话")
                .setMessage("电话号码：" + phone)
                .setPositiveButton("确认拨打", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * TYPE_DONE gets the warning about collecting payment first, and any other type gets the
     * wording about funds moving to the other party. Confirming sends the status change before
     * closing the dialog.
     */
    private void showComDialog(final String type) {
        createAlertDialog().setTitle("温馨提示")
                .setMessage(type.equals(TYPE_DONE) ? "为保障您的利益，请在对方付清所有费用再后确认完成服务哦！" :
                        "确认后订单款项将直接转到对方账户，请确认对方是否已完成服务？")
                .setPositiveButton("确认完成", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        changeOrdersType(type);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Video playback is handed to PlayVideoActivity with the attachment's url.
     */
    private void playMovie(String url) {
        Intent in = new Intent(mContext, PlayVideoActivity.class);
        in.putExtra("url", url);
        startActivity(in);
    }

    /**
     * True from the moment a player is created until playback completes, is stopped, fails to load
     * its source or the screen stops. While it is true, a tap on any voice tile stops playback
     * instead of starting the tapped one.
     */
    boolean isPlay = false;

    /**
     * Toggles voice playback and ignores an empty url. Tapping A starts A, tapping B then stops A,
     * and tapping B again starts B.
     */
    private void playVoice(String url) {
        if (!TextUtil.isEmpty(url)) {
            if (isPlay) {
                isPlay = false;
                releasePlayer();
            } else {
                isPlay = true;
                mPlayer = new MediaPlayer();
                Uri uri = Uri.parse(url);
                try {
                    mPlayer.setDataSource(mContext, uri);
                } catch (IOException e) {
                    e.printStackTrace();
                    // 未准备好的播放器不能播放
                    mPlayer.release();
                    mPlayer = null;
                    isPlay = false;
                    return;
                }
                // prepareAsync() loads off the main thread; start() runs only after loading
                // succeeded.
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });
                mPlayer.prepareAsync();
                // On completion the flag and the player are both reset, so the next tap starts
                // playback again.
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override public void onCompletion(MediaPlayer player) {
                        isPlay = false;
                        releasePlayer();
                    }
                });
            }
        }
    }

    /**
     * The one player in use; null when nothing is loaded.
     */
    MediaPlayer mPlayer;

    /**
     * reset and then release free the player, and setting it to null makes repeated calls from
     * completion, toggling and onStop harmless.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Stops any voice playback whenever the screen is no longer visible and clears the toggle
     * flag.
     */
    @Override protected void onStop() {
        super.onStop();
        isPlay = false;
        releasePlayer();
    }

    /**
     * Builds the time-left text. service_end_time is in seconds, so the current time is divided by
     * 1000 before subtracting, and a value of 0 skips the calculation.
     */
    private String getDayOfEnd(long service_end_time) {
        int day = 0;
        int hour = 0;
        if (service_end_time != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            long s = service_end_time - (currentTimeMillis / 1000);
            // For example, s = 90000 gives day 1 and hour 1, so the result is "1天1小时后过期".
            day = (int) (s / 24 / 3600);
            hour = (int) (s / 3600 % 24);

            // Below one hour the text switches to minutes: s = 1800 gives day 0 and hour 0, so the
            // result is 30 minutes.
            if (day == 0 && hour == 0) {
                //以分计算
                return (int) (s / 60 % 60) + "分钟后过期";
            }
        }
        // With no days left only hours are shown; s = 18000 gives "5小时后过期", and an end time of 0
        // gives 0 hours.
        if (day == 0) return hour + "小时后过期";
        return day + "天" + hour + "小时后过期";
    }
}
