/*
 * Starts the IM SDK when the application starts, and only in the main process. It binds the
 * advice, initialises YWAPI with the app key, and then restores the IM session based on the app
 * token. If there is a token, the SDK's stored auto-login user and appkey are used to rebuild the
 * kit without a new login. Otherwise the credentials held by the application trigger a fresh
 * login. If neither is available, it logs out and clears the token. Setting up notifications and a
 * log-only emoji-ready listener come last.
 */
package com.jalnerel.train.im.helper;

import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.ui.chat.widget.YWSmilyMgr;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.wxlib.util.SysUtil;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.advice.AdviceInitHelper;
import com.jalnerel.train.im.advice.IMNotificationAdvice;
import com.jalnerel.train.utils.Timber;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class IMInitHelper {

    public static void initBaichuanIM(MyApplication application) {
        //1. 判断当前进程是否为主进程
        //2. 如果是主进程，则进行相关初始化工作
        if (SysUtil.isMainProcess()) {
            // Advice is bound before initIM_SDK so that it is already in place when YWAPI.init and
            // the kit setup run.
            AdviceInitHelper.bindAllAdvice();
            initIM_SDK(application);

            //设置是否打印日志, true:打印日志  false:不打印日志
            YWAPI.enableSDKLogOutput(false);
        }
    }

    private static void initIM_SDK(MyApplication application) {
        final String app_KEY = application.getAPP_KEY();
        //第一步初始化
        YWAPI.init(application, app_KEY);

        // An empty or null app token means the user is logged out of the app, so the IM session is
        // logged out as well.
        if (!TextUtils.isEmpty(application.getToken())) {
            //用户已经登录过，优先使用SDK保存的自动登录账号初始化
            String loginUserId = IMAutoLoginInfoStoreUtil.getLoginUserId();
            String appkey = IMAutoLoginInfoStoreUtil.getAppkey();
            // Both stored values are required. If either one is empty, the code falls back to the
            // credentials held by the application.
            if (!TextUtils.isEmpty(loginUserId) && !TextUtils.isEmpty(appkey)) {
                // Only builds the kit and registers listeners here; no login call is made on this
                // path.
                IMUtils.init(loginUserId, appkey);
                UserProfileHelper.initProfileCallback();
            } else {
                String mIMUserId = application.getmIMUserId();
                String mIMUserPwd = application.getmIMUserPwd();
                if (!TextUtil.isEmpty(mIMUserId) && !TextUtil.isEmpty(mIMUserPwd)) {
                    IMLoginHelper.loginIM(mIMUserId, mIMUserPwd, app_KEY);
                } else {
                    // With neither stored auto-login data nor credentials the session cannot be
                    // restored, so IM is logged out and the app token is cleared as well.
                    IMLoginHelper.logoutIM();
                    application.setToken("");
                }
            }
        } else {
            //之前未登录或者已经退出登录，需要重新登录
            IMLoginHelper.logoutIM();
        }

        //初始化消息通知
        IMNotificationAdvice.init();
        initAutoLoginStateCallback();


        //监听表情模块初始化完成
        YWSmilyMgr.setSmilyInitNotify(new YWSmilyMgr.SmilyInitNotify() {
            @Override
            public void onDefaultSmilyInitOk() {
                Timber.d("im_: onDefaultSmilyInitOK: 默认表情初始化完毕 回调");
            }
        });
    }

    @Deprecated
    private static void initAutoLoginStateCallback() {
    }
}
