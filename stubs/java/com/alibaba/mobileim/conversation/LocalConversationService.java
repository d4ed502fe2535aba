// Stand-in for the IM SDK's conversation service. There is no message server: conversations and
// messages are kept in memory on this device, one store per user. A message sent to another user
// is also put in that user's store (unread), as if delivered; a kit logged in as that user is told
// and shows a notification.
package com.alibaba.mobileim.conversation;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alibaba.mobileim.IYWConnectionListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.LocalContactService;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.alibaba.mobileim.utility.IMUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All instances share the static STORES map and LOCK, so each kit reads and writes the store of
 * whichever user its core reports as logged in, looked up afresh on every call through storeKey.
 * Every conversation returned passes through handOut, which points it at this service so that its
 * message sender calls send. Listing skips conversations with no messages and sorts them newest
 * first: top ones by when they were topped, the rest by their latest message. Changes are reported
 * to listeners on the main thread through IMUtil.postToMain. A connect or disconnect of the kit's
 * core reports one too, along with the unread total.
 */
public class LocalConversationService implements IYWConversationService {

    private static final String TAG = "LocalConversationService";
    private static final int ERROR_NOT_LOGGED_IN = 2;
    private static final String NOTIFICATION_CHANNEL_ID = "im_messages";

    static final Object LOCK = new Object();
    /** Conversations by the long id of the user they belong to. */
    private static final Map<String, List<YWConversation>> STORES = new HashMap<String, List<YWConversation>>();
    private static final List<LocalConversationService> SERVICES = new CopyOnWriteArrayList<LocalConversationService>();

    private static final Comparator<YWConversation> ORDER = new Comparator<YWConversation>() {
        @Override
        public int compare(YWConversation a, YWConversation b) {
            if (a.top != b.top) {
                return a.top ? -1 : 1;
            }
            long ta = a.top ? a.topTime : a.getLatestTimeInMillisecond();
            long tb = b.top ? b.topTime : b.getLatestTimeInMillisecond();
            return ta == tb ? 0 : (ta > tb ? -1 : 1);
        }
    };

    private final YWIMKit mKit;
    private final List<IYWConversationListener> mConversationListeners = new CopyOnWriteArrayList<IYWConversationListener>();
    private final List<IYWP2PPushListener> mP2PPushListeners = new CopyOnWriteArrayList<IYWP2PPushListener>();
    private final List<IYWConversationUnreadChangeListener> mUnreadChangeListeners = new CopyOnWriteArrayList<IYWConversationUnreadChangeListener>();

    public LocalConversationService(YWIMKit kit) {
        mKit = kit;
        SERVICES.add(this);
        // Another logged-in user means other conversations.
        kit.getIMCore().addConnectionListener(new IYWConnectionListener() {
            @Override
            public void onConnected() {
                notifyChanged(true);
            }

            @Override
            public void onDisconnected(int code, String info) {
                notifyChanged(true);
            }
        });
    }

    /** The long id of the logged-in user, or null. */
    private String storeKey() {
        YWIMCore core = mKit.getIMCore();
        String userId = core.getLoginUserId();
        return userId == null ? null : AccountUtils.getLongUserID(userId, core.getAppKey());
    }

    private static List<YWConversation> store(String key) {
        List<YWConversation> store = STORES.get(key);
        if (store == null) {
            store = new ArrayList<YWConversation>();
            STORES.put(key, store);
        }
        return store;
    }

    private static YWConversation find(List<YWConversation> store, String conversationId) {
        for (YWConversation conversation : store) {
            if (conversation.getConversationId().equals(conversationId)) {
                return conversation;
            }
        }
        return null;
    }

    private static YWConversation newP2PConversation(String userId, String appKey) {
        return new YWConversation(AccountUtils.getLongUserID(userId, appKey), YWConversationType.P2P,
                new YWP2PConversationBody(LocalContactService.contactOf(userId, appKey)));
    }

