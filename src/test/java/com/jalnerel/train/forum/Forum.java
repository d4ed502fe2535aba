package com.jalnerel.train.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Steps the forum tests share: taps, waits that let delayed posts run, screens opened by a tap. */
final class Forum {

    static StubServerRule server;
    /** Requests logged before the test began: sent() looks at the test's own ones. */
    private static int earlier;
    static Activity screen;

    /**
     * Signs in. Each test starts on a fresh clock and application, but the app's last-tap time,
     * ButterKnife's one-tap-per-turn flag and the app's preferences are kept in static fields.
     */
    static void signIn(StubServerRule stub) throws Exception {
        server = stub;
        earlier = stub.requests().size();
        com.jalnerel.train.app.MyApplication.getApplication().setToken("t12");
        set(com.jalnerel.train.utils.CommonUtils.class, "sLastClickTime", 0L);
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        com.jalnerel.train.utils.DataSharedPerferences.setInt("first_start_forum", 0);
        com.jalnerel.train.utils.DataSharedPerferences.setInt("first_question", 0);
    }

    private Forum() {
    }

    /**
     * Lets replies still on their way reach the main looper before the test ends: Volley's queue
     * outlives the test, and a request whose reply is never delivered holds back later ones to
     * the same address.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Like Wait.until, but the main looper's clock moves on too, for the screens' postDelayed work. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                StringBuilder keys = new StringBuilder();
                for (String line : server.requests()) {
                    keys.append(line.replaceAll(".*\"method\":\"(\\w+)\".*\"key\":\"([^\"]*)\".*\"reply\":\"([^\"]*)\".*", "$1 $2 $3")).append('\n');
                }
                throw new AssertionError("condition not met in 20 s; screen " + (screen == null ? null : com.jalnerel.train.testing.Views.texts(screen.getWindow().getDecorView())) + "; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; requests:\n" + keys);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Taps a view; ButterKnife's click listeners take one tap per main-loop turn. */
    static void tap(View v) {
        // the app ignores a second tap within half a second (CommonUtils.isFastDoubleClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Views.tap(v));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The frames the phone draws after a tap that turns the pager's page: the page slides in. */
    static void pageIn(View pager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
    }

    /** A button of a shown WarningDialog, found by the dialog's tag. */
    static void press(FragmentActivity a, String tag, int id) throws Exception {
        until(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        tap(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id));
    }

    static View row(View list, int position) throws Exception {
        RecyclerView rv = (RecyclerView) list;
        rv.scrollToPosition(position);
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The last request of this test whose log line holds the text; waits for it. A JSON body is
     * logged as a string: its quotes come back unescaped, so form and body fields read alike.
     */
    static String sent(String text) throws Exception {
        until(() -> !ours(text).isEmpty());
        List<String> found = ours(text);
        return found.get(found.size() - 1).replace("\\\"", "\"");
    }

    static List<String> ours(String text) throws Exception {
        List<String> all = server.requests();
        List<String> found = new java.util.ArrayList<>();
        for (String line : all.subList(Math.min(earlier, all.size()), all.size())) {
            if (line.contains(text)) {
                found.add(line);
            }
        }
        return found;
    }

    /** Taps the view and starts the screen that the tap opened, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen, View view) {
        tap(view);
        Intent intent = null;
        for (Intent started = shadowOf(from).getNextStartedActivity(); started != null; started = shadowOf(from).getNextStartedActivity()) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) {
                intent = started;
            }
        }
        assertTrue("no " + screen.getSimpleName() + " started", intent != null);
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        Forum.screen = opened;
        return opened;
    }

    static <T extends Activity> T next(Activity from, Class<T> screen, int id) {
        return next(from, screen, from.findViewById(id));
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void back(Activity to, Activity finished) {
        ShadowActivity done = shadowOf(finished);
        shadowOf(to).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view whose text is exactly this. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen has asked for the upload parameters and had them (the upload refuses to start before). */
    static void ossReady() throws Exception {
        until(() -> !ours("a=oss_init").isEmpty());
        Thread.sleep(300);
        until(() -> true);
    }

    /** Opens the add-media sheet, picks the album and chooses one new picture in the image picker. */
    static void pickPicture(FragmentActivity screen, int addId) throws Exception {
        ossReady();
        tap(screen.findViewById(addId));
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("forum_question") != null);
        tap(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("forum_question")).getDialog().findViewById(R.id.tv_album));
        choosePicture(screen);
    }

    /** Chooses one new picture in the image picker that the screen opened. */
    static void choosePicture(Activity screen) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        File picture = new File(screen.getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>();
        chosen.add(picture.getPath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", chosen));
    }
}
