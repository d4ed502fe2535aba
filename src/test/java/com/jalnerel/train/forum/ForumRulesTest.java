/*
 * Drives the forum screens under Robolectric against a stub server and checks the rules each
 * screen keeps before and after it talks to that server: the first-entry topic choice, refused
 * empty posts and searches, voice and video attachments, a deleted topic, and the own album's
 * upload, replacement and retry. One class rule serves every test from a fixed resources folder.
 * Each test is signed in before it runs, and Forum.settle runs after it. Each test builds a screen
 * with buildActivity(...).setup(), acts through the static Forum helpers and the private helpers
 * below, and waits with until. It then checks toasts, view visibility and the request text that
 * sent and ours return. allowRecording and ossReady are called before each step that records or
 * uploads.
 */
package com.jalnerel.train.forum;

import static com.jalnerel.train.forum.Forum.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.ui.activity.ForumAddAnswerActivity;
import com.jalnerel.train.ui.activity.ForumFirstActivity;
import com.jalnerel.train.ui.activity.ForumMainActivity;
import com.jalnerel.train.ui.activity.ForumMyTopicActivity;
import com.jalnerel.train.ui.activity.ForumQuestionActivity;
import com.jalnerel.train.ui.activity.ForumSearchActivity;
import com.jalnerel.train.ui.activity.ForumTopicDetailsActivity;
import com.jalnerel.train.ui.activity.ForumTopicUserInfoActivity;
import com.jalnerel.train.ui.activity.VideoRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The rules and error paths the forum's jobs rest on: first entry, refusals, recorded voice, own album. */
@RunWith(RobolectricTestRunner.class)
public class ForumRulesTest {

    /**
     * Static and a class rule, so the server is started once and shared by every test in the
     * class; the answers the tests wait for must therefore come from this one folder.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/forum/rules");

    /**
     * JUnit runs this before each test, so every screen built in a test starts with a signed-in
     * user; an exception here fails the test before its body runs.
     */
    @Before
    public void signIn() throws Exception {
        Forum.signIn(server);
    }

    /**
     * JUnit runs this after each test, even a failing one, so whatever Forum.settle waits for or
     * resets does not carry into the next test.
     */
    @After
    public void settle() throws Exception {
        Forum.settle();
    }

    /**
     * On first entry the main forum screen starts ForumFirstActivity for choosing topic types.
     * Completing with nothing chosen only shows a toast. After row 2 is chosen, completing
     * finishes the screen and posts the choice, which must list id 6 as selected. Back on the
     * forum, the types are asked again and the choice opens a second time; leaving it with back
     * finishes the forum itself.
     */
    @Test
    public void theFirstEntryAsksForAtLeastOneTopicTypeAndLeavingItClosesTheForum() throws Exception {
        ForumMainActivity forum = Robolectric.buildActivity(ForumMainActivity.class).setup().get();
        ForumFirstActivity first = opened(forum, ForumFirstActivity.class);
        RecyclerView types = (RecyclerView) first.findViewById(R.id.rv_forum_first);
        // Row 3 holds the complete button, so the row indexes here depend on how many types the
        // stub list returns.
        tap(row(types, 3).findViewById(R.id.tv_complete));
        assertTrue(ShadowToast.showedToast("请至少选择一项哦"));
        // Row 2 is the type that the check on the posted body below expects to see with selected
        // 1.
        tap(row(types, 2));
        tap(row(types, 3).findViewById(R.id.tv_complete));
        until(first::isFinishing);
        // The fragment matches on method, scheme and host only, so any POST to the forum API host
        // is found, whatever its path.
        String chosen = sent("\"method\":\"POST\",\"scheme\":\"https\",\"host\":\"www.forum-api.example\"");
        assertTrue(chosen, chosen.contains("{\"id\":6,\"name\":\"Brakes\",\"selected\":1}]"));
        // back hands control to the forum, which then reacts to the closed choice screen by asking
        // for the types again.
        back(forum, first);
        // the followed types are asked again; still none, so the choice opens again
        ForumFirstActivity again = opened(forum, ForumFirstActivity.class);
        // Back instead of complete is the second way out; with still no type followed, it must
        // close the forum too.
        again.onBackPressed();
        back(forum, again);
        assertTrue(forum.isFinishing());
    }

