package com.jalnerel.train.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.utils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

/** Steps through the app's screens as a user does: the next screen, taps, the network type. */
final class Screens {

    private Screens() {
    }

    /** Builds the screen of the given type that the given one started, once it has started it. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) throws Exception {
        return start(type, started(from, type));
    }

    /** Waits until the given screen has started one of the given type; other starts are passed over. */
    static Intent started(Activity from, Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        Wait.until(() -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    /** Lets the app's delayed work of the next second run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static boolean shows(Activity activity, String text) {
        return Views.shows(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view showing the text, or its nearest parent that listens for clicks. */
    static void click(View root, String text) {
        View view = Views.find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /**
     * Taps a view once the app's double-tap guard has let time pass; the guard's last tap is
     * cleared first, as this JVM's clock starts again with each test while the guard keeps it.
     */
    static void tap(View view) {
        try {
            Field lastTap = CommonUtils.class.getDeclaredField("sLastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
        Views.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button (btn_warning_commit or btn_warning_cancel) of the app's warning dialog. */
    static void dialogButton(FragmentActivity activity, String tag, int button) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        tap(dialog.getDialog().findViewById(button));
    }

    /** The phone's active network: Wi-Fi or mobile data. */
    static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
