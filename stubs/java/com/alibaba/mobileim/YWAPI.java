// Stand-in for the IM SDK's entry point: keeps the application and app key and hands out one kit per user.
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.HashMap;
import java.util.Map;

public final class YWAPI {

    private static Application sApplication;
    private static String sAppKey;
    private static String sCurrentUser;
    private static final Map<String, YWIMKit> KITS = new HashMap<String, YWIMKit>();

    private YWAPI() {
    }

    public static void init(Application application, String appKey) {
        sApplication = application;
        sAppKey = appKey;
    }

    public static void enableSDKLogOutput(boolean enable) {
        WxLog.setLogOutput(enable);
    }

    public static synchronized void setCurrentUser(String userId) {
        sCurrentUser = userId;
    }

    /**
     * The same kit is returned for the same user and app key; a null app key means the one given
     * to init.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getIMKitInstance(String userId, String appKey) {
        String key = appKey == null ? sAppKey : appKey;
        String id = AccountUtils.getLongUserID(userId, key);
        YWIMKit kit = KITS.get(id);
        if (kit == null) {
            kit = new YWIMKit(userId, key);
            KITS.put(id, kit);
        }
        if (sCurrentUser == null) {
            sCurrentUser = userId;
        }
        return (T) kit;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /** The kit of the user given to setCurrentUser, or null if no kit was made for that user. */
    static synchronized YWIMKit getCurrentKit() {
        for (YWIMKit kit : KITS.values()) {
            if (kit.getIMCore().getKitUserId().equals(sCurrentUser)) {
                return kit;
            }
        }
        return null;
    }
}
