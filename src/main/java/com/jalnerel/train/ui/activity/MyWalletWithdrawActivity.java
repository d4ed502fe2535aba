/*
 * Withdraws wallet balance to a saved account. init reads the balance, the locked amount and an
 * optional account from the intent, then computes the withdrawable amount. If that amount is
 * negative, init disables input and shows a non-cancellable dialog. Amount edits set
 * withdrawBalance and isAgreed. Confirm opens a password overlay, and typing six characters closes
 * it, hashes the password and posts the withdraw request. On success the screen returns RESULT_OK
 * with wallet_is_change_key. The account can be added through MyWalletAddWithdrawAccountActivity
 * or cleared locally.
 */
package com.jalnerel.train.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.wallet.WithdrawModel;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.IdCardUtil;
import com.jalnerel.train.utils.MD5Utils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;

import java.util.HashMap;

public class MyWalletWithdrawActivity extends BaseNetCompatActivity {
    /**
     * Callers put these extras into the launching intent; WITHDRAW_ACCOUNT_KEY is also read back
     * from the add-account screen's result.
     */
    public static final String BALANCE_KEY = "blance_key";
    public static final String BALANCE_LOCKED_KEY = "blance_locked_key";
    public static final String WITHDRAW_ACCOUNT_KEY = "withdraw_account_key";
    /**
     * Tags the add-account launch so onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE_ADD_ACCOUNT = 0x1389;
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;

    @Bind(R.id.noAccountLayout)
    View noAccountLayout;
    @Bind(R.id.hasAccountLayout)
    View hasAccountLayout;
    @Bind(R.id.avatarIV)
    PersonalCircleImageView avatarIV;
    @Bind(R.id.nameTV)
    TextView nameTV;
    @Bind(R.id.accountTV)
    TextView accountTV;
    @Bind(R.id.delAccountIV)
    ImageView delAccountTV;
    @Bind(R.id.withdrawMoneyET)
    EditText withdrawMoneyET;
    @Bind(R.id.promptLabelTV)
    TextView promptLabelTV;
    @Bind(R.id.withdrawLabelTV)
    TextView withdrawLabelTV;
    @Bind(R.id.confirmBtTV)
    TextView confirmBtTV;

    @Bind(R.id.payPwdLayout)
    View payPwdLayout;
    @Bind(R.id.payPwdET)
    EditText payPwdET;

    long balance;//总余额
    long balanceLocked;//将被锁定的金额
    /**
     * -1 marks "no valid amount"; the confirm click refuses any negative value.
     */
    long withdrawBalance = -1;
    /**
     * Set in init to balance minus balanceLocked, in the same units as those extras; for example,
     * 10000 - 2500 gives 7500.
     */
    long withdrawMoneyEnable;
    boolean isAgreed = false;
    boolean walletIsChange = false;
    WithdrawModel accountEntity;

