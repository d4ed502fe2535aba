/*
 * Checks the rules beneath the exam features, using helpers imported from ExamJobsTest with this
 * class's own stub server folder. Each exam here starts through startExam, so it opens paper 41 as
 * served from this folder. lastSubmission reads the newest recorded submission, and tap presses a
 * view inside one option-list row.
 */
package com.jalnerel.train;

import static com.jalnerel.train.ExamJobsTest.dialog;
import static com.jalnerel.train.ExamJobsTest.root;
import static com.jalnerel.train.ExamJobsTest.row;
import static com.jalnerel.train.ExamJobsTest.startExam;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.ExamResultActivity;
import com.jalnerel.train.ui.activity.ExamingActivity;
import com.jalnerel.train.ui.activity.RankExamActivity;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The rules the exam jobs rest on: how answers are picked and sent, the time limit, giving up,
 * which papers can be started, the grade-up result and retakes. The paper here allows 8 s and the
 * submit reply is missing, so a submission shows the server's error and the exam stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/exam-rules");

    /**
     * Takes the last entry, so after several submissions in one test only the newest is checked.
     */
    static String lastSubmission() throws Exception {
        List<String> sent = server.requests("a=question");
        return sent.get(sent.size() - 1);
    }

    static void tap(Activity exam, int position, int id) throws Exception {
        Views.tap(row(exam, R.id.rv_options, position).findViewById(id));
    }

    @Test
    public void answersFollowTheQuestionTypeAndANoChoiceIsRefused() throws Exception {
        ExamingActivity exam = startExam();
        // Submitting with nothing picked is refused with a toast asking for an answer, and the
        // counter stays on question 1.
        tap(exam, 3, R.id.btn_submit);
        assertTrue(ShadowToast.showedToast("请选择答案"));
        assertTrue(Views.shows(root(exam), "1/2"));
        // single choice: the second tap replaces the first
        tap(exam, 1, R.id.rl_option);
        tap(exam, 2, R.id.rl_option);
        // The first option's mark is INVISIBLE once the second is picked.
        assertEquals(View.INVISIBLE, row(exam, R.id.rv_options, 1).findViewById(R.id.iv_option).getVisibility());
        tap(exam, 3, R.id.btn_submit);
        // multiple choice: all three, then the third again to take it back
        Wait.until(() -> Views.shows(root(exam), "2/2"));
        tap(exam, 1, R.id.rl_option);
        tap(exam, 2, R.id.rl_option);
        tap(exam, 3, R.id.rl_option);
        tap(exam, 3, R.id.rl_option);
        tap(exam, 4, R.id.btn_submit);
        // With no stub reply, the toast starts with the stub's no-data text. The answers were
        // still sent, as the last submission shows, yet the exam stays open and starts no screen.
        Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("no stub data for"));
        assertTrue(lastSubmission().contains("[{\\\"id\\\":51,\\\"submit_answer\\\":[512]},{\\\"id\\\":52,\\\"submit_answer\\\":[521,522]}]"));
        assertFalse(exam.isFinishing());
        assertNull(shadowOf(exam).getNextStartedActivity());
    }

    @Test
    public void whenTimeRunsOutTheUnansweredQuestionsAreSentEmpty() throws Exception {
        ExamingActivity exam = startExam();
        tap(exam, 2, R.id.rl_option);
        tap(exam, 3, R.id.btn_submit);
        Wait.until(() -> Views.shows(root(exam), "2/2"));
        // the paper here allows 8 s
        View over = dialog(exam, "exam_finish");
        assertTrue(Views.shows(over, "考试已经结束"));
        // Requests recorded so far are counted first, so the wait below ends only on a new
        // submission.
        int before = server.requests("a=question").size();
        Views.tap(over.findViewById(R.id.btn_warning_commit));
        Wait.until(() -> server.requests("a=question").size() > before);
        String sent = lastSubmission();
        // Question 52 was never answered, so it goes out with an empty answer array while abandon
        // stays "0".
        assertTrue(sent, sent.contains("[{\\\"id\\\":51,\\\"submit_answer\\\":[512]},{\\\"id\\\":52,\\\"submit_answer\\\":[]}]"));
        assertTrue(sent.contains("\\\"abandon\\\":\\\"0\\\""));
    }

    @Test
    public void givingUpAsksFirstThenSendsAbandonAndLeaves() throws Exception {
        ExamingActivity exam = startExam();
        // Back during an exam asks first in the give_up dialog. Confirming finishes at once, and
        // the abandon submission with an empty questions list arrives afterwards, so the test
        // waits for it.
        exam.onBackPressed();
        Views.tap(dialog(exam, "give_up").findViewById(R.id.btn_warning_commit));
        assertTrue(exam.isFinishing());
        Wait.until(() -> !server.requests("a=question").isEmpty()
                && lastSubmission().contains("\\\"abandon\\\":\\\"1\\\""));
        assertTrue(lastSubmission().contains("\\\"questions\\\":[]"));
    }

    @Test
    public void paperListPutsAttemptedFirstAndGatesEachStart() throws Exception {
        MyApplication.getApplication().setToken("stub-token");
        RankExamActivity papers = Robolectric.buildActivity(RankExamActivity.class).setup().get();
        // passed, then failed, then not tried in the server's order
        View passed = row(papers, R.id.rv_exam, 0);
        assertTrue(Views.shows(passed, "Paper three") && Views.shows(passed, "已通过"));
        View failed = row(papers, R.id.rv_exam, 1);
        assertTrue(Views.shows(failed, "Paper two") && Views.shows(failed, "未通过"));

        // The passed paper, with no attempts left, opens exam_not_onlion saying its attempts are
        // used up. The paper at position 3 opens the same dialog with its own notice text.
        Views.tap(passed.findViewById(R.id.btn_start_answer));
        View noChance = dialog(papers, "exam_not_onlion");
        assertTrue(Views.shows(noChance, "次数已用完，不能再次答题"));
        Views.tap(noChance.findViewById(R.id.btn_warning_commit));
        Views.tap(row(papers, R.id.rv_exam, 3).findViewById(R.id.btn_start_answer));
        assertTrue(Views.shows(dialog(papers, "exam_not_onlion"), "Bring your tools"));

        // The paper at position 2 passes the gate and reaches the form. Committing it with no name
        // shows a name-required toast, adds no info request beyond the one already recorded, and
        // starts nothing.
        Views.tap(row(papers, R.id.rv_exam, 2).findViewById(R.id.btn_start_answer));
        Views.tap(dialog(papers, "apply_info").findViewById(R.id.btn_warning_commit));
        assertTrue(ShadowToast.showedToast("请填写姓名"));
        assertEquals(1, server.requests("/v2/yt/info").size());
        assertNull(shadowOf(papers).getNextStartedActivityForResult());
    }

    @Test
    public void gradeUpFromAnExamGreetsOnThePaperListAndClosesIt() throws Exception {
        MyApplication.getApplication().setToken("stub-token");
        RankExamActivity papers = Robolectric.buildActivity(RankExamActivity.class).setup().get();
        // Cleared first, so its true value afterwards shows that the grade-up set it.
        HTabPersonalFragment.isNeedRequest = false;
        // Hands the list a result as the exam would return it: RESULT_OK with the up_grade flag
        // and the greeting text.
        shadowOf(papers).callOnActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("up_grade", true).putExtra("greeting_msg", "Welcome up"));
        View greeting = dialog(papers, "up_grade");
        assertTrue(Views.shows(greeting, "Welcome up"));
        assertTrue(HTabPersonalFragment.isNeedRequest);
        // Committing the greeting closes the paper list itself.
        Views.tap(greeting.findViewById(R.id.btn_warning_commit));
        assertTrue(papers.isFinishing());
    }

    @Test
    public void retakeIsOfferedOnlyWhileChancesRemain() throws Exception {
        MyApplication.getApplication().setToken("stub-token");
        // a past result, loaded by its id, with no chance left today
        ExamResultActivity past = Robolectric.buildActivity(ExamResultActivity.class,
                new Intent().putExtra("id", 81).putExtra("paper_id", 41)).setup().get();
        // Position 1 of the result list is the footer holding the retake button.
        View footer = row(past, R.id.rv_exam_result, 1);
        assertEquals("今日机会已用完", ((TextView) footer.findViewById(R.id.btn_exam_again)).getText().toString());
        Views.tap(footer.findViewById(R.id.btn_exam_again));
        assertNull(shadowOf(past).getNextStartedActivity());
        // With no chance left, tapping starts nothing. The past result was fetched from exam_paper
        // by its id, 81.
        assertTrue(server.requests("a=exam_paper").get(0).contains("id=81"));

        // a result just handed over by the exam, with one chance left
        ExamResultActivity fresh = Robolectric.buildActivity(ExamResultActivity.class, new Intent()
                .putExtra("paper_id", 41)
                .putExtra("json", "{\"status\":1,\"data\":{\"count\":1,\"total\":1,\"no_pass\":[]}}")).setup().get();
        // The json extra carries the exam reply directly. With count and total both 1, the button
        // reads retake with 1 in brackets.
        View again = row(fresh, R.id.rv_exam_result, 1).findViewById(R.id.btn_exam_again);
        assertEquals("再考一次（1）", ((TextView) again).getText().toString());
        // Retaking starts the exam on the same paper, 41, and closes the result screen.
        Views.tap(again);
        Intent exam = shadowOf(fresh).getNextStartedActivity();
        assertEquals(ExamingActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(41, exam.getIntExtra("paper_id", 0));
        assertTrue(fresh.isFinishing());
    }
}
