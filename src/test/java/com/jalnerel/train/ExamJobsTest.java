/*
 * Drives the exam features end to end in Robolectric against a stub server whose replies come from
 * a resource folder shared by the whole class. Static helpers, several reused by ExamRulesTest, do
 * the following: advance the main looper, get a click past the double-click guard, and open the
 * exam tab once privacy is accepted. They also follow a started intent into a built activity and
 * wait for a list row or a dialog fragment to exist. startExam and takeExam chain into the exam
 * tests: the token is set, paper 41 is opened and its rules dialog confirmed, and takeExam then
 * answers both questions and waits for the screen to finish.
 */
package com.jalnerel.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerel.train.account.AccountTest;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.CourseVideoPlayerActivity;
import com.jalnerel.train.ui.activity.ExamResultActivity;
import com.jalnerel.train.ui.activity.ExamingActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.MyAchievementActivity;
import com.jalnerel.train.ui.activity.MyRankActivity;
import com.jalnerel.train.ui.activity.RankExamActivity;
import com.jalnerel.train.ui.activity.UpGradeTreeActivity;
import com.jalnerel.train.utils.CommonUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The exam jobs, each from the screen that opens it, against src/test/resources/server/exam. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    /**
     * A class rule, so one stub server answers every test here and records their requests, which
     * tests read back through requests with a match string.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/exam");

    /**
     * Runs the main looper over simulated time, so delayed posts and timers due within the span
     * fire without real waiting.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the next click through the app's double-click guard. */
    static void click(View view) {
        // The guard is called once to set its last-click time, and the clock then moves 600 ms.
        // The tap after that therefore falls outside the window the guard measures from that time.
        CommonUtils.isFastDoubleClick();
        idle(600);
        Views.tap(view);
    }

    /** MainActivity (privacy accepted) on the exam tab; returns the tab's view. */
    static View examTab(MainActivity main) {
        // The latest dialog after setup is taken to be the privacy prompt, accepted through its
        // positive button.
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AccountTest.selectTab(main, R.id.mainTabLayout, 1);
        // Gives the tab switch and its first loading time to run. The fragment at index 1 of the
        // manager is then taken as the exam tab.
        idle(1100);
        return main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /**
     * Pops the next started intent, checks that it names the expected class, and builds that
     * activity from the same intent so its extras reach it.
     */
    static <T extends Activity> T next(Activity from, Class<T> clazz) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** The row at an adapter position once the list has laid it out. */
    static View row(final Activity activity, int listId, final int position) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // Scrolling first makes the list bind the position even when it is off screen. The holder
        // stays null until a layout pass has run.
        list.scrollToPosition(position);
        Wait.until(() -> {
            idle(20); // layout passes run on frames
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown DialogFragment with the tag once it is on screen. */
    static View dialog(final FragmentActivity activity, final String tag) throws Exception {
        // Requires both the fragment and its view, since a fragment that is added but not yet
        // created has no view to search.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    static View root(Activity activity) {
        // The decor view covers the whole window, so text searches see more than the content view
        // alone.
        return activity.getWindow().getDecorView();
    }

    /** Opens paper 41 the way the paper list does, and confirms the rules dialog. */
    static ExamingActivity startExam() throws Exception {
        // Set before setup, so any request the screen makes from then on carries it.
        MyApplication.getApplication().setToken("stub-token");
        ExamingActivity exam = Robolectric.buildActivity(ExamingActivity.class,
                new Intent().putExtra("paper_id", 41)).setup().get();
        // The rules dialog is tagged "exam", and its commit button is what lets the exam begin.
        Views.tap(dialog(exam, "exam").findViewById(R.id.btn_warning_commit));
        return exam;
    }

    /** Answers question 1 (single) with its 2nd option, question 2 (multiple) with its 1st and 2nd. */
    static ExamingActivity takeExam() throws Exception {
        ExamingActivity exam = startExam();
        // In the options list, position 0 holds no option: options start at 1 and the submit
        // button sits in the row after the last option. So submit is at 3 for the two-option
        // single question and at 4 for the three-option multiple one.
        Views.tap(row(exam, R.id.rv_options, 2).findViewById(R.id.rl_option));
        Views.tap(row(exam, R.id.rv_options, 3).findViewById(R.id.btn_submit));
        // The second question is recognised by its type label, then the counter must read 2 of 2.
        Wait.until(() -> Views.shows(root(exam), "多选题"));
        assertTrue(Views.shows(root(exam), "2/2"));
        Views.tap(row(exam, R.id.rv_options, 1).findViewById(R.id.rl_option));
        Views.tap(row(exam, R.id.rv_options, 2).findViewById(R.id.rl_option));
        Views.tap(row(exam, R.id.rv_options, 4).findViewById(R.id.btn_submit));
        // Submitting the last question finishes the exam. Callers then inspect what it started and
        // the result it set.
        Wait.until(() -> exam.isFinishing());
        return exam;
    }

    @Test
    public void examTabLogsInInlineThenShowsGradeRankAndStars() throws Exception {
        // No token is set here, so the exam tab shows its inline login form.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View tab = examTab(main);
        ((EditText) tab.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) tab.findViewById(R.id.et_password)).setText("secret");
        Views.tap(tab.findViewById(R.id.tv_login));
        // The test waits for the stub token to be stored by the login, then for the career data
        // that shows 75%.
        Wait.until(() -> "stub-token".equals(MyApplication.getApplication().getToken()));
        idle(200);
        Wait.until(() -> Views.shows(tab, "75%"));
        // Once logged in, the tab no longer holds the phone field; the grade panel has replaced
        // the login form.
        assertNull(tab.findViewById(R.id.et_phone));
        assertEquals("Technician", ((TextView) tab.findViewById(R.id.currentGradeNameTV)).getText().toString());
        assertEquals("50", ((TextView) tab.findViewById(R.id.examRankTV)).getText().toString());
        // The stub career reply gives grade Technician and rank 50. It also yields three star
        // views and the text saying two more stars are needed to reach Master.
        assertTrue(Views.shows(tab, "距离Master还差2颗星"));
        assertEquals(3, ((LinearLayout) tab.findViewById(R.id.gradeStarLayout)).getChildCount());
        // The first career request must carry the token that the login just stored.
        assertTrue(server.requests("a=career").get(0).contains("stub-token"));
    }

    @Test
    public void upgradeTreeShowsEachGradeFromTheExamTab() throws Exception {
        // Setting the token before MainActivity is built makes the tab open already logged in,
        // with no form.
        MyApplication.getApplication().setToken("stub-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = examTab(main);
        Wait.until(() -> Views.shows(tab, "75%"));
        // Goes through click because examBt sits behind the double-click guard.
        click(tab.findViewById(R.id.examBt));
        UpGradeTreeActivity tree = next(main, UpGradeTreeActivity.class);
        Wait.until(() -> Views.shows(root(tree), "人已到达"));
        // The summary reads a total of 200 users, rank 50, and 75% beaten, all from the stub data.
        assertTrue(Views.shows(root(tree), "共200人，您排名50位，击败了75%的人！"));
        // top down: Master with its count of users, Technician current with 3 stars
        assertTrue(Views.shows(row(tree, R.id.upgrade_tree_recycleview, 0), "20人已到达"));
        // Position 1 is the user's current grade, drawn with its three stars.
        View current = row(tree, R.id.upgrade_tree_recycleview, 1);
        assertTrue(Views.shows(current, "Technician"));
        assertEquals(3, ((LinearLayout) current.findViewById(R.id.upgrade_tree_star_layout)).getChildCount());
    }

    @Test
    public void paperPickedFromTheTreeStartsAfterTheNameAndPhoneForm() throws Exception {
        MyApplication.getApplication().setToken("stub-token");
        UpGradeTreeActivity tree = Robolectric.buildActivity(UpGradeTreeActivity.class).setup().get();
        // The tree opens the paper list for a result, so the intent is taken from
        // getNextStartedActivityForResult and the list is built from it by hand.
        click(row(tree, R.id.upgrade_tree_recycleview, 1).findViewById(R.id.exam_status_center_layout));
        Intent intent = shadowOf(tree).getNextStartedActivityForResult().intent;
        RankExamActivity papers = Robolectric.buildActivity(RankExamActivity.class, intent).setup().get();
        Wait.until(() -> Views.shows(root(papers), "Technician papers"));
        // Paper one sits at position 2 of this list.
        View paperOne = row(papers, R.id.rv_exam, 2);
        assertTrue(Views.shows(paperOne, "Paper one"));
        Views.tap(paperOne.findViewById(R.id.btn_start_answer));
        // Starting a paper first shows the apply_info form for name and phone. Only after commit
        // is the exam started, for a result, carrying paper 41.
        View form = dialog(papers, "apply_info");
        ((EditText) form.findViewById(R.id.nameET)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.phoneET)).setText("13800000000");
        Views.tap(form.findViewById(R.id.btn_warning_commit));
        Wait.until(() -> shadowOf(papers).peekNextStartedActivityForResult() != null);
        Intent exam = shadowOf(papers).getNextStartedActivityForResult().intent;
        assertEquals(ExamingActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(41, exam.getIntExtra("paper_id", 0));
        // Index 1 is the second recorded request to the info endpoint. It must be the POST
        // carrying the form's name.
        String sent = server.requests("/v2/yt/info").get(1);
        assertTrue(sent.contains("\"method\":\"POST\"") && sent.contains("\"name\":\"Li Lei\""));
    }

    @Test
    public void examAnswersAreSubmittedAndTheResultOpens() throws Exception {
        ExamingActivity exam = takeExam();
        String sent = server.requests("a=question").get(0);
        // The submission body is a JSON string nested in the recorded JSON, hence the escaped
        // quotes. Question 51 goes out with option 512, and question 52 with 521 and 522, in
        // question order.
        assertTrue(sent, sent.contains("[{\\\"id\\\":51,\\\"submit_answer\\\":[512]},{\\\"id\\\":52,\\\"submit_answer\\\":[521,522]}]"));
        // abandon "0" marks a completed exam. ExamRulesTest expects "1" when the user gives up.
        assertTrue(sent.contains("\\\"abandon\\\":\\\"0\\\""));
        Intent result = shadowOf(exam).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        // Besides starting the result screen, the exam sets RESULT_OK with up_grade true for the
        // screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(exam).getResultCode());
        assertTrue(shadowOf(exam).getResultIntent().getBooleanExtra("up_grade", false));
    }

    @Test
    public void resultShowsScoreWrongAnswerItsCourseAndMyRank() throws Exception {
        // The result screen first announces the grade-up in the to_upgrade dialog, with the
        // greeting and the new grade. Cancel dismisses it.
        ExamResultActivity result = next(takeExam(), ExamResultActivity.class);
        View upgrade = dialog(result, "to_upgrade");
        assertTrue(Views.shows(upgrade, "Welcome up") && Views.shows(upgrade, "Master"));
        Views.tap(upgrade.findViewById(R.id.btn_warning_cancel));
        // The summary counts 2 answered, 1 right and 1 wrong, matching the one wrong option set
        // submitted for question 52.
        assertTrue(Views.shows(root(result), "恭喜您，通过考试！本次您共答2题，答对1题，答错1题。"));

        // Tapping row 1 opens the rl_error review panel, which names the lesson linked to the
        // wrong answer and its explanation.
        Views.tap(row(result, R.id.rv_exam_result, 1));
        idle(300);
        View review = result.findViewById(R.id.rl_error);
        Wait.until(() -> Views.shows(review, "《Fasteners》第2课"));
        assertTrue(Views.shows(review, "Glue holds nothing"));
        // Row 4 of the analysis list holds the course link, and tapping its content starts the
        // video player.
        Views.tap(row(result, R.id.rv_error_analyze, 4).findViewById(R.id.tv_error_analyze_content));
        Wait.until(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals(CourseVideoPlayerActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // Back closes the open review panel first instead of leaving the screen.
        result.onBackPressed();
        assertFalse(review.isShown());
        // The bar's right button opens the rank screen. Its web view must load the sort page with
        // result id 61 and the token as query parameters.
        Views.tap(result.findViewById(R.id.tv_bar_right));
        MyRankActivity rank = next(result, MyRankActivity.class);
        assertEquals("https://www.trainhub.example/v2/html/exam/sort?id=61&token=stub-token",
                shadowOf((WebView) rank.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void pastResultsAreListedAndDeletedFromTheExamTab() throws Exception {
        // The token is set before MainActivity is built, so the exam tab opens logged in.
        MyApplication.getApplication().setToken("stub-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(examTab(main).findViewById(R.id.examResultLayout));
        MyAchievementActivity list = next(main, MyAchievementActivity.class);
        // newest first
        assertTrue(Views.shows(row(list, R.id.rv_my_achievement, 0), "第二套：Paper two"));
        // The bar's right button turns on selection. Selecting one row makes the delete button
        // show a count of 1.
        Views.tap(list.findViewById(R.id.tv_bar_right));
        Views.tap(row(list, R.id.rv_my_achievement, 1));
        TextView delete = (TextView) list.findViewById(R.id.tv_ensure);
        assertEquals("删除(1)", delete.getText().toString());
        Views.tap(delete);
        Wait.until(() -> ShadowToast.showedToast("操作成功"));
        String sent = server.requests("a=del_test_history").get(0);
        // Deleting the second row sends its paper id 41 inside a paper_id array. Afterwards the
        // adapter holds the one remaining result.
        assertTrue(sent, sent.contains("\"body\":\"{\\\"paper_id\\\":[41]}\""));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_my_achievement)).getAdapter().getItemCount());
    }
}
