// Stand-in for the live-broadcast module's utilities: the network check is real.
package com.tencent.qcloud.xiaozhibo.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TCUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
