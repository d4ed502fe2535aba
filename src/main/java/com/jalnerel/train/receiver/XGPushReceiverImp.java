/*
 * Receives events from the Tencent XG push SDK by overriding its base receiver callbacks. The
 * registration, tag, click and shown callbacks only log their arguments. For a text message,
 * onTextMessage parses the JSON custom content into a PushMsgData and stamps it with the local
 * receive time and the current phone. It stores the message when a phone is known. When a login
 * token exists, it broadcasts the message under action ADD_MSG and calls showNotification, which
 * picks the target activity from the message type and subtype.
 */
package com.jalnerel.train.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.db_.data_manager.MsgBeanManager;
import com.jalnerel.train.model.message.PushMsgData;
import com.jalnerel.train.model.message.PushMsgDataObject;
import com.jalnerel.train.ui.activity.CommonWebViewActivity;
import com.jalnerel.train.ui.activity.ForumAllCommentActivity;
import com.jalnerel.train.ui.activity.ForumTopicDetailsActivity;
import com.jalnerel.train.ui.activity.MyWalletActivity;
import com.jalnerel.train.ui.activity.OrdersCompleteActivity;
import com.jalnerel.train.ui.activity.OrdersDetailsActivity;
import com.jalnerel.train.ui.activity.ServiceDetailsActivity;
import com.jalnerel.train.utils.Timber;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class XGPushReceiverImp extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult result) {
        Timber.d("XGPushReceiverImp.onRegisterResult: i = %s, result = %s", i, result.toString());
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
        Timber.d("XGPushReceiverImp.onUnregisterResult: i = %s", i);
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        Timber.d("XGPushReceiverImp.onSetTagResult: i = %s, s = %s", i, s);
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        Timber.d("XGPushReceiverImp.onDeleteTagResult: i = %s, s = %s", i, s);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Timber.d("XGPushReceiverImp.onNotifactionClickedResult: xgPushClickedResult = %s", xgPushClickedResult.toString());
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Timber.d("XGPushReceiverImp.onNotifactionShowedResult: xgPushShowedResult = %s", xgPushShowedResult.toString());
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Timber.d("XGPushReceiverImp.onTextMessage: xgPushTextMessage = %s", xgPushTextMessage.toString());
        Timber.d("XGPushReceiverImp.onTextMessage: xgPushTextMessage.title = %s", xgPushTextMessage.getTitle());
        Timber.d("XGPushReceiverImp.onTextMessage: xgPushTextMessage.content = %s", xgPushTextMessage.getContent());
        Timber.d("XGPushReceiverImp.onTextMessage: xgPushTextMessage.customContent = %s", xgPushTextMessage.getCustomContent());
        // Any parse error or null field is caught below and only logged, so a malformed payload
        // drops the message without showing anything.
        try {
            // The custom content must be a JSON object whose data field maps to PushMsgData; a
            // missing data field leaves msg null, and the next line then throws into the catch.
            PushMsgDataObject msgDataObject = new Gson().fromJson(xgPushTextMessage.getCustomContent(), PushMsgDataObject.class);
            PushMsgData msg = msgDataObject.data;
            msg.date = System.currentTimeMillis() + "";    //将消息的日期重置为本地接收该消息的日期
            msg.phone = MyApplication.getApplication().getPhoneNoID();
            // A message is persisted only when a phone number is available, so every stored
            // message is tied to a user.
            if (!TextUtils.isEmpty(msg.getPhone())) {
                MsgBeanManager.getInstance(context).saveAndUpdateMsg(msg);
            }
            // Listeners get msg as the "message" extra and must register for the plain action
            // string "ADD_MSG".
            Intent intent = new Intent();
            intent.putExtra("message", msg);
            intent.setAction("ADD_MSG");
            // Without a token, neither the broadcast nor the notification happens, even though the
            // message may already have been stored above.
            if (!TextUtils.isEmpty(MyApplication.getApplication().getToken())) {
                context.sendBroadcast(intent);
                // The push content, not its title, becomes the notification text.
                showNotification(context, msg, xgPushTextMessage.getContent());
            }
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showNotification(Context context, PushMsgData msg, String title) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // Type 1: a positive comment id opens the comment list with the topic and comment ids;
        // otherwise the topic details screen receives the whole message.
        if (msg.getType() == 1) {
            if (msg.getComments_id() > 0) {//跳回所有评论界面
                intent.setClass(context, ForumAllCommentActivity.class);
                bundle.putInt("id", msg.getPosts_id());//话题id
                bundle.putInt("fid", msg.getComments_id());//评论id
            } else {
                intent.setClass(context, ForumTopicDetailsActivity.class);
                bundle.putParcelable("message", msg);
            }
        } else if (msg.getType() == 2) {
            // Type 2 branches on sub_type; a sub_type other than 1, 2 or 3 leaves the intent with
            // no target class.
            switch (msg.sub_type) {
                case 1:
                    if (msg.my_role == 0) {//接单方 跳抢单页
                        intent.setClass(context, ServiceDetailsActivity.class);
                        intent.putExtra("id_key", msg.demand_id);
                        intent.putExtra("type_key", ServiceDetailsActivity.TYPE_DEMAND);
                    } else {
                        intent.setClass(context, OrdersDetailsActivity.class);
                        intent.putExtra("id", msg.demand_id);
                    }
                    break;
                case 2:
                    intent.setClass(context, OrdersCompleteActivity.class);
                    intent.putExtra("id", msg.demand_id);
                    intent.putExtra("role", msg.my_role);
                    break;
                case 3://支付成功,跳到我的钱包页
                    intent.setClass(context, MyWalletActivity.class);
                    break;
            }
        } else if (msg.getType() == 4) {
            intent.setClass(context, CommonWebViewActivity.class);
            intent.putExtra("is_share_key", 0);
            intent.putExtra("type_key", CommonWebViewActivity.TYPE_NEWS);
            intent.putExtra("post_id", msg.news_id);
        }
        // Only the type 1 branches fill the bundle; the other types put their extras directly on
        // the intent, so here the bundle adds nothing for them.
        intent.putExtras(bundle);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(context);

        // Request code 0 with FLAG_UPDATE_CURRENT makes notifications that target the same
        // activity share one PendingIntent, with its extras overwritten by the latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle("亦知车课堂");
        builder.setContentText(title);
        builder.setTicker(title);//第一次提示消息的时候显示在通知栏上
        builder.setAutoCancel(true);//自己维护通知的消失

        // Sound and vibration come from the system defaults; no custom light or sound is set.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        Notification notification = builder.build();

        // A fixed id makes each new push notification replace the previous one instead of
        // stacking.
        int id = 3010;
        mNotificationManager.notify(id, notification);
    }
}
