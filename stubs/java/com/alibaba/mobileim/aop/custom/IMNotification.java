// Stand-in for the IM SDK's notification advice: the defaults used for the system notification of a
// message that arrives for the logged-in user.
package com.alibaba.mobileim.aop.custom;

import android.app.Application;
import android.content.Intent;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

public class IMNotification {

    public IMNotification(Pointcut pointcut) {
    }

    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    /** The notification title: the application's label. */
    public String getAppName() {
        Application application = YWAPI.getApplication();
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    public String getTicker(YWConversation conversation, YWMessage message, int count) {
        return message.getAuthorUserId() + ": " + message.getMessageBody().getSummary();
    }

    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int count,
                                            IMSmilyCache smilyCache) {
        return count > 1 ? "[" + count + "] " + message.getMessageBody().getSummary()
                : message.getMessageBody().getSummary();
    }

    /** Adjusts the default intent (the chat with the sender) that the notification opens. */
    public Intent getCustomNotificationIntent(Intent intent, YWConversation conversation, YWMessage message, int count) {
        return intent;
    }

    /** An intent that replaces the default one, or null. */
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int count) {
        return null;
    }

    /** The small icon; 0 means the application's icon. */
    public int getNotificationIconResID() {
        return 0;
    }
}
