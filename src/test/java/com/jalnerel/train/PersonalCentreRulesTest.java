/*
 * Robolectric tests of the personal centre's refusal and error paths, run against a stub server
 * that replies from the personal-rules data folder. Each test builds its screens directly with
 * Robolectric or through the personal tab. It drives them with the tap, open and tapDialog helpers
 * of PersonalCentreTest, then checks the toast, the started intent, the dialog on top or the
 * server's request log. Login state lives in the application's token, which a test sets where it
 * needs one. The double-tap guard is refreshed before every test.
 */
package com.jalnerel.train;

import static com.jalnerel.train.testing.Views.find;
import static com.jalnerel.train.PersonalCentreTest.open;
import static com.jalnerel.train.PersonalCentreTest.tap;
import static com.jalnerel.train.PersonalCentreTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.AboutUsActivity;
import com.jalnerel.train.ui.activity.AddressEditActivity;
import com.jalnerel.train.ui.activity.AddressManageActivity;
import com.jalnerel.train.ui.activity.CourseHistoryActivity;
import com.jalnerel.train.ui.activity.CustomServiceActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.PersonalMessageActivity;
import com.jalnerel.train.ui.activity.SettingsActivity;
import com.jalnerel.train.ui.activity.TextInputActivity;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.utils.CommonUtils;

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
import java.util.Collections;