    /**
     * A null account hides the account row and clears the avatar, name and account text, so
     * nothing stale stays on screen after a delete.
     */
    private void initUI() {
        if (accountEntity == null) {
            noAccountLayout.setVisibility(View.VISIBLE);
            hasAccountLayout.setVisibility(View.GONE);
            avatarIV.setImageDrawable(null);
            nameTV.setText("");
            accountTV.setText("");
        } else {
            hasAccountLayout.setVisibility(View.VISIBLE);
            noAccountLayout.setVisibility(View.GONE);
            // Without personal data there is no avatar source, so the no_photo drawable is set
            // directly.
            if (mApplication.getPersonalData() != null) {
                Glide.with(mContext)
                        .load(mApplication.getPersonalData().getAvatar())
                        .placeholder(R.drawable.no_photo)
                        .error(R.drawable.no_photo)
                        .override(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40))
                        .into(avatarIV);
            } else {
                avatarIV.setImageResource(R.drawable.no_photo);
            }
            nameTV.setText(accountEntity.name);
            accountTV.setText(accountEntity.account);
        }
    }

    @Override
    protected void init() {
        tv_bar_title.setText("提现");
        // Missing extras default to 0; with both at 0 the withdrawable amount is 0, and any
        // positive input then exceeds it.
        balance = getIntent().getLongExtra(BALANCE_KEY, 0L);
        balanceLocked = getIntent().getLongExtra(BALANCE_LOCKED_KEY, 0L);
        accountEntity = getIntent().getParcelableExtra(WITHDRAW_ACCOUNT_KEY);
        // initUI runs before the balance check, so the account section is still shown when the
        // data-error path returns early.
        initUI();
        withdrawMoneyEnable = balance - balanceLocked;
        // For example, balance 100 and locked 300 give -200. Input and confirm are disabled, and
        // the return skips setting the label and registering the keyboard listener.
        if (withdrawMoneyEnable < 0) {
            //数据错误
            withdrawMoneyET.setEnabled(false);
            confirmBtTV.setEnabled(false);
            createAlertDialog()
                    .setMessage("数据错误，给您带来不便，请谅解！\n请联系客服（400-1234-567）或者进行反馈，谢谢！")
                    .setCancelable(false)
                    .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.callPhone(MyWalletWithdrawActivity.this, "400-1234-567");
                        }
                    })
                    .setNegativeButton("反馈", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(mContext, SuggestFeedbackActivity.class));
                        }
                    })
                    .show();
            return;
        }

        withdrawLabelTV.setText("本次可提现金额为 " + CommonUtils.cent2YuanStr(withdrawMoneyEnable));

        // When the soft keyboard hides, the password overlay closes too, and any typed digits are
        // cleared.
        addOnSoftKeyBoardVisibleListener(new KeyBoardVisibleChangeCallBack() {
            @Override
            public void callBack(boolean isVisible, int softKeyboardHeight) {
                if (!isVisible) {
                    hidePayPwdLayout();
                }
            }
        });
    }

    @OnTextChanged(
            value = R.id.withdrawMoneyET,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    void afterTextChanged(Editable s) {
        Timber.d("afterTextChanged: ...");
        String moneyTxt = s.toString();
        // Because invalid text leaves withdrawBalance unchanged, isAgreed is what blocks confirm
        // in that case.
        if (!IdCardUtil.isMoney(moneyTxt)) {
            setLabel("请输入正确的金额", false);
        } else {
            long yuanCent = CommonUtils.yuanStr2Cent(withdrawMoneyET.getText().toString());
            // With withdrawMoneyEnable 7500: input worth 0 gives -1 and the "must be above 0"
            // label; 5000 is stored as withdrawBalance; 8000 gives -1 and the over-limit label.
            // The single space label keeps the prompt visually empty while marking the amount as
            // accepted.
            if (yuanCent <= 0) {
                withdrawBalance = -1L;
                setLabel("输入金额必须大于 0", false);
            } else if (yuanCent <= withdrawMoneyEnable) {
                withdrawBalance = yuanCent;
                setLabel(" ", true);
            } else {
                withdrawBalance = -1L;
                setLabel("输入金额超过可提现金额总数", false);
            }
        }
    }

    private void setLabel(String txt, boolean isAgreed) {
        promptLabelTV.setText(txt);
        if (isAgreed) {
            promptLabelTV.setTextColor(getColorResource(R.color.color_green));
        } else {
            promptLabelTV.setTextColor(getColorResource(R.color.color_red));
        }
        this.isAgreed = isAgreed;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_wallet_withdraw_layout;
    }

    @OnClick({
            R.id.iv_bar_back,
            R.id.noAccountLayout,
            R.id.delAccountIV,
            R.id.confirmBtTV,
            R.id.payPwdLayout,
    })
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.noAccountLayout:
                startActivityForResult(new Intent(mContext, MyWalletAddWithdrawAccountActivity.class), REQUEST_CODE_ADD_ACCOUNT);
                break;
            case R.id.delAccountIV:
                requestDelAccount();
                break;
            case R.id.payPwdLayout:
                hidePayPwdLayout();
                break;
            case R.id.confirmBtTV:
                // A fast second tap returns here, before any checks or the overlay.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (accountEntity == null) {
                    MyToast.showToast("请输入提现的支付宝账号");
                    return;
                }
                // Both checks are needed: withdrawBalance can hold an old valid value while
                // isAgreed is false after the text became invalid.
                if (!isAgreed || withdrawBalance < 0) {
                    MyToast.showToast("金额错误");
                    return;
                }

                showPayPwdLayout();
                break;
        }
    }

    private void showPayPwdLayout() {
        payPwdLayout.setVisibility(View.VISIBLE);
        showInputMethod(payPwdET);
    }

    /**
     * Clearing the text first fires afterTextChangedPwd with an empty string, which is ignored,
     * and no digits remain for the next time the overlay opens.
     */
    private void hidePayPwdLayout() {
        payPwdET.setText("");
        payPwdLayout.setVisibility(View.GONE);
        hideInputMethod();
    }

    @OnTextChanged(
            value = R.id.payPwdET,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    void afterTextChangedPwd(Editable s) {
        Timber.d("afterTextChanged: payPwdET ...");
        String pwdTxt = s.toString();
        // The check needs exactly six characters. pwdTxt is captured before hidePayPwdLayout
        // clears the field, so the clear's own re-entry sees length 0 and does nothing.
        if (pwdTxt.length() == 6) {
            hidePayPwdLayout();
            // Only the MD5 hash of the typed digits goes into the request.
            String pwd = MD5Utils.MD5EncodeString(pwdTxt.getBytes());
            requestWithdraw(pwd);
        }
    }

    /**
     * Builds the request from the current account and withdrawBalance, showing a loading dialog
     * until one of the callbacks dismisses it.
     */
    private void requestWithdraw(String payPwd) {
        showLoadingDialog();
        WithdrawModel model = new WithdrawModel();
        model.account = accountEntity.account;
        model.name = accountEntity.name;
        model.pay_password = payPwd;
        model.amount = withdrawBalance;
        HashMap<String, String> paramMap = new HashMap<>();
        HttpUtils.request(1,
                "https://www.wallet-service.example/v_future/v1/payment/withdraw/apply",
                gson.fromJson(gson.toJson(model), new TypeToken<HashMap<String, String>>() {}.getType()),
                BaseObject.class,
                new RequestCallBack<BaseObject>() {
                    @Override
                    public void onSuccess(BaseObject response) {
                        // If the activity is already destroyed, the UI steps are skipped,
                        // including dismissing the dialog and finishing.
                        if (hasDestroyed())
                            return;
                        dismissLoadingDialog();
                        happenWithdrawFinish();
                        MyToast.showToast("已发起提现申请，请耐心等待！", 1, Gravity.CENTER);
                    }

                    @Override
                    public void onResponseError(int responseCode, String error) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onRequestError(String error) {
                        dismissLoadingDialog();
                        MyToast.showToast("网络异常");
                    }
                }
        );
    }

    /**
     * Clears the account only in memory and refreshes the view; nothing is sent to the server
     * here.
     */
    private void requestDelAccount() {
        accountEntity = null;
        initUI();
    }

    /**
     * Uses the same result contract as the recharge screen: RESULT_OK plus wallet_is_change_key
     * set to true.
     */
    private void happenWithdrawFinish() {
        Intent intent = new Intent();
        intent.putExtra("wallet_is_change_key", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (payPwdLayout.getVisibility() == View.VISIBLE) {
            hidePayPwdLayout();
        } else if (walletIsChange) {
            happenWithdrawFinish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any returned intent with this request code replaces
        // the account with the intent's extra.
        if (data != null) {
            if (requestCode == REQUEST_CODE_ADD_ACCOUNT) {
                accountEntity = data.getParcelableExtra(WITHDRAW_ACCOUNT_KEY);
                initUI();
            }
        }
    }
}
