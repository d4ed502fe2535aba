/*
 * One screen handles registration, password recovery, payment-password recovery and password
 * change, chosen by the "tag" intent extra that initView reads. init creates the handler and the
 * list, then initView wires the views and, in register mode only, loads job types into a drop-down
 * panel whose open state is kept in is_show. Tapping the code button requests an SMS code and
 * starts a one-minute countdown. The countdown runs on a background executor and posts each
 * remaining second to LoginHandler on the main thread. The submit button validates the inputs,
 * then calls modifyWalletPwd for the payment-password tag and register for every other tag.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.im.helper.IMLoginHelper;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.personal.JobTypeDataBean;
import com.jalnerel.train.model.personal.LoginData;
import com.jalnerel.train.model.personal.LoginDataBean;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.FullyLinearLayoutManager;
import com.jalnerel.train.ui.adapter.JobTypeAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.HTabExamFragment;
import com.jalnerel.train.ui.fragment.HTabMessageFragment2;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.ui.view.ScreenScrollView;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.MD5Utils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 注册
 */
public class RegisterActivity extends BaseNetCompatActivity implements View.OnClickListener,View.OnTouchListener {
    /**
     * The job-type drop-down panel, filled in by the generated binder. It is shown and hidden
     * together with the is_show flag and the arrow drawable on mSelectType.
     */
    @Bind(R.id.sv_job_type)
    ScreenScrollView mSvJob;
    /**
     * Value that callers put in the "tag" extra to open payment-password recovery. That mode
     * limits the password to six digits and uses its own SMS and update endpoints.
     */
    public static final String TAG_PASSWORD_WALLET = "password_wallet";

