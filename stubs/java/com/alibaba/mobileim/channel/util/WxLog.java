// Stand-in for the IM SDK's log: writes to logcat when the SDK's log output is on.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public final class WxLog {

    private static volatile boolean sLogOutput = true;

    private WxLog() {
    }

    public static void setLogOutput(boolean enable) {
        sLogOutput = enable;
    }

    public static void d(String tag, String msg) {
        if (sLogOutput) {
            Log.d(tag, msg);
        }
    }
}
