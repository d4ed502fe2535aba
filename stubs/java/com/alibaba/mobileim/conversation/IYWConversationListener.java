// Stand-in for the IM SDK's conversation listener: told on the main thread when the conversations
// of the logged-in user change (a message, top, delete, read, another user logged in).
package com.alibaba.mobileim.conversation;

public interface IYWConversationListener {

    void onConversationsChanged();
}