    /**
     * Created in init on the main thread, so countdown messages posted from the timer thread are
     * handled on the UI thread.
     */
    private Handler mHandler;
    private TextView mGetCode, mRegister, mTitle, mSelectType;
    private EditText mPhone, mPassWord, mVcode;
    private boolean mIsGettingVCode;
    /**
     * Remaining countdown seconds. The timer thread copies it into each message and then
     * decrements it.
     */
    private int currentSecond;
    /**
     * The up and down arrows mark the open and closed panel, and the left icon is always shown.
     * Bounds are set in initView because setCompoundDrawables draws nothing without them.
     */
    private Drawable mDrawUp,mDrawDown,mDrawLeft;
    private ArrayList<IdAndNameData> mDatas;
    /**
     * Mode of the screen. After initView it is never null and defaults to "register", which
     * register() relies on when it calls tag.equals.
     */
    private String tag = "";
    private JobTypeAdapter mAdapter;
    private RecyclerView mRcyJobtype;
    /**
     * True while the job-type panel is visible. Every path that hides mSvJob resets it, so the
     * next tap on mSelectType opens the panel again.
     */
    private boolean is_show;
    /**
     * Id of the chosen job type, sent as job_type on registration. It stays 0 until an item is
     * picked.
     */
    private int mJob_type;

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        // Must exist before creatTimer runs, because the timer thread posts to it.
        mHandler = new LoginHandler();
        mDatas = new ArrayList<>();
        is_show = false;
        initView();
    }

    /**
     * 获取工种列表
     */
    private void getJobType() {
        // Request method 0 is Volley's GET. On success the list goes to the adapter. A failed
        // response toasts its error text, while a network error is ignored and leaves the panel
        // empty.
        BaseVolleyRequest request = new BaseVolleyRequest(0, "https://www.api-service.example/index-api.php?m=System&a=job_type", JobTypeDataBean.class,
                new Response.Listener<JobTypeDataBean>() {
                    @Override
                    public void onResponse(JobTypeDataBean response) {
                        if (response != null && response.isReturnSuccess()) {
                            if (response.getData()!=null){
                                mAdapter.notifyDataSetChange(response.getData());
                            }
                        } else if (response != null) {
                            Toast.makeText(RegisterActivity.this, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        executeRequest(request);
    }

    /**
     * 初始化控件显示
     */
    private void initView() {
        // A missing extra means plain registration. This default is what keeps the later
        // tag.equals calls from throwing.
        tag = getIntent().getStringExtra("tag");
        if (tag == null) {
            tag = "register";
        }
        mSelectType = (TextView) findViewById(R.id.tv_job_type);
        mSelectType.setOnClickListener(this);
        mGetCode = (TextView) findViewById(R.id.tv_get_code);
        mGetCode.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mRegister = (TextView) findViewById(R.id.btn_register);
        mRegister.setOnClickListener(this);
        mPhone = (EditText) findViewById(R.id.et_phone);
        mPassWord = (EditText) findViewById(R.id.et_password);
        mVcode = (EditText) findViewById(R.id.et_code);
        mDrawUp = getDrawableResource(R.drawable.pull_up_ic);
        mDrawDown = getDrawableResource(R.drawable.pull_down_ic);
        mDrawUp.setBounds(0, 0, mDrawUp.getMinimumWidth(), mDrawUp.getMinimumHeight());
        mDrawDown.setBounds(0, 0, mDrawDown.getMinimumWidth(), mDrawDown.getMinimumHeight());
        mDrawLeft = getDrawableResource(R.drawable.register_pepole_ic);
        mDrawLeft.setBounds(0, 0, mDrawLeft.getMinimumWidth(), mDrawLeft.getMinimumHeight());
        mRcyJobtype = (RecyclerView) findViewById(R.id.rv_job_type);
        mDatas.clear();
        mAdapter = new JobTypeAdapter(mDatas,this);
        mRcyJobtype.setLayoutManager(new FullyLinearLayoutManager(this));
        mRcyJobtype.setAdapter(mAdapter);
        // Picking an item stores its id, shows its name with the closed arrow and hides the panel.
        mAdapter.setmClick(new JobTypeAdapter.ScreenClickListener() {
            @Override
            public void onItemClick(View view, IdAndNameData data) {
                mJob_type = data.getId();
                mSelectType.setText(data.getName());
                mSelectType.setCompoundDrawables(mDrawLeft,null,mDrawDown,null);
                // Drops the fill-after scale animation started when the panel opened, before the
                // panel is hidden.
                mSvJob.clearAnimation();
                is_show = false;
                mSvJob.setVisibility(View.GONE);
            }
        });
        // The panel starts hidden unless the layout makes it focusable.
        if (!mSvJob.isFocusable()){
            mSvJob.setVisibility(View.GONE);
            is_show = false;
        }
        mRcyJobtype.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSvJob.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Touches anywhere on the root layout go to onTouch, which closes the panel when the touch
        // falls outside it.
        findViewById(R.id.ll_register_all).setOnTouchListener(this);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        // Both recovery modes hide the divider and the job-type selector. They also prefill the
        // phone number that was saved after the last successful submit.
        if (tag != null && (tag.equals("reset") || RegisterActivity.TAG_PASSWORD_WALLET.equals(tag))) {// 重置密码
            findViewById(R.id.v_divider).setVisibility(View.GONE);
            mPassWord.setHint("输入不少于6位的新密码");
            if (tag.equals("password_wallet")) {
                mPassWord.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                // The numeric password input caps at 6 characters, and submit validation rejects
                // fewer than 6, so the payment password is exactly six digits.
                mPassWord.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                mPassWord.setHint("请输入6位新密码");
            }
            mSelectType.setVisibility(View.GONE);
            mTitle.setText(tag.equals("password_wallet") ? "找回支付密码" : "找回密码");
            mRegister.setText("立即找回");
            mPhone.setText(DataSharedPerferences.getString("user_phone", ""));
        } else if (tag != null && tag.equals("exchange")) { //修改密码
            findViewById(R.id.v_divider).setVisibility(View.GONE);
            mPassWord.setHint("输入6位新密码");
            mSelectType.setVisibility(View.GONE);
            mTitle.setText("修改密码");
            mRegister.setText("确定");
            mPhone.setText(DataSharedPerferences.getString("user_phone", ""));
        }else { // 注册
            // Only register mode loads job types.
            getJobType();
            mTitle.setText("账号注册");
            mSelectType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first tick comes after one second, then one tick per second. Ticks carry 59, 58 and so
     * on down to 0, which makes 60 messages. After the tick that sends 0 the counter becomes -1
     * and the executor shuts down.
     */
    private void creatTimer() {
        currentSecond = 59;
        mIsGettingVCode = true;
        final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                // Post-decrement means the message gets the current value first. For example, the
                // first tick sends 59 and leaves currentSecond at 58.
                message.arg1 = currentSecond--;
                mHandler.sendMessage(message);
                if (currentSecond == -1) {
                    timer.shutdown();
                    mIsGettingVCode = false;
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Updates the code button on the main thread. Positive values show the seconds left, and the
     * final 0 re-enables the button and restores its label. onClick disables the button and only
     * this handler re-enables it, so it stays disabled for the full minute even when the code
     * request fails.
     */
    public class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 > 0) {
                mGetCode.setText(msg.arg1 + "后重新获取");
            } else if (msg.arg1 <= 0) {
                mGetCode.setEnabled(true);
                mGetCode.setText("获取验证码");
            }
        }
    }

    // 获取验证码
    private void getVcode(String phone) {
        // Payment-password mode sends a GET through HttpUtils with type paypassword and only logs
        // the result, apart from a network-error toast. Every other mode posts the phone through
        // Volley behind a loading dialog and toasts the outcome.
        if (!RegisterActivity.TAG_PASSWORD_WALLET.equals(tag)) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("phone", phone);
            showLoadingDialog();
            BaseVolleyRequest getVcode = new BaseVolleyRequest(Request.Method.POST, "https://www.api-service.example/index-api.php?m=User&a=send_vcode", BaseObject.class,
                    new Response.Listener<BaseObject>() {
                        @Override
                        public void onResponse(BaseObject response) {
                            dismissLoadingDialog();
                            if (response != null && response.isReturnSuccess()) {
                                Toast.makeText(RegisterActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                            } else if (response != null) {
                                Toast.makeText(RegisterActivity.this, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoadingDialog();
                    Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            });
            executeRequest(getVcode.setParams(paramsMap));
        } else {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("phone", phone);
            paramsMap.put("type", "paypassword");
            HttpUtils.request(Request.Method.GET, "https://www.api-service.example/v_future/v1/public/sms-code", paramsMap, BaseObject.class, new RequestCallBack<BaseObject>() {
                @Override
                public void onSuccess(BaseObject response) {
                    Timber.d("重置支付密码-发送验证码成功");
                }

                @Override
                public void onResponseError(int errorCode, String msg) {
                    Timber.d("重置支付密码-发送验证码失败");
                }

                @Override
                public void onRequestError(String error) {
                    MyToast.showToast("网络异常");
                }
            });

        }
    }

    /**
     * 注册接口
     */
    private void register() {
        // Sends the phone, password and code as typed. Register mode also adds the job type,
        // client type, device token and IMEI. The endpoint is the registration one in register
        // mode and the password one for any other tag.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phone", mPhone.getText().toString());
        paramsMap.put("password", mPassWord.getText().toString());
        paramsMap.put("vcode", mVcode.getText().toString());
        if (tag.equals("register")){
            paramsMap.put("job_type", ""+mJob_type);
            paramsMap.put("client_type", "0");
            paramsMap.put("device_token", mApplication.getDeviceToken());
            paramsMap.put("device_union_id", mApplication.getLocalAppInfo().imei);
        }
        showLoadingDialog();
        BaseVolleyRequest<LoginDataBean> request = new BaseVolleyRequest<LoginDataBean>(Request.Method.POST,
                tag.equals("register")?"https://www.api-service.example/index-api.php?m=User&a=register2":"https://www.api-service.example/index-api.php?m=User&a=password",
                LoginDataBean.class, new Response.Listener<LoginDataBean>() {

            @Override
            public void onResponse(LoginDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    // The saved phone number is what the recovery and change modes prefill next
                    // time.
                    DataSharedPerferences.setString("user_phone", mPhone.getText().toString());
                    // 注册是登陆操作
                    String toastMessage = "";
                    // Recovery only closes the screen, after a 300 ms delay.
                    if (tag.equals("reset")) {
                        toastMessage = "密码找回成功";
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RegisterActivity.this.finish();
                            }
                        }, 300);
                    } else if (tag.equals("exchange")) {
                        // Password change opens LoginActivity, closes this screen and clears the
                        // stored token, so the user must sign in again.
                        Intent mIntent = new Intent(RegisterActivity.this,LoginActivity.class);
                        startActivity(mIntent);
                        finish();
                        toastMessage = "修改密码成功,请重新登录";
                        mApplication.setToken("");
                    } else {// 注册
                        // Registration signs the user in directly. It stores the returned user id,
                        // token, app mode and IM credentials along with the typed phone and
                        // password. It then broadcasts A_MAP, flags the personal, exam and message
                        // tabs to reload, and logs into IM.
                        LoginData data = response.getData();
                        DataSharedPerferences.setString("user_phone", mPhone.getText().toString());
                        mApplication.setUserId(data.getUser_id());
                        mApplication.setPhoneNoID(mPhone.getText().toString());
                        mApplication.setmUserPwd(mPassWord.getText().toString());
                        mApplication.setAppMode(data.getApp_mode());
                        mApplication.setToken(data.getToken());
                        mApplication.setmIMUserId(data.getAli_user_id());
                        mApplication.setmIMUserPwd(data.getAli_password());
                        MyToast.showToast("登录成功");
                        Intent localIntent = new Intent();
                        localIntent.setAction("A_MAP");
                        getApplicationContext().sendBroadcast(localIntent);
                        HTabPersonalFragment.isNeedRequest = true;
                        HTabExamFragment.isNeedRequest = true;
                        HTabMessageFragment2.isReLogin = true;
                        IMLoginHelper.loginIM(mApplication.getmIMUserId(), mApplication.getmIMUserPwd(),mApplication.getAPP_KEY());
                        final Handler handler = new Handler();
                        // After 300 ms, returns RESULT_OK with register=success to the caller and
                        // closes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.putExtra("register", "success");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, 300);
                        toastMessage = "注册成功";
                    }
                    // Each success branch has set its own message before this one toast.
                    MyToast.showToast(toastMessage);
                } else if (response != null) {
                    MyToast.showToast(response.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                // The loading dialog is dismissed on both the success and error paths before any
                // message is shown.
                Toast.makeText(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
        executeRequest(request.setParams(paramsMap));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_get_code:
                // Asking for a code also closes the job-type panel.
                is_show = false;
                mSvJob.setVisibility(View.GONE);
                // Only a phone of exactly 11 characters passes. The button is disabled and the
                // countdown started before the request goes out.
                if (mPhone.getText().toString().length() == 11) {
                    mGetCode.setEnabled(false);
                    creatTimer();
                    getVcode(mPhone.getText().toString());
                } else {
                    Toast.makeText(this, "手机号码长度错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_register:
                hiddenSoftWare();
                String phone = mPhone.getText().toString();
                String password = mPassWord.getText().toString();
                String vcode = mVcode.getText().toString();
                String select = mSelectType.getText().toString();
                int pwlenth = password.length();
                // Register mode also requires job-type text. The toast names the first problem in
                // this order: phone, code, password, job type, length. Example: phone, code and
                // job type filled but password "12345" gives pwlenth 5, so only the length toast
                // shows and register() is not called.
                if (tag != null && tag.equals("register")) {
                    if (phone.equals("") || password.equals("") || vcode.equals("") || select.equals("") || pwlenth < 6) {
                        if (phone.equals("")) {
                            MyToast.showToast("请输入手机号码");
                        } else if (vcode.equals("")) {
                            MyToast.showToast("请输入验证码");
                        } else if (password.equals("")) {
                            MyToast.showToast("请输入密码");
                        } else if (select.equals("")) {
                            MyToast.showToast("请选择工种");
                        } else if (pwlenth < 6) {
                            MyToast.showToast("密码不能小于6位哦");
                        } else {
                            MyToast.showToast("注册失败");
                        }
                    } else {
                        register();
                    }
                } else {// 修改密码
                    // Other modes skip the job-type check. Valid input goes to modifyWalletPwd for
                    // the payment-password tag and to register() otherwise.
                    if (phone.equals("") || password.equals("") || vcode.equals("") || pwlenth < 6) {
                        if (phone.equals("")) {
                            MyToast.showToast("请输入手机号码");
                        } else if (vcode.equals("")) {
                            MyToast.showToast("请输入验证码");
                        } else if (password.equals("")) {
                            MyToast.showToast("请输入密码");
                        } else if (pwlenth < 6) {
                            MyToast.showToast("密码不能小于6位哦");
                        } else {
                            MyToast.showToast("修改密码失败");
                        }
                    } else {
                        if (TAG_PASSWORD_WALLET.equals(tag)) {
                            modifyWalletPwd();
                        } else {
                            register();
                        }
                    }
                }
                break;
            case R.id.tv_job_type:
                hiddenSoftWare();
                // When opening, ScaleAnimation(1, 1, 0, 1) keeps the width and grows the height
                // from 0 to full over 300 ms. It pivots at the top-left by default, so the panel
                // drops down, and fill-after keeps the last frame. Closing clears that animation.
                if (!is_show){
                    is_show = true;
                    mSvJob.setVisibility(View.VISIBLE);
                    Animation animation = new ScaleAnimation(1, 1, 0, 1);
                    animation.setDuration(300);
                    animation.setFillAfter(true);
                    mSelectType.setCompoundDrawables(mDrawLeft,null,mDrawUp,null);
                    mSvJob.startAnimation(animation);
                }else{
                    mSvJob.clearAnimation();
                    mSvJob.setVisibility(View.GONE);
                    mSelectType.setCompoundDrawables(mDrawLeft,null,mDrawDown,null);
                    is_show = false;
                }
                break;
        }
    }

    /**
     * Sends the phone, the code and an MD5 digest of the password's bytes in the platform default
     * charset. On success it returns RESULT_OK with success=true. Server errors toast their
     * message, and network errors toast a fixed text.
     */
    private void modifyWalletPwd() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", mPhone.getText().toString());
        paramsMap.put("code", mVcode.getText().toString());
        paramsMap.put("password", MD5Utils.MD5EncodeString(mPassWord.getText().toString().getBytes()));
        HttpUtils.request(Request.Method.POST, "https://www.api-service.example/v_future/v1/user/account/password", paramsMap, BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override
            public void onSuccess(BaseObject response) {
                // The callback can arrive after the screen is destroyed, and then nothing is
                // touched.
                if (hasDestroyed()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("success", true);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onResponseError(int errorCode, String msg) {
                MyToast.showToast(msg);
            }

            @Override
            public void onRequestError(String error) {
                MyToast.showToast("网络异常");
            }
        });
    }

    /**
     * Compares the raw screen Y with mSvJob's on-screen top and top+height. A touch outside that
     * band, edges included, closes the panel. Example: top 400 and height 300 mean y 350 or 700
     * closes the panel while 500 does not. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getX();
        int y = (int) event.getRawY();
        int[] location = new int[2];
        mSvJob.getLocationOnScreen(location);
        int height = mSvJob.getHeight();
        int top = location[1];
        if (y<=top||y>=top+height){
            mSelectType.setCompoundDrawables(mDrawLeft,null,mDrawDown,null);
            mSvJob.clearAnimation();
            is_show = false;
            mSvJob.setVisibility(View.GONE);
        }
        return false;
    }

    /** 隐藏软键盘 */
    private void hiddenSoftWare() {
        // Hides the soft keyboard once for each of the three input fields' window tokens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPassWord.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mPhone.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mVcode.getWindowToken(), 0);
    }
}
