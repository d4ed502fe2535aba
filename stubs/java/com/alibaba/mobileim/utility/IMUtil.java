// Stand-in for the IM SDK's utilities: time labels, and answering callbacks on the main thread.
package com.alibaba.mobileim.utility;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class IMUtil {

    private static Handler sMainHandler;

    private IMUtil() {
    }

    /** "HH:mm" for a time on the day of now, "MM-dd HH:mm" in its year, else "yyyy-MM-dd". */
    public static String getFormatTime(long time, long now) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        String pattern;
        if (at.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (at.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static synchronized void postToMain(Runnable runnable) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }

    public static void postSuccess(final IWxCallback callback, final Object... result) {
        if (callback != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    public static void postError(final IWxCallback callback, final int code, final String info) {
        if (callback != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, info);
                }
            });
        }
    }
}
