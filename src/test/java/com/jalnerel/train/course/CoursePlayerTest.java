/*
 * Covers watching a video course and acting on it: switching lessons in both orientations,
 * favourites, reviews, sharing, problem reports and the mobile-data prompt, all against the stub
 * server fed from the course resource folder. Most tests reach the player through openCourse(),
 * which returns the activity controller so a test can rotate the screen or drive the player's
 * lifecycle. Assertions read the player's text, the IjkVideoView's playing state, toasts, the
 * history store, a share log in the files directory, and POST bodies picked out by posted(). The
 * server is shared by the class, so checks for fresh requests compare against counts taken just
 * before the action.
 */
package com.jalnerel.train.course;

import static com.jalnerel.train.course.Screens.click;
import static com.jalnerel.train.course.Screens.next;
import static com.jalnerel.train.course.Screens.settle;
import static com.jalnerel.train.course.Screens.shows;
import static com.jalnerel.train.course.Screens.start;
import static com.jalnerel.train.course.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.db_.data_manager.HisCourseBeanManager;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.ClassRoomActivity;
import com.jalnerel.train.ui.activity.CourseVideoPlayerActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.MyCollectionActivity;
import com.jalnerel.train.ui.activity.SettingsActivity;
import com.jalnerel.train.ui.activity.SuggestFeedbackActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import tv.danmaku.ijk.expand.widget.media.IjkVideoView;

