// Stand-in for the live-broadcast module's sign-in (sign-in services are not rebuilt): a guest
// login always succeeds with a generated identifier; the answer comes on the main looper through
// the registered callback. The last login is kept for this process only.
package com.tencent.qcloud.xiaozhibo.logic;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import tencent.tls.platform.TLSUserInfo;

public class TCLoginMgr {

    public interface TCLoginCallback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    private static final TCLoginMgr INSTANCE = new TCLoginMgr();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TCLoginCallback mCallback;
    private TLSUserInfo mLastUserInfo;

    public static TCLoginMgr getInstance() {
        return INSTANCE;
    }

    public void setTCLoginCallback(TCLoginCallback callback) {
        mCallback = callback;
    }

    public void removeTCLoginCallback() {
        mCallback = null;
    }

    public TLSUserInfo getLastUserInfo() {
        return mLastUserInfo;
    }

    /** Logs in again with the last user of this process; false when there is none. */
    public boolean checkCacheAndLogin() {
        if (mLastUserInfo == null) {
            return false;
        }
        postSuccess();
        return true;
    }

    public void guestLogin() {
        TLSUserInfo userInfo = new TLSUserInfo();
        userInfo.identifier = "guest_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        mLastUserInfo = userInfo;
        postSuccess();
    }

    private void postSuccess() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onSuccess();
                }
            }
        });
    }
}
