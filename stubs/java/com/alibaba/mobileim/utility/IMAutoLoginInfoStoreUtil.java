// Stand-in for the IM SDK's auto-login store: the last logged-in user and app key, kept in the
// application's shared preferences until that user logs out.
package com.alibaba.mobileim.utility;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.mobileim.YWAPI;

public final class IMAutoLoginInfoStoreUtil {

    private static final String PREFERENCES = "im_auto_login";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_APP_KEY = "app_key";

    private IMAutoLoginInfoStoreUtil() {
    }

    private static SharedPreferences preferences() {
        Application application = YWAPI.getApplication();
        return application == null ? null : application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getLoginUserId() {
        SharedPreferences preferences = preferences();
        return preferences == null ? null : preferences.getString(KEY_USER_ID, null);
    }

    public static String getAppkey() {
        SharedPreferences preferences = preferences();
        return preferences == null ? null : preferences.getString(KEY_APP_KEY, null);
    }

    public static void save(String userId, String appKey) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(KEY_USER_ID, userId).putString(KEY_APP_KEY, appKey).apply();
        }
    }

    public static void clear() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().remove(KEY_USER_ID).remove(KEY_APP_KEY).apply();
        }
    }
}
