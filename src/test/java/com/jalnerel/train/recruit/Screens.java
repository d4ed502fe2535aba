package com.jalnerel.train.recruit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalnerel.train.R;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.utils.CommonUtils;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Moving through the recruitment screens as a user does: taps, list rows, screens opened for a result. */
final class Screens {

    interface Step {
        void on(Activity screen) throws Exception;
    }

    private Screens() {
    }

    static Activity build(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The next screen the activity started, past the system's permission requests. */
    static Intent nextStarted(Activity activity) throws Exception {
        Wait.until(() -> {
            Intent next;
            while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The screen the activity (or one of its fragments) last started for a result. */
    static Intent startedForResult(Activity activity) throws Exception {
        Wait.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Taps the view on the screen, works on the screen it opens, and hands that screen's result back. */
    static Activity pick(Activity screen, int viewId, Step step) throws Exception {
        click(screen.findViewById(viewId));
        Intent started = startedForResult(screen);
        Activity opened = build(started);
        step.on(opened);
        Wait.until(opened::isFinishing);
        shadowOf(screen).receiveResult(started, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** Types into a TextInputActivity and confirms. */
    static void type(Activity input, String text) {
        ((EditText) input.findViewById(R.id.et_content)).setText(text);
        click(input.findViewById(R.id.tv_complete));
    }

    /** Taps the list row that shows the text, once the list shows it. */
    static void tapRow(Activity screen, int listId, String text) throws Exception {
        Wait.until(() -> row(screen.findViewById(listId), text) != null);
        click(row(screen.findViewById(listId), text));
    }

    /** The app's double-tap guard keeps the last tap time in a static field across tests. */
    static void forgetLastTap() throws Exception {
        Field last = CommonUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Taps a view after the app's double-tap guard interval has passed. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(Views.tap(view));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (a RecyclerView child) that shows the text. */
    static View row(View root, String text) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (root instanceof RecyclerView && Views.shows(child, text)) {
                    return child;
                }
                View found = row(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
