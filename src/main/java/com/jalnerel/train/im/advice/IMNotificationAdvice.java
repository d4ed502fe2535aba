/*
 * Customizes the SDK's new-message notifications. The quiet, sound and vibration switches are
 * static fields, so a setter called on any instance changes what every instance reports, and the
 * three needX hooks ignore their conversation and message arguments. init turns notifications on
 * for the current IM kit and does nothing when no kit exists. The app name and icon come from app
 * resources, while the ticker, tips and both intent hooks defer to the superclass.
 */
package com.jalnerel.train.im.advice;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.helper.IMUtils;

/**
 * 新消息提醒定制
 */
public class IMNotificationAdvice extends IMNotification {

    /**
     * 是否需要安静下来
     */
    private static boolean mNeedQuiet;

    /**
     * 是否需要声音
     */
    private static boolean mNeedSound = true;
    /**
     * 是否需要震动
     */
    private static boolean mNeedVibrator = true;

    public IMNotificationAdvice(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Static and separate from the switches below; it only enables notifications on the kit and
     * does not reset quiet, sound or vibration.
     */
    public static void init() {
        YWIMKit mIMKit = IMUtils.getIMKit();
        if (mIMKit != null) {
            mIMKit.setEnableNotification(true);
        }
    }

    /**
     * Writes the static field, so the change applies to every instance; quiet starts as false, and
     * sound and vibration start as true.
     */
    public void setNeedQuiet(boolean needQuiet) {
        mNeedQuiet = needQuiet;
    }

    public void setNeedVibrator(boolean isNeedVibrator) {
        mNeedVibrator = isNeedVibrator;
    }

    public void setNeedSound(boolean isNeedSound) {
        mNeedSound = isNeedSound;
    }

    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return mNeedQuiet;
    }

    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return mNeedVibrator;
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return mNeedSound;
    }

    @Override
    public String getAppName() {
        // Read from the application's resources on each call, so it follows the current locale's
        // app_name string.
        return MyApplication.getApplication().getString(R.string.app_name);
    }

    @Override
    public String getTicker(YWConversation conversation, YWMessage message,
                            int count) {
        return super.getTicker(conversation, message, count);
    }

    @Override
    public CharSequence getNotificationTips(YWConversation conversation,
                                            YWMessage message, int count, IMSmilyCache smilyManager) {
        return super.getNotificationTips(conversation, message, count,
                smilyManager);
    }

    @Override
    public Intent getCustomNotificationIntent(Intent intent,
                                              YWConversation conversation, YWMessage message, int count) {
        return super.getCustomNotificationIntent(intent, conversation,
                message, count);
    }

    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation,
                                              YWMessage message, int count) {
        return super.getCustomNotificationIntent(conversation, message, count);
    }

    @Override
    public int getNotificationIconResID() {
        return R.drawable.ic_app_logo_x28;
    }
}
