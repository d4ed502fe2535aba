/*
 * Drives whole account flows against the stub server in src/test/resources/server/account/account,
 * checking the app's stored session, the IM login and the request log. Static helpers that
 * AccountRulesTest also imports do the common work: opening screens, finding started intents,
 * waiting while the main looper's clock moves on, confirming WarningDialogs and searching the log.
 * loggedIn sets the token, user id and IM login that the stub's login reply produces, so a test
 * can skip the login screen. Tests reach screens by tapping and asserting the started intent, then
 * building that screen from the intent, so each step checks how screens are linked.
 */
package com.jalnerel.train.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.im.helper.IMLoginHelper;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.CommonWebViewActivity;
import com.jalnerel.train.ui.activity.ExampleAuthActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.NewbieTaskActivity;
import com.jalnerel.train.ui.activity.RealNameAuthenticationActivity;
import com.jalnerel.train.ui.activity.RegisterActivity;
import com.jalnerel.train.ui.activity.SettingsActivity;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DataSharedPerferences;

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
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Logging in, registering, passwords, logging out, real-name authentication and newbie tasks. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The request log of this rule is what last() and the log assertions search.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/account/account");

    @Before
    public void setUp() throws Exception {
        forgetTheLastClick();
    }

    static void forgetTheLastClick() throws Exception {
        // CommonUtils keeps the last click time in a static field, and each test's clock starts over
        Field lastClick = CommonUtils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so no instance is passed, and 0 places every first tap of a test
        // well after the last click.
        lastClick.setLong(null, 0);
    }

    /** Runs the main looper, letting its clock move on, until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            // Each poll runs 100 ms of main-looper time, so delayed posts such as countdowns or
            // queued callbacks get to run while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /**
     * Opens MainActivity, accepts its first dialog, selects the tab and clears the
     * started-activity queue, so later tap() calls only see screens that their own tap starts.
     */
    static ActivityController<MainActivity> startMain(int tab) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        selectTab(controller.get(), R.id.mainTabLayout, tab);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    /** Selects the tab; the screen is drawn, as a phone draws it, so the pager's scroll to the tab ends. */
    public static void selectTab(Activity activity, int tabs, int index) {
        ((TabLayout) activity.findViewById(tabs)).getTabAt(index).select();
        View screen = activity.getWindow().getDecorView();
        // Half a second of looper time lets the pager's scroll run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Bitmap.createBitmap rejects zero sizes, so this needs the decor view to have been laid
        // out, which setup() does.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static Fragment tab(MainActivity main, int index) {
        // This assumes the fragment list follows the tab order, which StartTest also relies on
        // when it checks index 4.
        return main.getSupportFragmentManager().getFragments().get(index);
    }

    /** Taps the view and returns the screen it started, which must be of the given class. */
    static Intent tap(Activity activity, View view, Class<?> expected) throws Exception {
        // Moving the clock a second on keeps this tap from being dropped as too close to the
        // previous click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Views.tap(view);
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so a later tap waits for a new
        // one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The last request whose log line holds all the given texts. */
    static String last(String... texts) throws Exception {
        // Only lines that contain the first text are searched, and each must contain all the
        // texts. Because found is replaced on every match, the last match wins, and the result is
        // null when nothing matches. For example, last("a=career", "token=tok-a9") stays null
        // until a career request with that token is logged. texts must not be empty.
        String found = null;
        for (String line : server.requests(texts[0])) {
            boolean all = true;
            for (String text : texts) {
                all &= line.contains(text);
            }
            found = all ? line : found;
        }
        return found;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views and first
        // requests are ready.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * These values match what the stub's login reply gives (token tok-a9, user 901, IM user
     * im901), so tests that start logged in see the same state a real login leaves.
     */
    static void loggedIn() {
        MyApplication app = MyApplication.getApplication();
        app.setToken("tok-a9");
        app.setUserId("901");
        IMLoginHelper.loginIM("im901", "impw901", app.getAPP_KEY());
    }

    /** Confirms the shown WarningDialog (its tag may be gone when the screen shows it again). */
    static void confirm(FragmentActivity activity) throws Exception {
        until(() -> dialog(activity) != null && dialog(activity).getView() != null);
        Views.tap(dialog(activity).getView().findViewById(R.id.btn_warning_commit));
    }

    /**
     * Returns the first WarningDialog still added, found by type rather than by tag, or null when
     * none is showing.
     */
    static WarningDialog dialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WarningDialog && fragment.isAdded()) {
                return (WarningDialog) fragment;
            }
        }
        return null;
    }

    static void clickRow(RecyclerView list, int position) throws Exception {
        // A RecyclerView only has children for rows it has laid out, so this waits for the rows
        // and works only for rows on screen.
        until(() -> list.getChildCount() > position);
        Views.tap(list.getChildAt(position));
    }

    @Test
    public void loginFromThePersonalTabKeepsTheSessionAndRefreshesTheTab() throws Exception {
        MyApplication app = MyApplication.getApplication();
        ActivityController<MainActivity> controller = startMain(4);
        MainActivity main = controller.get();
        View personal = tab(main, 4).getView();
        // Before login, the personal tab (index 4) shows the not-logged-in name.
        assertTrue(personal.findViewById(R.id.noLoginNameTV).isShown());

        Intent intent = tap(main, personal.findViewById(R.id.loginBT), LoginActivity.class);
        // Pausing main here means the resume below takes the path that reloads the tab after
        // login.
        controller.pause();
        LoginActivity login = open(LoginActivity.class, intent);
        type(login.getWindow().getDecorView(), R.id.et_phone, "13800000009");
        type(login.getWindow().getDecorView(), R.id.et_password, "secret9");
        Views.tap(login.findViewById(R.id.tv_login));
        until(login::isFinishing);

        // A successful login finishes with RESULT_OK and stores the token, the user id and the
        // phone both in the app and in shared preferences.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("tok-a9", app.getToken());
        assertEquals("901", app.getUserId_2());
        assertEquals("tok-a9", DataSharedPerferences.getString(DataSharedPerferences.LOGIN_TOKEN, ""));
        assertEquals("13800000009", DataSharedPerferences.getString("user_phone", ""));
        until(() -> "im901".equals(IMUtils.getImCore().getLoginUserId()));
        String form = last("a=login2");
        assertTrue(form, form.contains("\"phone\":\"13800000009\"") && form.contains("\"password\":\"secret9\"")
                && form.contains("\"device_token\":\"" + app.getDeviceToken() + "\""));

        controller.resume();
        // After resume the tab shows the stub's user name "Li Lei" in place of the logged-out
        // view.
        until(() -> Views.shows(personal, "Li Lei"));
        assertFalse(personal.findViewById(R.id.noLoginNameTV).isShown());
    }

    @Test
    public void theExamTabLogsInInPlace() throws Exception {
        MainActivity main = startMain(1).get();
        View exam = tab(main, 1).getView();
        // The exam tab (index 1) builds its own login form in place, so the test waits until the
        // form exists.
        until(() -> exam.findViewById(R.id.tv_login) != null);
        type(exam, R.id.et_phone, "13800000009");
        type(exam, R.id.et_password, "secret9");
        Views.tap(exam.findViewById(R.id.tv_login));

        // A career request carrying the new token shows that the tab reloaded as logged in, and
        // the form is gone.
        until(() -> last("a=career", "token=tok-a9") != null);
        assertNull(exam.findViewById(R.id.tv_login));
        assertEquals("im901", IMUtils.getImCore().getLoginUserId());
    }

    @Test
    public void registerWithACodeAndAJobType() throws Exception {
        // the phone's last account logs out first: the chat must then run as the new account
        loggedIn();
        // The IM kit still runs as the old account before the logout below.
        assertEquals("im901", IMUtils.getIMKit().getIMCore().getKitUserId());
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        Views.tap(settings.findViewById(R.id.tv_quit));
        confirm(settings);
        until(settings::isFinishing);

        LoginActivity login = open(LoginActivity.class, new Intent());
        Intent intent = tap(login, login.findViewById(R.id.tv_to_register), RegisterActivity.class);
        RegisterActivity register = open(RegisterActivity.class, intent);
        View root = register.getWindow().getDecorView();

        Views.tap(register.findViewById(R.id.tv_job_type));
        assertTrue(register.findViewById(R.id.sv_job_type).isShown());
        // Row 1 shows "Painter" and is sent as job_type "5", as the form check further down
        // confirms. Picking a row also hides the list.
        clickRow((RecyclerView) register.findViewById(R.id.rv_job_type), 1);
        assertEquals("Painter", ((TextView) register.findViewById(R.id.tv_job_type)).getText().toString());
        assertFalse(register.findViewById(R.id.sv_job_type).isShown());

        type(root, R.id.et_phone, "13900000002");
        Views.tap(register.findViewById(R.id.tv_get_code));
        until(() -> ShadowToast.showedToast("验证码已发送"));
        // After the code is sent, the button stays disabled while its countdown runs.
        assertFalse(register.findViewById(R.id.tv_get_code).isEnabled());
        assertTrue(last("a=send_vcode").contains("\"phone\":\"13900000002\""));

        type(root, R.id.et_code, "4321");
        type(root, R.id.et_password, "newpass");
        Views.tap(register.findViewById(R.id.btn_register));
        until(register::isFinishing);
        String form = last("a=register2");
        assertTrue(form, form.contains("\"job_type\":\"5\"") && form.contains("\"vcode\":\"4321\"") && form.contains("\"password\":\"newpass\""));
        assertEquals("tok-new", MyApplication.getApplication().getToken());
        assertEquals("im902", IMUtils.getImCore().getLoginUserId());
        // Both the IM core and the kit now run as im902, not the im901 that was logged out above.
        assertEquals("im902", IMUtils.getIMKit().getIMCore().getKitUserId());

        Intent result = shadowOf(register).getResultIntent();
        assertEquals("success", result.getStringExtra("register"));
        // Feeding register's "register=success" result back to login makes login finish too, with
        // RESULT_OK.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, result);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void resetAForgottenPasswordAndChangeItFromSettings() throws Exception {
        // The stored phone is what the reset screen fills in, as the next assertion checks.
        DataSharedPerferences.setString("user_phone", "13900000003");
        LoginActivity login = open(LoginActivity.class, new Intent());
        RegisterActivity reset = open(RegisterActivity.class, tap(login, login.findViewById(R.id.tv_forget_password), RegisterActivity.class));
        assertEquals("13900000003", ((TextView) reset.findViewById(R.id.et_phone)).getText().toString());
        // In reset mode the work-type field is hidden, and the sent form has no job_type.
        assertFalse(reset.findViewById(R.id.tv_job_type).isShown());
        type(reset.getWindow().getDecorView(), R.id.et_code, "1111");
        type(reset.getWindow().getDecorView(), R.id.et_password, "fresh1");
        Views.tap(reset.findViewById(R.id.btn_register));
        until(reset::isFinishing);
        assertTrue(ShadowToast.showedToast("密码找回成功"));
        String form = last("a=password");
        assertTrue(form, form.contains("\"password\":\"fresh1\"") && form.contains("\"vcode\":\"1111\"") && !form.contains("job_type"));

        loggedIn();
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        RegisterActivity change = open(RegisterActivity.class, tap(settings, settings.findViewById(R.id.modifyPwdBtLayout), RegisterActivity.class));
        type(change.getWindow().getDecorView(), R.id.et_code, "2222");
        type(change.getWindow().getDecorView(), R.id.et_password, "fresh2");
        Views.tap(change.findViewById(R.id.btn_register));
        until(change::isFinishing);
        // A password change made while logged in ends the session: the token is cleared and the
        // login screen is started.
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyApplication.getApplication().getToken());
        assertTrue(last("a=password").contains("\"password\":\"fresh2\""));
    }

    @Test
    public void logoutFromSettingsEndsTheSession() throws Exception {
        loggedIn();
        MyApplication app = MyApplication.getApplication();
        MainActivity main = startMain(4).get();
        View personal = tab(main, 4).getView();
        until(() -> Views.shows(personal, "Li Lei"));

        Intent intent = tap(main, personal.findViewById(R.id.settingBT), SettingsActivity.class);
        SettingsActivity settings = open(SettingsActivity.class, intent);
        Views.tap(settings.findViewById(R.id.tv_quit));
        confirm(settings);
        until(settings::isFinishing);
        // Logout clears the token and user id both in the app and in preferences. The "x" default
        // shows that the key holds "" rather than being absent.
        assertEquals("", app.getToken());
        assertEquals("", app.getUserId_2());
        assertEquals("", DataSharedPerferences.getString(DataSharedPerferences.LOGIN_TOKEN, "x"));
        until(() -> IMUtils.getImCore().getLoginUserId() == null);

        // Passing the settings result back to main switches the personal tab to its logged-out
        // view.
        shadowOf(main).receiveResult(intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(personal.findViewById(R.id.noLoginNameTV).isShown());
        assertFalse(Views.shows(personal, "Li Lei"));

        // the next account's personal data is loaded anew, not taken for the dropped one
        loggedIn();
        selectTab(main, R.id.mainTabLayout, 0);
        // tap fails unless the authentication screen starts, which it does only if the new
        // account's data was fetched.
        tap(main, main.findViewById(R.id.rb_recruit_job), RealNameAuthenticationActivity.class);
    }

    @Test
    public void realNameAuthenticationUploadsTheIdPhotosAndSubmits() throws Exception {
        loggedIn();
        MainActivity main = startMain(4).get();
        View personal = tab(main, 4).getView();
        RealNameAuthenticationActivity auth = open(RealNameAuthenticationActivity.class,
                tap(main, personal.findViewById(R.id.realNameAuthLayout), RealNameAuthenticationActivity.class));
        // Opening the screen sends an oss_init request, which the test waits for before any
        // upload.
        until(() -> !server.requests("a=oss_init").isEmpty());
        ExampleAuthActivity example = open(ExampleAuthActivity.class, tap(auth, auth.findViewById(R.id.exampleBt), ExampleAuthActivity.class));
        assertTrue(Views.shows(example.getWindow().getDecorView(), "示例图"));

        File photo = new File(auth.getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40×30 PNG is written so that each picker has a readable image file to upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] pickers = {R.id.frontAddImgIV, R.id.behindAddImgIV, R.id.bareheadedAddImgIV};
        for (int i = 0; i < pickers.length; i++) {
            Views.tap(auth.findViewById(pickers[i]));
            Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(photo.getPath());
            // Answers the picker in place of the gallery screen, with the file path in
            // "selected_result".
            shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", chosen));
            final int uploads = i + 1;
            // After the i-th picker, exactly i+1 upload replies are logged, so the second pass
            // waits for 2.
            until(() -> server.requests("\"reply\":\"upload:").size() == uploads && ShadowToast.showedToast("上传成功"));
            // Clearing the toasts keeps the next pass's "上传成功" check from being met by this pass's
            // toast.
            ShadowToast.reset();
        }

        type(auth.getWindow().getDecorView(), R.id.realNameET, "李雷");
        Views.tap(auth.findViewById(R.id.typeOfWorkTV));
        until(() -> dialog(auth) != null && dialog(auth).getView() != null);
        // Row 0 is "Engine mechanic", sent as job_type 3 and job_title 31.
        clickRow((RecyclerView) dialog(auth).getView().findViewById(R.id.rv_content), 0);
        assertEquals("Engine mechanic", ((TextView) auth.findViewById(R.id.workPositionTV)).getText().toString());

        Views.tap(auth.findViewById(R.id.commitBtTV));
        // Submitting first shows a WarningDialog asking to check the details, and confirming it
        // sends the request.
        until(() -> dialog(auth) != null && dialog(auth).getView() != null && Views.shows(dialog(auth).getView(), "请认真核对"));
        confirm(auth);
        until(auth::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        String body = last("a=authentication", "\"POST\"");
        // The body is a JSON string inside the log line, so its quotes appear escaped. card_front
        // holds the URL of the bucket the uploads went to.
        assertTrue(body, body.contains("a=authentication") && body.contains("李雷") && body.contains("\\\"job_type\\\":3")
                && body.contains("\\\"job_title\\\":31") && body.contains("card_front\\\":\\\"http://stub-bucket.oss.example/"));
        // The personal tab's static flag is left set after the submit.
        assertTrue(HTabPersonalFragment.isNeedRequest);
    }

    @Test
    public void newbieTasksListTheirStateAndAShareCompletesOne() throws Exception {
        loggedIn();
        MainActivity main = startMain(0).get();
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.ll_newbie);
        // The home tab's newbie rows come from the stub, and row 0 opens the task list.
        until(() -> Views.shows(rows, "Newbie gift"));
        NewbieTaskActivity tasks = open(NewbieTaskActivity.class, tap(main, rows.getChildAt(0), NewbieTaskActivity.class));
        View list = tasks.findViewById(R.id.rv_task);
        until(() -> Views.shows(list, "Share to QZone"));
        // The list shows both task states, one still to do and one already done.
        assertTrue(Views.shows(list, "做任务") && Views.shows(list, "已完成"));

        CommonWebViewActivity page = open(CommonWebViewActivity.class,
                tap(tasks, ((RecyclerView) list).getChildAt(0), CommonWebViewActivity.class));
        until(() -> page.findViewById(R.id.shareBtTV).isEnabled());
        // Counts home loads before sharing, so the wait below can tell that a new one followed the
        // share.
        int homeLoads = server.requests("v2/app/home").size();
        // One second of looper time keeps the share tap from being dropped as too close to an
        // earlier click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Views.tap(page.findViewById(R.id.shareBtTV));
        until(() -> !server.requests("task/receive").isEmpty() && server.requests("v2/app/home").size() > homeLoads);
        // The share completes task id=1 through a task/receive request.
        assertTrue(last("task/receive").contains("id=1"));
        String shared = new String(Files.readAllBytes(new File(page.getFilesDir(), "shares.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(shared, shared.contains("platform=WEIXIN_CIRCLE") && shared.contains("url=http://www.h5.example/invite/901"));
    }
}
