// Stand-in for the IM SDK's contact: a user of an app key with a show name and an avatar.
package com.alibaba.mobileim.contact;

public interface IYWContact {

    String getUserId();

    String getAppKey();

    String getShowName();

    /** An avatar URL or file path, or a local drawable id as decimal text, or null. */
    String getAvatarPath();
}
