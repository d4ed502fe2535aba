/*
 * Logs the current user into IM and out of it through the core held by IMUtils. The outcomes are
 * reported only through logs and, for a failed login, a toast. loginIM prepares the kit and the
 * profile callbacks before the login request, so the login runs against the core of the user being
 * logged in.
 */
package com.jalnerel.train.im.helper;

import android.util.Log;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;

public class IMLoginHelper {

    /**
     * The kit and profile callbacks are set up before logging in. IMUtils.init returns early while
     * the same user is initialised, so a user who logs in after another gets a kit of their own.
     */
    public static final void loginIM(String mIMUserId, String mIMUserPwd, String appkey) {
        IMUtils.init(mIMUserId, appkey);
        //注册头像、昵称回调
        UserProfileHelper.initProfileCallback();
        //登录
        YWLoginParam loginParam = YWLoginParam.createLoginParam(mIMUserId, mIMUserPwd);
        IMUtils.getImCore().getLoginService().login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(final Object... results) {
                // Joins the results with a trailing "@" after each one. For example, results ("a",
                // 1) give "a@1@".
                String result = "";
                for (Object arg : results) {
                    result += arg.toString() + "@";
                }

                Timber.d("im_: login: onSuccess: arg0[] = %s", result);
            }

            @Override
            public void onProgress(final int progress) {
                Timber.d("im_: login: onProgress: progress = %s", progress);
            }

            @Override
            public void onError(final int errCode, final String description) {
                Timber.e("im_: login: onError: errCode = %s, description = %s", errCode, description);
                Log.e("IMLoginHelper", "im_: login: onError: errCode = " + errCode + ", description = " + description);
                // The login error is shown to the user as well as being logged twice. Progress and
                // success are only logged.
                MyToast.showToast("实时通讯初始化失败");
            }
        });
    }

    /**
     * 退出IM账号
     */
    public static final void logoutIM() {
        final YWIMCore mImcore = IMUtils.getImCore();
        // When IMUtils.init has not yet stored a core, for example on a start with no token before
        // any kit exists, logout does nothing and no callback fires.
        if (mImcore != null) {
            mImcore.getLoginService().logout(new IWxCallback() {

                @Override
                public void onProgress(final int progress) {
                    Timber.d("im_: logout: onProgress: progress = %s", progress);
                }

                @Override
                public void onError(final int errCode, final String description) {
                    Timber.d("im_: logout: onError: errCode = %s, description = %s", errCode, description);
                }

                @Override
                public void onSuccess(final Object... results) {
                    // Built in the same way as the login success string, with each result followed
                    // by "@".
                    String result = "";
                    for (Object arg : results) {
                        result += arg.toString() + "@";
                    }

                    Timber.d("im_: logout: logout success. arg0[] = %s", result);
                }
            });

        }
    }

}