    /**
     * A title alone is refused on the device. The assertion that exactly one post/create request
     * exists shows the first tap sent nothing. With content added, the request goes out, the
     * server's refusal appears as a toast, and the screen stays open for editing.
     */
    @Test
    public void anEmptyTopicIsRefusedAndTheServersRefusalShown() throws Exception {
        ForumQuestionActivity ask = Robolectric.buildActivity(ForumQuestionActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.et_title)).setText("Noise");
        tap(ask.findViewById(R.id.tv_complete));
        assertTrue(ShadowToast.showedToast("不能发布空内容"));
        ((EditText) ask.findViewById(R.id.et_content)).setText("At idle");
        tap(ask.findViewById(R.id.tv_complete));
        // Polled because the refusal toast only appears once the server's answer arrives.
        until(() -> ShadowToast.showedToast("标题重复"));
        assertEquals(1, ours("post/create").size());
        assertFalse(ask.isFinishing());
    }

    /**
     * A clip held 0 ms is refused with a toast. One held 1100 ms is kept and posted as type 2 with
     * attr1 "1", so attr1 carries the length in whole seconds: 1100 ms gives 1. The clip's url
     * lies under the stub bucket's normal folder.
     */
    @Test
    public void aVoiceClipMustLastASecondAndIsSentWithItsLength() throws Exception {
        allowRecording();
        ForumQuestionActivity ask = Robolectric.buildActivity(ForumQuestionActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.et_title)).setText("Listen");
        // Set up before the recorder opens, because the completed clip is uploaded and its bucket
        // url is what the post must contain.
        ossReady();
        View recorder = recorder(ask, R.id.certificateAddActionIV);
        hold(ask, recorder, 0);
        assertTrue(ShadowToast.showedToast("时长不能小于1秒哦"));
        hold(ask, recorder, 1100);
        tap(recorder.findViewById(R.id.iv_complete));
        // The clip is added to ll_topics asynchronously; waiting for the second child keeps the
        // post from going out before the clip is attached.
        until(() -> ((ViewGroup) ask.findViewById(R.id.ll_topics)).getChildCount() == 2);
        tap(ask.findViewById(R.id.tv_complete));
        String post = sent("post/create");
        assertTrue(post, post.contains("\"type\":2") && post.contains("\"attr1\":\"1\"") && post.contains("http://stub-bucket.oss.example/normal/"));
    }

    /**
     * Choosing video from the add sheet starts VideoRecordActivity for a result, which the test
     * answers with a 256-byte file. The clip then fills ll_topics and hides rl_add, so nothing
     * more can be added. The post carries type 3 with the clip's url, and a jpg cover url in
     * attr1.
     */
    @Test
    public void aVideoGoesUpWithItsCoverAndTakesTheWholeTopic() throws Exception {
        allowRecording();
        ForumQuestionActivity ask = Robolectric.buildActivity(ForumQuestionActivity.class).setup().get();
        ossReady();
        tap(ask.findViewById(R.id.certificateAddActionIV));
        until(() -> ask.getSupportFragmentManager().findFragmentByTag("forum_question") != null);
        tap(((DialogFragment) ask.getSupportFragmentManager().findFragmentByTag("forum_question")).getDialog().findViewById(R.id.tv_video));
        Intent record = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());
        // the recorded clip: the media stand-in gives its size, length and a frame
        File clip = new File(ask.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[256]);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000, android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
        // The recorded file's path goes back under the "path" extra, answering the very intent the
        // screen started.
        shadowOf(ask).receiveResult(record, android.app.Activity.RESULT_OK, new Intent().putExtra("path", clip.getPath()));
        until(() -> ((ViewGroup) ask.findViewById(R.id.ll_topics)).getChildCount() == 2);
        assertEquals(View.GONE, ask.findViewById(R.id.rl_add).getVisibility());
        ((EditText) ask.findViewById(R.id.et_title)).setText("Watch");
        tap(ask.findViewById(R.id.tv_complete));
        String post = sent("post/create");
        assertTrue(post, post.contains("\"type\":3,\"url\":\"http://stub-bucket.oss.example/normal/clip.mp4\"")
                && post.matches(".*\"attr1\":\"http://stub-bucket.oss.example/normal/[^\"]+\\.jpg\".*"));
    }

    /**
     * An answer to post 11 with no text and no attachment is refused. A 2100 ms voice clip is
     * enough on its own. The comment posted to /v2/forum/comments carries posts_id "11" as a
     * string, type 2 and attr1 "2", since 2100 ms gives 2 whole seconds.
     */
    @Test
    public void anAnswerNeedsTextOrAnAttachmentAndTakesAVoiceClip() throws Exception {
        allowRecording();
        ForumAddAnswerActivity answer = Robolectric.buildActivity(ForumAddAnswerActivity.class,
                new Intent().putExtra("id", 11)).setup().get();
        tap(answer.findViewById(R.id.tv_complete));
        assertTrue(ShadowToast.showedToast("答案不能为空"));
        ossReady();
        View recorder = recorder(answer, R.id.iv_picture);
        hold(answer, recorder, 2100);
        tap(recorder.findViewById(R.id.iv_complete));
        until(() -> ((ViewGroup) answer.findViewById(R.id.ll_picture)).getChildCount() == 2);
        tap(answer.findViewById(R.id.tv_complete));
        // The screen finishes only after the comment request has gone out, which is why the sent
        // check follows this wait.
        until(answer::isFinishing);
        String post = sent("\"host\":\"www.forum-host.example\",\"path\":\"/v2/forum/comments\"");
        assertTrue(post, post.contains("\"posts_id\":\"11\"") && post.contains("\"type\":2") && post.contains("\"attr1\":\"2\""));
    }

    /**
     * An empty search is refused with a toast; "wiper" finds nothing, so rl_no_data becomes
     * visible. A second search screen lists "wiper" in row 1 of its history. Clearing through the
     * button in row 2 leaves the adapter with two items, row 1 then reading the no-history text.
     */
    @Test
    public void aSearchNeedsWordsShowsWhenNothingIsFoundAndItsHistoryCanBeCleared() throws Exception {
        ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class).setup().get();
        Thread.sleep(400); // the keyboard is shown after 300 ms
        EditText words = (EditText) search.findViewById(R.id.et_search);
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ShadowToast.showedToast("搜索内容不能为空！"));
        words.setText("wiper");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> search.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);

        // A fresh screen must read the history the first one saved, so the history outlives the
        // activity that wrote it.
        ForumSearchActivity again = Robolectric.buildActivity(ForumSearchActivity.class).setup().get();
        RecyclerView history = (RecyclerView) again.findViewById(R.id.rv_search_history);
        assertTrue(Views.shows(row(history, 1), "wiper"));
        tap(row(history, 2).findViewById(R.id.tv_delete_all_his));
        assertEquals("暂无搜索历史", ((TextView) row(history, 1).findViewById(R.id.tv_delete_all_his)).getText().toString());
        assertEquals(2, history.getAdapter().getItemCount());
    }

    /**
     * Opening topic 99 must end with the page finishing itself and the deleted-topic toast; until
     * waits because that follows the server's answer.
     */
    @Test
    public void aTopicThatIsGoneClosesItsPage() throws Exception {
        ForumTopicDetailsActivity topic = Robolectric.buildActivity(ForumTopicDetailsActivity.class,
                new Intent().putExtra("id", 99)).setup().get();
        until(topic::isFinishing);
        assertTrue(ShadowToast.showedToast("话题已删除"));
    }

    /**
     * Profile "9" is shown as the own one: bottomBtLayout is gone and the header at row 0 reads 1
     * of 8 pictures. Adding a picture sends a PUT to images-multi with a stub-bucket url, and the
     * count becomes 2/8. Replacing gallery child 1 through the action sheet sends a second request
     * whose single data url differs from the first upload's.
     */
    @Test
    public void theOwnProfileUploadsAPictureToItsAlbum() throws Exception {
        ForumTopicUserInfoActivity me = Robolectric.buildActivity(ForumTopicUserInfoActivity.class,
                new Intent().putExtra("id", "9")).setup().get();
        View header = row(me.findViewById(R.id.topicRecyclerView), 0);
        until(() -> Views.shows(header, "我的相册 (1/8)"));
        assertEquals(View.GONE, me.findViewById(R.id.bottomBtLayout).getVisibility());
        ossReady();
        tap(header.findViewById(R.id.addIV));
        choosePicture(me);
        String album = sent("images-multi");
        assertTrue(album, album.contains("\"method\":\"PUT\"") && album.contains("http://stub-bucket.oss.example/"));
        until(() -> Views.shows(header, "我的相册 (2/8)"));

        // the owner replaces that picture with another: the album then holds the new one instead
        tap(((ViewGroup) header.findViewById(R.id.galleryLayout)).getChildAt(1));
        until(() -> me.getSupportFragmentManager().findFragmentByTag("actionSheet") != null);
        tap(find(((DialogFragment) me.getSupportFragmentManager().findFragmentByTag("actionSheet")).getDialog().getWindow().getDecorView(), "替换"));
        choosePicture(me);
        // Waiting for the second images-multi request makes sure the replacement was sent before
        // its text is read.
        until(() -> ours("images-multi").size() == 2);
        String replaced = sent("images-multi");
        // Keeps only the one url inside data; for example, …"data":["u1"]… becomes u1, which the
        // replacement must not contain.
        String before = album.replaceAll(".*\"data\":\\[\"([^\"]+)\"].*", "$1");
        assertTrue(replaced, replaced.matches(".*\"data\":\\[\"http://stub-bucket.oss.example/[^\"]+\"].*") && !replaced.contains(before));
    }

    /**
     * A chosen picture that does not exist makes the upload fail, and the profile shows a toast
     * ending in the re-uploading text. After pause, stop and destroy, 30 rounds of 200 ms looper
     * time plus 100 ms sleep (6 s of looper time, 3 s real) must show no new toast.
     */
    @Test
    public void aFailedAlbumUploadIsTriedAgainOnlyWhileTheProfileIsOpen() throws Exception {
        ActivityController<ForumTopicUserInfoActivity> profile = Robolectric.buildActivity(ForumTopicUserInfoActivity.class,
                new Intent().putExtra("id", "9")).setup();
        View header = row(profile.get().findViewById(R.id.topicRecyclerView), 0);
        until(() -> Views.shows(header, "我的相册 (1/8)"));
        ossReady();
        // the picture chosen is gone by the time it is sent: the upload fails and is to be tried again
        tap(header.findViewById(R.id.addIV));
        // The path is in the cache dir, but the file is never written, so the upload has nothing
        // to read.
        java.util.ArrayList<String> gone = new java.util.ArrayList<>();
        gone.add(new File(profile.get().getCacheDir(), "gone.gif").getPath());
        // Answers the picker intent that the add button started, with the path list under
        // selected_result.
        shadowOf(profile.get()).receiveResult(shadowOf(profile.get()).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", gone));
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("正在重新上传"));
        profile.pause().stop().destroy();
        // Counted only after destroy, so only a toast from a later retry could change it.
        int toasts = ShadowToast.shownToastCount();
        // the closed profile tries no more
        for (int i = 0; i < 30; i++) {
            // Both the looper clock and real time move on, so a retry posted to the main looper or
            // running on another thread gets its chance to show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * Another user's list (id "7") must request /v2/forum/user/posts with id=7. After recreate,
     * the rebuilt screen must request again, still with id=7.
     */
    @Test
    public void anotherUsersTopicsStayHisWhenThePhoneTurns() throws Exception {
        ActivityController<ForumMyTopicActivity> topics = Robolectric.buildActivity(ForumMyTopicActivity.class,
                new Intent().putExtra(ForumMyTopicActivity.ID_KEY, "7")).setup();
        assertTrue(sent("/v2/forum/user/posts").contains("id=7"));
        // Counting first lets the wait below tell a new request from the ones made during setup.
        int loads = ours("/v2/forum/user/posts").size();
        // the screen is made again, its pages from what it saved
        topics.recreate();
        until(() -> ours("/v2/forum/user/posts").size() > loads);
        String again = sent("/v2/forum/user/posts");
        assertTrue(again, again.contains("id=7"));
    }

    /** A memory card is in and the user allowed the microphone (the screens ask the package manager). */
    private static void allowRecording() {
        // Mounted external storage is set before any recording screen checks it.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Robolectric's package info for the app is changed in place, so a grant check through the
        // package manager sees the flag. If RECORD_AUDIO is not among the requested permissions,
        // the loop changes nothing.
        android.content.pm.PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 0; i < app.requestedPermissions.length; i++) {
            if (Manifest.permission.RECORD_AUDIO.equals(app.requestedPermissions[i])) {
                app.requestedPermissionsFlags[i] |= android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED;
            }
        }
    }

    /** Opens the voice recorder from the add-media sheet. */
    private static View recorder(FragmentActivity screen, int addId) throws Exception {
        // The add button opens the "forum_question" dialog fragment; its voice entry shows a popup
        // window, whose content view is returned.
        tap(screen.findViewById(addId));
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("forum_question") != null);
        tap(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("forum_question")).getDialog().findViewById(R.id.tv_voice));
        // Takes the latest popup window, so it must run right after the voice entry is tapped.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Holds the record button for the given time; the recorder stand-in writes no file, so one is written. */
    private static void hold(FragmentActivity screen, View recorder, long millis) throws Exception {
        // ACTION_DOWN starts the recording and sets mRecordPath on the screen, so that field is
        // read only after this event.
        View start = recorder.findViewById(R.id.iv_start);
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // getDeclaredField looks only at the screen's own class; if that class does not declare
        // mRecordPath, this throws NoSuchFieldException.
        java.lang.reflect.Field path = screen.getClass().getDeclaredField("mRecordPath");
        path.setAccessible(true);
        Files.write(new File((String) path.get(screen)).toPath(), new byte[64]);
        // Advancing the main looper by millis is the time the button is held; with 0 the up event
        // comes at once, which the screen refuses as too short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        start.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Waits until from has started an activity, then takes that intent off the queue and checks it
     * targets screen. Finally it builds screen with the same intent, so its extras arrive. peek
     * does not consume the intent but get does, so a second call waits for the next start.
     */
    private static <T extends android.app.Activity> T opened(android.app.Activity from, Class<T> screen) throws Exception {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
