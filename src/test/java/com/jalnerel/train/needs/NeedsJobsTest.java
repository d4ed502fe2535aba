package com.jalnerel.train.needs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.disklru.DiskLruCacheManager;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.CategorySelectActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.map.ui.SiteMapActivity;
import com.jalnerel.train.ui.activity.NeedsHomeActivity;
import com.jalnerel.train.ui.activity.SendNeedsActivity;
import com.jalnerel.train.ui.activity.VideoRecordActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** One test a job of area 15 (service needs and orders, the map), each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class NeedsJobsTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/a15");

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static boolean shows(Activity activity, String text) {
        return Views.shows(activity.getWindow().getDecorView(), text);
    }

    /** Logged in, the home tab of MainActivity located at the stand-in's place, its needs tile tapped. */
    static NeedsHomeActivity openNeedsHome() throws Exception {
        final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setToken("stub-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> app.getmCurrentAddress() != null);
        main.findViewById(R.id.rb_company).performClick();
        return open(NeedsHomeActivity.class, next(main));
    }

    @Test
    public void browseDemandsNearMeAndFilterTheCategories() throws Exception {
        final NeedsHomeActivity home = openNeedsHome();
        Wait.until(() -> shows(home, "Scratch on the left door"));
        assertTrue(shows(home, "12.34km"));
        String sent = sent("/v_future/v1/demand").get(0);
        assertTrue(sent, sent.contains("lat=39.9") && sent.contains("category_ids=&"));

        home.findViewById(R.id.categoryShowTV).performClick();
        Intent filter = next(home);
        final CategorySelectActivity select = open(CategorySelectActivity.class, filter);
        until(() -> shows(select, "Engine"));
        for (String title : new String[]{"Paint", "Engine"}) {
            checkBox(select, title).performClick();
        }
        select.onBackPressed();
        shadowOf(home).receiveResult(filter, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        until(() -> server.requests("category_ids=3%2C7").size() == 1);
        assertTrue(shows(home, "Paint、Engine、"));
    }

    /** Like Wait.until, but the main looper's clock moves on too, so delayed posts run. */
    static void until(Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The requests logged for a path. */
    static List<String> sent(String path) throws Exception {
        return server.requests("\"path\":\"" + path + "\"");
    }

    /** Taps a view as a user would: not within the app's double-tap guard of the last tap. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** Taps the nearest clickable view around the shown text. */
    static void tap(Activity activity, String text) {
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (Views.shows(view, text)) {
                tap(view);
                return;
            }
        }
        throw new AssertionError("nothing to tap shows " + text);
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

    static File file(String name, boolean image) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (image) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[64]);
            }
        }
        return file;
    }

    @Test
    public void publishADemandWithMediaAnAddressAndATime() throws Exception {
        NeedsHomeActivity home = openNeedsHome();
        tap(home.findViewById(R.id.publishTV));
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(choices).performItemClick(0);
        final CategorySelectActivity categories = open(CategorySelectActivity.class, next(home));
        until(() -> shows(categories, "Paint"));
        tap(checkBox(categories, "Paint"));
        final SendNeedsActivity send = open(SendNeedsActivity.class, next(categories));
        until(() -> ((ViewGroup) send.findViewById(R.id.templateContainerLayout)).getChildCount() == 6);
        View sendBt = send.findViewById(R.id.sendBtTV);
        assertFalse(sendBt.isEnabled());
        ((EditText) row(send, "Remark").findViewById(R.id.editTextET)).setText("Door scratch");
        ((EditText) row(send, "Price").findViewById(R.id.editTextET)).setText("12.5");
        assertTrue(sendBt.isEnabled());

        tap(row(send, "End time"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        tap(row(send, "Address").findViewById(R.id.addressTV));
        Intent map = next(send);
        final SiteMapActivity site = open(SiteMapActivity.class, map);
        until(() -> shows(site, "天安门"));
        tap(site.findViewById(R.id.tv_bar_right));
        shadowOf(send).receiveResult(map, shadowOf(site).getResultCode(), shadowOf(site).getResultIntent());

        tap(send, "添加");
        grantRequested(send);
        Intent picker = next(send);
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(file("a.png", true).getPath(), file("b.png", true).getPath()));
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", photos));

        tap(send, "点击录音");
        grantRequested(send);
        View recordBt = send.findViewById(R.id.recordingBtIV);
        recordBt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recordBt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // the microphone's sound, which the host's recorder does not write
        for (File clip : DiskLruCacheManager.getDiskCacheDir(send, "upload-cache").listFiles()) {
            Files.write(clip.toPath(), new byte[64]);
        }
        tap(send.findViewById(R.id.completeBtIV));

        tap(send, "录制视频");
        Intent recorder = next(send);
        assertEquals(VideoRecordActivity.class.getName(), recorder.getComponent().getClassName());
        String clip = file("clip.mp4", false).getPath();
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "48");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        ShadowMediaMetadataRetriever.addFrame(clip, 0, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        shadowOf(send).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("path", clip));

        tap(sendBt);
        until(() -> !sent("/v_future/v1/demand/create").isEmpty());
        String form = sent("/v_future/v1/demand/create").get(0);
        assertTrue(form, form.contains("\"remark\":\"Door scratch\"") && form.contains("\"price\":\"1250\""));
        assertTrue(form, form.contains("天安门") && form.contains("http://stub-bucket.oss.example/app/upload/clip.mp4"));
        for (int type = 1; type <= 3; type++) {
            assertTrue(form, form.contains("\\\"type\\\":" + type));
        }
        long end = Long.parseLong(form.replaceAll(".*\"service_end_time\":\"(\\d+)\".*", "$1"));
        assertTrue("picked end time " + end, end > System.currentTimeMillis() / 1000 + 6 * 24 * 3600);
        until(() -> ShadowToast.showedToast("发布成功"));
        assertEquals(MainActivity.class.getName(), next(send).getComponent().getClassName());
    }

    static CheckBox checkBox(Activity activity, String title) {
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof CheckBox && ((CheckBox) view).getText().toString().equals(title)) {
                return (CheckBox) view;
            }
        }
        throw new AssertionError("no check box " + title);
    }
}
