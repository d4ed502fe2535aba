package com.jalnerel.train.enterprise;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.TextInputActivity;
import com.jalnerel.train.ui.activity.WorkStateActivity;
import com.jalnerel.train.utils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Steps of the enterprise tests: a user's taps on the screens, and what the server stand-in got. */
final class Steps {

    private Steps() {
    }

    /** A logged-in user, a fresh debounce clock (it is static; each test's clock starts at zero). */
    static void logIn() throws Exception {
        Field last = CommonUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        MyApplication.getApplication().setToken("tok14");
        MainActivity.isFirstGetPersonalData = true;
    }

    /** The app's start, privacy accepted, on the given tab. */
    static MainActivity home(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(tab).select();
        return main;
    }

    /** Runs the main looper, clock included (debounced clicks, delayed loads), until cond holds. */
    static void until(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Views.tap(view));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The screen of the given type that from started last, created with its intent. */
    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static Intent started(Activity from, Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lets screen finish (back or its own finish) and hands its result to from, which started it. */
    static void back(Activity from, Activity screen) {
        if (!screen.isFinishing()) {
            screen.onBackPressed();
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowActivity.IntentForResult i; (i = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (i.intent.getComponent() != null && i.intent.getComponent().getClassName().equals(screen.getClass().getName())) {
                shadowOf(from).receiveResult(i.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(screen + " was not started for a result");
    }

    /** Types text in the text input screen that from opened, and confirms it. */
    static void type(Activity from, String text) throws Exception {
        TextInputActivity input = open(from, TextInputActivity.class);
        ((EditText) input.findViewById(R.id.et_content)).setText(text);
        tap(input.findViewById(R.id.tv_complete));
        back(from, input);
    }

    /** Picks an entry of the list screen (WorkStateActivity) that from opened. */
    static void pick(Activity from, int index) throws Exception {
        final WorkStateActivity list = open(from, WorkStateActivity.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_work_state);
        until(() -> rows.getChildCount() > index);
        tap(rows.getChildAt(index));
        back(from, list);
    }

    /** Opens the top-right menu of a details screen and taps an entry. */
    static void menu(Activity screen, String entry) throws Exception {
        tap(screen.findViewById(R.id.iv_bar_right));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final View content = popup.getContentView();
        until(() -> find(content, entry) != null);
        tap(find(content, entry));
    }

    /** The innermost view a user can tap that shows the text. */
    static View find(View root, String text) {
        View found = null;
        for (View v : root.getTouchables()) {
            if (Views.shows(v, text)) {
                found = v;
            }
        }
        return found;
    }

    /** The view that shows exactly this text (a text view, found whatever its state). */
    static View text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The last request whose log line holds the given text. */
    static String last(StubServerRule server, String path) throws Exception {
        List<String> found = server.requests(path);
        assertTrue(path, !found.isEmpty());
        return found.get(found.size() - 1);
    }
}
