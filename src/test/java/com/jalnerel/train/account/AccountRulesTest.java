/*
 * Checks what the login, register and real-name authentication screens refuse on their own, and
 * what they do when the stub server in src/test/resources/server/account/rules refuses. Each local
 * refusal is a toast with no matching request in the server log. A server refusal leaves the token
 * empty and keeps the screen open. The helpers come from AccountTest, and setUp clears the stored
 * click time first so early taps are not dropped.
 */
package com.jalnerel.train.account;

import static com.jalnerel.train.account.AccountTest.clickRow;
import static com.jalnerel.train.account.AccountTest.dialog;
import static com.jalnerel.train.account.AccountTest.open;
import static com.jalnerel.train.account.AccountTest.tap;
import static com.jalnerel.train.account.AccountTest.type;
import static com.jalnerel.train.account.AccountTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.RealNameAuthenticationActivity;
import com.jalnerel.train.ui.activity.RegisterActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the account screens refuse before asking the server, and what they do with a refusal. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * This class uses its own data directory, so its refusals come from separate files from those
     * used by AccountTest's successful flows.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/account/rules");

    @Before
    public void setUp() throws Exception {
        AccountTest.forgetTheLastClick();
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersRefusal() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        View root = login.getWindow().getDecorView();
        // An empty phone gets the same length message as a short one.
        type(root, R.id.et_phone, "");
        type(root, R.id.et_password, "secret9");
        Views.tap(login.findViewById(R.id.tv_login));
        assertTrue(ShadowToast.showedToast("手机号码长度错误"));
        type(root, R.id.et_phone, "13800000009");
        type(root, R.id.et_password, "");
        Views.tap(login.findViewById(R.id.tv_login));
        assertTrue(ShadowToast.showedToast("请输入密码"));
        // Neither of the two refused logins above reached the server.
        assertTrue(server.requests("a=login2").isEmpty());

        type(root, R.id.et_password, "wrong9");
        Views.tap(login.findViewById(R.id.tv_login));
        until(() -> ShadowToast.showedToast("密码错误"));
        // The wrong password is refused by the server: the token stays "" and the login screen
        // does not finish.
        assertEquals("", MyApplication.getApplication().getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerChecksItsFieldsBeforeSendingAndShowsARefusal() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent().putExtra("tag", "register"));
        View root = register.getWindow().getDecorView();
        type(root, R.id.et_phone, "1390000");
        Views.tap(register.findViewById(R.id.tv_get_code));
        assertTrue(ShadowToast.showedToast("手机号码长度错误"));
        // A phone of 7 digits is refused before any code is requested, so the code button stays
        // enabled and no countdown starts.
        assertTrue(register.findViewById(R.id.tv_get_code).isEnabled());

        // The next steps trace the order of the register checks: code, then work type, then
        // password length. Each one is satisfied in turn to reach the next.
        type(root, R.id.et_phone, "13900000004");
        type(root, R.id.et_password, "abc123");
        Views.tap(register.findViewById(R.id.btn_register));
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        type(root, R.id.et_code, "5555");
        Views.tap(register.findViewById(R.id.btn_register));
        assertTrue(ShadowToast.showedToast("请选择工种"));
        Views.tap(register.findViewById(R.id.tv_job_type));
        clickRow((RecyclerView) register.findViewById(R.id.rv_job_type), 0);
        type(root, R.id.et_password, "abc12");
        Views.tap(register.findViewById(R.id.btn_register));
        // "abc12" has 5 characters, one short of the 6 the message asks for.
        assertTrue(ShadowToast.showedToast("密码不能小于6位哦"));
        // None of the refused attempts sent a register or a send_vcode request.
        assertTrue(server.requests("a=register2").isEmpty() && server.requests("a=send_vcode").isEmpty());

        type(root, R.id.et_password, "abc123");
        Views.tap(register.findViewById(R.id.btn_register));
        // Once every field passes, the request goes out and the server's refusal is shown as a
        // toast, with no token stored.
        until(() -> ShadowToast.showedToast("该手机号已注册"));
        assertEquals("", MyApplication.getApplication().getToken());
        assertFalse(register.isFinishing());
    }

    @Test
    public void anUnverifiedUserGetsTheAuthenticationScreenWhichChecksItsForm() throws Exception {
        AccountTest.loggedIn();
        // Tab 0's recruit button must open the authentication screen for this user; tap fails on
        // any other screen.
        MainActivity main = AccountTest.startMain(0).get();
        RealNameAuthenticationActivity auth = open(RealNameAuthenticationActivity.class,
                tap(main, main.findViewById(R.id.rb_recruit_job), RealNameAuthenticationActivity.class));
        // verified already (auth_status 2): shown, not to be sent again
        assertEquals("韩梅梅", ((TextView) auth.findViewById(R.id.realNameET)).getText().toString());
        // The commit button is disabled when the screen is filled from an existing verification.
        assertFalse(auth.findViewById(R.id.commitBtTV).isEnabled());

        type(auth.getWindow().getDecorView(), R.id.realNameET, "Han Meimei");
        Views.tap(auth.findViewById(R.id.commitBtTV));
        // Changing the name brings the form check into play, and its first failure is the missing
        // work type.
        assertTrue(ShadowToast.showedToast("请选择工种"));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        Views.tap(auth.findViewById(R.id.typeOfWorkTV));
        until(() -> dialog(auth) != null && dialog(auth).getView() != null);
        clickRow((RecyclerView) dialog(auth).getView().findViewById(R.id.rv_content), 0);
        Views.tap(auth.findViewById(R.id.commitBtTV));
        // With the work type chosen, the Latin-letter name is the next thing refused.
        assertTrue(ShadowToast.showedToast("请输入中文姓名"));
        // Matches any POST line at all, so nothing from this screen was submitted.
        assertTrue(server.requests("\"POST\"").isEmpty());
        assertTrue(Views.shows(auth.getWindow().getDecorView(), "Engine mechanic"));
    }
}
