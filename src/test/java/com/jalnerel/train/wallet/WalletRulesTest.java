/*
 * Robolectric tests drive the wallet screens against a stub server read from a resource folder and
 * check the refusal paths: pay-password setup and recovery, choosing a channel when the balance is
 * short, enterprise payment, withdraw checks, empty or error lists and red packet claims. The
 * helpers shared from WalletJobsTest open screens, type, click and wait. server.requests returns
 * the logged calls for a path, so a test can count them before an action and after it to prove
 * that refused input sent nothing.
 */
package com.jalnerel.train.wallet;

import static com.jalnerel.train.wallet.WalletJobsTest.click;
import static com.jalnerel.train.wallet.WalletJobsTest.form;
import static com.jalnerel.train.wallet.WalletJobsTest.idle;
import static com.jalnerel.train.wallet.WalletJobsTest.next;
import static com.jalnerel.train.wallet.WalletJobsTest.returnResult;
import static com.jalnerel.train.wallet.WalletJobsTest.root;
import static com.jalnerel.train.wallet.WalletJobsTest.shows;
import static com.jalnerel.train.wallet.WalletJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.orders.PacketList;
import com.jalnerel.train.model.wallet.WalletModel;
import com.jalnerel.train.model.wallet.WithdrawModel;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.MyBillActivity;
import com.jalnerel.train.ui.activity.MyPayPwdSettingActivity;
import com.jalnerel.train.ui.activity.MyWalletActivity;
import com.jalnerel.train.ui.activity.MyWalletAddWithdrawAccountActivity;
import com.jalnerel.train.ui.activity.MyWalletWithdrawActivity;
import com.jalnerel.train.ui.activity.PaymentActivity;
import com.jalnerel.train.ui.activity.RedPacketDetailsActivity;
import com.jalnerel.train.ui.activity.RegisterActivity;
import com.pingplusplus.android.UnpaidPaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the wallet jobs rest on: a pay password first, refused passwords, balance and
 * enterprise payments, withdraw refusals, empty and error lists, red packets that can't be
 * claimed (server data a16rules: a balance of 5.00 and no pay password).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    /**
     * The server is a class rule, so one stub serves every test in this class and its request log
     * is shared among them.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/wallet-rules");

    /**
     * Each test builds its own screens, so the shared setup from WalletJobsTest runs before every
     * test, not once for the class.
     */
    @Before
    public void clicksGoThrough() throws Exception {
        WalletJobsTest.openClicks();
    }

    /**
     * The password screen reports its validation errors in this label, not in a toast, so tests
     * compare its text with the exact message.
     */
    static String label(MyPayPwdSettingActivity screen) {
        return ((TextView) screen.findViewById(R.id.promptLabelTV)).getText().toString();
    }

    /** Types both new password fields and taps confirm. */
    static void setPassword(MyPayPwdSettingActivity screen, String first, String second) {
        type(screen, R.id.firstPwdET, first);
        type(screen, R.id.secondPwdET, second);
        Views.tap(screen.findViewById(R.id.confirmBtTV));
        // The pause lets posted work finish before the caller reads the label or the request log.
        idle(300);
    }

    @Test
    public void walletAsksForAPayPasswordFirstAndRefusesMismatchedOrShortOnes() throws Exception {
        MainActivity main = WalletJobsTest.signedIn();
        click(WalletJobsTest.personalTab(main).findViewById(R.id.walletLayout));
        // The count is taken before any attempt, so the equality after the refused attempts shows
        // that neither sent a password request.
        int sent = server.requests("account/password").size();
        MyPayPwdSettingActivity set = next(main, MyPayPwdSettingActivity.class);
        assertTrue(Views.shows(root(set), "设置支付密码"));
        // When the screen is opened to set a first password, the old-password field and the forgot
        // link are hidden; the modify type in the next test needs the old password.
        assertFalse(set.findViewById(R.id.oldPwdET).isShown());
        assertFalse(set.findViewById(R.id.forgetPwdTV).isShown());
        // Both entries have six digits but differ, which gives the mismatch message.
        setPassword(set, "123456", "654321");
        assertEquals("两次密码输入不一致", label(set));
        // These entries also differ, yet the six-digit message shows, so the length of the second
        // entry is checked before the two entries are compared.
        setPassword(set, "123456", "12345");
        assertEquals("请输入6位数字密码", label(set));
        assertEquals(sent, server.requests("account/password").size());

        setPassword(set, "123456", "123456");
        // Handing the result back to the main screen makes it go on to the wallet.
        returnResult(set, main);
        // The password field sent is compared with a fixed string, not with the typed digits.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", form(server, "v_future/v1/user/account/password").getString("password"));
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        // The wallet gets its model through the intent with pay_password now 1, and shows the stub
        // balance of 5.00.
        assertEquals(1, ((WalletModel) wallet.getIntent().getParcelableExtra(MyWalletActivity.WALLET_DATA_KEY)).pay_password);
        shows(wallet, "5.00");
    }

    @Test
    public void modifyingNeedsTheOldPasswordAndRecoveringNeedsAPhoneCodeAndSixDigits() throws Exception {
        int sent = server.requests("account/password").size();
        // Built directly in modify mode with the old password left empty, so confirm is refused
        // with a toast.
        MyPayPwdSettingActivity modify = Robolectric.buildActivity(MyPayPwdSettingActivity.class,
                new Intent().putExtra("type", MyPayPwdSettingActivity.PWD_TYPE_MODIFY)).setup().get();
        setPassword(modify, "123456", "123456");
        assertTrue(ShadowToast.showedToast("请输入原密码"));

        Views.tap(modify.findViewById(R.id.forgetPwdTV));
        RegisterActivity recover = next(modify, RegisterActivity.class);
        // A seven-digit phone is refused when a code is requested.
        type(recover, R.id.et_phone, "1380000");
        Views.tap(recover.findViewById(R.id.tv_get_code));
        assertTrue(ShadowToast.showedToast("手机号码长度错误"));
        type(recover, R.id.et_phone, "13800000000");
        // A valid phone with no code is refused before the password is checked.
        Views.tap(recover.findViewById(R.id.btn_register));
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        type(recover, R.id.et_code, "4321");
        // With a code but only five password digits, the minimum-length toast shows.
        type(recover, R.id.et_password, "12345");
        Views.tap(recover.findViewById(R.id.btn_register));
        assertTrue(ShadowToast.showedToast("密码不能小于6位哦"));
        idle(300);
        // None of the refused recovery steps reached the password endpoint.
        assertEquals(sent, server.requests("account/password").size());
    }

    @Test
    public void aShortBalanceTurnsToOtherChannelsAndEnterpriseOrdersPayFromTheWalletAlone() throws Exception {
        // The order amount of 1000 is shown elsewhere as 10.00, so it is above the stub balance of
        // 5.00: the insufficient label shows and wxPayRb is checked instead of the wallet.
        PaymentActivity pay = WalletJobsTest.payment(PaymentActivity.PAY_FROM.PAY_APPOINT_ORDER, 5, 1000);
        shows(pay, "5.00");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.insufficientTV).getVisibility());
        assertTrue(((RadioButton) pay.findViewById(R.id.wxPayRb)).isChecked());
        Views.tap(pay.findViewById(R.id.walletPayRLayout));
        idle(10);
        // Picking the wallet anyway and completing is refused with the insufficient-balance toast.
        Views.tap(pay.findViewById(R.id.completeBtIV));
        assertTrue(ShadowToast.showedToast("余额不足，请选择其他支付方式"));
        idle(10);
        Views.tap(pay.findViewById(R.id.aliPayRLayout));
        idle(10);
        Views.tap(pay.findViewById(R.id.completeBtIV));
        next(pay, UnpaidPaymentActivity.class);
        // The Alipay order is sent with pay_channel 2 and no pay_password, because the wallet was
        // not used.
        JSONObject sent = form(server, "v_future/v1/demand/payment/single");
        assertEquals("2", sent.getString("pay_channel"));
        assertFalse(sent.has("pay_password"));

        // the company pays: no choice of channel, the amount is fixed, the balance isn't checked
        PaymentActivity company = WalletJobsTest.payment(PaymentActivity.PAY_FROM.PAY_QUOTE_BARGAIN_ENTERPRISE, 9, 1000);
        // The channel list is hidden and the price can't be edited, so the company payment can
        // only come from the wallet.
        assertEquals(View.GONE, company.findViewById(R.id.paySelectLayout).getVisibility());
        assertFalse(company.findViewById(R.id.priceTV).isEnabled());
        Views.tap(company.findViewById(R.id.completeBtIV));
        MyPayPwdSettingActivity set = next(company, MyPayPwdSettingActivity.class);
        // Finishing the setting screen without a password brings up the no-password dialog on
        // return.
        set.finish();
        returnResult(set, company);
        AlertDialog noPassword = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Views.shows(noPassword.getWindow().getDecorView(), "你还没有设置支付密码"));
        // Its positive button opens the setting screen again.
        Views.tap(noPassword.getButton(AlertDialog.BUTTON_POSITIVE));
        idle(10);
        set = next(company, MyPayPwdSettingActivity.class);
        setPassword(set, "123456", "123456");
        returnResult(set, company);
        // Typing six digits is enough to send the payment, with no confirm tap, so the test polls
        // until the success dialog shows 1000 as 10.00.
        type(company, R.id.payPwdET, "123456");
        Wait.until(() -> Views.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已成功支付10.00元"));
        sent = form(server, "v_future/v1/demand/bargain/company");
        assertEquals("9", sent.getString("bargain_id"));
        assertEquals("1000", sent.getString("pay_amount"));
        // Channel 0 marks the wallet, with the bargain id and amount passed as given.
        assertEquals("0", sent.getString("pay_channel"));
    }

    @Test
    public void withdrawNeedsAPayPasswordAnAccountAndAnAmountWithinTheBalance() throws Exception {
        // With the second argument 0, tapping withdraw leads to the pay-password screen and no
        // withdraw request is sent.
        MyWalletActivity wallet = WalletJobsTest.wallet(500, 0);
        click(wallet.findViewById(R.id.withdrawTV));
        next(wallet, MyPayPwdSettingActivity.class);
        assertTrue(server.requests("payment/withdraw").isEmpty());

        // Built directly with a balance of 500, this skips the password gate; an amount with no
        // account is refused.
        MyWalletWithdrawActivity withdraw = Robolectric.buildActivity(MyWalletWithdrawActivity.class,
                new Intent().putExtra(MyWalletWithdrawActivity.BALANCE_KEY, 500L)).setup().get();
        type(withdraw, R.id.withdrawMoneyET, "1");
        click(withdraw.findViewById(R.id.confirmBtTV));
        assertTrue(ShadowToast.showedToast("请输入提现的支付宝账号"));
        Views.tap(withdraw.findViewById(R.id.noAccountLayout));
        MyWalletAddWithdrawAccountActivity add = next(withdraw, MyWalletAddWithdrawAccountActivity.class);
        type(add, R.id.accountET, "pay@example.com");
        // Only the account was filled in, so the add screen refuses it and stays open.
        Views.tap(add.findViewById(R.id.confirmBtTV));
        assertTrue(ShadowToast.showedToast("请填写账户信息"));
        assertFalse(add.isFinishing());

        WithdrawModel account = new WithdrawModel();
        account.name = "Li Lei";
        account.account = "pay@example.com";
        withdraw = Robolectric.buildActivity(MyWalletWithdrawActivity.class, new Intent()
                .putExtra(MyWalletWithdrawActivity.BALANCE_KEY, 500L)
                .putExtra(MyWalletWithdrawActivity.WITHDRAW_ACCOUNT_KEY, account)).setup().get();
        // An amount of 5.01 is above the balance of 500, shown as 5.00, so it is refused and the
        // pay-password entry stays hidden.
        type(withdraw, R.id.withdrawMoneyET, "5.01");
        click(withdraw.findViewById(R.id.confirmBtTV));
        assertTrue(ShadowToast.showedToast("金额错误"));
        assertEquals(View.GONE, withdraw.findViewById(R.id.payPwdLayout).getVisibility());
        idle(10);
        // Deleting the account swaps back to the no-account layout.
        Views.tap(withdraw.findViewById(R.id.delAccountIV));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.noAccountLayout).getVisibility());
        assertEquals(View.GONE, withdraw.findViewById(R.id.hasAccountLayout).getVisibility());
    }

    @Test
    public void aNonCompanyUserAndAnEmptyBillListAreShown() throws Exception {
        MyWalletActivity wallet = WalletJobsTest.wallet(500, 1);
        ((TabLayout) wallet.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        // The long pause lets the second tab load, and the stub answers that the user is not a
        // company user.
        idle(1600);
        shows(wallet, "您不是企业用户！");

        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class,
                new Intent().putExtra("company_id", "7")).setup().get();
        idle(600);
        WalletJobsTest.shows(bills, "暂无内容");
        assertTrue(Views.shows(root(bills), "企业账单"));
        // The company id from the intent goes into the query of the company-logs request, and the
        // stub's empty list shows the no-content text.
        assertTrue(server.requests("account/company-logs").get(0).contains("company_id=7"));
    }

    @Test
    public void aRedPacketIsClaimedOnlyWhenOpenAndAServerRefusalIsShown() throws Exception {
        PacketList packet = new PacketList();
        packet.setId(3);
        packet.setStatus(0);
        // A packet with status 0 is shown as not claimable, and tapping it sends no receive
        // request.
        RedPacketDetailsActivity closed = Robolectric.buildActivity(RedPacketDetailsActivity.class,
                new Intent().putExtra("data", packet)).setup().get();
        assertTrue(Views.shows(root(closed), "不可领取"));
        Views.tap(closed.findViewById(R.id.tv_get));
        idle(300);
        assertTrue(server.requests("redpack/receive").isEmpty());

        // The same packet object is reused with id 4 and status 1, so its tap sends exactly one
        // request to the path ending in 4.
        packet.setId(4);
        packet.setStatus(1);
        RedPacketDetailsActivity open = Robolectric.buildActivity(RedPacketDetailsActivity.class,
                new Intent().putExtra("data", packet)).setup().get();
        Views.tap(open.findViewById(R.id.tv_get));
        // The server's refusal text is shown as a toast, and the screen keeps its claim label.
        Wait.until(() -> ShadowToast.showedToast("Packet expired"));
        assertTrue(Views.shows(root(open), "领取红包"));
        assertEquals(1, server.requests("redpack/receive/4").size());
    }
}
