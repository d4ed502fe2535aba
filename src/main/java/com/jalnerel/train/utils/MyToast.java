package com.jalnerel.train.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnerel.train.app.MyApplication;

/**
 * Toasts shown with the application context, so they can be called from any screen or thread.
 * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). A new toast replaces the one still
 * showing.
 */
public class MyToast {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private MyToast() {
    }

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        showToast(msg, duration, -1);
    }

    /**
     * @param gravity a Gravity value, or -1 for the system position
     */
    public static void showToast(final String msg, final int duration, final int gravity) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, duration, gravity);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(MyApplication.getApplication(), msg, duration);
        if (gravity != -1) {
            sToast.setGravity(gravity, 0, 0);
        }
        sToast.show();
    }
}
