/*
 * Holds one IM kit and its core in static fields for the whole app, and attaches a shared set of
 * listener instances to it. init builds the kit for a user and remembers that user. Later calls
 * for the same user return at once, while a different user gets a new kit, and the same listener
 * objects are registered on it again. Other helpers read the kit and core through the two getters,
 * so init must run before they use them.
 */
package com.jalnerel.train.im.helper;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.jalnerel.train.im.listener.impl.IMConnectionListenerImpl;
import com.jalnerel.train.im.listener.impl.IMContactCacheUpdateListenerImpl;
import com.jalnerel.train.im.listener.impl.IMContactOperateNotifyListenerImpl;
import com.jalnerel.train.im.listener.impl.IMConversationListenerImpl;
import com.jalnerel.train.im.listener.impl.IMP2PAndTribePushListenerImpl;
import com.jalnerel.train.im.listener.impl.IMTotalUnreadChangeListenerImpl;
import com.jalnerel.train.utils.Timber;

/**
 * IMKit 静态持有及监听注册
 */
public class IMUtils {
    /**
     * Replaced by every init that gets past the early return. It is read by the listener
     * registration and by the other helpers.
     */
    private static YWIMKit mIMKit;
    /**
     * Together with mUserId, decides whether init can return without doing anything.
     */
    private static boolean isInit = false;
    private static String mUserId;
    /**
     * The listener objects are created once and reused for every user, which lets the
     * remove-then-add pairs below find and replace an earlier registration.
     */
    private static IMP2PAndTribePushListenerImpl imMessagePushListener = new IMP2PAndTribePushListenerImpl();
    private static IMConnectionListenerImpl imConnectionListener = new IMConnectionListenerImpl();
    private static IMTotalUnreadChangeListenerImpl imTotalUnreadChangeListener = new IMTotalUnreadChangeListenerImpl();
    private static IMConversationListenerImpl imConversationListener = new IMConversationListenerImpl();
    private static IMContactOperateNotifyListenerImpl imContactOperateNotifyListener = new IMContactOperateNotifyListenerImpl();
    private static IMContactCacheUpdateListenerImpl imContactCacheUpdateListener = new IMContactCacheUpdateListenerImpl();
    /**
     * Taken from mIMKit in init. IMLoginHelper null-checks it before logging out.
     */
    private static YWIMCore imCore;

    /**
     * Runs once per user. After the first call, it returns early while the same userId is passed,
     * whatever appKey is passed. setCurrentUser is called before getIMKitInstance.
     */
    public static void init(String userId, String appKey) {
        // Example: init("u1", k) followed by init("u1", k2) returns at once and keeps the first
        // kit, while init("u2", k) builds a new kit. A null userId never matches, so the call goes
        // through.
        if (isInit && userId != null && userId.equals(mUserId)) {
            return;
        }
        try {
            // The current user is set before the kit is requested, which is the order this helper
            // always uses.
            YWAPI.setCurrentUser(userId);
            mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userId, appKey);
            imCore = mIMKit.getIMCore();
            // Removing before adding keeps exactly one registration of the shared listener if the
            // same core is handed back again.
            imCore.removeConnectionListener(imConnectionListener);
            imCore.addConnectionListener(imConnectionListener);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.d("im_: IMUtils.init(): 获取IMKit 实例失败");
        }
        // Runs after the try block even when getting the kit threw an exception, so these calls
        // use whatever kit getIMKit returns at that point.
        addPushMessageListener();
        addContactListener();
        // The user and flag are recorded last, so a later call with the same id is skipped.
        mUserId = userId;
        isInit = true;
    }

    /**
     * 添加消息监听，为消息添加提醒信息
     */
    private static final void addPushMessageListener() {
        //获取消息通道服务。该服务用于消息的发送与接收。
        final IYWConversationService conversationService = getIMKit().getConversationService();
        //添加单聊或者群聊消息的推送监听。
        conversationService.removeP2PPushListener(imMessagePushListener);
        // Each listener is removed and then added again, so re-running init against the same
        // conversation service never registers a listener twice.
        conversationService.addP2PPushListener(imMessagePushListener);
        //添加未读消息变更监听
        conversationService.removeTotalUnreadChangeListener(imTotalUnreadChangeListener);
        conversationService.addTotalUnreadChangeListener(imTotalUnreadChangeListener);
        //添加会话更新监听
        conversationService.removeConversationListener(imConversationListener);
        conversationService.addConversationListener(imConversationListener);
    }

    private static final void addContactListener() {
        //获取联系人服务
        final IYWContactService contactService = getIMKit().getContactService();
        //添加联系人操作的监听。
        contactService.removeContactOperateNotifyListener(imContactOperateNotifyListener);
        contactService.addContactOperateNotifyListener(imContactOperateNotifyListener);
        // Uses the same remove-then-add pattern as the conversation listeners, so each contact
        // listener stays registered once.
        contactService.removeContactCacheUpdateListener(imContactCacheUpdateListener);
        contactService.addContactCacheUpdateListener(imContactCacheUpdateListener);
    }

    public static YWIMKit getIMKit() {
        return mIMKit;
    }

    public static YWIMCore getImCore() {
        return imCore;
    }
}
