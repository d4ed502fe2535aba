package com.jalnerel.train.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Money, date and screen helpers shared by many screens. Money is kept in cents (分) and shown in
 * yuan (元) with two decimals.
 */
public class CommonUtils {
    /** Clicks closer together than this count as one double click. */
    private static final long FAST_CLICK_INTERVAL_MS = 500;
    private static long sLastClickTime;

    private CommonUtils() {
    }

    /**
     * True when the previous call was less than FAST_CLICK_INTERVAL_MS ago, so the caller can
     * drop the repeated click. Every call counts as a click; a second check within the same tap
     * (no time passed, as in a listener that checks again in one of its cases) is not a repeat.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now > sLastClickTime && now - sLastClickTime < FAST_CLICK_INTERVAL_MS;
        sLastClickTime = now;
        return fast;
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }

    /**
     * Yuan to cents, rounded half up, e.g. "12.5" gives 1250. An empty or unparsable string gives
     * 0.
     */
    public static int yuanStr2Cent(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return 0;
        }
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Cents to yuan with two decimals, e.g. 1250 gives "12.50".
     */
    public static String cent2YuanStr(long cent) {
        return BigDecimal.valueOf(cent, 2).toPlainString();
    }

    /**
     * Same as cent2YuanStr(long) for a number given as text. Text that is not a number is returned
     * unchanged.
     */
    public static String cent2YuanStr(String cent) {
        if (TextUtils.isEmpty(cent)) {
            return cent;
        }
        try {
            return new BigDecimal(cent.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return cent;
        }
    }

    /**
     * Milliseconds since the epoch as "yyyy-MM-dd" in the local time zone.
     */
    public static String getFormatDateStr(long timeMillis) {
        return getFormatTimeStr(timeMillis, "yyyy-MM-dd");
    }

    /**
     * Milliseconds since the epoch in the given SimpleDateFormat pattern, local time zone.
     */
    public static String getFormatTimeStr(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Class name of the activity on top of this app's task, or "" when there is none.
     */
    public static String getRunActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return "";
        }
        ComponentName top = tasks.get(0).topActivity;
        return top == null ? "" : top.getClassName();
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Activity activity, String phoneNo) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
        activity.startActivity(intent);
    }
}
