/*
 * Exercises the job seeker's side of recruitment under Robolectric against a stub server: reaching
 * the seeker home from the main screen, filtering positions, favouring, sharing, reporting and
 * chatting about a job, browsing companies, the resume and favourites, blocking companies, and
 * editing job intentions. Before each test a token is set, MainActivity's static flag is reset and
 * Screens' tap memory is cleared, so no test depends on the one before it. Tests open screens
 * through Screens' helpers, wait for stub data to appear, and check toasts, started intents and
 * the requests the server recorded. The sent() helper searches those recorded requests by method
 * and text, and seekerHome() and mainOnPersonalTab() set up the two usual starting points.
 */
package com.jalnerel.train.recruit;

import static com.jalnerel.train.recruit.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.helper.IMLoginHelper;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.PositionDetailsActivity;
import com.jalnerel.train.ui.activity.RecruitEntryActivity;
import com.jalnerel.train.ui.activity.RecruitJobDetailsActivity;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The job seeker's way into recruitment from the home tab, and what the seeker does there. */
@RunWith(RobolectricTestRunner.class)
public class JobSeekerTest {

    /**
     * One server for the whole class; its recorded requests are what sent() and the requests()
     * checks search.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/recruit/seeker");

    @Before
    public void signedIn() throws Exception {
        // A static field outlives each test in the same process, so it is set back to true before
        // every test.
        MainActivity.isFirstGetPersonalData = true;
        // A non-empty token makes the screens act as a signed-in user.
        MyApplication.getApplication().setToken("tok-ann");
        forgetLastTap();
    }

    @Test
    public void homeTileOpensTheJobSeekerHomeWithPositions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity shows an alert dialog on start; its positive button has to be pressed
        // before the tiles can be tapped.
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        click(main.findViewById(R.id.rb_recruit_job));
        Intent next = nextStarted(main);
        assertEquals(RecruitEntryActivity.class.getName(), next.getComponent().getClassName());
        // Mode 2 is the same value seekerHome() passes, so both routes open the same seeker home.
        assertEquals(2, next.getIntExtra(RecruitEntryActivity.TARGET_MODE_KEY, -1));

        View root = build(next).getWindow().getDecorView();
        Wait.until(() -> Views.shows(root, "Spray painter"));
        assertTrue(Views.shows(root, "Polisher wanted"));
        // the profile's own job type among several, and its positions
        assertEquals("Painter", ((TextView) root.findViewById(R.id.tv_job_type)).getText().toString());
        // The positions are asked for with job_type_id=3, the profile's own job type, not some
        // other type the profile offers.
        assertFalse(server.requests("job_type_id=3").isEmpty());
    }

    @Test
    public void positionsFilterBySalaryAndCompaniesHaveTheirTab() throws Exception {
        View root = seekerHome().getWindow().getDecorView();
        // The salary filter is reached through the filter panel; choosing "8-10k" must send
        // salary_level_id=7 and also put the choice on the tab label.
        click(root.findViewById(R.id.ll_filter));
        click(root.findViewById(R.id.tv_by_salary));
        click(row(root.findViewById(R.id.rv_screen), "8-10k"));
        Wait.until(() -> !server.requests("salary_level_id=7").isEmpty());
        assertEquals("8-10k", ((TextView) root.findViewById(R.id.tv_by_salary)).getText().toString());

        // The company tab loads separately; waiting on its count text makes sure the list has
        // arrived before the company name is checked.
        click(root.findViewById(R.id.rb_company));
        Wait.until(() -> Views.shows(root, "共有2个职位"));
        assertTrue(Views.shows(root, "Bright Body Shop"));
    }

    @Test
    public void jobIsFavouredSharedReportedAndOpensTheChatWithItsCard() throws Exception {
        MyApplication app = MyApplication.getApplication();
        // The IM user is set and logged in first, since the chat step at the end of this test
        // opens a conversation.
        app.setmIMUserId("ann-im");
        IMLoginHelper.loginIM("ann-im", "pw", app.getAPP_KEY());
        RecruitEntryActivity home = seekerHome();
        click(row(home.findViewById(R.id.rv_recruit), "Spray painter"));
        Intent open = nextStarted(home);
        // Row "Spray painter" carries position id 501, which the details screen is built from.
        assertEquals(501, open.getIntExtra("id", 0));
        RecruitJobDetailsActivity details = (RecruitJobDetailsActivity) build(open);
        View root = details.getWindow().getDecorView();
        Wait.until(() -> Views.shows(root, "Paint cars daily"));

        // On this screen share_bt_layout toggles the favourite: tapping it posts to
        // recruit/favorite and the label turns to "已收藏".
        click(details.findViewById(R.id.share_bt_layout));
        Wait.until(() -> Views.shows(root, "已收藏"));
        assertTrue(sent("POST", "recruit/favorite"));

        click(details.findViewById(R.id.iv_bar_right));
        // The bar menu is a popup window; "分享" opens a list dialog whose first item shares, and
        // the share text is written to shares.log in the files directory, so the test waits for
        // that file.
        click(row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享"));
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        File shares = new File(app.getFilesDir(), "shares.log");
        Wait.until(() -> shares.exists());
        assertTrue(new String(Files.readAllBytes(shares.toPath()), StandardCharsets.UTF_8).contains("Spray painter wanted"));

        click(details.findViewById(R.id.iv_bar_right));
        click(row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报"));
        // "举报" starts a report screen; choosing a reason shows the success toast at once.
        Activity report = build(nextStarted(details));
        Wait.until(() -> Views.shows(report.getWindow().getDecorView(), "Fake position"));
        click(row(report.findViewById(R.id.rv_work_state), "Fake position"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // The chat opened from details carries a card whose position name matches this job.
        click(details.findViewById(R.id.rl_communicate));
        Activity chat = build(nextStarted(details));
        Wait.until(() -> chat.findViewById(R.id.tv_position_name) != null);
        assertEquals("Spray painter", ((TextView) chat.findViewById(R.id.tv_position_name)).getText().toString());
    }

    @Test
    public void companyShowsItsHeaderAndAllItsPositions() throws Exception {
        RecruitEntryActivity home = seekerHome();
        click(home.findViewById(R.id.rb_company));
        Wait.until(() -> Views.shows(home.findViewById(R.id.rv_recruit_com), "Bright Body Shop"));
        click(row(home.findViewById(R.id.rv_recruit_com), "Bright Body Shop"));
        Intent open = nextStarted(home);
        // The company row carries company id 71, the same id the block request below sends.
        assertEquals(71, open.getIntExtra("id", 0));
        Activity company = build(open);
        View list = company.findViewById(R.id.rv_com_details);
        Wait.until(() -> Views.shows(list, "Car painting since 1999"));
        assertTrue(Views.shows(list, "West Road 9"));
        list.scrollBy(0, list.getHeight());   // the user scrolls down to the company's positions
        Wait.until(() -> Views.shows(list, "Body repairer"));
        click(row(list, "Body repairer"));
        assertEquals(RecruitJobDetailsActivity.class.getName(), nextStarted(company).getComponent().getClassName());

        click(company.findViewById(R.id.tv_bar_right));   // the list scrolled: the bar shows
        Wait.until(() -> Views.shows(company.getWindow().getDecorView(), "取消屏蔽"));
        // Blocking goes out as a POST naming organization_blacklist with the company id.
        assertTrue(sent("POST", "a=organization_blacklist&id=71"));
    }

    @Test
    public void personalTabShowsMyResumeAndMyFavouriteJobs() throws Exception {
        MainActivity main = mainOnPersonalTab();
        // Each string must appear somewhere in the resume screen; "PainterSenior painter" is
        // matched as one run of text, job type then grade.
        click(main.findViewById(R.id.myResumeBtLayout));
        Activity resume = build(nextStarted(main));
        View root = resume.getWindow().getDecorView();
        Wait.until(() -> Views.shows(root, "Tech School"));
        for (String shown : new String[]{"Ann Wu", "平台等级：Level 3", "Looking for work", "Diploma", "Old Garage",
                "PainterSenior painter", "8-10k", "Hangzhou", "Ten years of spraying"}) {
            assertTrue(shown, Views.shows(root, shown));
        }

        click(main.findViewById(R.id.collectLayout));
        Activity collection = build(nextStarted(main));
        // rl_job switches the favourites screen to its jobs list before rows are looked up.
        click(collection.findViewById(R.id.rl_job));
        View jobs = collection.findViewById(R.id.rv_favorite_job);
        Wait.until(() -> row(jobs, "Spray painter") != null);
        click(row(jobs, "Spray painter"));
        // The details screen is started for a result, so the list can react when it is closed.
        Intent open = startedForResult(collection);
        assertEquals(501, open.getIntExtra("id", 0));
        // the job is no longer a favourite when its details are left: the list drops it
        Activity details = build(open);
        Wait.until(() -> Views.shows(details.getWindow().getDecorView(), "Paint cars daily"));
        details.onBackPressed();
        // Robolectric does not hand a result from one built activity to another, so the code and
        // intent set by the details screen are passed to the list by hand.
        shadowOf(collection).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        Wait.until(() -> row(jobs, "Spray painter") == null);
    }

    @Test
    public void companiesAreBlockedFromSeeingTheResumeAndUnblocked() throws Exception {
        MainActivity main = mainOnPersonalTab();
        click(main.findViewById(R.id.recruitShieldCompanyBt));
        Activity shield = build(nextStarted(main));
        Wait.until(() -> row(shield.findViewById(R.id.rv_shield), "Grey Motors") != null);
        click(shield.findViewById(R.id.tv_bar_right));
        // Confirming with no name typed gives "没有该公司" and sends nothing.
        click(shield.findViewById(R.id.tv_complete));
        assertEquals("没有该公司", ShadowToast.getTextOfLatestToast());
        ((EditText) shield.findViewById(R.id.et_shield)).setText("Shi");
        // Typing "Shi" brings up suggestions, and "Shiny Cars" is picked from them.
        tapRow(shield, R.id.rv_com, "Shiny Cars");
        // the user then types another name: the company picked before is not blocked
        ((EditText) shield.findViewById(R.id.et_shield)).setText("Red Autos");
        // The toast is reset so the next assertion sees only the toast of this confirm.
        ShadowToast.reset();
        click(shield.findViewById(R.id.tv_complete));
        assertEquals("没有该公司", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> shield.findViewById(R.id.rv_com).isShown());   // the new name's suggestions
        tapRow(shield, R.id.rv_com, "Shiny Cars");
        // Once the same company is picked again after the new suggestions, confirming blocks it:
        // exactly one request with id 72.
        click(shield.findViewById(R.id.tv_complete));
        Wait.until(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.requests("a=organization_blacklist&id=72").size());

        // The delete icon of an existing row sends a DELETE for that company's id 75 and shows the
        // unblock toast.
        click(row(shield.findViewById(R.id.rv_shield), "Grey Motors").findViewById(R.id.iv_delete));
        Wait.until(() -> "取消屏蔽成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("DELETE", "a=organization_blacklist&id=75"));
    }

    // ---- the rules and error paths the jobs rest on

    @Test
    public void filtersSendTheChosenExperienceGradeAndOrderAndNoLimitRestoresTheLabel() throws Exception {
        View root = seekerHome().getWindow().getDecorView();
        TextView experience = (TextView) root.findViewById(R.id.tv_by_experience);
        click(root.findViewById(R.id.ll_filter));
        click(experience);
        // "3 years" must go out as experience_level_year_min=3.
        click(row(root.findViewById(R.id.rv_screen), "3 years"));
        Wait.until(() -> !server.requests("experience_level_year_min=3").isEmpty());
        click(experience);
        // Choosing "不限" takes the filter off and puts back the plain "经验" label.
        click(row(root.findViewById(R.id.rv_screen), "不限"));
        assertEquals("经验", experience.getText().toString());
        // the grades offered are those of the chosen job type
        click(root.findViewById(R.id.tv_by_grade));
        // The grade list depends on the chosen job type; "Junior painter" is grade 32.
        click(row(root.findViewById(R.id.rv_screen), "Junior painter"));
        Wait.until(() -> !server.requests("job_title_id=32").isEmpty());
        // The panel is closed before the ordering buttons are tapped; "hot" ordering sends
        // order_by=hit.
        click(root.findViewById(R.id.ll_back));
        click(root.findViewById(R.id.rb_hot));
        Wait.until(() -> !server.requests("order_by=hit").isEmpty());
    }

    @Test
    public void olderJobRowsOpenTheOlderScreenToFavourAndCallTheHr() throws Exception {
        RecruitEntryActivity home = seekerHome();
        // Rows such as "Polisher wanted" open PositionDetailsActivity, not
        // RecruitJobDetailsActivity.
        click(row(home.findViewById(R.id.rv_recruit), "Polisher wanted"));
        Intent open = nextStarted(home);
        assertEquals(PositionDetailsActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity job = (FragmentActivity) build(open);
        Wait.until(() -> Views.shows(job.getWindow().getDecorView(), "0571-1234"));
        click(job.findViewById(R.id.share_bt_layout));
        Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // On this older screen favouring sends job_type=1 and answers with a toast instead of a
        // label.
        assertTrue(sent("POST", "job_type=1"));

        click(job.findViewById(R.id.rl_phone));
        // The numbers are shown in a dialog fragment tagged "call"; picking one starts ACTION_CALL
        // with a tel: URI built from that number.
        View numbers = ((DialogFragment) job.getSupportFragmentManager().findFragmentByTag("call")).getView();
        click(row(numbers, "0571-1234"));
        Intent dial = shadowOf(job).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0571-1234", dial.getDataString());
    }

    @Test
    public void favouredJobIsUnfavouredAndItsHrListsAllTheirPositions() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RecruitJobDetailsActivity.class).putExtra("id", 501);
        Activity details = build(open);
        // Waiting on the HR's position count makes sure the whole details response has arrived
        // before the favourite is toggled.
        Wait.until(() -> Views.shows(details.getWindow().getDecorView(), "共有2个职位"));
        click(details.findViewById(R.id.share_bt_layout));
        Wait.until(() -> Views.shows(details.getWindow().getDecorView(), "已收藏"));
        // A second tap on an already favoured job sends a DELETE and shows the cancel toast.
        click(details.findViewById(R.id.share_bt_layout));
        Wait.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("DELETE", "recruit/favorite"));

        click(details.findViewById(R.id.rl_com_position));
        Intent hr = nextStarted(details);
        // The HR's list is opened by user id 88, its title shows the HR's name and each row opens
        // its own position (503).
        assertEquals(88, hr.getIntExtra("user_id", 0));
        Activity positions = build(hr);
        Wait.until(() -> row(positions.findViewById(R.id.rv_favorite_job), "Body repairer") != null);
        assertEquals("Lee", ((TextView) positions.findViewById(R.id.tv_bar_title)).getText().toString());
        click(row(positions.findViewById(R.id.rv_favorite_job), "Body repairer"));
        assertEquals(503, nextStarted(positions).getIntExtra("id", 0));
    }

    @Test
    public void intentionIsEditedButTheLastOneIsKept() throws Exception {
        Activity objective = build(new Intent(RuntimeEnvironment.getApplication(), RecruitObjectiveActivity.class));
        View list = objective.findViewById(R.id.rv_job_intention);
        Wait.until(() -> row(list, "PainterSenior painter") != null);
        // With only one intention, selecting it and pressing the bar button is refused with a
        // toast, so the last intention stays.
        click(row(list, "PainterSenior painter"));
        click(objective.findViewById(R.id.tv_bar_right));
        assertEquals("至少要保留一个求职意向哦", ShadowToast.getTextOfLatestToast());

        // The name picker opens a sub-screen where "Junior painter" is chosen, and the save then
        // posts job_intention.
        pick(objective, R.id.rl_name, s -> tapRow(s, R.id.rv_work_state, "Junior painter"));
        click(objective.findViewById(R.id.tv_ensure));
        Wait.until(() -> sent("POST", "a=job_intention"));
        // The body sits inside the recorded line as escaped JSON, so the pattern has to hold
        // backslash-quote pairs: the literal gives \"job_title_id\":32.
        assertTrue(sent("POST", "\\\"job_title_id\\\":32"));
        assertTrue(sent("POST", "\\\"id\\\":6"));
    }

    /**
     * Both the method and the text must occur in the same recorded line; a match on either one
     * alone is not enough.
     */
    private static boolean sent(String method, String text) throws Exception {
        return server.requests("\"method\":\"" + method + "\"").stream().anyMatch(line -> line.contains(text));
    }

    private static MainActivity mainOnPersonalTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private RecruitEntryActivity seekerHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitEntryActivity.class)
                .putExtra(RecruitEntryActivity.TARGET_MODE_KEY, 2);
        RecruitEntryActivity home = (RecruitEntryActivity) build(intent);
        // Returns only after the first page of positions is shown, so callers can tap rows at
        // once.
        Wait.until(() -> Views.shows(home.findViewById(R.id.rv_recruit), "Spray painter"));
        return home;
    }
}
