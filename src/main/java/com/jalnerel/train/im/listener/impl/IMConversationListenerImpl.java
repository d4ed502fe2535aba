/*
 * Handles the IM SDK's conversation-list change notice; the notice carries no data, so only the
 * event itself goes to Timber.d.
 */
package com.jalnerel.train.im.listener.impl;

import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.jalnerel.train.utils.Timber;

/**
 * IM 会话更新监听
 */
public class IMConversationListenerImpl implements IYWConversationListener {

    @Override
    public void onConversationsChanged() {
        Timber.d("im_: IMConversationListenerImpl.onConversationsChanged");
    }
}
