/*
 * Builds and sends custom IM messages as JSON bodies that carry a type key whose value is taken
 * from CustomMessageType. The messages are a P2P business card, a P2P message with caller-supplied
 * content, a tribe greeting and a burn-after-reading image. Each one is wrapped in a
 * YWCustomMessageBody with a summary for the conversation list and sent through the conversation's
 * message sender. Sending a location instead opens SiteMapActivity with the conversation passed in
 * a static field.
 */
package com.jalnerel.train.im.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.custom.CustomMessageType;
import com.jalnerel.train.im.listener.ISelectContactListener;
import com.jalnerel.train.map.ui.SiteMapActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 消息发送 辅助类
 */
public class MessageSendHelper {

    //自定义消息：类型key
    public static final String CUSTOMIZE_MESSAGE_TYPE_KEY = "messageType";

    /**
     * Connects contact selection to card sending. Every contact picked becomes a separate card
     * message in the conversation where the selection was made.
     */
    public static ISelectContactListener selectContactListener = new ISelectContactListener() {

        /**
         * 已选联系人的回调
         * @param contactList 已选中的联系人
         * @param conversation 选择联系人时的会话
         */
        @Override
        public void onSelectCompleted(List<IYWContact> contactList, YWConversation conversation) {
            // A null or empty selection sends nothing.
            if (contactList != null && contactList.size() > 0) {
                //选择联系人之后，发送自定义消息名片
                for (IYWContact contact : contactList){
                    sendP2PCustomMessage(contact.getUserId(), conversation);
                }
            }
        }
    };

    /**
     * 发送自定义 单聊 名片消息
     */
    public static void sendP2PCustomMessage(String userId, YWConversation conversation) {
        YWCustomMessageBody messageBody = new YWCustomMessageBody();

        //创建自定义消息
        JSONObject jsonObject = new JSONObject();
        try {
            // The content becomes {"messageType":"CallingCard","ali_user_id":<userId>}, and the
            // receiving side reads the type from that key.
            jsonObject.put(CUSTOMIZE_MESSAGE_TYPE_KEY, CustomMessageType.CARD); //名片自定义类型
            jsonObject.put("ali_user_id", userId); //用户id
        } catch (JSONException e) {
        }
        messageBody.setContent(jsonObject.toString()); //内容

        //会话列表中显示的自定义消息摘要
        messageBody.setSummary("[名片]");

        // createCustomMessage is used for single chats, whereas the greeting below uses
        // createTribeCustomMessage.
        YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
        //发送一条自定义消息。
        conversation.getMessageSender().sendMessage(message, 120, null);
    }

    /**
     * 发送自定义消息
     * @param conversation 会话窗口
     * @param content   消息内容
     * @param summary   消息摘要
     * @param callback  回调
     */
    public static void sendP2PCustomMessage(YWConversation conversation, String content, String summary, IWxCallback callback) {
        YWCustomMessageBody messageBody = new YWCustomMessageBody();

        // The content is sent as it is given, so the caller must supply the JSON with the type key
        // already in it.
        messageBody.setContent(content); //内容

        //会话列表中显示的自定义消息摘要
        messageBody.setSummary(summary);

        YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
        //发送一条自定义消息。
        conversation.getMessageSender().sendMessage(message, 120, callback);
    }

    /**
     * 发送geo消息
     * @param conversation 会话
     */
    public static void sendGeoMessage(YWConversation conversation) {
        // The conversation goes through a static field rather than the intent, and it is set
        // before the activity starts so it is there when the activity reads it.
        SiteMapActivity.conversation = conversation;
        Context applicationContext = MyApplication.getApplication().getApplicationContext();
        Intent intent = new Intent(applicationContext, SiteMapActivity.class);
        intent.putExtra("is_chat_key", true);
        intent.putExtra("title_param_key", "位置选择");
        intent.putExtra("mode_param_key", 2);
        // Needed because the activity is started from the application context, which has no task
        // of its own; Android rejects the start without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        applicationContext.startActivity(intent);
    }

    /**
     * 发送群招呼
     */
    public static void sendTribeCustomMessage(YWConversation conversation) {
        YWCustomMessageBody messageBody = new YWCustomMessageBody();

        //创建自定义消息
        JSONObject jsonObject = new JSONObject();
        try {
            // The greeting body carries only the type key: {"messageType":"Greeting"}.
            jsonObject.put(CUSTOMIZE_MESSAGE_TYPE_KEY, CustomMessageType.GREETING); //招呼自定义类型
        } catch (JSONException e) {
        }
        messageBody.setContent(jsonObject.toString());
        //会话列表中显示的自定义消息摘要

        messageBody.setSummary("您收到一个招呼");
        // The tribe factory is used here, so this message is meant for group conversations.
        YWMessage message = YWMessageChannel.createTribeCustomMessage(messageBody);
        conversation.getMessageSender().sendMessage(message, 120, null);
    }


    /**
     * 阅后即焚消息
     */
    private void sendTransparentMessage(String url, YWConversation conversation) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds the private-image type and the image url, and the receiver matches it
            // on PrivateImage.
            jsonObject.put(CUSTOMIZE_MESSAGE_TYPE_KEY, CustomMessageType.PRIVATE_IMAGE); //私有图片自定义类型
            jsonObject.put("url", url); //图片url
        } catch (JSONException e) {
        }

        //创建自定义消息消息体
        YWCustomMessageBody messageBody = new YWCustomMessageBody();
        messageBody.setContent(jsonObject.toString()); //内容
        messageBody.setSummary("阅后即焚"); //会话列表中显示的自定义消息摘要
        //以下代码是阅后即焚使用的关键代码。
        messageBody.setTransparentFlag(1);

        YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
        //以下代码是阅后即焚使用的关键代码。
        message.setNeedSave(true);
        conversation.getMessageSender().sendMessage(message, 120, null);
    }

    public static void uploadImage(Fragment fragment) {
    }

    private String getImageFilePathFromUrl(String url) {
        String local = url.substring(url.lastIndexOf("/") + 1);
        return "openim-cache" + local;
    }

}
