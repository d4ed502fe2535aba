// Stand-in for the IM SDK's account id helper. A long user id is "appKey:userId" (the id of a P2P
// conversation); the short id is the user id alone.
package com.alibaba.mobileim.channel.util;

import android.text.TextUtils;

public final class AccountUtils {

    private AccountUtils() {
    }

    public static String getShortUserID(String longUserId) {
        if (longUserId == null) {
            return null;
        }
        int colon = longUserId.indexOf(':');
        return colon < 0 ? longUserId : longUserId.substring(colon + 1);
    }

    public static String getLongUserID(String userId, String appKey) {
        return TextUtils.isEmpty(appKey) ? userId : appKey + ":" + userId;
    }
}