    /** The stored conversation of the logged-in user with conversation's id, or null. */
    private YWConversation stored(YWConversation conversation) {
        String key = storeKey();
        return key == null || conversation == null ? null : find(store(key), conversation.getConversationId());
    }

    private YWConversation handOut(YWConversation conversation) {
        if (conversation != null) {
            conversation.service = this;
        }
        return conversation;
    }

    @Override
    public List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<YWConversation>();
        synchronized (LOCK) {
            String key = storeKey();
            if (key != null) {
                for (YWConversation conversation : store(key)) {
                    if (!conversation.messages.isEmpty()) {
                        list.add(handOut(conversation));
                    }
                }
            }
            Collections.sort(list, ORDER);
        }
        return list;
    }

    /** With no one logged in the conversation is kept by nobody, and sending in it fails. */
    @Override
    public YWConversation getP2PConversation(String userId, String appKey) {
        String key = appKey == null ? mKit.getIMCore().getAppKey() : appKey;
        synchronized (LOCK) {
            String storeKey = storeKey();
            if (storeKey == null) {
                return handOut(newP2PConversation(userId, key));
            }
            List<YWConversation> store = store(storeKey);
            YWConversation conversation = find(store, AccountUtils.getLongUserID(userId, key));
            if (conversation == null) {
                conversation = newP2PConversation(userId, key);
                conversation.owner = storeKey;
                store.add(conversation);
            }
            return handOut(conversation);
        }
    }

    @Override
    public YWConversation getConversationByConversationId(String conversationId) {
        synchronized (LOCK) {
            String key = storeKey();
            return key == null ? null : handOut(find(store(key), conversationId));
        }
    }

    @Override
    public int getAllUnreadCount() {
        int total = 0;
        synchronized (LOCK) {
            String key = storeKey();
            if (key != null) {
                for (YWConversation conversation : store(key)) {
                    total += conversation.unreadCount;
                }
            }
        }
        return total;
    }

    @Override
    public void markReaded(YWConversation conversation) {
        boolean changed = false;
        synchronized (LOCK) {
            YWConversation stored = stored(conversation);
            if (stored != null && stored.unreadCount > 0) {
                stored.unreadCount = 0;
                changed = true;
            }
        }
        if (changed) {
            notifyChanged(true);
        }
    }

    @Override
    public void deleteConversation(YWConversation conversation) {
        synchronized (LOCK) {
            YWConversation stored = stored(conversation);
            if (stored == null) {
                return;
            }
            store(storeKey()).remove(stored);
        }
        notifyChanged(true);
    }

    @Override
    public void setTopConversation(YWConversation conversation) {
        setTop(conversation, true);
    }

    @Override
    public void removeTopConversation(YWConversation conversation) {
        setTop(conversation, false);
    }

    private void setTop(YWConversation conversation, boolean top) {
        synchronized (LOCK) {
            YWConversation stored = stored(conversation);
            if (stored == null) {
                return;
            }
            stored.top = top;
            stored.topTime = System.currentTimeMillis();
        }
        notifyChanged(false);
    }

    /** Keeps message in the sender's conversation and in the receiver's, then answers callback. */
    void send(YWConversation conversation, final YWMessage message, IWxCallback callback) {
        YWIMCore core = mKit.getIMCore();
        String me = core.getLoginUserId();
        if (me == null) {
            IMUtil.postError(callback, ERROR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        message.stamp(me, System.currentTimeMillis());
        String peerKey = null;
        YWConversation peerConversation = null;
        synchronized (LOCK) {
            String key = storeKey();
            List<YWConversation> store = store(key);
            YWConversation target = find(store, conversation.getConversationId());
            if (target == null) {
                // A conversation got while no one was logged in joins the store of who sends in it.
                target = conversation.owner == null ? conversation
                        : new YWConversation(conversation.getConversationId(), conversation.getConversationType(),
                        conversation.getConversationBody());
                target.owner = key;
                store.add(target);
            }
            target.messages.add(message);
            handOut(target);
            if (target.getConversationType() == YWConversationType.P2P) {
                IYWContact peer = ((YWP2PConversationBody) target.getConversationBody()).getContact();
                String appKey = core.getAppKey();
                if (!AccountUtils.getLongUserID(peer.getUserId(), peer.getAppKey()).equals(key)) {
                    peerKey = AccountUtils.getLongUserID(peer.getUserId(), peer.getAppKey());
                    List<YWConversation> peerStore = store(peerKey);
                    peerConversation = find(peerStore, AccountUtils.getLongUserID(me, appKey));
                    if (peerConversation == null) {
                        peerConversation = newP2PConversation(me, appKey);
                        peerConversation.owner = peerKey;
                        peerStore.add(peerConversation);
                    }
                    peerConversation.messages.add(message);
                    peerConversation.unreadCount++;
                }
            }
        }
        WxLog.d(TAG, me + " sent message " + message.getMsgId() + " in " + conversation.getConversationId());
        notifyChanged(false);
        if (peerConversation != null) {
            for (LocalConversationService service : SERVICES) {
                if (peerKey.equals(service.storeKey())) {
                    service.onReceived(peerConversation, message);
                }
            }
        }
        IMUtil.postSuccess(callback, message);
    }

    private void onReceived(final YWConversation conversation, final YWMessage message) {
        IMUtil.postToMain(new Runnable() {
            @Override
            public void run() {
                IYWContact sender = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
                List<YWMessage> messages = Collections.singletonList(message);
                for (IYWP2PPushListener listener : mP2PPushListeners) {
                    listener.onPushMessage(sender, messages);
                }
                showNotification(conversation, message, sender);
            }
        });
        notifyChanged(true);
    }

    private void showNotification(YWConversation conversation, YWMessage message, IYWContact sender) {
        Application application = YWAPI.getApplication();
        if (!mKit.isEnableNotification() || application == null) {
            return;
        }
        IMNotification advice = AdviceBinder.getAdvice(PointCutEnum.NOTIFICATION_POINTCUT, IMNotification.class);
        if (advice.needQuiet(conversation, message)) {
            return;
        }
        int count = conversation.getUnreadCount();
        Intent intent = advice.getCustomNotificationIntent(conversation, message, count);
        if (intent == null) {
            Intent chat = mKit.getChattingActivityIntent(sender.getUserId(), sender.getAppKey());
            chat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = advice.getCustomNotificationIntent(chat, conversation, message, count);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        int id = conversation.getConversationId().hashCode();
        String appName = advice.getAppName();
        int icon = advice.getNotificationIconResID();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : application.getApplicationInfo().icon)
                .setContentTitle(appName)
                .setContentText(advice.getNotificationTips(conversation, message, count, IMSmilyCache.getInstance()))
                .setTicker(advice.getTicker(conversation, message, count))
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(application, id, intent, flags));
        }
        int defaults = 0;
        if (advice.needSound(conversation, message)) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (advice.needVibrator(conversation, message)) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, appName,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, builder.build());
    }

    private void notifyChanged(final boolean unreadToo) {
        IMUtil.postToMain(new Runnable() {
            @Override
            public void run() {
                for (IYWConversationListener listener : mConversationListeners) {
                    listener.onConversationsChanged();
                }
                if (unreadToo) {
                    int total = getAllUnreadCount();
                    for (IYWConversationUnreadChangeListener listener : mUnreadChangeListeners) {
                        listener.onUnreadChange(total);
                    }
                }
            }
        });
    }

    @Override
    public void addConversationListener(IYWConversationListener listener) {
        mConversationListeners.add(listener);
    }

    @Override
    public void removeConversationListener(IYWConversationListener listener) {
        mConversationListeners.remove(listener);
    }

    @Override
    public void addP2PPushListener(IYWP2PPushListener listener) {
        mP2PPushListeners.add(listener);
    }

    @Override
    public void removeP2PPushListener(IYWP2PPushListener listener) {
        mP2PPushListeners.remove(listener);
    }

    @Override
    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        mUnreadChangeListeners.add(listener);
    }

    @Override
    public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        mUnreadChangeListeners.remove(listener);
    }
}
