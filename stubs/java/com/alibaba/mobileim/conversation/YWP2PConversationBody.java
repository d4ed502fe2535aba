// Stand-in for the IM SDK's body of a conversation with one user.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWP2PConversationBody extends YWConversationBody {

    private final IYWContact mContact;

    public YWP2PConversationBody(IYWContact contact) {
        mContact = contact;
    }

    public IYWContact getContact() {
        return mContact;
    }
}
