// Stand-in for the IM SDK's conversation: its messages, unread count and top flag, kept in memory
// by LocalConversationService.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {

    private final String mConversationId;
    private final YWConversationType mConversationType;
    private final YWConversationBody mConversationBody;
    private final long mCreateTime = System.currentTimeMillis();
    final List<YWMessage> messages = new ArrayList<YWMessage>();
    /** The store (long id of its user) that holds this conversation; null until one does. */
    String owner;
    /** The service that last handed this conversation out; it sends its messages. */
    volatile LocalConversationService service;
    boolean top;
    long topTime;
    int unreadCount;

    private final YWMessageSender mMessageSender = new YWMessageSender() {
        @Override
        public void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback) {
            service.send(YWConversation.this, message, callback);
        }
    };

    YWConversation(String conversationId, YWConversationType conversationType, YWConversationBody conversationBody) {
        mConversationId = conversationId;
        mConversationType = conversationType;
        mConversationBody = conversationBody;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public YWConversationType getConversationType() {
        return mConversationType;
    }

    public YWConversationBody getConversationBody() {
        return mConversationBody;
    }

    public YWMessageSender getMessageSender() {
        return mMessageSender;
    }

    public boolean isTop() {
        synchronized (LocalConversationService.LOCK) {
            return top;
        }
    }

    public int getUnreadCount() {
        synchronized (LocalConversationService.LOCK) {
            return unreadCount;
        }
    }

    /** A copy of the messages, oldest first. */
    public List<YWMessage> getMessages() {
        synchronized (LocalConversationService.LOCK) {
            return new ArrayList<YWMessage>(messages);
        }
    }

    public String getLatestContent() {
        synchronized (LocalConversationService.LOCK) {
            return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getMessageBody().getSummary();
        }
    }

    public long getLatestTimeInMillisecond() {
        synchronized (LocalConversationService.LOCK) {
            return messages.isEmpty() ? mCreateTime : messages.get(messages.size() - 1).getTimeInMillisecond();
        }
    }
}
