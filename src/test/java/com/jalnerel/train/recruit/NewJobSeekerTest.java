/*
 * Drives the recruitment screens of a signed-in job seeker under Robolectric, against one stub
 * server whose data folder serves the whole class. Each test builds a screen, moves through the
 * child screens it opens with the Screens helpers (click, pick, tapRow, type), then checks the
 * toasts, the screens started and the request lines the server logged. The before-each step resets
 * static state that would otherwise leak between tests: the token, the first-fetch flag of
 * MainActivity and the app's double-tap guard. Two tests walk the full resume and intention jobs;
 * the rest cover sign-in, validation and cancel paths.
 */
package com.jalnerel.train.recruit;

import static com.jalnerel.train.recruit.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.CreateResumeActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.RealNameAuthenticationActivity;
import com.jalnerel.train.ui.activity.RecruitEntryActivity;
import com.jalnerel.train.ui.activity.RecruitMyResumeActivity;
import com.jalnerel.train.ui.activity.RecruitObjectiveActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** A job seeker with no resume and no intention yet, not yet verified by real name. */
@RunWith(RobolectricTestRunner.class)
public class NewJobSeekerTest {

    /**
     * One server process serves every test of the class; its after step fails the class when any
     * request here sent the token or the upload settings over plain http.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/recruit/newcomer");

    @Before
    public void signedIn() throws Exception {
        MyApplication.getApplication().setToken("tok-bo");
        // The flag is static, so it keeps whatever an earlier test in the same JVM left; it is set
        // back to true before each test.
        MainActivity.isFirstGetPersonalData = true;
        // The guard's last tap time is static as well; without this, the first click of a test
        // could land inside the interval after the previous test's last click and be refused.
        forgetLastTap();
    }

    @Test
    public void newSeekerCreatesAResumeWithStateEducationExperienceAndTwoPictures() throws Exception {
        // Mode 2 is the same value the intention test expects the intention screen to pass when it
        // reopens this screen.
        RecruitEntryActivity home = (RecruitEntryActivity) build(new Intent(RuntimeEnvironment.getApplication(),
                RecruitEntryActivity.class).putExtra(RecruitEntryActivity.TARGET_MODE_KEY, 2));
        // The prompt shows only once the screen's data has come back from the server, so no tap is
        // made before then.
        Wait.until(() -> Views.shows(home.getWindow().getDecorView(), "创建简历"));
        click(home.findViewById(R.id.tv_complete));
        // The entry screen starts the resume form for a result; the form is built from that exact
        // intent so it sees the extras the entry screen put.
        Activity resume = build(startedForResult(home));
        click(resume.findViewById(R.id.tv_complete));
        // Completing an empty form is refused with the work-state toast, showing work state is the
        // first field checked.
        assertEquals("请填写工作状态", ShadowToast.getTextOfLatestToast());

        pick(resume, R.id.rl_work_state, s -> tapRow(s, R.id.rv_work_state, "Looking for work"));
        pick(resume, R.id.tv_self_introduction, s -> type(s, "Ten years of spraying"));
        // The education screen is a caller in its own right: each of its three rows returns a
        // result to it, and only its own complete hands the whole entry back to the resume.
        pick(resume, R.id.rl_education, edu -> {
            pick(edu, R.id.rl_school_name, s -> type(s, "Tech School"));
            pick(edu, R.id.rl_major, s -> type(s, "Car painting"));
            // The degree screen reuses the list id of the work-state screen.
            pick(edu, R.id.rl_degree, s -> tapRow(s, R.id.rv_work_state, "Diploma"));
            click(edu.findViewById(R.id.tv_complete));
        });
        pick(resume, R.id.rl_work_experience, exp -> {
            pick(exp, R.id.rl_company_name, s -> type(s, "Old Garage"));
            pick(exp, R.id.rl_position, s -> type(s, "Sprayer"));
            // Both dates are accepted with the preset values of the date dialog.
            confirmDate(exp, R.id.rl_join_time);
            confirmDate(exp, R.id.rl_end_time);
            click(exp.findViewById(R.id.tv_complete));
        });
        click(resume.findViewById(R.id.iv_works));
        Intent picker = startedForResult(resume);
        // The gallery screen is never built; its result is handed straight to the resume with the
        // paths of two real PNG files.
        shadowOf(resume).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selected_result", new ArrayList<>(Arrays.asList(picture("works.png"), picture("shop.png")))));
        Wait.until(() -> {   // the screen posts each picture's upload 100 ms later
            // Each pass moves the clock 100 ms so the delayed uploads run, and the wait ends once
            // the server logged two PUTs and the latest dialog, the upload progress, is closed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return server.requests("\"method\":\"PUT\"").size() == 2 && !ShadowDialog.getLatestDialog().isShowing();
        });
        View root = resume.getWindow().getDecorView();
        // The entries filled on the child screens must now be shown on the resume itself.
        assertTrue(Views.shows(root, "Tech School") && Views.shows(root, "Old Garage"));

        click(resume.findViewById(R.id.tv_complete));
        // nextStarted skips started intents that have no component, such as permission requests.
        Intent next = nextStarted(resume);
        assertEquals(RecruitObjectiveActivity.class.getName(), next.getComponent().getClassName());
        // The logged line holds the request body as a JSON string inside JSON, which is why the
        // expected fields below carry escaped quotes.
        String sent = server.requests("a=resume").get(0);
        for (String part : new String[]{"Tech School", "Diploma", "Old Garage", "Sprayer", "Ten years of spraying",
                "\\\"work_status_id\\\":2"}) {
            assertTrue(part, sent.contains(part));
        }
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // occurrence even at the line's end; two uploaded pictures give three pieces and a count
        // of 2.
        assertEquals(2, sent.split("http://stub-bucket.oss.example/normal/small_", -1).length - 1);
        assertFalse(sent.contains("small_images"));
    }

    @Test
    public void intentionGetsTypeGradeSalaryAndTheLocatedCityThenOpensTheSeekerHome() throws Exception {
        // The location code reads these coordinates from system properties; they are not cleared,
        // so they stay set for the rest of the JVM.
        System.setProperty("amap.stub.lat", "31.2400");
        System.setProperty("amap.stub.lng", "121.4904");
        Activity objective = build(new Intent(RuntimeEnvironment.getApplication(), RecruitObjectiveActivity.class)
                .putExtra("tag", RecruitObjectiveActivity.TAG_CREAT));
        // Waits for the intention request so the options it loads are present before any tap.
        Wait.until(() -> !server.requests("a=job_intention").isEmpty());
        click(objective.findViewById(R.id.rl_name));
        // The name row needs a job type first: tapping it early only toasts and opens nothing.
        assertEquals("请先选择工种", ShadowToast.getTextOfLatestToast());

        // tapRow waits for the second row, which appears only after the first tap, so type and
        // title are chosen on one screen.
        pick(objective, R.id.rl_position, s -> {
            tapRow(s, R.id.rv_work_state, "Painter");
            tapRow(s, R.id.rv_work_state, "Senior painter");
        });
        pick(objective, R.id.rl_money, s -> tapRow(s, R.id.rv_work_state, "8-10k"));
        pick(objective, R.id.rl_city, s -> {
            // Waits for the located city to be shown, checks that another city is listed, then
            // takes the located one.
            Wait.until(() -> Views.shows(s.findViewById(R.id.rv_city), "上海市"));
            assertTrue(Views.shows(s.findViewById(R.id.rv_city), "Ningbo"));
            click(s.findViewById(R.id.tv_location));
        });
        click(objective.findViewById(R.id.tv_ensure));
        Intent next = nextStarted(objective);
        assertEquals(RecruitEntryActivity.class.getName(), next.getComponent().getClassName());
        // The saved intention reopens the entry screen in mode 2, the mode the resume test starts
        // from.
        assertEquals(2, next.getIntExtra(RecruitEntryActivity.TARGET_MODE_KEY, -1));
        // Takes the last POST logged, the one the ensure tap sent.
        String sent = server.requests("\"POST\"").get(server.requests("\"POST\"").size() - 1);
        for (String part : new String[]{"\\\"job_type_id\\\":3", "\\\"job_title_id\\\":31", "\\\"salary_level_id\\\":7",
                "\\\"xzcode\\\":310101", "上海市"}) {
            assertTrue(part, sent.contains(part));
        }
    }

    // ---- the rules and error paths the jobs rest on

    @Test
    public void homeTileAsksToSignInThenForTheRealName() throws Exception {
        // An empty token makes the app treat the user as signed out.
        MyApplication.getApplication().setToken("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity shows a dialog on start; its positive button must be tapped before the tabs
        // can be used.
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        click(main.findViewById(R.id.rb_recruit_job));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        MyApplication.getApplication().setToken("tok-bo");
        click(main.findViewById(R.id.rb_recruit_job));
        // Once signed in, the same tile leads to real-name verification, since the class data has
        // the seeker unverified.
        assertEquals(RealNameAuthenticationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void resumeFormsRefuseMissingOrWrongEntriesAndLeavingUnsavedAsksFirst() throws Exception {
        Activity resume = build(new Intent(RuntimeEnvironment.getApplication(), CreateResumeActivity.class).putExtra("tag", "create"));
        pick(resume, R.id.rl_work_state, s -> tapRow(s, R.id.rv_work_state, "Looking for work"));
        click(resume.findViewById(R.id.tv_complete));
        // With work state set, self-introduction is the next field refused.
        assertEquals("请填写自我介绍", ShadowToast.getTextOfLatestToast());
        pick(resume, R.id.tv_self_introduction, s -> {
            click(s.findViewById(R.id.tv_complete));
            assertEquals("输入内容不能为空！", ShadowToast.getTextOfLatestToast());
            // The empty input screen stays open, so finish is called here; with no result set, the
            // resume gets RESULT_CANCELED.
            s.finish();
        });
        pick(resume, R.id.rl_education, edu -> {
            pick(edu, R.id.rl_school_name, s -> type(s, "Tech School"));
            // Views.tap returns what performClick returned; with major and degree missing the
            // assertion expects false, and finish then cancels the entry.
            assertFalse("saved without major and degree", Views.tap(edu.findViewById(R.id.tv_complete)));
            edu.finish();
        });
        pick(resume, R.id.rl_work_experience, exp -> {
            pick(exp, R.id.rl_company_name, s -> type(s, "Old Garage"));
            pick(exp, R.id.rl_position, s -> type(s, "Sprayer"));
            confirmDate(exp, R.id.rl_join_time);
            click(exp.findViewById(R.id.rl_end_time));
            View picker = dialog(exp, "select_date").getView().findViewById(R.id.fl_content);
            // The year column is the first child of the first child of the dialog's content;
            // lowering it by one puts the end date a year before the join date.
            NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) picker).getChildAt(0)).getChildAt(0);
            year.setValue(year.getValue() - 1);
            click(dialog(exp, "select_date").getView().findViewById(R.id.btn_warning_commit));
            click(exp.findViewById(R.id.tv_complete));
            // The experience form compares the two dates on complete and refuses an end date
            // before the join date.
            assertEquals("离职时间不能比入职时间小哦", ShadowToast.getTextOfLatestToast());
            exp.finish();
        });
        assertFalse(Views.shows(resume.getWindow().getDecorView(), "Tech School"));
        // None of the refused or cancelled entries reached the resume, and no resume request was
        // sent.
        assertTrue(server.requests("a=resume").isEmpty());

        click(resume.findViewById(R.id.iv_bar_back));
        // Backing out of a form with entries asks first through the dialog tagged finish;
        // confirming it closes the form.
        click(dialog(resume, "finish").getView().findViewById(R.id.btn_warning_commit));
        assertTrue(resume.isFinishing());
    }

    @Test
    public void myResumeWithoutOneOpensTheCreateFormAndClosesWhenNoneIsMade() throws Exception {
        Activity mine = build(new Intent(RuntimeEnvironment.getApplication(), RecruitMyResumeActivity.class));
        // With no resume on the server, my-resume opens the create form for a result at once,
        // passing both tags checked below.
        Intent create = startedForResult(mine);
        assertEquals(CreateResumeActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("create", create.getStringExtra("tag"));
        assertEquals("model_my", create.getStringExtra(CreateResumeActivity.MODEL_MY));
        shadowOf(mine).receiveResult(create, Activity.RESULT_CANCELED, null);
        // A cancelled create form makes my-resume close as well.
        Wait.until(mine::isFinishing);
    }

    private static DialogFragment dialog(Activity screen, String tag) {
        // Looks the dialog up by its fragment tag, so the screen must be a FragmentActivity;
        // returns null when no fragment has that tag.
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void confirmDate(Activity screen, int rowId) {
        // Opens the row's date dialog and commits its preset value unchanged.
        click(screen.findViewById(rowId));
        click(dialog(screen, "select_date").getView().findViewById(R.id.btn_warning_commit));
    }

    private static String picture(String name) throws Exception {
        // Writes a real 60 by 40 PNG into the app's files folder so the upload code gets a file it
        // can decode, and returns the path the gallery result carries.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
