/*
 * Customer-service screen. The user types a message, and the send button's background shows
 * whether the box is empty. Tapping send posts the text to the report endpoint with the session
 * token, and tapping the service view opens a confirmation dialog that dials a fixed number. The
 * text watcher registered in initView drives the button look, while OnClick dispatches by view id
 * to submit or callService.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class CustomServiceActivity extends BaseNetCompatActivity implements  TextWatcher{
    /**
     * Used both as the dialog message and in the tel: URI, so changing it changes what is shown
     * and what is dialed.
     */
    public static final String PHONE_NUMBER = "400-555-0100";

    @Bind(R.id.tv_bar_title)   TextView mTitle;
    @Bind(R.id.tv_send) TextView mSend;
    @Bind(R.id.tv_service) TextView mService;
    @Bind(R.id.et_service) EditText mEtService;

    @Override
    protected int initLayout() {
        return R.layout.activity_custom_service;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView(){
        // Registering the activity as watcher makes afterTextChanged run after every edit of the
        // box.
        mEtService.addTextChangedListener(this);
        mTitle.setText("客服帮助");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an exactly empty string counts as empty, so a single space switches to the blue
        // background. The background changes only the look; send stays clickable, which is why
        // OnClick checks for empty text again.
        if (mEtService.getText().toString().equals("")) {
            mSend.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
        }else {
            mSend.setBackgroundResource(R.drawable.selector_btn_login_blue);
        }
    }


    /**
     * Wired through the generated binder to all three ids; the back view may be absent from the
     * layout.
     */
    @Nullable
    @OnClick({R.id.tv_send, R.id.iv_bar_back, R.id.tv_service})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            // send complaint to the service
            case R.id.tv_send:
                // Empty text ends the click without starting a request or showing the loading
                // dialog.
                if (mEtService.getText().toString().equals("")) {
                    break;
                }
                submit(mEtService.getText().toString());
                break;
            case R.id.tv_service:
                callService();
                break;
        }
    }

    /**
     * The message goes in the POST body as "content" and the token in the URL query. The loading
     * dialog is shown before the request and dismissed first in both callbacks.
     */
    private void submit(String txt){
        Map<String, String> param = new HashMap<>();
        param.put("content", txt);
        showLoadingDialog();
         executeRequest(new BaseVolleyRequest<>(
                Request.Method.POST,
                "https://www.app-service.example/v2/app/report/post?token="+mApplication.getToken(),
                BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject response) {
                        dismissLoadingDialog();
                        // Success clears the box, toasts and closes the screen. A non-success
                        // response shows the server's error message, and a null response only
                        // dismisses the dialog.
                        if (response != null && response.isReturnSuccess()){
                            mEtService.setText("");
                            MyToast.showToast("已发送成功，等待客服处理");
                            finish();
                        }else if (response != null){
                            MyToast.showToast(response.getErr_msg());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        dismissLoadingDialog();
                        // Network or server errors show a generic retry message and keep the typed
                        // text.
                        MyToast.showToast("发送失败，请重新发送");
                    }
                }).setParams(param));
    }

    private void callService(){

        // Button index 0 only closes the dialog; index 1 starts the call and then closes it.
        final WarningDialog dialog = new WarningDialog();
        dialog.setMessage(PHONE_NUMBER);
        dialog.setmEnsure("确认拨打");
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog dialog1, int whichButton) {

                switch (whichButton) {
                    case 0:
                        dialog.dismiss();
                        break;

                    case 1:
                        Intent intent = new Intent();
                        // ACTION_CALL dials directly instead of opening the dialer, and Android
                        // requires the CALL_PHONE permission for it.
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + PHONE_NUMBER));
                        mContext.startActivity(intent);
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "call");
    }
}
