// Stand-in for the IM SDK's contact service (see LocalContactService).
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface IYWContactService {

    IYWContact getContactProfileInfo(String userId, String appKey);

    /** Answers onSuccess with a List of YWProfileInfo. */
    void fetchUserProfile(List<String> userIds, String appKey, IWxCallback callback);

    void notifyContactProfileUpdate(String userId, String appKey);

    void setContactHeadClickListener(IYWContactHeadClickListener listener);

    IYWContactHeadClickListener getContactHeadClickListener();

    void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback);

    IYWCrossContactProfileCallback getCrossContactProfileCallback();

    void addContactCacheUpdateListener(IYWContactCacheUpdateListener listener);

    void removeContactCacheUpdateListener(IYWContactCacheUpdateListener listener);

    void addContactOperateNotifyListener(IYWContactOperateNotifyListener listener);

    void removeContactOperateNotifyListener(IYWContactOperateNotifyListener listener);
}
