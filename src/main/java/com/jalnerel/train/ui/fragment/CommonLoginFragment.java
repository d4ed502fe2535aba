/*
 * Runs the phone-and-password login screen and reports the outcome to whoever set a
 * LoginCallBackListener. A tap on login checks the input, then login posts the credentials. A
 * successful reply is copied into the shared MyApplication, starts the IM login and push
 * registration, and calls back true after a short delay; any failure calls back false. The
 * register link opens RegisterActivity for a result, and onActivityResult turns that result into
 * the same callback.
 */
package com.jalnerel.train.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.helper.IMLoginHelper;
import com.jalnerel.train.model.personal.LoginData;
import com.jalnerel.train.model.personal.LoginDataBean;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.RegisterActivity;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonLoginFragment extends BaseFragment {

    /**
     * Lets onActivityResult recognise the reply from the registration screen; the reset-password
     * screen is started without a result, so it never reaches that method.
     */
    private static final int REQUEST_CODE_REGISTER_ = 1001;

    @Bind(R.id.iv_bar_back)
    View iv_bar_back;
    @Bind(R.id.et_phone)
    EditText mPhone;
    @Bind(R.id.et_password)
    EditText mPassWord;
    @Bind(R.id.tv_bar_title)
    TextView title;
    MyApplication mApplication;
    String mPhoneNumber;
    String mPass;
    /**
     * Optional: every callback site checks it for null, so with no listener the outcome only shows
     * as a toast.
     */
    LoginCallBackListener callBackListener;

    public void setCallBackListener(LoginCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void init() {
        mApplication = mActivity.mApplication;
        iv_bar_back.setVisibility(View.GONE);
        title.setText("登录");
        // Prefills the phone field with the number saved by the last successful login, or with an
        // empty string the first time.
        mPhone.setText(DataSharedPerferences.getString("user_phone", ""));
    }

    @OnClick({R.id.tv_login, R.id.tv_forget_password, R.id.tv_to_register})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_login:
                mPhoneNumber = mPhone.getText().toString();
                mPass = mPassWord.getText().toString();
                // Only length is checked, so any 11 characters pass. When both fields are wrong
                // only the phone error is shown.
                if (mPhoneNumber.length() != 11 || mPass.equals("")){
                    if (mPhoneNumber.length() != 11)
                        MyToast.showToast("手机号码长度错误");
                    else if (mPass.equals(""))
                        MyToast.showToast("请输入密码");
                } else {
                    login();
                }
                break;
            case R.id.tv_to_register:
                intent = new Intent(mActivity, RegisterActivity.class);
                // The two RegisterActivity launches differ only in this "tag" extra ("register"
                // here, "reset" below) and in whether a result is awaited.
                intent.putExtra("tag", "register");
                startActivityForResult(intent, REQUEST_CODE_REGISTER_);
                break;
            case R.id.tv_forget_password:
                intent = new Intent(mActivity, RegisterActivity.class);
                intent.putExtra("tag", "reset");
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The password is cleared each time the page becomes visible. The null check covers calls
        // that come before the views are bound.
        if (isVisibleToUser && mPassWord != null)
            mPassWord.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data intent no callback fires. Otherwise only the exact extra "success" reports
        // true; any other value, or none, reports false.
        if (requestCode == REQUEST_CODE_REGISTER_ && data != null) {
            String register = data.getStringExtra("register");
            if (callBackListener != null) {
                mActivity.hideInputMethod();
                if (register != null && register.equals("success")) {
                    callBackListener.callBack(true);
                    // A completed registration counts as logged in, so push registration runs here
                    // just as it does after a login.
                    mApplication.registerXGPush();
                }
                else
                    callBackListener.callBack(false);
            }
        }
    }

    private void login() {
        // Checked before the loading dialog appears, so an offline tap only shows a toast and
        // never calls the listener.
        if (! NetworkUtil.isNetworkAvailable(mActivity)) {
            MyToast.showToast("请先检查网络");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhoneNumber);
        params.put("password", mPass);
        params.put("client_type", "0");
        params.put("device_token", mApplication.getDeviceToken());
        // Both the success and the error listener dismiss this dialog first, so every finished
        // request closes it.
        showLoadingDialog();
        executeRequest(new BaseVolleyRequest<LoginDataBean>(Request.Method.POST,
                "https://www.train-app.example/index-api.php?m=User&a=login2",
                LoginDataBean.class, new Response.Listener<LoginDataBean>() {
            @Override
            public void onResponse(LoginDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    LoginData data = response.getData();
                    // Saves the phone for the prefill in init. The credentials and the server's
                    // user id, app mode, token and IM account then go into MyApplication, and the
                    // IM login below reads them back from there.
                    DataSharedPerferences.setString("user_phone", mPhoneNumber);
                    mApplication.setPhoneNoID(mPhoneNumber);
                    mApplication.setmUserPwd(mPass);
                    mApplication.setUserId(data.getUser_id());
                    mApplication.setAppMode(data.getApp_mode());
                    mApplication.setToken(data.getToken());
                    mApplication.setmIMUserId(data.getAli_user_id());
                    mApplication.setmIMUserPwd(data.getAli_password());

                    MyToast.showToast("登录成功");
                    Intent intent = new Intent();
                    // Broadcasts "A_MAP" and sets static flags on three tab fragments so they can
                    // see the new login when they next check them.
                    intent.setAction("A_MAP");
                    mActivity.getApplicationContext().sendBroadcast(intent);
                    HTabPersonalFragment.isNeedRequest = true;
                    HTabExamFragment.isNeedRequest = true;
                    HTabMessageFragment2.isReLogin = true;
                    IMLoginHelper.loginIM(mApplication.getmIMUserId(), mApplication.getmIMUserPwd(),
                            mApplication.getAPP_KEY());
                    // The true callback runs 150 ms later rather than at once, and the listener is
                    // read at that moment, so a listener set in between still receives it.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callBackListener != null) {
                                mActivity.hideInputMethod();
                                callBackListener.callBack(true);
                            }
                        }
                    }, 150);
                    // Push registration starts at once, without waiting for the delayed callback.
                    mApplication.registerXGPush();

                } else {
                    // Shows the server's error message if there is one, and a generic failure
                    // message when the body or its message is missing.
                    if (response != null && response.getErr_msg() != null)
                        MyToast.showToast(response.getErr_msg());
                    else
                        MyToast.showToast("登录失败");
                    if (callBackListener != null) {
                        mActivity.hideInputMethod();
                        callBackListener.callBack(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as no connection, a timeout, an error status or an
                // unparsable body, ends the same way as a rejected login.
                dismissLoadingDialog();
                MyToast.showToast("登录失败");
                if (callBackListener != null) {
                    mActivity.hideInputMethod();
                    callBackListener.callBack(false);
                }
            }
        }).setParams(params));
    }

    /**
     * Receives true after a successful login or registration, and false after a rejected or failed
     * request or any other registration result.
     */
    public interface LoginCallBackListener {
        void callBack(boolean success);
    }
}
