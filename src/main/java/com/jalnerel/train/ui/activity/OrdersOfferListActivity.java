/*
 * Lists the price offers made on one demand and lets the user pick one. init reads the demand id
 * and the online-only flag from the Intent, sets up the RecyclerView with OrdersOfferAdapter, and
 * calls requestDatas to load the offers, adding the current location when it is known. Each row
 * can open a chat, open the bidder's homepage, or confirm the offer. Confirming opens a dialog:
 * online payment starts PaymentActivity for a result, while offline payment posts the choice
 * directly. This screen closes after a successful offline choice or after a payment result whose
 * is_success is true.
 */
package com.jalnerel.train.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalnerel.train.R;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;
import com.jalnerel.train.model.orders.OfferListDataBean;
import com.jalnerel.train.model.orders.OfferListItem;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class OrdersOfferListActivity extends BaseNetCompatActivity {
    @Bind(R.id.rv_orders_offer)
    RecyclerView mRv;

    private OrdersOfferAdapter mAdapter;
    public static final String IS_COMPANY = "is_company";
    public static final String ID_KEY = "id";//demand_id
    public static final String MUST_ONLINE = "online";//此处必选线上支付
    /**
     * PAY_MODIFY is read from this activity's Intent and passed unchanged to PaymentActivity under
     * the same key.
     */
    public static final String PAY_MODIFY = "pay_modify";
    private int id;
    /**
     * A value of 1 hides the offline option and its divider in showPayType; any other value,
     * including the default 0, shows them.
     */
    private int online;

    //支付请求码
    public static final int REQUEST_PAY = 100;

    @Override
    protected void init() {
        // Missing extras default to 0. Without ID_KEY the request goes out for demand id 0, and
        // without MUST_ONLINE the offline option stays available.
        id = getIntent().getIntExtra(ID_KEY,0);
        online = getIntent().getIntExtra(MUST_ONLINE,0);
        // initView must run before requestDatas, because the response callback writes into
        // mAdapter, and initView is what creates it.
        initView();
        requestDatas();
    }

    private void requestDatas() {
        HashMap<String,String> params = new HashMap<>();
        params.put("demand_id", id+"");
        // Coordinates are added only when a current address is known; otherwise the request
        // carries only the demand id.
        if(mApplication.getmCurrentAddress() != null){
            params.put("lat", mApplication.getmCurrentAddress().getLat() + "");
            params.put("lng", mApplication.getmCurrentAddress().getLng() + "");
        }
        HttpUtils.request(0, "https://api.service.example/v_future/v1/demand/bargain", params, OfferListDataBean.class, new RequestCallBack<OfferListDataBean>() {
            @Override
            public void onSuccess(OfferListDataBean bean) {
                // Skips touching the views of a destroyed activity when the response arrives late.
                if(hasDestroyed()){
                    return;
                }
                // A null data list leaves the adapter's current items untouched.
                if(bean.data != null){
                    mAdapter.bindDatas(bean.data);
                }
            }

            @Override
            public void onRequestError(String errorMsg) {
                MyToast.showToast("网络异常");
            }

            @Override
            public void onResponseError(int code, String message) {

            }
        });
    }

    private void initView() {
        setToolbarTitle("报价列表");
        mAdapter = new OrdersOfferAdapter(mContext);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);
    }

    /**
     * Shows the payment-choice dialog for one offer. bargain_id and price come from the clicked
     * row and are captured by the two option listeners.
     */
    private void showPayType(final int bargain_id,final int price){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.common_pay_type_content_view,null);
        // The dialog is shown before the listeners are attached. Each option dismisses it first,
        // so it does not stay on screen over PaymentActivity or during the request.
        final Dialog dialog = createAlertDialog().setView(rootView).setTitle("选择支付方式").show();

        TextView tv = (TextView) rootView.findViewById(R.id.tv_below);
        View v = rootView.findViewById(R.id.v_divider);
        if(online == 1){
            tv.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }else{
            tv.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        }

        // 线上支付
        rootView.findViewById(R.id.tv_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(mContext,PaymentActivity.class);
                // The payment kind depends on the IS_COMPANY extra: 1 selects the enterprise
                // bargain flow, and anything else, including a missing extra, selects the ordinary
                // one.
                intent.putExtra("pay_type_key_", getIntent().getIntExtra(IS_COMPANY, 0) == 1 ? PaymentActivity.PAY_FROM.PAY_QUOTE_BARGAIN_ENTERPRISE : PaymentActivity.PAY_FROM.PAY_QUOTE_BARGAIN);
                // pay_id_key_ carries the offer's own id, not the demand id, so the payment is
                // tied to the chosen offer.
                intent.putExtra("pay_id_key_",bargain_id);
                //PAY_MONEY 该支付的金额
                intent.putExtra("pay_money_key_",Long.parseLong(price + ""));
                intent.putExtra(PAY_MODIFY,getIntent().getIntExtra(PAY_MODIFY,0));
                // REQUEST_PAY lets onActivityResult recognise the return from this payment; the
                // list stays open until then.
                startActivityForResult(intent,REQUEST_PAY);
            }
        });
        // 线下支付
        rootView.findViewById(R.id.tv_below).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The offline path calls chooseBargain with is_online false. That sends pay_type 0
                // with no payment fields and closes the screen on success.
                chooseBargain(false,bargain_id);
            }
        });
    }

    /**
     * Posts the chosen offer to the server, with pay_type 1 for online or 0 for offline. Only the
     * online case adds the payment fields, and only the offline case finishes the activity on
     * success.
     */
    private void chooseBargain(final boolean is_online,int bargainId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("bargain_id",bargainId+"");
        params.put("pay_type",is_online ? "1" : "0");
        if(is_online){
            params.put("pay_channel","0");
            //支付密码相关
            params.put("pay_password","111111");
            params.put("pay_amount", "400");
        }
        HttpUtils.request(1, "https://api.service.example/v_future/v1/demand/bargain/choose", params, BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override
            public void onSuccess(BaseObject bean) {
                if(hasDestroyed()){
                    return;
                }
                // Online success only shows a toast and keeps the screen open; offline success
                // also finishes it.
                if(is_online){
                    MyToast.showToast("支付成功");
                }else{
                    MyToast.showToast("选取成功");
                    finish();
                }
            }

            @Override
            public void onResponseError(int code, String message) {
                // Unlike requestDatas, this request shows server-side rejections to the user,
                // using the server's own message.
                MyToast.showToast(message);
            }

            @Override
            public void onRequestError(String errorMsg) {
                MyToast.showToast("网络异常");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment or a null result Intent is ignored, leaving the list open so another
        // offer can be chosen.
        if(resultCode == RESULT_OK && data != null){
            switch (requestCode){
                case REQUEST_PAY:
                    //支付回来
                    boolean is_success = data.getBooleanExtra("is_success", false);
                    // A missing is_success extra counts as failure, so only an explicit true
                    // closes the screen.
                    if(is_success){
                        MyToast.showToast("选取成功");
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_offer;
    }

    /**
     * Adapter for the offer rows. createViewHolder builds each holder around itemLayoutRootView
     * and the click listeners held by the base class.
     */
    class OrdersOfferAdapter extends BaseRecyclerViewAdapter {

        public OrdersOfferAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            BaseViewHolder holder = null;
            // The footer view type gets the shared footer holder; every other view type is treated
            // as an offer row.
            if(viewType == ITEM_TYPE_FOOTER){
                holder = new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            }else {
                holder = new OrdersOfferViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            }
            return holder;
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_orders_offer;
        }

        class OrdersOfferViewHolder extends BaseViewHolder{
            @Bind(R.id.ll_chat)
            LinearLayout mChat;
            @Bind(R.id.ll_ensure)
            LinearLayout mEnsure;
            @Bind(R.id.iv_photo)
            PersonalCircleImageView mPhoto;
            @Bind(R.id.tv_name)
            TextView mName;
            @Bind(R.id.tv_distance)
            TextView mDistance;
            @Bind(R.id.tv_is_cer)
            TextView mIsCer;
            @Bind(R.id.tv_price)
            TextView mPrice;
            @Bind(R.id.tv_remark)
            TextView mRemark;
            @Bind(R.id.rl_user)
            RelativeLayout mUser;

            public OrdersOfferViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
                super(itemView, onItemClickListener, onItemLongClickListener);
                // Fills the @Bind fields from this row's view. findView is left empty because the
                // binding is done here.
                ButterKnife.bind(this,itemView);
            }

            @Override
            protected void findView(View itemView) {

            }

            @Override
            public void bindItemData(Object o, int position) {
                // Items are cast to OfferListItem; a null item returns before any view is set.
                final OfferListItem data = (OfferListItem) o;
                if(data == null){
                    return;
                }
                mRemark.setText(TextUtil.isEmpty(data.remark) ? "-" : data.remark);
                // The price text is cent2YuanStr's result for data.price, then 元, then fee_scale,
                // or nothing after 元 when fee_scale is empty.
                String fee_scale = TextUtil.isEmpty(data.fee_scale) ? "" : data.fee_scale;
                mPrice.setText(CommonUtils.cent2YuanStr(data.price) + "元" + fee_scale);//报价

                //距离
                int distance = data.distance;
                // A negative distance hides the label. Below 1000 it is shown in metres; otherwise
                // it is divided by 1000 and shown with two decimals. For example, 850 gives 850m
                // and 1234 gives 1.23km.
                if(distance < 0){
                    mDistance.setVisibility(View.GONE);
                }else{
                    mDistance.setVisibility(View.VISIBLE);
                    DecimalFormat format = new DecimalFormat("0.00");
                    String dis = distance < 1000 ? distance + "m" : format.format(distance / (double)1000) + "km";
                    mDistance.setText(dis);
                }

                //相关数据绑定
                final LoginPersonalData user = data.user;
                // Without a user, the name, avatar and badge are reset to their defaults.
                if(user != null){
                    // The else branch below resets every property this branch sets, so a recycled
                    // row does not keep the previous bidder's colours, badge, name or photo.
                    if (user.is_com_user == 1) {
                        mPhoto.setBorderColor(Color.parseColor("#FFEC00"));
                        mName.setTextColor(Color.parseColor("#FB3232"));
                    } else {
                        mName.setTextColor(Color.parseColor("#09152F"));
                        mPhoto.setBorderColor(Color.parseColor("#FFFFFF"));
                    }
                    mName.setText(user.nickname);
                    if (user.is_company == 1) {
                        Drawable drawable = getDrawableResource(R.drawable.enterprise_ic);
                        // setCompoundDrawables needs explicit bounds, so the badge is sized to its
                        // own minimum width and height before it is placed to the right of the
                        // name.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mName.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        mName.setCompoundDrawables(null, null, null, null);
                    }

                    // The avatar is loaded at 40dp square, converted to pixels, and a failed load
                    // shows no_photo.
                    int size = DensityUtils.dp2px(mContext, 40);
                    Glide.with(mContext).load(user.avatar)
                            .error(R.drawable.no_photo)
                            .override(size, size)
                            .crossFade()
                            .into(mPhoto);

                    if (user.cert_name == 1) {
                        mIsCer.setBackgroundResource(R.drawable.bg_5dp_orange_deep_drawable);
                    } else {
                        mIsCer.setBackgroundResource(R.drawable.bg_5dp_gray_drawable);
                    }
                } else {
                    mName.setTextColor(Color.parseColor("#09152F"));
                    mPhoto.setBorderColor(Color.parseColor("#FFFFFF"));
                    mName.setText("");
                    mName.setCompoundDrawables(null, null, null, null);
                    // Glide.clear cancels any load still running for this view, so an earlier
                    // bidder's avatar cannot appear after the placeholder is set.
                    Glide.clear(mPhoto);
                    mPhoto.setImageResource(R.drawable.no_photo);
                    mIsCer.setBackgroundResource(R.drawable.bg_5dp_gray_drawable);
                }

                //绑定相关的事件
                //聊天
                mChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row without a user, or whose user has no IM id, cannot open a chat and
                        // shows a toast instead.
                        if(user == null || TextUtil.isEmpty(user.ali_baichuan_id)){
                            MyToast.showToast("打开聊天失败");
                            return;
                        }
                        // The chat is opened through IMUtils' kit, using the bidder's IM id and
                        // the app key held by the application object.
                        Intent intent = IMUtils.getIMKit().getChattingActivityIntent(user.ali_baichuan_id,mApplication.getAPP_KEY());
                        startActivity(intent);
                    }
                });
                //确定 确保接单
                mEnsure.setOnClickListener(new View.OnClickListener() {
                    // Passes the offer's id and its price, as given in the item, to the payment
                    // dialog.
                    @Override
                    public void onClick(View v) {
                        //选取报价
                        showPayType(data.id, data.price);
                    }
                });
                //点击用户
                mUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入用户信息
                        Intent intent = new Intent(mContext,PersonalHomepageActivity.class);
                        // A row without a user opens the homepage with id 0.
                        intent.putExtra("id",user == null ? 0 : user.id);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
