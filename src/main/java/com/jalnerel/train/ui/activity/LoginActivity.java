/*
 * Signs a user in with an 11-character phone number and a password, and reports the outcome to the
 * screen that started it. init logs the application out and resets the personal-tab flags. onClick
 * checks the input and calls login, which posts the credentials with Volley; on a valid reply it
 * stores the user, token and IM credentials on the application object. Success is returned through
 * setResultMsg, and a successful registration started from this screen ends the same way. The last
 * phone number is kept in shared preferences and put back into the phone field by initView and
 * onResume.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.im.helper.IMLoginHelper;
import com.jalnerel.train.model.personal.LoginData;
import com.jalnerel.train.model.personal.LoginDataBean;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.HTabExamFragment;
import com.jalnerel.train.ui.fragment.HTabMessageFragment2;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseNetCompatActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the return from the registration
     * screen.
     */
    private static final int REQUEST_CODE_REGISTER_ = 1001;
    /**
     * Extra key under which setResultMsg puts the boolean outcome for the calling activity.
     */
    public static final String LOGIN_RESULT_KEY="login_success";
    private EditText mPhone;
    private EditText mPassWord;
    /**
     * Both fields are captured on each login tap and read later by the response listener, so a
     * second tap before the reply arrives changes what gets stored.
     */
    private String mPhoneNumber;
    private String mPass;
    /**
     * Holds the data part of the last accepted reply and stays null until then.
     */
    LoginData loginData;


    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // Clears any existing session so the screen always starts signed out. The personal tab is
        // told to refresh but not to request until a successful login sets isNeedRequest again.
        mApplication.logout();
        HTabPersonalFragment.isNeedRequest=false;
        HTabPersonalFragment.isNeedRefresh=true;
        initView();
    }


    private void initView() {
        TextView mBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        mBarTitle.setText("登录");
        mPhone = (EditText) findViewById(R.id.et_phone);
        mPassWord = (EditText) findViewById(R.id.et_password);
        // Prefills the phone number saved by the last successful login; this is empty on first
        // use.
        String phone = DataSharedPerferences.getString("user_phone", "");
        mPhone.setText(phone);

        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_to_register).setOnClickListener(this);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_login:
                mPhoneNumber = mPhone.getText().toString();
                mPass = mPassWord.getText().toString();
                // Validation checks only length and emptiness. For example, a 10-character number
                // shows the length toast, and a wrong length is reported before an empty password.
                if (mPhoneNumber.length() == 11 && !mPass.equals("")) {
                    login();

                } else if (mPhoneNumber.length() != 11) {
                    MyToast.showToast("手机号码长度错误");
                } else if (mPass.equals("")) {
                    MyToast.showToast("请输入密码");
                }
                break;
            case R.id.tv_forget_password:
                // Forgot-password reuses RegisterActivity with the tag "reset" and is started
                // without a request code, so no result comes back here.
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("tag", "reset");
                startActivity(intent);
                break;
            case R.id.tv_to_register:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("tag", "register");
                // Registration is started for a result so that onActivityResult can treat a
                // successful sign-up as a login.
                startActivityForResult(intent, REQUEST_CODE_REGISTER_);
                break;
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 注册成功后直接返回登录成功的结果
     */
    @Override
    public void onActivityResult(int requestC,int resultC,Intent data)
    {
        super.onActivityResult(requestC,resultC,data);
        switch (requestC){
            case REQUEST_CODE_REGISTER_:
            {
                if(data!=null)
                {
                    // Only a "register" extra equal to "success" counts. Null data or any other
                    // value leaves this screen open.
                    String result = data.getStringExtra("register");
                    if(result!=null&&result.equals("success"))
                    {
                        setResultMsg(true);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Refreshes the phone field on every return to the screen, which replaces anything typed
        // before leaving.
        String phone = DataSharedPerferences.getString("user_phone", "");
        mPhone.setText(phone);
    }


    private void login() {
        // Connectivity is checked before any parameters are built, so no loading dialog appears
        // when offline.
        if(!NetworkUtil.isNetworkAvailable(mContext))
        {
            MyToast.showToast("请先检查网络");
            return ;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", mPhoneNumber);
        params.put("password", mPass);
        params.put("device_token", mApplication.getDeviceToken());
        params.put("client_type","0");
        showLoadingDialog();

        executeRequest(new BaseVolleyRequest<LoginDataBean>(Request.Method.POST, "https://api.example/index-api.php?m=User&a=login2", LoginDataBean.class, new Response.Listener<LoginDataBean>() {
            @Override
            public void onResponse(LoginDataBean response) {
                dismissLoadingDialog();
                // The phone number and password are saved as soon as the bean reports success,
                // before the IM account check, so they remain stored even if that check rejects
                // the login.
                if (response != null && response.isReturnSuccess()) {
                    loginData = response.getData();
                    DataSharedPerferences.setString("user_phone", mPhoneNumber);
                    mApplication.setPhoneNoID(mPhoneNumber);
                    mApplication.setmUserPwd(mPass);
                    // Without an IM user id the login is rejected: the user id, token and IM
                    // fields are not set, and the screen stays open.
                    if (TextUtils.isEmpty(loginData.getAli_user_id()) || TextUtils.isEmpty(
                            loginData.getAli_user_id())) {
                        MyToast.showToast("登录失败\n账户信息错误");
                    } else {
                        mApplication.setUserId(loginData.getUser_id());
                        mApplication.setAppMode(loginData.getApp_mode());
                        mApplication.setToken(loginData.getToken());
                        mApplication.setmIMUserId(loginData.getAli_user_id());
                        mApplication.setmIMUserPwd(loginData.getAli_password());
                        MyToast.showToast("登录成功");
                        // Sends the A_MAP broadcast through the application context and flags the
                        // personal, exam and message tabs to reload for the new user.
                        Intent intent = new Intent();
                        intent.setAction("A_MAP");
                        getApplicationContext().sendBroadcast(intent);
                        HTabPersonalFragment.isNeedRequest=true;
                        HTabExamFragment.isNeedRequest=true;
                        HTabMessageFragment2.isReLogin=true;
                        // Signs in to IM with the credentials just stored, then fetches system and
                        // order messages through methods that this class inherits.
                        IMLoginHelper.loginIM(mApplication.getmIMUserId(),mApplication.getmIMUserPwd(),mApplication.getAPP_KEY());
                        requestSysAndOrderMessage();
                        // The success result is delivered 300 ms later through mHandler rather
                        // than immediately.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResultMsg(true);
                            }
                        }, 300);


                    }
                } else {
                    // Shows the server's error message when one exists and a generic failure toast
                    // otherwise.
                    if (response != null && response.getErr_msg() != null) {
                        MyToast.showToast(response.getErr_msg());
                    } else {
                        MyToast.showToast("登录失败");
                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error only dismisses the dialog and shows a toast; no session state is
                // changed.
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params));
    }



    private void requestSysAndOrderMessage() {
        requestSystemMessage();
        requestOrderMessage();
    }

    @Override
    public void onBackPressed()
    {
      // Back, from the bar button or the device, opens MainActivity with 4 and does not call
      // setResultMsg.
      MainActivity.startMainActivity(this,4);

    }
    private void setResultMsg(boolean result)
    {
        // Push registration happens only for true. RESULT_OK is returned in either case, so
        // callers must read the boolean extra.
        if(result)
        {
          mApplication.registerXGPush();
        }
        Intent data = new Intent();
        data.putExtra(LOGIN_RESULT_KEY, result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
