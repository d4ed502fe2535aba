/*
 * Shows one red packet passed in through the intent and lets the user claim it, share it or go
 * back. init reads the packet and share settings from the intent extras, and initView fills the
 * labels and sets the claim button's look from the packet status. A tap on the claim button in
 * status 1 sends a GET request. On success, the packet is marked as status 2 and the button is
 * restyled. Going back returns the packet, possibly updated, to the caller as the activity result.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.orders.PacketList;
import com.jalnerel.train.model.orders.ShareConfig;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.umeng.ShareActionUtils;
import com.jalnerel.train.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：红包详情
 *
 */
public class RedPacketDetailsActivity extends BaseNetCompatActivity{
    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    @Bind(R.id.tv_money)
    TextView mMoney;
    @Bind(R.id.tv_get)
    TextView mGet;
    @Bind(R.id.tv_condition)
    TextView mCondition;

    /**
     * Both objects arrive as Parcelable intent extras, and either is null when the caller did not
     * supply it.
     */
    private ShareConfig shareConfig;
    private PacketList data;

    @Override
    protected int initLayout() {
        return R.layout.activity_red_packet_details;
    }

    @Override
    protected void init() {
        // Both extras must be read before initView, because the labels are filled from data.
        shareConfig= getIntent().getParcelableExtra("shareConfig");
        data = getIntent().getParcelableExtra("data");
        initView();
    }

    private void initView() {
        // When no packet was passed, the views keep their layout defaults.
        if(data!=null){
            mMoney.setText(data.getTitle());
            mTitle.setText(data.getAct_name());
            mCondition.setText(data.getRemark());
            // Status 0 shows a not-claimable label on the greyed shape, status 1 a claim label on
            // the yellow selector, and status 2 the claimed label on the greyed shape. Any other
            // value leaves the button as laid out.
            switch (data.getStatus()){
                case 0:
                    mGet.setText("不可领取");
                    mGet.setTextColor(Color.parseColor("#FFFFFF"));
                    mGet.setBackgroundResource(R.drawable.shape_packet_details_cannot);
                    break;
                case 1:
                    mGet.setText("领取红包");
                    mGet.setBackgroundResource(R.drawable.selector_packet_yellow_btn);
                    break;
                case 2:
                    mGet.setText("已领取");
                    mGet.setTextColor(Color.parseColor("#FFFFFF"));
                    mGet.setBackgroundResource(R.drawable.shape_packet_details_cannot);
                    break;
            }
        }
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.tv_share, R.id.tv_get})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_get://领取红包
                // Only status 1 starts a request, so taps in status 0 or 2 do nothing.
                if(data.getStatus()==1){
                    getPacket();
                }
                break;
            case R.id.tv_share://分享
                // Sharing is skipped without feedback when no share config was passed.
                if(shareConfig!=null){
                    ShareActionUtils.requestShared(this,shareConfig.getLink(),
                            shareConfig.getApp_title(),
                            shareConfig.getApp_desc(),
                            shareConfig.getApp_img_url());
                }
                break;
        }
    }

    /**
     * The back icon also ends up here, so every exit through it returns the packet with RESULT_OK.
     * This lets the caller see a status changed to 2.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("data",this.data);
        setResult(RESULT_OK,data);
        finish();
    }

    /**
     * 领取红包
     */
    private void getPacket() {
        //接口 /v2/user/redpack/receive/{id}?token={token}
        Map<String, String> params = new HashMap<>();
        // The token and id are sent both in the query string of the URL and in the params map.
        params.put("token",mApplication.getToken());
        params.put("id",data.getId()+"");
        final String url = "https://www.packet-api.example/v2/user/redpack/receive/" + data.getId() + "?token=" + mApplication.getToken();
        executeRequest(new BaseVolleyRequest<BaseObject>(Request.Method.GET,url,
                BaseObject.class,new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response!=null&&response.isReturnSuccess()) {
                    MyToast.showToast("领取成功");
                    // Setting status 2 locally makes a second tap fail the status 1 check. It also
                    // makes onBackPressed report the claimed state.
                    data.setStatus(2);
                    mGet.setText("已领取");
                    mGet.setTextColor(Color.parseColor("#FFFFFF"));
                    mGet.setBackgroundResource(R.drawable.shape_packet_details_cannot);

                } else {
                    // A null response shows nothing, while an unsuccessful one shows the server's
                    // error message.
                    if (response != null)
                        Toast.makeText(mContext,response.getErr_msg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a request error, the status stays 1, so the user can tap again to retry.
                Toast.makeText(mContext,"获取数据失败",Toast.LENGTH_SHORT).show();
            }
        }).setParams(params));
    }
}
