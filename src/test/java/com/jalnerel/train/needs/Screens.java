package com.jalnerel.train.needs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.net.VolleyManager;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What a user does on the demand and order screens, under Robolectric. */
final class Screens {

    private Screens() {
    }

    private static int tests;

    /**
     * Before each test the clock moves past the last test's (a day a test): the app's double-tap
     * guard then takes no first tap for a repeat. After it, what the last tap posted runs (the
     * view binder's taps stay off until it does). The app gets a new request queue, as a new
     * process would: Robolectric drops the main looper's posts after a test, among them the
     * replies of requests still on their way, and the old queue would hold every later request
     * for the same address behind such a reply that never comes.
     */
    static void moveClockOn() {
        VolleyManager.init(RuntimeEnvironment.getApplication());
        ShadowSystemClock.advanceBy(Duration.ofDays(++tests));
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen started, or null. */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for and opens the screen of that class started next (other starts are passed over). */
    static <T extends Activity> T openNext(final Activity from, final Class<T> type) throws Exception {
        final Intent[] found = new Intent[1];
        until(() -> {
            for (Intent intent = next(from); intent != null; intent = next(from)) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return open(type, found[0]);
    }

    /** The next started intent with that action (other starts before it are passed over). */
    static Intent nextWith(Activity from, String action) {
        for (Intent intent = next(from); intent != null; intent = next(from)) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError(action + " not started");
    }

    /** Hands the finished screen's result back to the screen that started it for one. */
    static void returnResult(Activity from, Intent started, Activity finished) {
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static boolean shows(Activity activity, String text) {
        return Views.shows(activity.getWindow().getDecorView(), text);
    }

    /** Like Wait.until, but the main looper's clock moves on too, so delayed posts run. */
    static void until(Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Logged in on the login screen, the tabs shown past the privacy dialog, located. */
    static MainActivity openMain() throws Exception {
        final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        final LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        tap(login, R.id.tv_login);
        until(() -> login.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Wait.until(() -> app.getmCurrentAddress() != null);
        return main;
    }

    /** Taps a view as a user would: not within the app's double-tap guard of the last tap. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        if (!view.isEnabled()) {
            throw new AssertionError("cannot tap " + view);
        }
        Views.tap(view);
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the innermost touchable view around the first shown text. */
    static void tap(Activity activity, String text) {
        View found = null;
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (Views.shows(view, text)) {
                if (found != null && !isInside(view, found)) {
                    break;
                }
                found = view;
            }
        }
        if (found == null) {
            throw new AssertionError("nothing to tap shows " + text);
        }
        tap(found);
    }

    private static boolean isInside(View view, View group) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == group) {
                return true;
            }
        }
        return false;
    }

    /** Taps the button of the dialog shown last (a support or a platform AlertDialog). */
    static void answerDialog(int which) {
        Object dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            Views.tap(((AlertDialog) dialog).getButton(which));
        } else {
            Views.tap(((android.app.AlertDialog) dialog).getButton(which));
        }
        settle();
    }

    static void confirm() {
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps a menu item of the screen's toolbar. */
    static void menu(Activity activity, int itemId) {
        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) activity.findViewById(R.id.commonToolBar);
        if (!bar.getMenu().findItem(itemId).isVisible()) {
            throw new AssertionError("menu item not shown");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        bar.getMenu().performIdentifierAction(itemId, 0);
    }

    /** Answers the last permission request as the user granting it. */
    static void grantRequested(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** The form row of SendNeedsActivity whose label shows the text. */
    static View row(Activity send, String label) {
        ViewGroup rows = (ViewGroup) send.findViewById(R.id.templateContainerLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView labelTV = (TextView) rows.getChildAt(i).findViewById(R.id.labelTV);
            if (labelTV != null && labelTV.getText().toString().equals(label)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    static CheckBox checkBox(Activity activity, String title) {
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof CheckBox && ((CheckBox) view).getText().toString().equals(title)) {
                return (CheckBox) view;
            }
        }
        throw new AssertionError("no check box " + title);
    }

    /** The device's back camera, which records 720p, and its mounted storage. */
    static void backCamera() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_720P, 2, 2, 2000000, 30, 1280, 720, 3, 96000, 44100, 1));
    }

    /** A video the camera recorded: the file gets content and a first frame the host knows. */
    static String video(File file) throws Exception {
        String path = file.getPath();
        Files.write(file.toPath(), new byte[64]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        return path;
    }

    /** An 8x8 PNG picture in the app's files. */
    static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Types into the text field of the form row. */
    static void type(Activity send, String label, String text) {
        ((EditText) row(send, label).findViewById(R.id.editTextET)).setText(text);
    }
}
