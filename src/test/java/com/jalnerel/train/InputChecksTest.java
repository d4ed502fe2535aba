/*
 * Types into the wallet and real-name screens and reads back what they show: the prompt label for
 * amounts, toasts for ID numbers, and the amount passed on to the payment screen. type sets an
 * edit text, idles the main looper so any work posted on input runs, and returns the prompt
 * label's text, or null on a screen without that label. The ID test also calls IdCardUtil.isIdCard
 * directly for 15-digit numbers.
 */
package com.jalnerel.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnerel.train.model.AuthInfoResult;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.ui.activity.MyWalletRechargeActivity;
import com.jalnerel.train.ui.activity.MyWalletWithdrawActivity;
import com.jalnerel.train.ui.activity.PaymentActivity;
import com.jalnerel.train.ui.activity.RealNameAuthenticationActivity;
import com.jalnerel.train.utils.IdCardUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The money and ID card rules of utils/CommonUtils and utils/IdCardUtil, through the screens
 * that check what a user types: the wallet's withdraw and recharge amounts, the real-name ID.
 */
@RunWith(RobolectricTestRunner.class)
public class InputChecksTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/common");

    private static String type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = (TextView) screen.findViewById(R.id.promptLabelTV);
        return label == null ? null : label.getText().toString();
    }

    @Test
    public void withdrawAndRechargeAmountsAreCheckedAndTakenInCents() {
        // 2.01 yuan is 201 cents exactly (2.01 * 100 as a double is 200.99999999999997)
        MyWalletWithdrawActivity withdraw = Robolectric.buildActivity(MyWalletWithdrawActivity.class, new Intent()
                .putExtra(MyWalletWithdrawActivity.BALANCE_KEY, 206L)
                .putExtra(MyWalletWithdrawActivity.BALANCE_LOCKED_KEY, 6L)).setup().get();
        // The withdrawable amount is the balance minus the locked part, 206 - 6 = 200 cents, shown
        // as 2.00.
        assertEquals("本次可提现金额为 2.00", ((TextView) withdraw.findViewById(R.id.withdrawLabelTV)).getText().toString());
        // A valid amount clears the label to a single space.
        assertEquals(" ", type(withdraw, R.id.withdrawMoneyET, "2"));
        assertEquals("输入金额超过可提现金额总数", type(withdraw, R.id.withdrawMoneyET, "2.01"));
        assertEquals("输入金额必须大于 0", type(withdraw, R.id.withdrawMoneyET, "0.00"));
        // Rejected in turn: three decimals, a leading zero, a sign, a trailing point, a leading
        // point and a comma.
        for (String bad : new String[]{"1.145", "01", "-1", "1.", ".5", "1,5"}) {
            assertEquals(bad, "请输入正确的金额", type(withdraw, R.id.withdrawMoneyET, bad));
        }

        MyWalletRechargeActivity recharge = Robolectric.buildActivity(MyWalletRechargeActivity.class).setup().get();
        // The amount is shown back with the currency sign, and confirming hands the payment screen
        // 29 cents as a long under pay_money_key_.
        assertEquals("您充值的金额为 ￥0.29", type(recharge, R.id.rechargeMoneyET, "0.29"));
        Views.tap(recharge.findViewById(R.id.confirmBtTV));
        Intent pay = shadowOf(recharge).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(29L, pay.getLongExtra("pay_money_key_", -1));
    }

    @Test
    public void realNameScreenRejectsIdNumbersWithAWrongCheckDigitOrDate() {
        RealNameAuthenticationActivity screen = Robolectric.buildActivity(RealNameAuthenticationActivity.class,
                new Intent().putExtra(RealNameAuthenticationActivity.AUTH_INFO_RESULT_KEY,
                        new AuthInfoResult.AuthInfoEntity())).setup().get();
        String[][] cases = {
                {"11010519491231002x", "ok"},    // check character X, typed in lower case
                {"510107198002301234", "bad"},   // right check digit, but 30 February
                {"440304199003071231", "bad"},   // check character should be X
        };
        for (String[] c : cases) {
            // The toast log is reset per case, so a toast from an earlier number cannot satisfy
            // the check. Only the bad numbers must show the ID-error toast.
            ShadowToast.reset();
            type(screen, R.id.realIdNoET, c[0]);
            assertEquals(c[0], c[1].equals("bad"), ShadowToast.showedToast("身份证号错误"));
        }
        // 15-digit numbers of the first generation carry a yyMMdd birth date and no check digit
        assertTrue(IdCardUtil.isIdCard("110105491231002"));
        // The same 15-digit number with a birth day that does not exist is refused.
        assertFalse(IdCardUtil.isIdCard("110105490231002"));
    }
}
