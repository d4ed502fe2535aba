// Stand-in for the IM SDK's conversation service (see LocalConversationService).
package com.alibaba.mobileim.conversation;

import java.util.List;

public interface IYWConversationService {

    /** The logged-in user's conversations that hold messages: top ones first, then the latest. */
    List<YWConversation> getConversationList();

    /** The conversation with userId, made if there is none. */
    YWConversation getP2PConversation(String userId, String appKey);

    YWConversation getConversationByConversationId(String conversationId);

    int getAllUnreadCount();

    void markReaded(YWConversation conversation);

    void deleteConversation(YWConversation conversation);

    void setTopConversation(YWConversation conversation);

    void removeTopConversation(YWConversation conversation);

    void addConversationListener(IYWConversationListener listener);

    void removeConversationListener(IYWConversationListener listener);

    void addP2PPushListener(IYWP2PPushListener listener);

    void removeP2PPushListener(IYWP2PPushListener listener);

    void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);
}
