package com.jalnerel.train.im.listener;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.List;

/**
 * Description: 选择联系人 回调
 */
public interface ISelectContactListener {

    /**
     * @param contactList  已选中的联系人
     * @param conversation 选择联系人时的会话
     */
    void onSelectCompleted(List<IYWContact> contactList, YWConversation conversation);
}
