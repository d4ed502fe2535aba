/*
 * Checks the rules and failure paths of the recruiting, campaign and KPI screens. The canned
 * "errors" replies refuse or leave out data, and each test checks what the user sees as a result.
 * Several screens are built directly with hand-made intents or parsed beans, rather than reached
 * by navigation, to test one rule at a time. Requests that must not be made are checked as absent
 * from the class-wide recordings.
 */
package com.jalnerel.train.enterprise;

import static com.jalnerel.train.enterprise.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.ResumeDetails;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.ui.activity.BusinessKPICalculateActivity;
import com.jalnerel.train.ui.activity.BusinessKPICalculateResultActivity;
import com.jalnerel.train.ui.activity.EnterpriseRecruitDetailsActivity;
import com.jalnerel.train.ui.activity.EnterpriseUserActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.RealNameAuthenticationActivity;
import com.jalnerel.train.ui.activity.RecruitEntryActivity;
import com.jalnerel.train.ui.activity.RecruitPositionInfoEditActivity;
import com.jalnerel.train.ui.activity.RecruitTalentDetailsActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the recruiting, campaign and KPI screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RecruitRulesTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/enterprise/errors");

    @Before
    public void logIn() throws Exception {
        Steps.logIn();
    }

    /**
     * Text of a TextView on a screen.
     */
    static String shown(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void recruitingNeedsRealNameAndTalentsNeedTheCompanysOwnPositions() throws Exception {
        MainActivity main = home(0);
        tap(main.findViewById(R.id.rb_recruit_talent));
        // Without real-name verification, the recruit tab starts the verification screen.
        started(main, RealNameAuthenticationActivity.class);
        // started consumes the queue up to its match, so an empty queue afterwards means the
        // verification screen was the last thing started.
        assertFalse(shadowOf(main).getNextStartedActivity() != null);

        // Talent mode (target mode 1) built directly, to show that the talent list stays empty and
        // unrequested.
        final RecruitEntryActivity entry = Robolectric.buildActivity(RecruitEntryActivity.class,
                new Intent().putExtra(RecruitEntryActivity.TARGET_MODE_KEY, 1)).setup().get();
        until(() -> entry.findViewById(R.id.noTalentLayout).isShown());
        assertTrue(server.requests("resume/list").isEmpty());
    }

    @Test
    public void failedCollectKeepsTheResumeUncollectedAndATalentWithoutChatIdCannotChat() throws Exception {
        // Gson's fromJson parses leniently, so the single-quoted JSON is accepted. The talent has
        // no chat account, and the mode, profile, intention and education objects are only what
        // the screen reads.
        ResumeDetails talent = new Gson().fromJson("{'mode':0,'id':5,'user':{'profile':{'real_name':'Li'}},"
                + "'job_intention':{},'max_education':{}}", ResumeDetails.class);
        final RecruitTalentDetailsActivity details = Robolectric.buildActivity(RecruitTalentDetailsActivity.class,
                new Intent().putExtra(RecruitTalentDetailsActivity.RESUME_BEAN_KEY, talent)).setup().get();
        // On this screen shareBt is the collect button. The refused collect toasts "收藏失败" (collect
        // failed), and the label stays "收藏" (collect).
        tap(details.findViewById(R.id.shareBt));
        until(() -> ShadowToast.showedToast("收藏失败"));
        assertEquals("收藏", shown(details, R.id.tv_favorite));
        tap(details.findViewById(R.id.communicationBt));
        // Without a chat account, the chat button only toasts that the chat could not be opened.
        assertEquals("打开聊天失败", ShadowToast.getTextOfLatestToast());
        details.onBackPressed();
        // Leaving the screen returns IS_DELETE_RESUME_KEY as true, since the resume stayed
        // uncollected.
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra(RecruitTalentDetailsActivity.IS_DELETE_RESUME_KEY, false));
    }

    @Test
    public void positionFormAsksForTheWorkTypeFirst() throws Exception {
        RecruitPositionInfoEditActivity form = Robolectric.buildActivity(RecruitPositionInfoEditActivity.class, new Intent()
                .putExtra("position_info_mode_key", RecruitPositionInfoEditActivity.PositionInfoMode.CREATE)).setup().get();
        // The grade row opens nothing until a work type has been chosen.
        tap(form.findViewById(R.id.newPositionWorkTypeGradeRL));
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        tap(form.findViewById(R.id.newPositionReleaseBT));
        // Release is refused with a request to choose the work type, and no job is sent.
        assertEquals("请选择职位工种", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("jobs_update").isEmpty());
    }

    @Test
    public void monthWithoutKpiAsksForBaseDataAndAFailedCalculationKeepsTheForm() throws Exception {
        // Reuses the organization row. Here the month has no KPI data, so the tile opens the
        // calculator instead of the result screen.
        View row = OrganizationTest.organization(home(0));
        tap(row.findViewById(R.id.tv_kpi));
        final BusinessKPICalculateActivity form = open((EnterpriseUserActivity) row.getContext(), BusinessKPICalculateActivity.class);
        until(() -> text(root(form), "开始计算") != null);
        // The calculator asks for base data ("请输入基础数据"), and the workers field starts empty.
        assertEquals("请输入基础数据", shown(form, R.id.funLabelTV));
        assertTrue(text(root(form), "Workers") != null);
        assertEquals("", ((TextView) root(form).findViewWithTag("workers")).getText().toString());
        tap(text(root(form), "开始计算"));
        // A refused calculation toasts "计算失败" (calculation failed) and leaves the form open.
        until(() -> ShadowToast.showedToast("计算失败"));
        assertFalse(form.isFinishing());

        tap(form.findViewById(R.id.tv_bar_right));
        // The calculator's history action opens the result screen, which shows its empty state and
        // hides the modify action.
        final BusinessKPICalculateResultActivity history = open(form, BusinessKPICalculateResultActivity.class);
        until(() -> history.findViewById(R.id.rl_no_content).isShown());
        assertFalse(history.findViewById(R.id.tv_bar_right).isShown());

        // Built with no extras, the result screen toasts "数据错误" (data error) and shows its empty
        // state.
        BusinessKPICalculateResultActivity none = Robolectric.buildActivity(BusinessKPICalculateResultActivity.class).setup().get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(none.findViewById(R.id.rl_no_content).isShown());
    }

    @Test
    public void passedCampaignCannotBeAppliedAgainNorSharedWithoutAnImage() throws Exception {
        final EnterpriseRecruitDetailsActivity details = Robolectric.buildActivity(EnterpriseRecruitDetailsActivity.class,
                new Intent().putExtra("id", 81)).setup().get();
        // A campaign already passed ("已通过") keeps its apply button disabled.
        until(() -> "已通过".equals(shown(details, R.id.applyBtTV)));
        assertFalse(details.findViewById(R.id.applyBtTV).isEnabled());
        tap(details.findViewById(R.id.iv_bar_right));
        // Sharing a campaign that has no image toasts "分享异常" (share error) instead of opening a
        // share target.
        assertEquals("分享异常", ShadowToast.getTextOfLatestToast());
    }
}
