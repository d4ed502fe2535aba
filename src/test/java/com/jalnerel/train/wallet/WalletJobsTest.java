/*
 * Runs the wallet, payment, withdrawal, pay-password and red packet jobs under Robolectric against
 * a stub server serving the wallet data folder. Static helpers build a screen directly with the
 * extras its opener would send (wallet, payment, signedIn), follow the intents it starts (next),
 * wait for a text (shows), hand results back (returnResult) and read the form of the last request
 * logged for a path (form). The before step reopens ButterKnife's static click gate and click()
 * lets the clock pass the app's double-click guard, so taps are not lost to state an earlier test
 * left. Amounts go to the server in cents and are shown in yuan.
 */
package com.jalnerel.train.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.jalnerel.train.R;
import com.jalnerel.train.account.AccountTest;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.wallet.WalletModel;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.CommonWebViewActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.MyBillActivity;
import com.jalnerel.train.ui.activity.MyPayPwdSettingActivity;
import com.jalnerel.train.ui.activity.MyWalletActivity;
import com.jalnerel.train.ui.activity.MyWalletAddWithdrawAccountActivity;
import com.jalnerel.train.ui.activity.MyWalletRechargeActivity;
import com.jalnerel.train.ui.activity.MyWalletWithdrawActivity;
import com.jalnerel.train.ui.activity.PaymentActivity;
import com.jalnerel.train.ui.activity.RedPacketActivity;
import com.jalnerel.train.ui.activity.RedPacketDetailsActivity;
import com.jalnerel.train.ui.activity.RegisterActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.pingplusplus.android.UnpaidPaymentActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The wallet, payment and red packet jobs, each from the screen that opens it (server data a16). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * One server process serves every test of the class; its after step fails the class when any
     * request sent the token or the upload settings over plain http.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/wallet");

    /** ButterKnife lets one click through until the view's next frame; a test that ended on a click left it shut. */
    @Before
    public void clicksGoThrough() throws Exception {
        openClicks();
    }

    static void openClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static and shared by every DebouncingOnClickListener, so null stands for
        // the instance.
        enabled.setBoolean(null, true);
    }

    static void idle(long millis) {
        // Moves the main looper's clock by the given milliseconds and runs everything due within
        // them; callers use it for frames, posted work and click guards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks past the app's double-click guard. */
    static void click(View view) {
        // The guard is consulted once and 600 ms of looper time pass before the tap; unlike the
        // recruitment click helper, the result of Views.tap is not asserted here.
        CommonUtils.isFastDoubleClick();
        idle(600);
        Views.tap(view);
        idle(10);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // setText fires the field's text watchers at once; the short idle runs what they post,
        // such as the password match hint.
        idle(10);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits for the next screen the given one starts, checks its class and opens it. */
    static <T extends Activity> T next(final Activity from, Class<T> clazz) throws Exception {
        Intent intent;
        do { // the permission request that the privacy dialog starts has no component
            // Waits for each intent in turn, since a screen may start its next one only after a
            // reply; intents with no component are dropped and the loop waits again.
            Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent it was started with, so it sees every extra its
        // opener put.
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** Waits until the screen shows the text. */
    static void shows(final Activity activity, final String text) throws Exception {
        Wait.until(() -> {
            // Advancing 20 ms on each pass lets lists lay out their rows, which a plain idle does
            // not do.
            idle(20); // lists lay out on frames
            return Views.shows(root(activity), text);
        });
    }

    /** MainActivity signed in, privacy accepted, on the personal tab; returns the tab's view. */
    static View personalTab(MainActivity main) {
        // Accepts the dialog MainActivity shows on start; the tabs cannot be used before it is
        // closed.
        Views.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AccountTest.selectTab(main, R.id.mainTabLayout, 4);
        idle(1100);
        // Takes the fifth fragment as the personal tab's, which holds as long as the fragment list
        // keeps the tab order.
        return main.getSupportFragmentManager().getFragments().get(4).getView();
    }

    /** The form of the last request to the path. */
    static JSONObject form(String path) throws Exception {
        return form(server, path);
    }

    static JSONObject form(StubServerRule server, String path) throws Exception {
        // The closing quote in the pattern matches the whole path, so the form for
        // payment/withdraw is not taken from a later request to payment/withdraw/apply.
        List<String> sent = server.requests("\"path\":\"/" + path + "\"");
        assertFalse(path, sent.isEmpty());
        // The last matching line is parsed; its form object holds each posted field as a string,
        // hence the string comparisons in the tests.
        return new JSONObject(sent.get(sent.size() - 1)).getJSONObject("form");
    }

    /** The wallet as the personal tab opens it. */
    static MyWalletActivity wallet(long balance, int payPassword) {
        MyApplication.getApplication().setToken("stub-token");
        WalletModel model = new WalletModel();
        // The balance is in cents: 12345 shows as 123.45 on the wallet and withdraw screens.
        model.balance = balance;
        model.pay_password = payPassword;
        return Robolectric.buildActivity(MyWalletActivity.class,
                new Intent().putExtra(MyWalletActivity.WALLET_DATA_KEY, model)).setup().get();
    }

    /** Hands the result a screen finished with back to the screen that started it. */
    static void returnResult(final Activity from, Activity to) throws Exception {
        Wait.until(from::isFinishing);
        // The finished screen's own intent is the one the caller started, so receiveResult can
        // match it to the pending request.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(10);
    }

    /** The payment screen as the order screens open it. */
    static PaymentActivity payment(PaymentActivity.PAY_FROM from, int id, long cents) {
        MyApplication.getApplication().setToken("stub-token");
        // The amount extra is in cents; 1000 is shown as 10.00 yuan by the order test.
        return Robolectric.buildActivity(PaymentActivity.class, new Intent()
                .putExtra(PaymentActivity.PAY_TYPE_KEY, from)
                .putExtra(PaymentActivity.PAY_ID_KEY, id)
                .putExtra(PaymentActivity.PAY_MONEY_KEY, cents)).setup().get();
    }

    static MainActivity signedIn() {
        MyApplication.getApplication().setToken("stub-token");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void personalTabOpensTheWalletWithItsPersonalAndEnterpriseTabs() throws Exception {
        MainActivity main = signedIn();
        click(personalTab(main).findViewById(R.id.walletLayout));
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        // Here the balance comes from the server's data, not from an extra.
        shows(wallet, "123.45");

        AccountTest.selectTab(wallet, R.id.mTabLayout, 1);
        // Switches to the enterprise tab and lets 1600 ms of clock pass for its list to load.
        idle(1600);
        shows(wallet, "Acme Repair");
        assertTrue(Views.shows(root(wallet), "￥ 500.00"));
        assertTrue(server.requests("account/company").get(0).contains("page=0")); // later pages ask for their own
        RecyclerView list = (RecyclerView) wallet.getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.mRecyclerView);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent bills = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyBillActivity.class.getName(), bills.getComponent().getClassName());
        // The company id reaches the bill screen as a string extra taken from the tapped row.
        assertEquals("7", bills.getStringExtra("company_id"));
    }

    @Test
    public void payPasswordIsModifiedFromTheWalletAndRecoveredWithAnSmsCode() throws Exception {
        MyWalletActivity wallet = wallet(12345, 1);
        Views.tap(wallet.findViewById(R.id.tv_bar_right));
        MyPayPwdSettingActivity modify = next(wallet, MyPayPwdSettingActivity.class);
        // The same settings screen opens in modify mode when a pay password exists.
        assertTrue(Views.shows(root(modify), "修改支付密码"));
        type(modify, R.id.oldPwdET, "111111");
        type(modify, R.id.firstPwdET, "222222");
        type(modify, R.id.secondPwdET, "222222");
        // The two new entries match, so the match hint is shown before any confirm.
        assertTrue(Views.shows(root(modify), "密码输入一致"));
        Views.tap(modify.findViewById(R.id.confirmBtTV));
        Wait.until(modify::isFinishing);
        // A successful change finishes the screen with a success extra for the wallet.
        assertTrue(shadowOf(modify).getResultIntent().getBooleanExtra("success", false));
        JSONObject sent = form("v_future/v1/user/account/password");
        // The form carries 32-character hex strings rather than the typed digits; the same string
        // for 123456 appears in the withdraw and order tests.
        assertEquals("96244031016f096de0d8ceff486d16f7", sent.getString("old_password"));
        assertEquals("e3ada4b785d2c4e55969a2982ff19726", sent.getString("password"));

        Views.tap(wallet.findViewById(R.id.tv_bar_right));
        MyPayPwdSettingActivity forgot = next(wallet, MyPayPwdSettingActivity.class);
        Views.tap(forgot.findViewById(R.id.forgetPwdTV));
        // The forgot link opens the register screen as a recovery form, started for a result.
        RegisterActivity recover = next(forgot, RegisterActivity.class);
        assertFalse(forgot.isFinishing()); // it waits for the recovery's result
        assertTrue(Views.shows(root(recover), "找回支付密码"));
        type(recover, R.id.et_phone, "13800000000");
        Views.tap(recover.findViewById(R.id.tv_get_code));
        Wait.until(() -> !server.requests("public/sms-code").isEmpty());
        // The code request is marked with the pay-password type so the server tells it from a
        // sign-up code.
        assertTrue(server.requests("public/sms-code").get(0).contains("type=paypassword"));
        type(recover, R.id.et_code, "4321");
        type(recover, R.id.et_password, "3333339"); // six digits at most
        Views.tap(recover.findViewById(R.id.btn_register));
        Wait.until(recover::isFinishing);
        // Re-reading the same path now returns the recovery request, the last one logged.
        sent = form("v_future/v1/user/account/password");
        assertEquals("13800000000", sent.getString("phone"));
        assertEquals("4321", sent.getString("code"));
        assertEquals("1af3c5fbfe8caf796af8397d660424d0", sent.getString("password"));
        returnResult(recover, forgot);
        assertTrue(ShadowToast.showedToast("重置支付密码成功"));
        // Returning the recovery result makes the settings screen toast and close itself.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void billsListAmountsAndBalancesInYuan() throws Exception {
        MyWalletActivity wallet = wallet(12345, 1);
        click(wallet.findViewById(R.id.billLayout));
        MyBillActivity bills = next(wallet, MyBillActivity.class);
        // Lets the bill list's first load and frames run before waiting for its rows.
        idle(600);
        shows(bills, "Order 5");
        assertTrue(Views.shows(root(bills), "我的账单"));
        // containsAll compares whole texts, so each amount must be a view's exact text, not only
        // part of one.
        assertTrue(Views.texts(root(bills)).containsAll(Arrays.asList("20.00", "123.45", "-12.50", "103.45")));
        assertTrue(server.requests("account/logs").get(0).contains("page=0")); // later pages ask for their own
    }

    @Test
    public void rechargeGoesToPaymentAndAnUnpaidResultIsShown() throws Exception {
        MyWalletActivity wallet = wallet(12345, 1);
        click(wallet.findViewById(R.id.rechargeTV));
        MyWalletRechargeActivity recharge = next(wallet, MyWalletRechargeActivity.class);
        type(recharge, R.id.rechargeMoneyET, "0.53");
        Views.tap(recharge.findViewById(R.id.confirmBtTV));
        PaymentActivity pay = next(recharge, PaymentActivity.class);
        assertTrue(Views.shows(root(pay), "充值"));
        // Recharging hides the wallet channel, and the other channel is preselected.
        assertEquals(View.GONE, pay.findViewById(R.id.walletPayRLayout).getVisibility());
        assertTrue(((RadioButton) pay.findViewById(R.id.wxPayRb)).isChecked());
        Views.tap(pay.findViewById(R.id.completeBtIV));
        // The payment library's own screen opens; returning its result unchanged stands for a
        // payment the user left.
        Activity billing = next(pay, UnpaidPaymentActivity.class);
        returnResult(billing, pay);
        JSONObject sent = form("v_future/v1/payment/recharge");
        // The amount goes as cents, 0.53 yuan becoming 53.
        assertEquals("53", sent.getString("pay_amount")); // 0.53 yuan
        assertEquals("1", sent.getString("pay_channel"));
        assertTrue(ShadowToast.showedToast("取消支付"));
        // After a cancelled payment the payment screen stays open.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void withdrawBindsAnAccountThenAppliesWithThePayPassword() throws Exception {
        MyWalletActivity wallet = wallet(12345, 1);
        click(wallet.findViewById(R.id.withdrawTV));
        MyWalletWithdrawActivity withdraw = next(wallet, MyWalletWithdrawActivity.class);
        // The withdrawable amount is the wallet balance of 12345 cents shown in yuan.
        assertTrue(Views.shows(root(withdraw), "本次可提现金额为 123.45"));
        Views.tap(withdraw.findViewById(R.id.noAccountLayout));
        MyWalletAddWithdrawAccountActivity account = next(withdraw, MyWalletAddWithdrawAccountActivity.class);
        type(account, R.id.accountET, "pay@example.com");
        type(account, R.id.realNameET, "Li Lei");
        Views.tap(account.findViewById(R.id.confirmBtTV));
        Wait.until(account::isFinishing);
        // The bound account is posted to the withdraw path, whose exact match keeps it apart from
        // the apply request.
        assertEquals("pay@example.com", form("v_future/v1/payment/withdraw").getString("account"));
        returnResult(account, withdraw);
        // After the account screen's result the withdraw screen swaps the empty-account row for
        // the bound account.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.hasAccountLayout).getVisibility());
        assertTrue(Views.shows(root(withdraw), "Li Lei"));

        type(withdraw, R.id.withdrawMoneyET, "1.14");
        click(withdraw.findViewById(R.id.confirmBtTV));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.payPwdLayout).getVisibility());
        // Six digits submit the application without another tap; the test just waits for the
        // screen to finish.
        type(withdraw, R.id.payPwdET, "123456");
        Wait.until(withdraw::isFinishing);
        JSONObject sent = form("v_future/v1/payment/withdraw/apply");
        // 1.14 yuan is sent as 114 cents.
        assertEquals("114", sent.getString("amount"));
        assertEquals("Li Lei", sent.getString("name"));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", sent.getString("pay_password"));
        assertTrue(ShadowToast.showedToast("已发起提现申请，请耐心等待！"));
        returnResult(withdraw, wallet);
        // The wallet toasts on the withdraw screen's result.
        assertTrue(ShadowToast.showedToast("提现成功"));
    }

    @Test
    public void orderIsPaidFromTheWalletWithThePayPassword() throws Exception {
        // Order 5 for 1000 cents, the amount the success dialog shows as 10.00 yuan.
        PaymentActivity pay = payment(PaymentActivity.PAY_FROM.PAY_APPOINT_ORDER, 5, 1000);
        shows(pay, "123.45");
        // With a balance to pay from, the wallet channel is preselected.
        assertTrue(((RadioButton) pay.findViewById(R.id.walletPayRb)).isChecked());
        Views.tap(pay.findViewById(R.id.completeBtIV));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.payPwdLayout).getVisibility());
        type(pay, R.id.payPwdET, "123456");
        // Waits for a shown AlertDialog, the success message, rather than any other dialog.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        JSONObject sent = form("v_future/v1/demand/payment/single");
        assertEquals("5", sent.getString("demand_id"));
        assertEquals("1000", sent.getString("pay_amount"));
        // The wallet channel is sent as 0, where the recharge test sent 1.
        assertEquals("0", sent.getString("pay_channel"));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", sent.getString("pay_password"));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Views.shows(done.getWindow().getDecorView(), "已成功支付10.00元"));
        Views.tap(done.getButton(AlertDialog.BUTTON_POSITIVE));
        idle(10);
        assertTrue(pay.isFinishing());
        // Confirming the success dialog finishes the payment with the success extra set.
        assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra(PaymentActivity.PAY_RESULT_IS_SUCCESS_KEY, false));
    }

    @Test
    public void redPacketIsOpenedClaimedAndShared() throws Exception {
        MainActivity main = signedIn();
        click(personalTab(main).findViewById(R.id.redPacketLayout));
        RedPacketActivity packets = next(main, RedPacketActivity.class);
        shows(packets, "Spring gift");
        assertTrue(Views.texts(root(packets)).containsAll(Arrays.asList("￥8.88", "可领取")));
        RecyclerView list = (RecyclerView) packets.findViewById(R.id.rv_packet);
        // The tap goes to the row's inner layout, which holds the click listener, not to the row
        // view itself.
        Views.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item));
        RedPacketDetailsActivity details = next(packets, RedPacketDetailsActivity.class);
        assertTrue(Views.shows(root(details), "8.88 yuan"));
        Views.tap(details.findViewById(R.id.tv_get));
        shows(details, "已领取");
        assertTrue(ShadowToast.showedToast("领取成功"));
        // Claiming requests the receive path with the packet's id 12.
        assertFalse(server.requests("/v2/user/redpack/receive/12").isEmpty());

        Views.tap(details.findViewById(R.id.tv_share));
        // The share choice is a framework AlertDialog, not a support one, hence the different
        // cast; item 1 is the platform checked below.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle(10);
        // The file read holds one tab-separated line per share made.
        String shared = new String(Files.readAllBytes(new File(details.getFilesDir(), "shares.log").toPath()), "UTF-8");
        assertTrue(shared, shared.contains("platform=WEIXIN\ttitle=Red packets") && shared.contains("url=http://www.app.example/share/redpack?"));
        assertTrue(ShadowToast.showedToast("微信 分享成功啦"));

        Views.tap(packets.findViewById(R.id.tv_complete));
        // The list screen's top-right button opens the web screen with its own share page.
        assertEquals("http://www.app.example/share/self",
                shadowOf(packets).getNextStartedActivity().getStringExtra(CommonWebViewActivity.SHOW_URL_KEY));
    }
}
