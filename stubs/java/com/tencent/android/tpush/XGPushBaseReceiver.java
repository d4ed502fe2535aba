// Stand-in for the XG push SDK's receiver: there is no push server here, so a push is delivered
// on this device by a broadcast to the app's receiver.
//   ACTION_PUSH_MESSAGE, extras "title", "content", "custom_content" -> onTextMessage
//   ACTION_FEEDBACK, extra "feedback" = register | unregister | set_tag | delete_tag | clicked |
//   showed, with "error_code" (int, default 0), "token", "tag", "title", "content",
//   "custom_content" -> the matching callback
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String customContent = intent.getStringExtra("custom_content");
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, customContent));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        String feedback = intent.getStringExtra("feedback");
        int errorCode = intent.getIntExtra("error_code", 0);
        String tag = intent.getStringExtra("tag");
        if ("register".equals(feedback)) {
            onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
        } else if ("unregister".equals(feedback)) {
            onUnregisterResult(context, errorCode);
        } else if ("set_tag".equals(feedback)) {
            onSetTagResult(context, errorCode, tag);
        } else if ("delete_tag".equals(feedback)) {
            onDeleteTagResult(context, errorCode, tag);
        } else if ("clicked".equals(feedback)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(title, content, customContent));
        } else if ("showed".equals(feedback)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(title, content, customContent));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tag);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tag);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
