/*
 * Handles changes of the IM SDK's total unread count by passing the new total to Timber.d under
 * the "im_: " prefix; nothing else uses it.
 */
package com.jalnerel.train.im.listener.impl;

import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.jalnerel.train.utils.Timber;

/**
 * IM 未读消息总数监听
 */
public class IMTotalUnreadChangeListenerImpl implements IYWConversationUnreadChangeListener {

    @Override
    public void onUnreadChange(int totalUnreadCount) {
        Timber.d("im_: IMTotalUnreadChangeListenerImpl.onUnreadChange: total = %s", totalUnreadCount);
    }
}
