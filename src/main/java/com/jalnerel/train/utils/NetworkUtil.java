/*
 * Every check reads the active network from the ConnectivityManager and requires it to be
 * connected. isWIFI and isMobile add a test of the network type, so both are false when the device
 * is offline.
 */
package com.jalnerel.train.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnerel.train.app.MyApplication;

/**
 * State of the active network connection.
 */
public class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * Same as isNetworkAvailable(Context) with the application context.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(MyApplication.getApplication());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWIFI(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Uses the application context. A missing manager or no active network gives null, which each
     * caller treats as false.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
