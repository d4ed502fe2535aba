/*
 * Drives the forum question's video recorder and the video player screen under Robolectric, with
 * camera, surfaces, recorder and player all supplied by Robolectric shadows. The first test
 * reaches the recorder from the question's attach dialog, holds the start button down for seven
 * seconds of looper time, plays the take back and checks the result the recorder finishes with.
 * The second gives the player a clip of known length and picture size, then checks the surface
 * height and that the screen closes when the clip ends. Both tests create their surfaces by hand
 * through surfaceCreated, and let time pass only through idle.
 */
package com.jalnerel.train.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.jalnerel.train.R;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.ForumQuestionActivity;
import com.jalnerel.train.ui.activity.PlayVideoActivity;
import com.jalnerel.train.ui.activity.VideoRecordActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Media: a short video recorded for a forum question, and a video played. */
@RunWith(RobolectricTestRunner.class)
public class NewsMediaTest {

    /**
     * A JUnit class rule, so one stub server, fed from the news resource folder, starts before the
     * first test and stays up for both.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/news");

    /** The device's back camera with a 720p profile, and storage mounted. */
    static void camera() {
        // Mounted storage, one back-facing camera at id 0 and a 720p profile for that id; the
        // recording test calls this before the recorder screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_720P, 2, 2, 2000000, 30, 1280, 720, 3, 96000, 44100, 1));
    }

    /** The device creates the screen's surface. */
    static void surfaceCreated(SurfaceView view) {
        // Calls surfaceCreated on every callback registered on the view's fake holder, passing the
        // view's own holder; with none registered nothing happens.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    static void press(View v, int action) {
        // A touch with down time, event time, x, y and meta state all 0; dispatching it straight
        // to the view reaches its touch handling without any hit test.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    static void idle(long millis) {
        // Runs the main looper's tasks due within the next millis of simulated time and moves its
        // clock on by that much, so recording length and playback completion pass without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aShortVideoRecordedForAForumQuestionAndPlayedBack() throws Exception {
        camera();
        ForumQuestionActivity ask = Robolectric.buildActivity(ForumQuestionActivity.class).setup().get();
        Views.tap(ask.findViewById(R.id.certificateAddActionIV));
        // The attach dialog is a fragment added under the tag forum_question; the test waits for
        // it before reaching into its dialog's views.
        Wait.until(() -> ask.getSupportFragmentManager().findFragmentByTag("forum_question") != null);
        Views.tap(((DialogFragment) ask.getSupportFragmentManager().findFragmentByTag("forum_question")).getDialog().findViewById(R.id.tv_video));
        // The question screen starts the recorder for a result; building the recorder from that
        // same intent keeps the extras the app sent.
        Intent toRecorder = shadowOf(ask).getNextStartedActivityForResult().intent;
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, toRecorder).setup().get();
        surfaceCreated((SurfaceView) recorder.findViewById(R.id.surfaceview));

        View start = recorder.findViewById(R.id.iv_start);
        // Press and hold: ACTION_DOWN must leave the recorder the screen keeps in mRecorder in the
        // recording state.
        press(start, MotionEvent.ACTION_DOWN);
        MediaRecorder media = ReflectionHelpers.getField(recorder, "mRecorder");
        ShadowMediaRecorder shadow = shadowOf(media);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        // Seven seconds of looper time pass with the button held; ACTION_UP then ends the take,
        // which shows the complete button and hides the start button.
        idle(7000);
        press(start, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.iv_complete).getVisibility());
        assertEquals(View.GONE, start.getVisibility());

        // the take plays back in the recorder: the host's player knows a 7 s clip at any path
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7000, 0));
        Views.tap(recorder.findViewById(R.id.iv_play));
        // Play takes the 7000 ms length given by the provider above, so the seek bar's max equals
        // the clip length in milliseconds.
        assertEquals(7000, ((SeekBar) recorder.findViewById(R.id.seekbar)).getMax());

        idle(500);
        Views.tap(recorder.findViewById(R.id.iv_complete));
        assertTrue(recorder.isFinishing());
        // The finished screen returns RESULT_OK, and its path extra is the recorder's own output
        // path, a file ending in .mp4 under Movies/recoreVideo.
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        String path = shadowOf(recorder).getResultIntent().getStringExtra("path");
        assertEquals(shadow.getOutputPath(), path);
        assertTrue(path, path.matches(".*/Movies/recoreVideo/[^/]+\\.mp4"));
    }

    @Test
    public void aVideoPlaysInItsScreenSizedToItsPictureAndClosesAtTheEnd() throws Exception {
        String url = "http://stub-bucket.oss.example/app/upload/wall.mp4";
        // The clip is registered under the same data source the player is given: 3000 ms long,
        // prepared after a 100 ms delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 100));
        PlayVideoActivity play = Robolectric.buildActivity(PlayVideoActivity.class, new Intent().putExtra("url", url)).setup().get();
        SurfaceView surface = (SurfaceView) play.findViewById(R.id.surface1);
        surfaceCreated(surface);
        MediaPlayer player = ReflectionHelpers.getField(play, "mediaPlayer1");
        // the picture of the clip as the device's decoder reports it: 320 x 240
        ReflectionHelpers.setField(shadowOf(player), "videoWidth", 320);
        ReflectionHelpers.setField(shadowOf(player), "videoHeight", 240);
        // 200 ms is past the 100 ms preparation delay, so by now the player has prepared and
        // started.
        idle(200);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        int width = play.getWindowManager().getDefaultDisplay().getWidth();
        // The surface takes the display width and keeps the picture's 320 by 240 ratio: for a 480
        // px wide display the height is 480 * 240 / 320 = 360.
        assertEquals(width * 240 / 320, surface.getLayoutParams().height);
        assertTrue(!play.isFinishing());
        // Another 3000 ms plays the whole clip, and its completion finishes the screen.
        idle(3000);
        assertTrue(play.isFinishing());
    }
}
