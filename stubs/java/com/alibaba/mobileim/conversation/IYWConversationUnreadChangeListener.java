// Stand-in for the IM SDK's unread listener: told on the main thread with the logged-in user's total
// of unread messages when it may have changed.
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {

    void onUnreadChange(int totalUnreadCount);
}
