// Stand-in for the IM SDK's core: login state of one kit (no account server: any non-empty user id
// logs in, the password is not checked), connection listeners and the device clock as server time.
package com.alibaba.mobileim;

import android.text.TextUtils;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.mobileim.utility.IMUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore {

    private static final String TAG = "YWIMCore";
    private static final int ERROR_NO_USER_ID = 1;

    private final String mKitUserId;
    private final String mAppKey;
    private volatile String mLoginUserId;
    private final List<IYWConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<IYWConnectionListener>();

    private final IYWLoginService mLoginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            String userId = param == null ? null : param.getUserId();
            if (TextUtils.isEmpty(userId)) {
                IMUtil.postError(callback, ERROR_NO_USER_ID, "no user id");
                return;
            }
            if (mLoginUserId != null && !mLoginUserId.equals(userId)) {
                signOut();
            }
            signIn(userId);
            IMUtil.postSuccess(callback);
        }

        @Override
        public void logout(IWxCallback callback) {
            signOut();
            IMUtil.postSuccess(callback);
        }
    };

    private final IYWTribeService mTribeService = new IYWTribeService() {
        @Override
        public void unblockTribe(YWTribe tribe, IWxCallback callback) {
            // This stand-in has no tribes, so no tribe is ever blocked.
            IMUtil.postSuccess(callback);
        }
    };

    YWIMCore(String kitUserId, String appKey) {
        mKitUserId = kitUserId;
        mAppKey = appKey;
    }

    /** Logs the kit's user in at once when the SDK config allows it and the store holds that user. */
    void autoLogin() {
        if (globalConfig().enableAutoLogin()
                && mKitUserId != null && mKitUserId.equals(IMAutoLoginInfoStoreUtil.getLoginUserId())
                && mAppKey != null && mAppKey.equals(IMAutoLoginInfoStoreUtil.getAppkey())) {
            signIn(mKitUserId);
        }
    }

    private static YWSDKGlobalConfig globalConfig() {
        return AdviceBinder.getAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfig.class);
    }

    private void signIn(String userId) {
        mLoginUserId = userId;
        if (globalConfig().enableAutoLogin()) {
            IMAutoLoginInfoStoreUtil.save(userId, mAppKey);
        }
        WxLog.d(TAG, "logged in: " + userId);
        IMUtil.postToMain(new Runnable() {
            @Override
            public void run() {
                for (IYWConnectionListener listener : mConnectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    private void signOut() {
        if (mLoginUserId == null) {
            return;
        }
        WxLog.d(TAG, "logged out: " + mLoginUserId);
        mLoginUserId = null;
        IMAutoLoginInfoStoreUtil.clear();
        IMUtil.postToMain(new Runnable() {
            @Override
            public void run() {
                for (IYWConnectionListener listener : mConnectionListeners) {
                    listener.onDisconnected(0, "logged out");
                }
            }
        });
    }

    public IYWLoginService getLoginService() {
        return mLoginService;
    }

    public IYWTribeService getTribeService() {
        return mTribeService;
    }

    public String getAppKey() {
        return mAppKey;
    }

    /** The user the kit was made for. */
    public String getKitUserId() {
        return mKitUserId;
    }

    /** The logged-in user, or null when no one is logged in. */
    public String getLoginUserId() {
        return mLoginUserId;
    }

    /** There is no server: this is the device clock. */
    public long getServerTime() {
        return System.currentTimeMillis();
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }
}
