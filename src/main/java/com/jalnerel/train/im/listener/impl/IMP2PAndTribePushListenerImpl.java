/*
 * Handles pushed one-to-one messages by passing the sender's user id and the batch size to
 * Timber.d; the message contents are not read.
 */
package com.jalnerel.train.im.listener.impl;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWP2PPushListener;
import com.alibaba.mobileim.conversation.YWMessage;
import com.jalnerel.train.utils.Timber;

import java.util.List;

/**
 * IM 单聊消息推送监听
 */
public class IMP2PAndTribePushListenerImpl implements IYWP2PPushListener {

    @Override
    public void onPushMessage(IYWContact contact, List<YWMessage> messages) {
        // Both contact and messages are used without a null check.
        Timber.d("im_: IMP2PAndTribePushListenerImpl.onPushMessage: from = %s, count = %s",
                contact.getUserId(), messages.size());
    }
}
