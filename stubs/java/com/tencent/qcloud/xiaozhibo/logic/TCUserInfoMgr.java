// Stand-in for the live-broadcast module's user-info manager: no profile server is reached and
// nothing reads the values back, so none is kept; each setter answers success on the main looper.
package com.tencent.qcloud.xiaozhibo.logic;

import android.os.Handler;
import android.os.Looper;

public class TCUserInfoMgr {

    private static final TCUserInfoMgr INSTANCE = new TCUserInfoMgr();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static TCUserInfoMgr getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId, ITCUserInfoMgrListener listener) {
        answerSet(listener);
    }

    public void setUserNickName(String nickName, ITCUserInfoMgrListener listener) {
        answerSet(listener);
    }

    public void setUserHeadPic(String headPic, ITCUserInfoMgrListener listener) {
        answerSet(listener);
    }

    private void answerSet(final ITCUserInfoMgrListener listener) {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.OnSetUserInfo(0, "");
            }
        });
    }
}
