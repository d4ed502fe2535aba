// Stand-in for the IM SDK's contact record kept on this device.
package com.alibaba.mobileim.lib.model.contact;

import com.alibaba.mobileim.contact.IYWContact;

public class Contact implements IYWContact {

    private final String mUserId;
    private final String mAppKey;
    private volatile String mShowName;
    private volatile String mAvatarPath;

    public Contact(String userId, String appKey) {
        mUserId = userId;
        mAppKey = appKey;
    }

    public void setProfile(String showName, String avatarPath) {
        mShowName = showName;
        mAvatarPath = avatarPath;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    @Override
    public String getShowName() {
        return mShowName;
    }

    @Override
    public String getAvatarPath() {
        return mAvatarPath;
    }
}
