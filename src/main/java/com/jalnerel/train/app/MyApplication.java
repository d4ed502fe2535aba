package com.jalnerel.train.app;

import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalnerel.train.BuildConfig;
import com.jalnerel.train.im.helper.IMInitHelper;
import com.jalnerel.train.im.helper.IMLoginHelper;
import com.jalnerel.train.model.personal.PersonalData;
import com.jalnerel.train.model.recruit.Address;
import com.jalnerel.train.receiver.NetWorkStateReceiver;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.fragment.HTabMessageFragment2;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.Timber;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * The application: holds the session (token, user, IM account, app mode, personal data, current
 * address) for every screen, keeps it in DataSharedPerferences across starts, and does the
 * start-up work: preferences, connectivity receiver, IM and push.
 */
public class MyApplication extends Application {

    /** The IM SDK's app key, used to open chats and to log in to IM. */
    private static final String APP_KEY = "train_im";

    private static MyApplication application;

    private String token;
    private String userId;
    private String phoneNoID;
    private String mUserPwd;
    private String mIMUserId;
    private String mIMUserPwd;
    private String deviceToken;
    private int appMode;
    private PersonalData personalData;
    private Address mCurrentAddress;
    private final LocalAppInfo localAppInfo = new LocalAppInfo();

    /** Version and device id of this installation, sent with requests and shown on About. */
    public static class LocalAppInfo {
        public String imei;
        public String versionName;
        public int versionCode;
    }

    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        if (BuildConfig.LOG_DEBUG) {
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        }
        DataSharedPerferences.InitDataShared(this);
        token = DataSharedPerferences.getString(DataSharedPerferences.LOGIN_TOKEN, "");
        userId = DataSharedPerferences.getString(DataSharedPerferences.USER_ID_KEY, "");
        phoneNoID = DataSharedPerferences.getString(DataSharedPerferences.PHONE, "");
        mIMUserId = DataSharedPerferences.getString(DataSharedPerferences.LOGIN_ALI_USER_ID, "");
        mIMUserPwd = DataSharedPerferences.getString(DataSharedPerferences.LOGIN_ALI_USER_PWD, "");
        deviceToken = DataSharedPerferences.getString(DataSharedPerferences.DEVICE_TOKEN_KEY, "");
        appMode = DataSharedPerferences.getInt(DataSharedPerferences.LOGIN_APP_MODE, 0);
        initLocalAppInfo();

        // A receiver in the manifest gets no connectivity changes since Android 7.
        registerReceiver(new NetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        IMInitHelper.initBaichuanIM(this);
        registerXGPush();
    }

    private void initLocalAppInfo() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            localAppInfo.versionName = info.versionName;
            localAppInfo.versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            localAppInfo.versionName = BuildConfig.VERSION_NAME;
            localAppInfo.versionCode = BuildConfig.VERSION_CODE;
        }
        setImei();
    }

    /**
     * The device id of this installation (Android's id for the app), asked again once the phone
     * permission is granted.
     */
    public void setImei() {
        localAppInfo.imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Registers with the push service; the device token it gives is sent with login and register.
     */
    public void registerXGPush() {
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                deviceToken = String.valueOf(data);
                DataSharedPerferences.setString(DataSharedPerferences.DEVICE_TOKEN_KEY, deviceToken);
                Timber.d("registerXGPush: token = %s", deviceToken);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Timber.e("registerXGPush: %d %s", errCode, msg);
            }
        });
    }

    /**
     * Ends the session: token, user, IM account and personal data are dropped, here and in the
     * stored preferences, so the next account's personal data is loaded anew. The phone number
     * stays for the login form.
     */
    public void logout() {
        IMLoginHelper.logoutIM();
        setToken("");
        setUserId("");
        setmIMUserId("");
        setmIMUserPwd("");
        setAppMode(0);
        mUserPwd = null;
        personalData = null;
        MainActivity.isFirstGetPersonalData = true;
        HTabMessageFragment2.isReLogin = true;
    }

    public LocalAppInfo getLocalAppInfo() {
        return localAppInfo;
    }

    public String getAPP_KEY() {
        return APP_KEY;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        DataSharedPerferences.setString(DataSharedPerferences.LOGIN_TOKEN, token);
    }

    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        DataSharedPerferences.setString(DataSharedPerferences.USER_ID_KEY, userId);
    }

    /** The logged-in phone number; it names the user's own database. */
    public String getPhoneNoID() {
        return TextUtils.isEmpty(phoneNoID) ? DataSharedPerferences.getString(DataSharedPerferences.PHONE, "") : phoneNoID;
    }

    public void setPhoneNoID(String phoneNoID) {
        this.phoneNoID = phoneNoID;
    }

    public void setmUserPwd(String mUserPwd) {
        this.mUserPwd = mUserPwd;
    }

    public String getmIMUserId() {
        return mIMUserId;
    }

    public void setmIMUserId(String mIMUserId) {
        this.mIMUserId = mIMUserId;
        DataSharedPerferences.setString(DataSharedPerferences.LOGIN_ALI_USER_ID, mIMUserId);
    }

    public String getmIMUserPwd() {
        return mIMUserPwd;
    }

    public void setmIMUserPwd(String mIMUserPwd) {
        this.mIMUserPwd = mIMUserPwd;
        DataSharedPerferences.setString(DataSharedPerferences.LOGIN_ALI_USER_PWD, mIMUserPwd);
    }

    public int getAppMode() {
        return appMode;
    }

    public void setAppMode(int appMode) {
        this.appMode = appMode;
        DataSharedPerferences.setInt(DataSharedPerferences.LOGIN_APP_MODE, appMode);
    }

    public PersonalData getPersonalData() {
        return personalData;
    }

    public void setPersonalData(PersonalData personalData) {
        this.personalData = personalData;
    }

    public Address getmCurrentAddress() {
        return mCurrentAddress;
    }

    public void setmCurrentAddress(Address mCurrentAddress) {
        this.mCurrentAddress = mCurrentAddress;
    }
}
