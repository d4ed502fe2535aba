package com.jalnerel.train.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.helper.IMLoginHelper;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.CompanyDetailsActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.RecruitEntryActivity;
import com.jalnerel.train.ui.activity.RecruitJobDetailsActivity;
import com.jalnerel.train.ui.activity.WorkStateActivity;
import com.jalnerel.train.utils.CommonUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalnerel.train.recruit.Screens.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The job seeker's way into recruitment from the home tab, and what the seeker does there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class JobSeekerTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/a13/seeker");

    @Before
    public void signedIn() throws Exception {
        MyApplication.getApplication().setToken("tok-ann");
        forgetLastTap();
    }

    @Test
    public void homeTileOpensTheJobSeekerHomeWithPositions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        main.findViewById(R.id.rb_recruit_job).performClick();
        Intent next = nextStarted(main);
        assertEquals(RecruitEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(RecruitEntryActivity.TARGET_MODE_KEY, -1));

        View root = build(next).getWindow().getDecorView();
        Wait.until(() -> Views.shows(root, "Spray painter"));
        assertTrue(Views.shows(root, "Polisher wanted"));
        assertTrue(Views.shows(root, "Painter"));
    }

    @Test
    public void positionsFilterBySalaryAndCompaniesHaveTheirTab() throws Exception {
        View root = seekerHome().getWindow().getDecorView();
        click(root.findViewById(R.id.ll_filter));
        click(root.findViewById(R.id.tv_by_salary));
        click(row(root.findViewById(R.id.rv_screen), "8-10k"));
        Wait.until(() -> !server.requests("salary_level_id=7").isEmpty());
        assertEquals("8-10k", ((TextView) root.findViewById(R.id.tv_by_salary)).getText().toString());

        click(root.findViewById(R.id.rb_company));
        Wait.until(() -> Views.shows(root, "共有2个职位"));
        assertTrue(Views.shows(root, "Bright Body Shop"));
    }

    @Test
    public void jobIsFavouredSharedReportedAndOpensTheChatWithItsCard() throws Exception {
        MyApplication app = MyApplication.getApplication();
        app.setmIMUserId("ann-im");
        IMLoginHelper.loginIM("ann-im", "pw", app.getAPP_KEY());
        RecruitEntryActivity home = seekerHome();
        click(row(home.findViewById(R.id.rv_recruit), "Spray painter"));
        Intent open = nextStarted(home);
        assertEquals(501, open.getIntExtra("id", 0));
        RecruitJobDetailsActivity details = (RecruitJobDetailsActivity) build(open);
        View root = details.getWindow().getDecorView();
        Wait.until(() -> Views.shows(root, "Paint cars daily"));

        click(details.findViewById(R.id.share_bt_layout));
        Wait.until(() -> Views.shows(root, "已收藏"));
        assertTrue(server.requests("recruit/favorite").get(0).contains("\"method\":\"POST\""));

        click(details.findViewById(R.id.iv_bar_right));
        click(row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享"));
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        File shares = new File(app.getFilesDir(), "shares.log");
        Wait.until(() -> shares.exists());
        assertTrue(new String(Files.readAllBytes(shares.toPath()), StandardCharsets.UTF_8).contains("Spray painter wanted"));

        click(details.findViewById(R.id.iv_bar_right));
        click(row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报"));
        Activity report = build(nextStarted(details));
        Wait.until(() -> Views.shows(report.getWindow().getDecorView(), "Fake position"));
        click(row(report.findViewById(R.id.rv_work_state), "Fake position"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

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
        assertEquals(71, open.getIntExtra("id", 0));
        Activity company = build(open);
        View list = company.findViewById(R.id.rv_com_details);
        Wait.until(() -> Views.shows(list, "Body repairer"));
        assertTrue(Views.shows(list, "Car painting since 1999"));
        assertTrue(Views.shows(list, "West Road 9"));
        click(row(list, "Body repairer"));
        assertEquals(RecruitJobDetailsActivity.class.getName(), nextStartedName(company));
    }

    private RecruitEntryActivity seekerHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitEntryActivity.class)
                .putExtra(RecruitEntryActivity.TARGET_MODE_KEY, 2);
        RecruitEntryActivity home = (RecruitEntryActivity) build(intent);
        Wait.until(() -> Views.shows(home.findViewById(R.id.rv_recruit), "Spray painter"));
        return home;
    }
}