/** Jobs 2, 4, 5 and 6: watch a video course, favourite, review, share and report it. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/course");

    /** The form of the last POST whose request line contains the key, or "" when none. */
    private String posted(String key) throws Exception {
        String last = "";
        for (String request : server.requests(key)) {
            // Only lines with a POST method count, so GET loads under the same key are skipped.
            // The loop keeps the newest match, and with the empty default a contains check fails
            // rather than throwing.
            if (request.contains("\"method\":\"POST\"")) {
                last = request;
            }
        }
        return last;
    }

    /** Opens course 51 from its class's list, as a user does. */
    private ActivityController<CourseVideoPlayerActivity> openCourse() throws Exception {
        ClassRoomActivity classRoom = start(ClassRoomActivity.class, new Intent().putExtra("class_id", 31)).get();
        Wait.until(() -> shows(classRoom, "Masking a door"));
        click(classRoom, "Masking a door");
        // The controller is returned rather than the activity so callers can change configuration
        // or pause and resume the player; waiting for lesson 2's row means the lesson list has
        // loaded.
        ActivityController<CourseVideoPlayerActivity> player = next(classRoom, CourseVideoPlayerActivity.class);
        Wait.until(() -> shows(player.get(), "第2课    Cover the glass"));
        return player;
    }

    @Test
    public void aCoursePlaysItsLessonsInBothOrientationsAndRemembersTheLastOne() throws Exception {
        // Wi-Fi is set first so the player starts without the mobile-data prompt, which is tested
        // further down.
        Screens.network(ConnectivityManager.TYPE_WIFI);
        ActivityController<CourseVideoPlayerActivity> controller = openCourse();
        CourseVideoPlayerActivity player = controller.get();
        IjkVideoView video = (IjkVideoView) player.findViewById(R.id.video_view);
        Wait.until(video::isPlaying);
        assertTrue(shows(player, "Mask a door before spraying"));

        click(player, "第2课    Cover the glass");
        Wait.until(video::isPlaying);
        tap(player.findViewById(R.id.video_play_bt_full_iv));
        // The landscape qualifier plus configurationChange applies the rotation to the running
        // player, after which the landscape list button and list are looked up.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        tap(player.findViewById(R.id.land_video_list_bt));
        View list = player.findViewById(R.id.land_right_recyclerview);
        assertEquals(View.VISIBLE, list.getVisibility());
        click(list, "第1课    Tape the edges");
        Wait.until(video::isPlaying);
        TextView title = (TextView) player.findViewById(R.id.land_video_top_title_tv);
        // The landscape title shows the chosen lesson's name alone, without the list's numbering.
        assertEquals("Tape the edges", title.getText().toString());

        // The first back is pressed in landscape and the second after returning to portrait, and
        // only then is the player finishing. The history row for course 51 then records lesson 1
        // as child course 501.
        player.onBackPressed();
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        player.onBackPressed();
        assertTrue(player.isFinishing());
        HisCourseBean history = HisCourseBeanManager.getInstance(player).queryHisCourse("51");
        assertEquals(501, history.child_course_id);
        assertEquals("Masking a door", history.title);
    }

    @Test
    public void myCoursesOpenAFavouriteWhichCanBeUnfavouritedAndTheListReloadsOnReturn() throws Exception {
        Screens.network(ConnectivityManager.TYPE_WIFI);
        MyApplication.getApplication().setToken("stub-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Tab 4 opens the personal tab, and its collectLayout entry leads to the favourites list.
        tap(((ViewGroup) ((TabLayout) main.findViewById(R.id.mainTabLayout)).getChildAt(0)).getChildAt(4));
        settle();
        ((ViewPager) main.findViewById(R.id.mainViewPager)).computeScroll(); // the phone draws the next frames: the page slides in
        tap(main.findViewById(R.id.collectLayout));
        ActivityController<MyCollectionActivity> collection = next(main, MyCollectionActivity.class);
        Wait.until(() -> shows(collection.get(), "Masking a door"));
        // The list's load requests are counted before leaving, so the reload on return can be
        // detected.
        int loads = server.requests("a=favorite&token=&").size();
        click(collection.get(), "Masking a door");
        CourseVideoPlayerActivity player = next(collection.get(), CourseVideoPlayerActivity.class).get();
        Wait.until(() -> shows(player, "第2课    Cover the glass"));

        click(player, "收藏");
        Wait.until(() -> shows(player, "已收藏"));
        // The favourite POST carries the course id as a string; removing it posts the id inside a
        // list to del_favorite.
        assertTrue(posted("a=favorite").contains("\"id\":\"51\""));
        click(player, "已收藏");
        Wait.until(() -> shows(player, "收藏") && !shows(player, "已收藏"));
        assertTrue(posted("a=del_favorite").contains("[51]"));

        player.onBackPressed();
        // Pausing and resuming the list's controller simulates returning to it, and this must
        // trigger a fresh load.
        collection.pause().resume();
        Wait.until(() -> server.requests("a=favorite&token=&").size() > loads);
    }

    @Test
    public void reviewsAreListedAndANewOneIsSentWithItsLevel() throws Exception {
        Screens.network(ConnectivityManager.TYPE_WIFI);
        MyApplication.getApplication().setToken("stub-token");
        CourseVideoPlayerActivity player = openCourse().get();
        // Tab 1 of the player's centre strip is the review page.
        tap(((ViewGroup) ((TabLayout) player.findViewById(R.id.center_tab_layout)).getChildAt(0)).getChildAt(1));
        settle();
        ((ViewPager) player.findViewById(R.id.center_tab_viewpager)).computeScroll(); // the phone draws the next frames: the page slides in
        Wait.until(() -> shows(player, "Clear steps") && shows(player, "80%"));
        // Counted after the first review load, so the final wait needs the reload that follows a
        // successful submit.
        int loads = server.requests("a=appraise&id=51").size();

        click(player, "好评");
        // The review form is the dialog of the fragment tagged evaluate_call. Its root view is
        // reached through the text field so the rating buttons and the submit text can be found in
        // it.
        View form = ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("evaluate_call")).getDialog()
                .findViewById(R.id.evaluateET).getRootView();
        // The evaluateNormalRB choice is sent as level 2, together with the typed remark.
        tap(form.findViewById(R.id.evaluateNormalRB));
        ((EditText) form.findViewById(R.id.evaluateET)).setText("Slow but thorough");
        click(form, "提交");
        Wait.until(() -> ShadowToast.showedToast("评价成功"));
        String sent = posted("a=appraise");
        assertTrue(sent.contains("\"level\":\"2\"") && sent.contains("\"remark\":\"Slow but thorough\""));
        Wait.until(() -> server.requests("a=appraise&id=51").size() > loads);
    }

    @Test
    public void aCourseIsSharedAndAPlaybackProblemIsReported() throws Exception {
        Screens.network(ConnectivityManager.TYPE_WIFI);
        CourseVideoPlayerActivity player = openCourse().get();
        click(player, "分享");
        // Item 1 of the share dialog is logged as platform WEIXIN. The log line names the lesson
        // now selected rather than the course, and includes id=51.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Wait.until(() -> ShadowToast.showedToast("微信 分享成功啦"));
        String shared = new String(Files.readAllBytes(new File(player.getFilesDir(), "shares.log").toPath()), "UTF-8");
        assertTrue(shared.contains("platform=WEIXIN\ttitle=Tape the edges") && shared.contains("id=51"));

        // A player started with an empty intent shows the dialog tagged call, and its commit
        // button opens the feedback screen.
        ActivityController<CourseVideoPlayerActivity> broken = start(CourseVideoPlayerActivity.class, new Intent());
        Screens.dialogButton(broken.get(), "call", R.id.btn_warning_commit);
        SuggestFeedbackActivity feedback = next(broken.get(), SuggestFeedbackActivity.class).get();
        // The broken player is paused and stopped, as it would be under the feedback screen,
        // before the report is sent.
        broken.pause().stop();
        ((EditText) feedback.findViewById(R.id.et_suggest)).setText("Lesson 2 stops halfway");
        tap(feedback.findViewById(R.id.btn_send_suggest));
        Wait.until(() -> ShadowToast.showedToast("反馈成功"));
        assertTrue(posted("a=proposal").contains("\"content\":\"Lesson 2 stops halfway\""));
    }

    @Test
    public void onMobileDataAVideoWaitsForConsentUnlessSettingsAllowMobilePlayback() throws Exception {
        // On mobile data the video must not start until the check_wifi dialog is confirmed.
        Screens.network(ConnectivityManager.TYPE_MOBILE);
        CourseVideoPlayerActivity player = openCourse().get();
        IjkVideoView video = (IjkVideoView) player.findViewById(R.id.video_view);
        settle();
        assertFalse(video.isPlaying());
        Screens.dialogButton(player, "check_wifi", R.id.btn_warning_commit);
        Wait.until(video::isPlaying);

        // Once settings allow mobile playback, a second player starts at once and never adds the
        // check_wifi dialog.
        SettingsActivity.saveWifiMode(true);
        CourseVideoPlayerActivity allowed = openCourse().get();
        Wait.until(((IjkVideoView) allowed.findViewById(R.id.video_view))::isPlaying);
        assertTrue(allowed.getSupportFragmentManager().findFragmentByTag("check_wifi") == null);
    }

    @Test
    public void favouritingAsksAGuestToLogInFirstAndTheClassListLearnsOfIt() throws Exception {
        Screens.network(ConnectivityManager.TYPE_WIFI);
        CourseVideoPlayerActivity player = openCourse().get();
        // No favourite request may be sent while there is no token; the tap only starts
        // LoginActivity.
        int favourites = server.requests("a=favorite").size();
        click(player, "收藏");
        Intent login = Screens.started(player, LoginActivity.class);
        assertEquals(favourites, server.requests("a=favorite").size());

        MyApplication.getApplication().setToken("stub-token");
        // Returning a successful login result once a token is set completes the pending favourite.
        // The class list then gets favorite=true in the player's result.
        shadowOf(player).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("login_success", true));
        Wait.until(() -> shows(player, "已收藏"));
        player.onBackPressed();
        assertTrue(shadowOf(player).getResultIntent().getBooleanExtra("favorite", false));
    }

    @Test
    public void aReviewNeedsALoginAndAnEmptyOneIsSentAsNoComment() throws Exception {
        Screens.network(ConnectivityManager.TYPE_WIFI);
        CourseVideoPlayerActivity player = openCourse().get();
        tap(((ViewGroup) ((TabLayout) player.findViewById(R.id.center_tab_layout)).getChildAt(0)).getChildAt(1));
        settle();
        ((ViewPager) player.findViewById(R.id.center_tab_viewpager)).computeScroll(); // the phone draws the next frames: the page slides in
        Wait.until(() -> shows(player, "Clear steps"));
        click(player, "差评");
        View form = ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("evaluate_call")).getDialog()
                .findViewById(R.id.evaluateET).getRootView();
        // The first submit runs without a token and only shows the login toast; the same form is
        // submitted again once a token exists.
        click(form, "提交");
        assertTrue(ShadowToast.showedToast("请先登录"));

        MyApplication.getApplication().setToken("stub-token");
        click(form, "提交");
        Wait.until(() -> ShadowToast.showedToast("评价成功"));
        String sent = posted("a=appraise");
        // The low rating is sent as level 1, and the empty text is replaced by a fixed default
        // remark.
        assertTrue(sent.contains("\"level\":\"1\"") && sent.contains("\"remark\":\"该用户未进行评价\""));
    }

    @Test
    public void anEmptyProblemReportIsRefused() throws Exception {
        SuggestFeedbackActivity feedback = start(SuggestFeedbackActivity.class, new Intent()).get();
        int reports = server.requests("a=proposal").size();
        tap(feedback.findViewById(R.id.btn_send_suggest));
        // An empty report shows the refusal in a dialog fragment tagged suggest and sends no
        // proposal request.
        DialogFragment refusal = (DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("suggest");
        assertTrue(Views.shows(refusal.getDialog().getWindow().getDecorView(), "反馈意见不能为空哦！"));
        assertEquals(reports, server.requests("a=proposal").size());
    }
}
