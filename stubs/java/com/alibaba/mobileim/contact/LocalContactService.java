// Stand-in for the IM SDK's contact service. There is no profile server: names and avatars come from
// the app's profile callback, and the contacts known on this device are kept in memory.
package com.alibaba.mobileim.contact;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.utility.IMUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalContactService implements IYWContactService {

    private static final Map<String, Contact> CONTACTS = new HashMap<String, Contact>();

    private volatile IYWContactHeadClickListener mHeadClickListener;
    private volatile IYWCrossContactProfileCallback mCrossProfileCallback;
    private final List<IYWContactCacheUpdateListener> mCacheUpdateListeners = new CopyOnWriteArrayList<IYWContactCacheUpdateListener>();

    /** The contact kept on this device for userId, made empty if there is none yet. */
    public static Contact contactOf(String userId, String appKey) {
        synchronized (CONTACTS) {
            String id = AccountUtils.getLongUserID(userId, appKey);
            Contact contact = CONTACTS.get(id);
            if (contact == null) {
                contact = new Contact(userId, appKey);
                CONTACTS.put(id, contact);
            }
            return contact;
        }
    }

    /** The contact kept on this device for userId, or null. */
    public static Contact findContact(String userId, String appKey) {
        synchronized (CONTACTS) {
            return CONTACTS.get(AccountUtils.getLongUserID(userId, appKey));
        }
    }

    /** What the app's profile callback gives, else the contact kept on this device. */
    @Override
    public IYWContact getContactProfileInfo(String userId, String appKey) {
        IYWCrossContactProfileCallback callback = mCrossProfileCallback;
        if (callback != null) {
            IYWContact contact = callback.onFetchContactInfo(userId, appKey);
            if (contact != null) {
                return contact;
            }
        }
        return contactOf(userId, appKey);
    }

    /** Answers with the profiles known on this device; users with no known name are left out. */
    @Override
    public void fetchUserProfile(List<String> userIds, String appKey, IWxCallback callback) {
        List<YWProfileInfo> profiles = new ArrayList<YWProfileInfo>();
        for (String userId : userIds) {
            Contact contact = findContact(userId, appKey);
            if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
                YWProfileInfo profile = new YWProfileInfo();
                profile.userId = userId;
                profile.nick = contact.getShowName();
                profile.icon = contact.getAvatarPath();
                profiles.add(profile);
            }
        }
        IMUtil.postSuccess(callback, profiles);
    }

    /** Takes the fresh name and avatar from the app's profile callback and tells the listeners. */
    @Override
    public void notifyContactProfileUpdate(final String userId, final String appKey) {
        Contact contact = contactOf(userId, appKey);
        IYWCrossContactProfileCallback callback = mCrossProfileCallback;
        if (callback != null) {
            IYWContact fresh = callback.onFetchContactInfo(userId, appKey);
            if (fresh != null) {
                contact.setProfile(fresh.getShowName(), fresh.getAvatarPath());
            }
            callback.updateContactInfo(contact);
        }
        IMUtil.postToMain(new Runnable() {
            @Override
            public void run() {
                for (IYWContactCacheUpdateListener listener : mCacheUpdateListeners) {
                    listener.onContactCacheUpdate(userId, appKey);
                }
            }
        });
    }

    @Override
    public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        mHeadClickListener = listener;
    }

    @Override
    public IYWContactHeadClickListener getContactHeadClickListener() {
        return mHeadClickListener;
    }

    @Override
    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        mCrossProfileCallback = callback;
    }

    @Override
    public IYWCrossContactProfileCallback getCrossContactProfileCallback() {
        return mCrossProfileCallback;
    }

    @Override
    public void addContactCacheUpdateListener(IYWContactCacheUpdateListener listener) {
        mCacheUpdateListeners.add(listener);
    }

    @Override
    public void removeContactCacheUpdateListener(IYWContactCacheUpdateListener listener) {
        mCacheUpdateListeners.remove(listener);
    }

    /** No contact operation is ever raised here (no friend list), so the listener is not kept. */
    @Override
    public void addContactOperateNotifyListener(IYWContactOperateNotifyListener listener) {
    }

    @Override
    public void removeContactOperateNotifyListener(IYWContactOperateNotifyListener listener) {
    }
}
