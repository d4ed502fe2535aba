/*
 * Follows a recruiter through the recruiting screens against canned replies. The tests cover
 * filtering the talent list, acting on one talent and working through collected resumes. Further
 * tests post, edit and close positions, read the company dashboard and switch to job-seeker mode,
 * and view the company info. Most checks pair what a screen shows with the latest request sent to
 * a path, read through the last helper. Some screens are built directly from intents when a later
 * step needs their controller or a given mode.
 */
package com.jalnerel.train.enterprise;

import static com.jalnerel.train.enterprise.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.advice.IMChattingPageUIAdvice;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.model.recruit.ResumeDetails;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.ui.activity.EnterpriseInfoScanActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.MyCollectionActivity;
import com.jalnerel.train.ui.activity.RecruitEnterpriseManagerActivity;
import com.jalnerel.train.ui.activity.RecruitEntryActivity;
import com.jalnerel.train.ui.activity.RecruitPositionInfoEditActivity;
import com.jalnerel.train.ui.activity.RecruitPositionManagerActivity;
import com.jalnerel.train.ui.activity.RecruitSelectCityActivity;
import com.jalnerel.train.ui.activity.RecruitTalentDetailsActivity;
import com.jalnerel.train.ui.activity.RecruitWelfareSelectActivity;
import com.jalnerel.train.ui.activity.WorkStateActivity;
import com.jalnerel.train.ui.adapter.CollectResumeAdapter;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Recruiters: talents, resumes, the company's info, positions, the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class RecruiterTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/enterprise/recruiter");

    @Before
    public void logIn() throws Exception {
        Steps.logIn();
    }

    /**
     * Latest recorded request matching path, from this class's server.
     */
    static String last(String path) throws Exception {
        return Steps.last(server, path);
    }

    @Test
    public void recruiterBrowsesAndFiltersTalents() throws Exception {
        MainActivity main = home(0);
        tap(main.findViewById(R.id.rb_recruit_talent));
        final RecruitEntryActivity entry = open(main, RecruitEntryActivity.class);
        until(() -> Views.shows(root(entry), "Talent Wang") && Views.shows(root(entry), "Caught Zhao"));
        // The first list load is filtered by the recruiter's default grade, 7.
        assertTrue(last("resume/list").contains("job_grade_id=7"));

        tap(entry.findViewById(R.id.salaryConditionTV));
        RecyclerView conditions = (RecyclerView) entry.findViewById(R.id.mConditionRecyclerView);
        // The salary conditions list shows two entries; the second one sends salary level 2 and
        // shows "5k-8k".
        until(() -> conditions.getChildCount() == 2);
        tap(conditions.getChildAt(1));
        until(() -> last("resume/list").contains("salary_level_id=2"));
        assertTrue(Views.shows(root(entry), "5k-8k"));
        Views.tap(entry.findViewById(R.id.hottestRB));
        // The "hottest" tab sends type=3.
        until(() -> last("resume/list").contains("type=3"));
        tap(entry.findViewById(R.id.workTypeTV));
        final View types = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> find(types, "Welder") != null);
        tap(find(types, "Welder"));
        // Choosing Welder switches the grade to 8 and keeps the salary filter of level 2.
        until(() -> last("resume/list").contains("job_grade_id=8") && last("resume/list").contains("salary_level_id=2"));
    }

    @Test
    public void recruiterViewsCollectsSharesReportsAndChatsAboutATalent() throws Exception {
        // Signs the chat client in before the chat button is used.
        IMUtils.init("boss-li", MyApplication.getApplication().getAPP_KEY());
        final RecruitEntryActivity entry = Robolectric.buildActivity(RecruitEntryActivity.class,
                new Intent().putExtra(RecruitEntryActivity.TARGET_MODE_KEY, 1)).setup().get();
        final RecyclerView talents = (RecyclerView) entry.findViewById(R.id.mPositionRecyclerView);
        until(() -> talents.getChildCount() >= 2);
        tap(talents.getChildAt(0));
        final RecruitTalentDetailsActivity details = open(entry, RecruitTalentDetailsActivity.class);
        // The details screen shows the talent's current company.
        assertTrue(Views.shows(root(details), "Blue Auto"));

        tap(details.findViewById(R.id.shareBt));
        until(() -> "已收藏".equals(((TextView) details.findViewById(R.id.tv_favorite)).getText().toString()));
        // Collecting sends a POST to resume/favorite and relabels the button "已收藏" (collected).
        assertTrue(last("resume/favorite").contains("\"method\":\"POST\""));

        menu(details, "分享");
        // The second share target (index 1) writes the talent's link to shares.log.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        until(() -> new File(details.getFilesDir(), "shares.log").exists());
        assertTrue(new String(Files.readAllBytes(new File(details.getFilesDir(), "shares.log").toPath()), "UTF-8")
                .contains("share.example/t/31"));

        menu(details, "举报");
        // The "举报" (report) menu entry opens the reasons list; choosing its one reason reports at
        // once.
        final WorkStateActivity report = open(details, WorkStateActivity.class);
        final RecyclerView reasons = (RecyclerView) report.findViewById(R.id.rv_work_state);
        until(() -> reasons.getChildCount() == 1);
        tap(reasons.getChildAt(0));
        assertTrue(ShadowToast.showedToast("举报成功"));

        tap(details.findViewById(R.id.communicationBt));
        // the chat opens with the talent, the position card ready to send
        Intent chat = started(details, ChattingActivity.class);
        // The chat targets the talent's chat account. The position card is left in
        // IMChattingPageUIAdvice, with type 2, for sending.
        assertEquals("ali-wang", chat.getStringExtra(ChattingActivity.EXTRA_TARGET_USER_ID));
        assertEquals("Sprayer wanted", IMChattingPageUIAdvice.positionBean.getTitle());
        assertEquals(2, IMChattingPageUIAdvice.positionBean.imType);

        back(entry, details);
        // Back on the list, the adapter's first talent is marked as collected, so the change
        // reaches the list without a reload.
        assertEquals(1, ((ResumeDetails) ((CollectResumeAdapter) talents.getAdapter()).getDatas().get(0)).getIs_favorite());
    }

    @Test
    public void collectedResumesAreListedCalledAndRemoved() throws Exception {
        MainActivity main = home(4);
        tap(main.findViewById(R.id.collectLayout));
        final MyCollectionActivity collection = open(main, MyCollectionActivity.class);
        tap(collection.findViewById(R.id.rl_resume));
        final RecyclerView list = (RecyclerView) collection.findViewById(R.id.mRecyclerView);
        until(() -> Views.shows(root(collection), "Caught Zhao") && list.getChildCount() > 0);
        tap(list.getChildAt(0));
        RecruitTalentDetailsActivity details = open(collection, RecruitTalentDetailsActivity.class);
        // A collected resume shows the phone number, so the contact button places a call instead
        // of opening a chat.
        assertTrue(Views.shows(root(details), "13800000032"));

        tap(details.findViewById(R.id.communicationBt));
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent uses ACTION_CALL with a tel: URI.
        assertEquals("tel:13800000032", call.getDataString());

        tap(details.findViewById(R.id.shareBt));
        until(() -> ShadowToast.showedToast("取消收藏成功"));
        // Uncollecting sends DELETE and toasts "取消收藏成功" (uncollect succeeded).
        assertTrue(last("resume/favorite").contains("\"method\":\"DELETE\""));
        back(collection, details);
        // After returning, the list is either empty or no longer shows the talent.
        until(() -> list.getAdapter().getItemCount() == 0 || !Views.shows(root(collection), "Caught Zhao"));
    }

    @Test
    public void recruiterPostsEditsAndShelvesPositions() throws Exception {
        MainActivity main = home(4);
        // The personal tab's first data fetch must end before the manager entry is tapped.
        until(() -> !MainActivity.isFirstGetPersonalData);
        tap(main.findViewById(R.id.myPositionManagerBtLayout));
        final RecruitPositionManagerActivity manager = open(main, RecruitPositionManagerActivity.class);
        final RecyclerView positions = (RecyclerView) manager.findViewById(R.id.mRecyclerView);
        until(() -> Views.shows(root(manager), "PainterSpray lead") && positions.getChildCount() == 1);

        tap(manager.findViewById(R.id.confirmBtTV));
        final RecruitPositionInfoEditActivity form = open(manager, RecruitPositionInfoEditActivity.class);
        // Every list row on the form takes its first entry, in the form's order, so each later row
        // has a choice to depend on.
        int[] lists = {R.id.newPositionWorkTypeRL, R.id.newPositionWorkTypeGradeRL, R.id.newPositionSalartRangeRL,
                R.id.newPositionExperienceRL, R.id.newPositionEducationRL};
        for (int row : lists) {
            tap(form.findViewById(row));
            pick(form, 0);
        }
        tap(form.findViewById(R.id.newPositionCityRL));
        final RecruitSelectCityActivity city = open(form, RecruitSelectCityActivity.class);
        until(() -> find(root(city), "Hangzhou") != null);
        tap(find(root(city), "Hangzhou"));
        // Returning from the city screen carries the chosen city back to the form.
        back(form, city);
        tap(form.findViewById(R.id.newPositionWelfareRL));
        final RecruitWelfareSelectActivity welfare = open(form, RecruitWelfareSelectActivity.class);
        until(() -> find(root(welfare), "Housing") != null);
        Views.tap(find(root(welfare), "Housing"));
        back(form, welfare);
        tap(form.findViewById(R.id.newPositionDescTV));
        type(form, "Paint vans");
        assertTrue(Views.shows(root(form), "Painter grade 3") && Views.shows(root(form), "Hangzhou"));
        tap(form.findViewById(R.id.newPositionReleaseBT));
        until(form::isFinishing);
        // Hangzhou is sent as area code 330100, together with the chosen title, welfare and
        // description.
        String posted = last("Company/jobs_update");
        for (String part : new String[]{"\\\"job_title_id\\\":9", "\\\"xzcode\\\":330100", "Housing", "Paint vans"}) {
            assertTrue(part, posted.contains(part));
        }
        back(manager, form);
        // Returning to the manager reloads the positions, giving a second jobs request.
        until(() -> server.requests("a=jobs&").size() == 2);

        tap(positions.getChildAt(0));
        final RecruitPositionInfoEditActivity scan = open(manager, RecruitPositionInfoEditActivity.class);
        assertTrue(Views.shows(root(scan), "Spray car bodies"));
        // An existing position opens read-only, and modify makes it editable; the title bar's
        // right action saves it ("保存成功").
        tap(scan.findViewById(R.id.modifyPositionBtTV));
        tap(scan.findViewById(R.id.newPositionDescTV));
        type(scan, "Spray vans");
        tap(scan.findViewById(R.id.tv_bar_right));
        until(() -> ShadowToast.showedToast("保存成功"));
        tap(scan.findViewById(R.id.operPositionBtTV));
        until(() -> ShadowToast.showedToast("关闭职位成功"));
        // Closing sends status "0"; the button then offers to reopen ("打开该职位"), and the manager's
        // list shows the position as closed.
        assertTrue(last("Company/jobs_status").contains("\"status\":\"0\""));
        assertEquals("打开该职位", ((TextView) scan.findViewById(R.id.operPositionBtTV)).getText().toString());
        back(manager, scan);
        until(() -> Views.shows(root(manager), "已关闭"));
    }

    @Test
    public void dashboardShowsTheCompanyAndSwitchesToTheJobSeekerMode() throws Exception {
        MainActivity main = home(0);
        tap(main.findViewById(R.id.rb_recruit_talent));
        // The entry screen is built from the started intent through its controller, so that a new
        // intent can be delivered to the same screen later.
        ActivityController<RecruitEntryActivity> entry = Robolectric.buildActivity(RecruitEntryActivity.class,
                started(main, RecruitEntryActivity.class)).setup();
        tap(entry.get().findViewById(R.id.enterpriseManagerTV));
        final RecruitEnterpriseManagerActivity board = open(entry.get(), RecruitEnterpriseManagerActivity.class);
        // The dashboard shows the company as certified ("已认证"), with 4 positions and 9 resumes.
        until(() -> Views.shows(root(board), "Blue Auto Paint") && Views.shows(root(board), "已认证"));
        assertEquals("4", ((TextView) board.findViewById(R.id.positionNumTV)).getText().toString());
        assertEquals("9", ((TextView) board.findViewById(R.id.resumeNumTV)).getText().toString());

        tap(board.findViewById(R.id.switchFunRL));
        Intent again = started(board, RecruitEntryActivity.class);
        // Switching modes sends mode 2 and records it in the app before restarting the entry
        // screen.
        assertTrue(last("a=app_mode").contains("mode=2"));
        assertEquals(2, MyApplication.getApplication().getAppMode());
        // Delivers the restart to the existing entry screen, whose recruit fragment then adds its
        // PERSONAL child.
        entry.newIntent(again);
        until(() -> entry.get().getSupportFragmentManager().findFragmentByTag("recruitFragment")
                .getChildFragmentManager().findFragmentByTag("PERSONAL") != null);
    }

    @Test
    public void companyWithInfoViewsItFromThePersonalTab() throws Exception {
        MainActivity main = home(4);
        until(() -> !MainActivity.isFirstGetPersonalData);
        tap(main.findViewById(R.id.myCompanyInfoBtLayout));
        // With info already present, the personal tab opens the info view, not the create form.
        final EnterpriseInfoScanActivity scan = open(main, EnterpriseInfoScanActivity.class);
        until(() -> Views.shows(root(scan), "Blue Auto Paint") && Views.shows(root(scan), "1 West Lake Road"));
        // The website row stays hidden; the stubbed company info does not include a website.
        assertEquals(View.GONE, scan.findViewById(R.id.websiteLayout).getVisibility());
    }
}
