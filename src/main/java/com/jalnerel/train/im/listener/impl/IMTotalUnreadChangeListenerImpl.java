package com.jalnerel.train.im.listener.impl;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.utils.Timber;

/**
 * IM 未读消息总数监听：保存总数，并发送本地广播通知消息页
 */
public class IMTotalUnreadChangeListenerImpl implements IYWConversationUnreadChangeListener {

    public static final String ACTION_TOTAL_UNREAD_CHANGED = "com.jalnerel.train.im.TOTAL_UNREAD_CHANGED";
    public static final String EXTRA_TOTAL_UNREAD_COUNT = "total_unread_count";

    private static volatile int sTotalUnreadCount;

    public static int getTotalUnreadCount() {
        return sTotalUnreadCount;
    }

    @Override
    public void onUnreadChange(int totalUnreadCount) {
        Timber.d("im_: IMTotalUnreadChangeListenerImpl.onUnreadChange: total = %s", totalUnreadCount);
        sTotalUnreadCount = totalUnreadCount;
        Intent intent = new Intent(ACTION_TOTAL_UNREAD_CHANGED);
        intent.putExtra(EXTRA_TOTAL_UNREAD_COUNT, totalUnreadCount);
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intent);
    }
}
