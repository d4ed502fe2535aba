// Stand-in for the IM SDK's P2P push listener: told on the main thread when a message from another
// user arrives for the logged-in user.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.List;

public interface IYWP2PPushListener {

    void onPushMessage(IYWContact contact, List<YWMessage> messages);
}
