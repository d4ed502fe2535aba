/*
 * Covers the enterprise user's organization features against canned replies. Campaign tests apply
 * to, share and list a recruiting campaign. Organization tests use each service an organization
 * offers, and KPI tests read, recalculate and browse monthly KPI data by month. The organization
 * helper opens the organizations screen, waits for its single row and unfolds it. The unfolded row
 * is then the starting point for the service and KPI tests, and is also reused by
 * RecruitRulesTest. The share step is checked through a shares.log file in the app's files
 * directory. The KPI test ties its requests to the current calendar month.
 */
package com.jalnerel.train.enterprise;

import static com.jalnerel.train.enterprise.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.ui.activity.BusinessKPICalculateActivity;
import com.jalnerel.train.ui.activity.BusinessKPICalculateResultActivity;
import com.jalnerel.train.ui.activity.BusinessKPIDetailsListActivity;
import com.jalnerel.train.ui.activity.EnterpriseRecruitDetailsActivity;
import com.jalnerel.train.ui.activity.EnterpriseRecruitListActivity;
import com.jalnerel.train.ui.activity.EnterpriseUserActivity;
import com.jalnerel.train.ui.activity.ForumMainActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.MyApplyListActivity;
import com.jalnerel.train.ui.activity.NeedsHomeActivity;
import com.jalnerel.train.ui.activity.PaintClassRoomActivity;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.tencent.qcloud.xiaozhibo.ui.TCMainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/** Recruiting campaigns, my organizations and their services, the KPI calculator. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/enterprise/org");

    @Before
    public void logIn() throws Exception {
        Steps.logIn();
    }

    /** The organizations screen from the home tile, its one row unfolded. */
    static View organization(MainActivity main) throws Exception {
        // Opens the organizations screen from the home tile; the screen is returned through the
        // row's context.
        tap(main.findViewById(R.id.enterpriseUserRL));
        final EnterpriseUserActivity orgs = open(main, EnterpriseUserActivity.class);
        final RecyclerView rows = (RecyclerView) orgs.findViewById(R.id.rv_com);
        // Waits until the list has bound exactly one row, for "Blue Auto Group".
        until(() -> rows.getChildCount() == 1 && Views.shows(rows, "Blue Auto Group"));
        View row = rows.getChildAt(0);
        // A row starts folded, with its service block hidden. Tapping the header shows the block,
        // and the caller needs it visible before it can tap any service.
        assertEquals(View.GONE, row.findViewById(R.id.ll_content).getVisibility());
        tap(row.findViewById(R.id.rl_content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_content).getVisibility());
        return row;
    }

    @Test
    public void userAppliesToACampaignSharesItAndFindsItInMyApplications() throws Exception {
        // Cleared first, so that the later check proves the apply flow set it.
        HTabPersonalFragment.isNeedRequest = false;
        MainActivity main = home(0);
        tap(main.findViewById(R.id.rb_company));
        final NeedsHomeActivity needs = open(main, NeedsHomeActivity.class);
        // Switches the needs screen to its recruiting list.
        Views.tap(needs.findViewById(R.id.recruitRB));
        until(() -> find(root(needs), "Spring sprayers") != null);
        tap(find(root(needs), "Spring sprayers"));
        final EnterpriseRecruitDetailsActivity details = open(needs, EnterpriseRecruitDetailsActivity.class);
        until(() -> Views.shows(root(details), "Bring tools") && Views.shows(root(details), "Autumn welders"));

        tap(details.findViewById(R.id.applyBtTV));
        // After applying, the button reads "已报名" (applied) and is disabled.
        until(() -> "已报名".equals(((TextView) details.findViewById(R.id.applyBtTV)).getText().toString()));
        // The campaign id is sent as the string "81".
        assertTrue(last(server, "recruit/apply").contains("\"recruit_id\":\"81\""));
        assertFalse(details.findViewById(R.id.applyBtTV).isEnabled());

        tap(details.findViewById(R.id.iv_bar_right));
        // Picks the first share target; the share is then observed through the link written to
        // shares.log.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        until(() -> new File(details.getFilesDir(), "shares.log").exists());
        assertTrue(new String(Files.readAllBytes(new File(details.getFilesDir(), "shares.log").toPath()), "UTF-8")
                .contains("share.example/r/81"));
        back(needs, details);
        // Coming back from an applied campaign leaves the personal tab's reload flag set.
        assertTrue(HTabPersonalFragment.isNeedRequest);

        MainActivity again = home(4);
        tap(again.findViewById(R.id.myApplyLayout));
        final MyApplyListActivity applied = open(again, MyApplyListActivity.class);
        until(() -> find(root(applied), "Spring sprayers") != null);
        // The applied list shows the campaign's applicant count ("13 people applied").
        assertTrue(Views.shows(root(applied), "13人已报名"));
        assertTrue(last(server, "user/recruits").contains("page=0")); // later pages ask for their own
        tap(find(root(applied), "Spring sprayers"));
        // Opening an applied entry passes the campaign id 81 under "id".
        assertEquals(81, started(applied, EnterpriseRecruitDetailsActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void organizationOffersItsClassesForumRecruitingAndLive() throws Exception {
        MainActivity main = home(0);
        View row = organization(main);
        final EnterpriseUserActivity orgs = (EnterpriseUserActivity) row.getContext();
        // This organization's exam entry cannot be tapped.
        assertFalse(row.findViewById(R.id.tv_exam).isClickable());

        tap(row.findViewById(R.id.tv_class));
        // The classroom is opened for organization 21.
        assertEquals(21, started(orgs, PaintClassRoomActivity.class).getIntExtra("organization_id", -1));

        tap(row.findViewById(R.id.tv_recruit));
        final EnterpriseRecruitListActivity recruits = open(orgs, EnterpriseRecruitListActivity.class);
        until(() -> Views.shows(root(recruits), "Spring sprayers"));
        // The recruit list is filtered by the organization's id.
        assertTrue(last(server, "company/recruit").contains("organization=21"));

        tap(row.findViewById(R.id.tv_forum));
        // The forum choice appears as a dialog fragment tagged "forum_list", and the test reads
        // rows from its window.
        until(() -> orgs.getSupportFragmentManager().findFragmentByTag("forum_list") != null);
        final View forums = ((DialogFragment) orgs.getSupportFragmentManager().findFragmentByTag("forum_list"))
                .getDialog().getWindow().getDecorView();
        until(() -> find(forums, "Paint talk") != null);
        // A closed forum's row cannot be tapped; the test checks the parent row, not the label.
        assertFalse(((View) text(forums, "Closed club").getParent()).isClickable());
        tap(find(forums, "Paint talk"));
        // Choosing an open forum passes its id as "ofid".
        assertEquals(71, started(orgs, ForumMainActivity.class).getIntExtra("ofid", -1));

        tap(row.findViewById(R.id.tv_live));
        // The live screen receives both the organization's id and its title.
        Intent live = started(orgs, TCMainActivity.class);
        assertEquals(21, live.getIntExtra("organization_id", -1));
        assertEquals("Blue Auto Group", live.getStringExtra("organization_title"));
    }

    @Test
    public void organizationReadsModifiesAndBrowsesItsMonthlyKpi() throws Exception {
        MainActivity main = home(0);
        View row = organization(main);
        tap(row.findViewById(R.id.tv_kpi));
        final BusinessKPICalculateResultActivity result = open((EnterpriseUserActivity) row.getContext(), BusinessKPICalculateResultActivity.class);
        // Calendar.MONTH counts from 0, so the month sent is MONTH + 1; March gives MONTH 2 and
        // "month=3".
        Calendar now = Calendar.getInstance();
        // With data for this month, the KPI tile opens the result screen and asks for this month's
        // detail for organization 21.
        assertTrue(last(server, "kpi/detail").contains("oid=21&year=" + now.get(Calendar.YEAR) + "&month=" + (now.get(Calendar.MONTH) + 1)));
        assertTrue(Views.shows(root(result), "12,000") && Views.shows(root(result), "5 people"));

        // one result's details
        tap(((LinearLayout) result.findViewById(R.id.resultDataLayout)).getChildAt(1));
        // The second result row (index 1) opens the history list for key "output", showing
        // November's 11,000.
        final BusinessKPIDetailsListActivity details = open(result, BusinessKPIDetailsListActivity.class);
        until(() -> Views.shows(root(details), "November") && Views.shows(root(details), "11,000"));
        assertTrue(last(server, "kpi/list").contains("oid=21&key=output"));

        // this month's base data modified
        tap(result.findViewById(R.id.tv_bar_right));
        // The title bar's right action opens the calculator with this month's base data.
        final BusinessKPICalculateActivity form = open(result, BusinessKPICalculateActivity.class);
        until(() -> text(root(form), "开始计算") != null);
        // Each base-data field carries its key as a tag; workers is prefilled with 5.
        EditText workers = (EditText) root(form).findViewWithTag("workers");
        assertEquals("5", workers.getText().toString());
        workers.setText("6");
        // the button is enabled once the soft keyboard shows, which this host has not
        tap(text(root(form), "开始计算"));
        // A successful calculation closes the form.
        until(form::isFinishing);
        String sent = last(server, "kpi/create");
        // The changed value is sent as a string and the organization id as a number, both in the
        // escaped body.
        assertTrue(sent, sent.contains("\\\"key\\\":\\\"workers\\\"") && sent.contains("\\\"value\\\":\\\"6\\\"")
                && sent.contains("\\\"organization_id\\\":21"));
        back(result, form);
        // Returning to the result screen makes a second detail request.
        until(() -> server.requests("kpi/detail").size() == 2);

        // last year's same month, from the month picker: history shows no modify button
        tap(result.findViewById(R.id.tv_bar_title));
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker year = findPicker(picker.getWindow().getDecorView());
        // NumberPicker.setValue does not notify its listener, so the listener is called directly
        // with the year before the current one.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() - 1);
        tap(picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        until(() -> server.requests("kpi/detail").size() == 3);
        // The chosen year is the current year minus one, and the month stays the current one.
        assertTrue(last(server, "kpi/detail").contains("year=" + (now.get(Calendar.YEAR) - 1) + "&month=" + (now.get(Calendar.MONTH) + 1)));
        // A past month's result hides the modify action.
        assertEquals(View.GONE, result.findViewById(R.id.tv_bar_right).getVisibility());
    }

    /** The first (year) wheel of the month picker. */
    static NumberPicker findPicker(View view) {
        // Depth-first search in child order, so the first picker met wins; in the month picker
        // that is the year wheel.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NumberPicker found = findPicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // No picker anywhere under the view.
        return null;
    }
}
