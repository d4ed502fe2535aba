/*
 * Robolectric tests of the personal tab's normal paths and of the screens it opens, against a stub
 * server that replies from the personal data folder. personalTab logs in with a fresh token, opens
 * tab 4 and waits until the stub user's name shows. The static tap, open, tapDialog, request and
 * text helpers are shared with PersonalCentreRulesTest. A flow taps an entry, checks the started
 * intent, builds that screen from the same intent and hands results back with receiveResult,
 * because Robolectric records started activities rather than running them. What reached the server
 * is checked by substring against the lines of its request log.
 */
package com.jalnerel.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.AboutUsActivity;
import com.jalnerel.train.ui.activity.AddressEditActivity;
import com.jalnerel.train.ui.activity.AddressManageActivity;
import com.jalnerel.train.ui.activity.CommonWebViewActivity;
import com.jalnerel.train.ui.activity.CourseHistoryActivity;
import com.jalnerel.train.ui.activity.CustomServiceActivity;
import com.jalnerel.train.ui.activity.ForumTopicUserInfoActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.MyAchievementActivity;
import com.jalnerel.train.ui.activity.MyApplyListActivity;
import com.jalnerel.train.ui.activity.MyCollectionActivity;
import com.jalnerel.train.ui.activity.MyWalletActivity;
import com.jalnerel.train.ui.activity.OrderMySendAndReceiveActivity;
import com.jalnerel.train.ui.activity.PersonalMessageActivity;
import com.jalnerel.train.ui.activity.RealNameAuthenticationActivity;
import com.jalnerel.train.ui.activity.RecruitCreateEnterpriseInfoActivity;
import com.jalnerel.train.ui.activity.RecruitMyResumeActivity;
import com.jalnerel.train.ui.activity.RecruitPositionManagerActivity;
import com.jalnerel.train.ui.activity.RecruitShieldCompanyActivity;
import com.jalnerel.train.ui.activity.RedPacketActivity;
import com.jalnerel.train.ui.activity.SettingsActivity;
import com.jalnerel.train.ui.activity.TextInputActivity;
import com.jalnerel.train.ui.activity.UpGradeTreeActivity;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.utils.CommonUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The personal tab (MainActivity tab 4) and the screens its entries and the settings screen open:
 * profile, collections, settings, addresses, customer service, about and update.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    /**
     * Started once for the class and shared by all its tests.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/personal");

    /**
     * Static, so the count survives JUnit's new instance per test: successive calls give tk17-1,
     * tk17-2 and so on.
     */
    private static int logins;
    /**
     * Kept so a test can pause and resume the main screen after a change made elsewhere.
     */
    private ActivityController<MainActivity> mainController;

    /** Logged in as the user of the data folder, on the personal tab with the server's data shown. */
    private MainActivity personalTab() throws Exception {
        // a token of its own: Volley's queue outlives the test, and parks a request while one to the same URL is open
        MyApplication.getApplication().setToken("tk17-" + (++logins));
        CommonUtils.isFastDoubleClick();   // the double-tap guard still holds the time of a tap in the test before
        // setup drives the activity to a visible, resumed state.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = mainController.get();
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the tab asks after 800 ms
        View screen = main.getWindow().getDecorView();   // drawn, the pager's scroll to the tab ends
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Returns only once the avatar area shows the stub user's name, so every test starts with
        // the server's profile on screen.
        Wait.until(() -> Views.shows(main.findViewById(R.id.avatarLayout), "李伟"));
        return main;
    }

    /** Taps a view as a user would: one on the screen, not within the app's double-tap interval of the tap before. */
    static void tap(View view) {
        // The fake clock moves one second first, so the double-tap guard sees a gap since the
        // previous tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        if (view.isEnabled()) {   // a disabled view takes no tap
            Views.tap(view);
        }
        // Running the main looper afterwards lets whatever the tap posted happen before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Taps the entry and opens the screen that it started. */
    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue; with nothing started it returns
        // null, and the test fails on getComponent.
        tap(from, id);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the new screen gets the extras it was sent.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The last request logged whose line holds all the parts. */
    static String request(String... parts) throws IOException {
        // Scans every logged line and keeps the last one that contains all the parts; for example,
        // request("a=version", "version=42") finds the latest version check sent with version 42.
        String found = null;
        for (String line : server.requests()) {
            if (Arrays.stream(parts).allMatch(line::contains)) {
                found = line;
            }
        }
        // Fails with the parts listed when no line matches.
        assertNotNull(Arrays.toString(parts), found);
        return found;
    }

    /** A button of the WarningDialog on top. */
    static void tapDialog(int id) {
        // Looks the button up by id on Robolectric's latest dialog, then taps it through tap
        // above.
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static String text(Activity screen, int id) {
        // The view under the id must be a TextView, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void personalTabShowsProfileStatsBadgesAndOpensEachEntry() throws Exception {
        MainActivity main = personalTab();
        View tab = main.findViewById(R.id.personalScrollLayout);
        Wait.until(() -> tab.findViewById(R.id.redPacketLabelIV).getVisibility() == View.VISIBLE);   // redpack_msg 1
        List<String> texts = Views.texts(tab);
        // The tab's texts must include the stub profile's name and the other labels and figures
        // listed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("李伟", "电工技师", "3年经验", "焊工技师",
                "初级", "电工总人数", "200", "50", "75%")));
        assertTrue(Views.shows(tab.findViewById(R.id.flexBoxLayout), "实名认证"));   // the badge, not the entry below
        // Logged in, neither login text shows.
        assertFalse(Views.shows(tab, "未登录") || Views.shows(tab, "登录"));
        assertEquals(View.GONE, tab.findViewById(R.id.myTopicLabel).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.realNameAuthLabelIV).getVisibility());   // auth_status 2
        // The loaded profile is also written to the disk cache under the fragment's key.
        assertTrue(main.getJsonStringFromDisk(HTabPersonalFragment.buildPersonalDataCacheKey()).contains("李伟"));

        // Insertion order is the tap order; the two order entries lead to the same screen but are
        // distinct keys, so both are tapped.
        Map<Integer, String> entries = new LinkedHashMap<>();
        entries.put(R.id.avatarLayout, PersonalMessageActivity.class.getName());
        entries.put(R.id.walletLayout, MyWalletActivity.class.getName());
        entries.put(R.id.redPacketLayout, RedPacketActivity.class.getName());
        entries.put(R.id.collectLayout, MyCollectionActivity.class.getName());
        entries.put(R.id.playHisLayout, CourseHistoryActivity.class.getName());
        entries.put(R.id.examBtLayout, UpGradeTreeActivity.class.getName());
        entries.put(R.id.examResultLayout, MyAchievementActivity.class.getName());
        entries.put(R.id.myReceiveOrderLayout, OrderMySendAndReceiveActivity.class.getName());
        entries.put(R.id.mySendOrderLayout, OrderMySendAndReceiveActivity.class.getName());
        entries.put(R.id.myApplyLayout, MyApplyListActivity.class.getName());
        entries.put(R.id.myResumeBtLayout, RecruitMyResumeActivity.class.getName());
        entries.put(R.id.myCompanyInfoBtLayout, RecruitCreateEnterpriseInfoActivity.class.getName());
        entries.put(R.id.myTopicBtLayout, ForumTopicUserInfoActivity.class.getName());
        entries.put(R.id.myPositionManagerBtLayout, RecruitPositionManagerActivity.class.getName());
        entries.put(R.id.recruitShieldCompanyBt, RecruitShieldCompanyActivity.class.getName());
        entries.put(R.id.realNameAuthLayout, RealNameAuthenticationActivity.class.getName());
        entries.put(R.id.tv_service, CustomServiceActivity.class.getName());
        entries.put(R.id.settingBT, SettingsActivity.class.getName());
        for (Map.Entry<Integer, String> entry : entries.entrySet()) {
            tap(tab.findViewById(entry.getKey()));
            // Waits because a start may come after the tap's idle has ended.
            Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(entry.getValue(), started.getComponent().getClassName());
            // The topic entry also passes the user's id, "1001" in the stub data.
            if (entry.getKey() == R.id.myTopicBtLayout) {
                assertEquals("1001", started.getStringExtra("id"));
            }
        }
    }

    @Test
    public void profileTakesAnUploadedAvatarAndANewName() throws Exception {
        MainActivity main = personalTab();
        PersonalMessageActivity profile = open(main, R.id.avatarLayout, PersonalMessageActivity.class);
        // The profile screen opens with the logged-in nickname.
        assertEquals("李伟", text(profile, R.id.et_name));
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // its upload settings have come

        File picture = new File(profile.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(profile, R.id.rl_photo);
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(picture.getPath()));
        // The result carries the picked paths under "selected_result", as the picker's reply does.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", picked));
        Wait.until(() -> ShadowToast.showedToast("上传成功"));
        // Exactly one PUT to the storage host under /avatar/ is logged.
        assertEquals(1, server.requests("\"method\":\"PUT\",\"scheme\":\"http\",\"host\":\"oss.example\",\"path\":\"/avatar/").size());

        tap(profile, R.id.rl_name);
        // The name is edited through TextInputActivity, started for a result.
        Intent input = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(TextInputActivity.class.getName(), input.getComponent().getClassName());
        shadowOf(profile).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("content", "王五"));
        tap(profile, R.id.tv_complete);
        Wait.until(profile::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        // The last profile POST must carry the new nickname, the session token and an avatar URL
        // in the stub bucket.
        String saved = request("\"method\":\"POST\"", "User/info");
        assertTrue(saved, saved.contains("\"nickname\":\"王五\"") && saved.contains("\"token\":\"tk17-")
                && saved.contains("\"avatar\":\"http://stub-bucket.oss.example/avatar/"));

        // After a pause and resume of the main screen, the tab shows the saved nickname.
        mainController.pause().resume();
        assertTrue(Views.shows(main.findViewById(R.id.avatarLayout), "王五"));
    }

    @Test
    public void collectionsShowEachKindOnItsTab() throws Exception {
        MainActivity main = personalTab();
        MyCollectionActivity collections = open(main, R.id.collectLayout, MyCollectionActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));   // the resumes page asks after 200 ms
        // Waits for the course collection to show in the pager.
        Wait.until(() -> Views.shows(collections.findViewById(R.id.viewPager), "低压电工入门"));
        // Each log line is reduced to its "key" field by the regex; a line without one stays whole
        // and matches none of the four. All four favourite endpoints must have been asked.
        Wait.until(() -> server.requests().stream().map(line -> line.replaceAll(".*\"key\":\"([^\"]*)\".*", "$1"))
                .collect(Collectors.toSet()).containsAll(Arrays.asList("index-api.php/Course/favorite",
                        "v2/forum/post/favorite", "v2/jobs/recruit/favorite", "v2/jobs/resume/favorite")));
        ViewPager pages = (ViewPager) collections.findViewById(R.id.viewPager);
        int[] tabs = {R.id.rl_topic, R.id.rl_job, R.id.rl_resume, R.id.rl_class};
        // The tabs map to pages 1, 2, 3 and 0: for i = 3, (3 + 1) % 4 = 0 is the class page.
        for (int i = 0; i < tabs.length; i++) {
            tap(collections, tabs[i]);
            assertEquals((i + 1) % 4, pages.getCurrentItem());
        }
        // The class tab was tapped last, so its underline shows while the resume one is hidden.
        assertEquals(View.VISIBLE, collections.findViewById(R.id.v_class_bottom).getVisibility());
        assertEquals(View.INVISIBLE, collections.findViewById(R.id.v_resume_bottom).getVisibility());
    }

    @Test
    public void settingsAllowMobilePlaybackClearTheCacheAndShowTheDisclaimer() throws Exception {
        MainActivity main = personalTab();
        final SettingsActivity settings = open(main, R.id.settingBT, SettingsActivity.class);
        // Waits until the cache size is computed and not zero, so the clear below has something to
        // remove.
        Wait.until(() -> text(settings, R.id.tv_clear).endsWith("KB") && !text(settings, R.id.tv_clear).equals("0.00KB"));

        tap(settings, R.id.swi_wifi);
        // Confirming the dialog turns mobile playback on and stores it.
        tapDialog(R.id.btn_warning_commit);
        assertTrue(SettingsActivity.readWifiMode());

        tap(settings, R.id.rl_clear);
        // Clearing resets the size to 0.00KB and removes the cached profile too.
        assertEquals("0.00KB", text(settings, R.id.tv_clear));
        assertNull(main.getJsonStringFromDisk(HTabPersonalFragment.buildPersonalDataCacheKey()));

        tap(settings, R.id.rl_disclaimer_layout);
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(CommonWebViewActivity.SHOW_URL_KEY).endsWith("m=html&a=copyright"));
    }

    @Test
    public void addressesAreListedAddedEditedAndDeleted() throws Exception {
        MainActivity main = personalTab();
        SettingsActivity settings = open(main, R.id.settingBT, SettingsActivity.class);
        final AddressManageActivity list = open(settings, R.id.addressManagerLayout, AddressManageActivity.class);
        // Lets the list's delayed load start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Wait.until(() -> Views.shows(list.findViewById(R.id.mRecyclerView), "四川省成都市武侯区人民南路四段一号"));

        // add: name and phone through the text input screen, the area from the picker over the local database
        final AddressEditActivity add = open(list, R.id.tv_bar_right, AddressEditActivity.class);
        tap(add, R.id.nameLayout);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("content", "李四"));
        tap(add, R.id.phoneLayout);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("content", "13800138000"));
        tap(add, R.id.areaLayout);
        Wait.until(() -> popup() != null && popup().isShowing());
        tap(Views.find(popup().getContentView(), "确定"));                      // the code's start: 四川省 成都市 高新区
        ((TextView) add.findViewById(R.id.streetET)).setText("天府大道北段一二号");
        tap(add, R.id.saveBt);
        Wait.until(add::isFinishing);
        // The POST's body appears in the log as a string, so its quotes are escaped there.
        String sent = request("\"method\":\"POST\"", "v2/user/address");
        assertTrue(sent, sent.contains("\\\"receiver\\\":\\\"李四\\\"") && sent.contains("\\\"county\\\":\\\"高新区\\\""));
        // Hands the add screen's result back to the list, which then shows the new address above
        // the existing one.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(add).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("李四", "13800138000", "四川省成都市高新区天府大道北段一二号", "张三", "13912345678",
                "四川省成都市武侯区人民南路四段一号"), Views.texts(list.findViewById(R.id.mRecyclerView)));

        // edit the second one, then delete it
        AddressEditActivity edit = openRow(list, 1);
        // The area comes back with spaces between province, city and county.
        assertEquals("四川省 成都市 武侯区", text(edit, R.id.areaTV));
        ((TextView) edit.findViewById(R.id.streetET)).setText("人民南路四段二号");
        tap(edit, R.id.saveBt);
        Wait.until(edit::isFinishing);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());
        AddressEditActivity delete = openRow(list, 1);
        // Reopened, the row shows the edited street.
        assertEquals("人民南路四段二号", text(delete, R.id.streetET));
        tap(delete, R.id.tv_bar_right);
        // Delete goes through a confirm dialog.
        tapDialog(R.id.btn_warning_commit);
        Wait.until(delete::isFinishing);
        // The delete is sent with the row's id, 7 in the stub data.
        request("\"method\":\"DELETE\"", "v2/user/address", "id=7");
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(delete).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the added address is left.
        assertEquals(Arrays.asList("李四", "13800138000", "四川省成都市高新区天府大道北段一二号"),
                Views.texts(list.findViewById(R.id.mRecyclerView)));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static AddressEditActivity openRow(AddressManageActivity list, int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // animations must finish first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the list's animations end
        tap(((RecyclerView) list.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(row).itemView);
        // Peek leaves the record in place for the receiveResult call that follows.
        Intent started = shadowOf(list).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddressEditActivity.class, started).setup().get();
    }

    @Test
    public void customerServiceTakesAProblemAndCallsTheHotline() throws Exception {
        MainActivity main = personalTab();
        CustomServiceActivity service = open(main, R.id.tv_service, CustomServiceActivity.class);
        tap(service, R.id.tv_service);
        // The hotline dialog shows the number the call will use.
        assertTrue(Views.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CustomServiceActivity.PHONE_NUMBER));
        tapDialog(R.id.btn_warning_commit);
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Confirming starts a direct call to that number.
        assertEquals("tel:" + CustomServiceActivity.PHONE_NUMBER, call.getDataString());

        ((TextView) service.findViewById(R.id.et_service)).setText("视频打不开");
        tap(service, R.id.tv_send);
        Wait.until(service::isFinishing);
        assertTrue(ShadowToast.showedToast("已发送成功，等待客服处理"));
        String sent = request("v2/app/report/post");
        // The report carries the problem text in its body and the token as a token= parameter.
        assertTrue(sent, sent.contains("\"content\":\"视频打不开\"") && sent.contains("token=tk17"));
    }

    @Test
    public void aboutUsShowsTheVersionAndOffersANewerOne() throws Exception {
        MainActivity main = personalTab();
        SettingsActivity settings = open(main, R.id.settingBT, SettingsActivity.class);
        AboutUsActivity about = open(settings, R.id.rl_about_us, AboutUsActivity.class);
        // The label shows the installed version.
        assertEquals("v3.2.13", text(about, R.id.tv_version_label));

        tap(about, R.id.rl_weixin);
        // With WeChat not installed on the test device, the entry only toasts.
        assertTrue(ShadowToast.showedToast("未微信安装"));

        tap(about, R.id.rl_check_update_layout);
        Wait.until(() -> about.getSupportFragmentManager().findFragmentByTag("update") != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The check sends the local version, 42.
        request("a=version", "version=42");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Views.shows(dialog, "检测到新版本") && Views.shows(dialog, "新增错题本"));
        // Here the cancel button shows, so this update can be put off.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_warning_cancel).getVisibility());
        tapDialog(R.id.btn_warning_commit);
        assertEquals("http://www.app.example/app-43.apk", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