/**
 * The rules and error paths the personal centre's jobs rest on: no login and an expired one, the
 * mandatory and the current update, the address and profile checks, and refusals and cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreRulesTest {

    /**
     * A class rule: one stub server is started for the class and shared by all its tests, which
     * read its request log through server.requests.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/personal-rules");

    /**
     * Runs before each test; only the call's side effect on the guard matters, and its result is
     * dropped.
     */
    @Before
    public void freshTapGuard() {
        CommonUtils.isFastDoubleClick();   // the double-tap guard still holds the time of a tap in the test before
    }

    /**
     * Opens tab 4 of a fresh MainActivity without setting a token or waiting for data, so the tab
     * shows whatever login state the application holds at that moment; PersonalCentreTest's
     * version logs in and waits for the profile instead.
     */
    private static MainActivity personalTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).select();
        View screen = main.getWindow().getDecorView();   // drawn, the pager's scroll to the tab ends
        // Lets the main-looper tasks due in the next 500 ms of fake time run before the draw
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return main;
    }

    /**
     * Text of the latest toast; the waits below compare it as constant.equals(toast()), so a
     * missing toast just fails the comparison.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void personalTabWithoutLoginAndWithAnExpiredToken() throws Exception {
        // No token is set here, so the tab starts in its logged-out form.
        MainActivity main = personalTab();
        View tab = main.findViewById(R.id.personalScrollLayout);
        assertTrue(Views.shows(tab, "未登录") && Views.shows(tab, "登录"));
        tap(tab.findViewById(R.id.collectLayout));
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next check sees
        // the history screen's intent: collections send a logged-out user to login, while play
        // history opens directly.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(tab.findViewById(R.id.playHisLayout));
        assertEquals(CourseHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logged out, the settings screen hides both its quit entry and its profile-change entry.
        SettingsActivity settings = open(main, R.id.settingBT, SettingsActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.tv_quit).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.modifyInfoBtLayout).getVisibility());

        // logged in earlier: the cached profile shows at once, then the server says the token expired
        MyApplication app = MyApplication.getApplication();
        app.setToken("expired");
        // Writes the cache under the same key the fragment reads, through the first activity,
        // before a second one is built to read it.
        main.writeJsonToDisk(HTabPersonalFragment.buildPersonalDataCacheKey(), "{\"nickname\":\"王五\"}");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) again.findViewById(R.id.mainTabLayout)).getTabAt(4).select();
        View tab2 = again.findViewById(R.id.personalScrollLayout);
        // Checked before any idling, so the nickname comes from the disk cache and not from the
        // server.
        assertTrue(Views.shows(tab2, "王五") && !Views.shows(tab2, "登录"));
        // One second of fake time lets the tab's delayed request go out; Wait.until then waits for
        // the expired-token reply to bring back the login prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(() -> Views.shows(tab2, "登录"));
        assertFalse(Views.shows(tab2, "王五"));
        // The expired reply also clears the stored token, to an empty string.
        assertEquals("", app.getToken());
    }

    @Test
    public void updateCheckSaysCurrentOrForcesTheNewerOne() throws Exception {
        MyApplication app = MyApplication.getApplication();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        app.getLocalAppInfo().versionCode = 43;   // the server's version
        tap(about, R.id.rl_check_update_layout);
        // With the local version code equal to the server's, the check only toasts that the app is
        // current and shows no dialog.
        Wait.until(() -> "当前已是最新版本".equals(toast()));

        // One below the server's version, so the check offers the update.
        app.getLocalAppInfo().versionCode = 42;
        tap(about, R.id.rl_check_update_layout);
        // The update dialog is shown through a fragment tagged "update"; the idle that follows
        // lets it appear before it is fetched as the latest dialog.
        Wait.until(() -> about.getSupportFragmentManager().findFragmentByTag("update") != null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A hidden cancel button marks the update as mandatory.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_warning_cancel).getVisibility());
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back does not dismiss the mandatory update dialog.
        assertTrue(dialog.isShowing());
        tapDialog(R.id.btn_warning_commit);
        // Commit starts a view intent on the new apk's URL, and the dialog stays showing
        // afterwards.
        assertEquals("http://www.app.example/app-43.apk", shadowOf(about).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void addressScreensCreateAtOnceForNoAddressAndCheckEachField() throws Exception {
        // A token, so the list asks the server; the reply here holds no address, as the zero rows
        // at the end show.
        MyApplication.getApplication().setToken("tk");
        AddressManageActivity list = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // With no address, the list starts the edit screen for a result by itself, in CREATE mode,
        // without any tap.
        Wait.until(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent create = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddressEditActivity.AddressInfoMode.CREATE, create.getSerializableExtra(AddressEditActivity.ADDRESS_INFO_MODE_KEY));

        // Built from the list's own intent, so it opens in the mode the list asked for.
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, create).setup().get();
        tap(edit, R.id.saveBt);
        // An empty form is refused on the contact first.
        assertEquals("请填写联系人", toast());
        tap(edit, R.id.nameLayout);
        // Name and phone come back as TextInputActivity results under the "content" extra.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("content", "李四"));
        tap(edit, R.id.phoneLayout);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("content", "13800138000"));
        tap(edit, R.id.saveBt);
        // With name and phone filled, the area is the next field refused.
        assertEquals("请选择所在地区", toast());
        tap(edit, R.id.areaLayout);
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Confirming the picker at once accepts its starting area.
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定"));
        ((TextView) edit.findViewById(R.id.streetET)).setText("人民路");
        tap(edit, R.id.saveBt);
        // "人民路" is three characters, under the five the message asks for, so only the street is
        // refused now.
        assertEquals("详细地址不少于5字", toast());
        // None of the three refusals reached the server: no POST to the address endpoint is
        // logged.
        assertTrue(server.requests("\"method\":\"POST\"").stream().noneMatch(line -> line.contains("v2/user/address")));

        edit.onBackPressed();   // changes made: asks first
        shadowOf(Looper.getMainLooper()).idle();
        // With fields changed, back asks for confirmation first; the assertion matches the
        // dialog's text as shown.
        assertTrue(Views.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放弃发布新职位？"));
        tapDialog(R.id.btn_warning_cancel);
        // Cancel keeps the screen open with its input.
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tapDialog(R.id.btn_warning_commit);
        // Commit discards the changes and finishes the screen.
        assertTrue(edit.isFinishing());
        // The edit's result is handed back under the create intent, and the list still shows zero
        // rows.
        shadowOf(list).receiveResult(create, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void profileAndTextInputRefuseWhatTheyCannotSave() throws Exception {
        // The personal-rules data gives no upload settings, so the profile toasts that storage is
        // unavailable as soon as it opens.
        PersonalMessageActivity profile = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        Wait.until(() -> "存储服务暂不可用".equals(toast()));
        tap(profile, R.id.tv_complete);   // nothing changed yet: disabled
        // tap skips disabled views, so no profile POST is logged.
        assertTrue(server.requests("\"method\":\"POST\"").stream().noneMatch(line -> line.contains("User/info")));
        profile.onBackPressed();
        // With nothing changed, back finishes without asking.
        assertTrue(profile.isFinishing());

        // A second profile screen, which asks for the upload settings again.
        profile = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        File picture = new File(profile.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 80 by 60 PNG in the app's files directory, returned below as the picker's
            // selection.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(profile, R.id.rl_photo);
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selected_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        assertEquals("头像上传失败", toast());   // no bucket known: asked again, nothing uploaded
        // Three init requests: one from each of the two screens built in this test and the repeat
        // after the failed upload, which ends in the same unavailable toast.
        Wait.until(() -> server.requests("oss_init").size() == 3 && "存储服务暂不可用".equals(toast()));
        // No request went to the storage host.
        assertTrue(server.requests("oss.example").isEmpty());
        tap(profile, R.id.tv_complete);
        // The button now takes the tap, and the nickname field is empty, so the save is refused.
        assertEquals("请输入昵称", toast());
        profile.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Now there are changes, so back asks before leaving.
        assertTrue(Views.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认放弃修改？"));
        tapDialog(R.id.btn_warning_commit);
        assertTrue(profile.isFinishing());

        TextInputActivity input = Robolectric.buildActivity(TextInputActivity.class, new Intent()
                .putExtra("title", "联系电话").putExtra(TextInputActivity.TEXT_MODE_KEY, TextInputActivity.TextType.DIGITAL))
                .setup().get();
        // The hint is "请输入" followed by the title extra.
        assertEquals("请输入联系电话", ((TextView) input.findViewById(R.id.et_content)).getHint().toString());
        tap(input, R.id.tv_complete);
        // Empty input is refused.
        assertEquals("输入内容不能为空！", toast());
        ((TextView) input.findViewById(R.id.et_content)).setText("138a");
        tap(input, R.id.tv_complete);
        // In DIGITAL mode a non-digit character is refused.
        assertEquals("必须输入正整数", toast());
        ((TextView) input.findViewById(R.id.et_content)).setText(" 13800138000 ");
        tap(input, R.id.tv_complete);
        // Surrounding spaces don't fail the digit check: the screen finishes and returns the
        // number trimmed.
        assertTrue(input.isFinishing());
        assertEquals("13800138000", shadowOf(input).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void cancelledDialogsAndARefusedProblemChangeNothing() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat wifi = (SwitchCompat) settings.findViewById(R.id.swi_wifi);
        tap(wifi);
        tapDialog(R.id.btn_warning_cancel);
        // Cancelling the confirm leaves the switch off and the stored mode false.
        assertFalse(wifi.isChecked() || SettingsActivity.readWifiMode());

        // A token for the problem report below.
        MyApplication.getApplication().setToken("tk");
        CustomServiceActivity service = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
        tap(service, R.id.tv_service);
        // Cancelling the hotline dialog starts no call.
        tapDialog(R.id.btn_warning_cancel);
        assertNull(shadowOf(service).getNextStartedActivity());
        ((TextView) service.findViewById(R.id.et_service)).setText("慢");
        // A one-character problem is refused with a toast asking for more detail.
        tap(service, R.id.tv_send);
        Wait.until(() -> "请描述得详细一些".equals(toast()));
        assertFalse(service.isFinishing());
        // The screen stays open and keeps the text for the user to extend.
        assertEquals("慢", ((TextView) service.findViewById(R.id.et_service)).getText().toString());
    }
}
