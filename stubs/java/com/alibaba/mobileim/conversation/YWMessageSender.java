// Stand-in for the IM SDK's message sender of a conversation.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface YWMessageSender {

    /** Answers onSuccess(message) once the message is kept; callback may be null. */
    void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback);
}
