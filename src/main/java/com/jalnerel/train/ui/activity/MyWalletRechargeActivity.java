/*
 * Lets the user type a top-up amount, checks it on every edit, and hands a valid amount to
 * PaymentActivity. afterTextChanged checks the text and calls setLabel, which colours the prompt
 * and stores isAgreed. The confirm click reads that flag in requestRecharge, so the flag always
 * reflects the most recent edit. When payment comes back with RESULT_OK and is_success true, this
 * screen returns RESULT_OK with wallet_is_change_key and finishes.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.IdCardUtil;
import com.jalnerel.train.utils.Timber;

public class MyWalletRechargeActivity extends BaseNetCompatActivity {
    /**
     * Matched in onActivityResult to pick out the payment screen's result.
     */
    private static final int REQUEST_CODE_PAY = 0x03fd;
    private static final long MAX_RECHARGE_VALUE = (long)2e9; //充值金额上限
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;

    @Bind(R.id.rechargeMoneyET)
    EditText rechargeMoneyET;
    @Bind(R.id.promptLabelTV)
    TextView promptLabelTV;

    /**
     * Filled only in requestRecharge, just before the payment screen is launched.
     */
    long rechargeMoney;
    /**
     * True only while the latest validation passed; requestRecharge does nothing while it is
     * false.
     */
    boolean isAgreed = false;

    @Override
    protected void init() {
        tv_bar_title.setText("充值");
        rechargeMoneyET.requestFocus();
    }

    @OnTextChanged(
            value = R.id.rechargeMoneyET,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    void afterTextChanged(Editable s) {
        Timber.d("afterTextChanged: ...");
        String moneyTxt = s.toString();
        // isMoney runs first and || short-circuits, so parseDouble only sees text that isMoney
        // accepted. For example, "0" gets the invalid-amount label, "20000000.01" gets the maximum
        // label, and "100.5" is accepted.
        if (!IdCardUtil.isMoney(moneyTxt)
                || Double.parseDouble(moneyTxt) <= 0) {
            setLabel("请输入正确的金额", false);
        } else if(Double.parseDouble(moneyTxt) > 2e7){
            setLabel("最大充值金额 ￥20,000,000.00", false);
        }else {
            setLabel("您充值的金额为 ￥" + moneyTxt, true);
        }
    }

    /**
     * The parameter shadows the field; the last line copies it into the field so the confirm click
     * can read it.
     */
    private void setLabel(String txt, boolean isAgreed) {
        promptLabelTV.setText(txt);
        if (isAgreed) {
            promptLabelTV.setTextColor(getColorResource(R.color.color_green));
        } else {
            promptLabelTV.setTextColor(getColorResource(R.color.color_red));
        }
        this.isAgreed = isAgreed;
    }

    private void requestRecharge() {
        if (!isAgreed) {
            return;
        }
        // The amount is re-read from the field at click time rather than taken from the last
        // validation, and converted with yuanStr2Cent.
        rechargeMoney = CommonUtils.yuanStr2Cent(rechargeMoneyET.getText().toString());
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra("pay_money_key_", rechargeMoney);
        intent.putExtra("pay_type_key_", PaymentActivity.PAY_FROM.RECHARGE);
        // The outcome comes back through onActivityResult tagged with REQUEST_CODE_PAY.
        startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment, or one without is_success, leaves this screen open so the user can
        // retry.
        if (requestCode == REQUEST_CODE_PAY && resultCode == RESULT_OK) {
            if (data != null && data.getBooleanExtra("is_success", false)) {
                Intent intent = new Intent();
                intent.putExtra("wallet_is_change_key", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_wallet_recharge_layout;
    }

    /**
     * Both ids route to one method, which branches on the clicked view's id.
     */
    @OnClick({
            R.id.iv_bar_back,
            R.id.confirmBtTV,
    })
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.confirmBtTV:
                requestRecharge();
                break;
        }
    }
}
