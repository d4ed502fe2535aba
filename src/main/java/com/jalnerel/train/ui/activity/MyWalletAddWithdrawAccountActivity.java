/*
 * Collects a withdrawal account and the holder's real name and posts them to the withdraw
 * endpoint. When confirm is tapped, requestAddAccount rejects empty input with a toast and turns a
 * WithdrawModel into a string map through Gson to use as the body. It shows a loading dialog while
 * the request runs. On success it returns the same model to the caller under
 * "withdraw_account_key" with RESULT_OK and closes.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.wallet.WithdrawModel;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：    添加提现账户界面
 */
public class MyWalletAddWithdrawAccountActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.accountET)
    EditText accountET;
    @Bind(R.id.realNameET)
    EditText realNameET;
    @Bind(R.id.promptLabelTV)
    TextView promptLabelTV;

    boolean isAgreed = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_withdrow_add_account_layout;
    }

    @Override
    protected void init() {
        tv_bar_title.setText("支付宝账号");
    }

    private void requestAddAccount() {

        String accountStr = accountET.getText().toString();
        String realNameStr = realNameET.getText().toString();

        Timber.d("accountET = " + accountStr);
        Timber.d("realNameET = " + realNameStr);

        // TextUtils.isEmpty is true only for null or zero length, so input made only of spaces
        // still passes this check.
        if(TextUtils.isEmpty(accountStr) || TextUtils.isEmpty(realNameStr)){
            MyToast.showToast("请填写账户信息");
            return;
        }
        final WithdrawModel paramEntry = new WithdrawModel();
        paramEntry.name = realNameStr;
        paramEntry.account = accountStr;

        // The model is serialized and parsed back so the body's keys follow the model's serialized
        // field names, with name and account as their values.
        Map<String,String> bodyEntry = gson.fromJson(gson.toJson(paramEntry), new TypeToken<HashMap<String, String>>() {}.getType());
        showLoadingDialog();
        // 1 = POST
        HttpUtils.request(1, "https://www.train.example/v_future/v1/payment/withdraw", bodyEntry,BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override
            public void onSuccess(BaseObject object) {
                // When the screen is already destroyed this returns early, so the dialog is not
                // dismissed here.
                if(hasDestroyed())
                    return;
                dismissLoadingDialog();
                Intent intent = new Intent();
                // The model sent in the request is handed back to the caller unchanged.
                intent.putExtra("withdraw_account_key",paramEntry);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

            // A server-reported error only closes the dialog, so the user stays on the form with
            // no message.
            @Override public void onResponseError(int errorCode, String msg) {
                dismissLoadingDialog();
            }

            @Override
            public void onRequestError(String e) {
                dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        });
    }

    @OnClick({R.id.iv_bar_back, R.id.confirmBtTV})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;

            case R.id.confirmBtTV:
                requestAddAccount();
                break;
        }
    }
}
