/*
 * Shows the user's wallet balance and opens the bill, recharge and withdraw screens. init either
 * takes a WalletModel passed in the arguments or fetches one with requestData, and handleData
 * writes its balance to walletBalanceTV. walletModel is shared state: onClick reads its
 * pay_password and balance, and onActivityResult updates it or refetches it when a started screen
 * reports a change. Withdrawal runs as a chain: pay password check, network check, account fetch,
 * then the withdraw screen.
 */
package com.jalnerel.train.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.model.wallet.WalletModel;
import com.jalnerel.train.model.wallet.WalletResult;
import com.jalnerel.train.model.wallet.WithdrawModel;
import com.jalnerel.train.model.wallet.WithdrawResult;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.activity.MyBillActivity;
import com.jalnerel.train.ui.activity.MyPayPwdSettingActivity;
import com.jalnerel.train.ui.activity.MyWalletRechargeActivity;
import com.jalnerel.train.ui.activity.MyWalletWithdrawActivity;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

public class WalletSelfFragment extends BaseFragment {

    @Bind(R.id.walletBalanceTV)
    TextView walletBalanceTV;
    WalletModel walletModel;
    /**
     * The three request codes are distinct so that onActivityResult can tell which started screen
     * is returning.
     */
    private static final int REQUEST_CODE_RECHARGE = 3002;
    private static final int REQUEST_CODE_SETTING_MODIFY_PWD = 3001;
    private static final int REQUEST_CODE_WITHDRAW = 3003;
    /**
     * Boolean result extra read for recharge and withdraw results; when it is true, the balance is
     * fetched again.
     */
    public static final String WALLET_IS_CHANGE_KEY = "wallet_is_change_key";
    @Override
    public void init() {
        // A parcelable under "wallet_data_key" skips the network request; with no arguments or no
        // such key, walletModel stays null and the data is fetched.
        if (getArguments() != null)
            walletModel = getArguments().getParcelable("wallet_data_key");
        if (walletModel == null) {
            requestData();
        } else
            handleData(walletModel);


    }

    protected void handleData(WalletModel data) {
        if (data == null)
            return;
        walletBalanceTV.setText(CommonUtils.cent2YuanStr(data.balance));
    }

    protected void requestData() {
        showLoadingDialog();
        HttpUtils.request(0, "https://api.service.example/v_future/v1/user/account", null, WalletResult.class,
                new RequestCallBack<WalletResult>() {
                    @Override
                    public void onSuccess(WalletResult response) {
                        // Returns before touching any views when the response arrives after the
                        // fragment is detached or its activity is gone.
                        if (isDetached() || mActivity == null || mActivity.hasDestroyed())
                            return;
                        dismissLoadingDialog();
                        // A response without data keeps the previous walletModel and only shows a
                        // toast.
                        if (response.data != null) {
                            walletModel = response.data;
                            handleData(walletModel);
                        } else {
                            MyToast.showToast("数据异常");
                        }
                    }

                    @Override
                    public void onResponseError(int failType, String resultStr) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onRequestError(String errorMessage) {
                        dismissLoadingDialog();
                        MyToast.showToast("网络异常");
                    }
                });
    }

    @OnClick({R.id.rechargeTV, R.id.withdrawTV, R.id.billLayout})
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) // 不能快速连击
            return;
        switch (view.getId()) {
            case R.id.billLayout:
                startActivity(new Intent(mActivity, MyBillActivity.class));
                break;
            case R.id.rechargeTV:
                startActivityForResult(new Intent(mActivity, MyWalletRechargeActivity.class),REQUEST_CODE_RECHARGE);
                break;
            case R.id.withdrawTV:
                // With no wallet loaded yet, the tap only starts a fetch, and the user must tap
                // again once the data has arrived.
                if (walletModel == null) {
                    requestData();
                } else {
                    // Any pay_password value other than 1 sends the user to set a pay password
                    // first; a successful result sets it to 1 in onActivityResult, so the next tap
                    // goes on to the withdrawal.
                    if (walletModel.pay_password != 1)
                        startActivityForResult(new Intent(mActivity, MyPayPwdSettingActivity.class), REQUEST_CODE_SETTING_MODIFY_PWD);
                    else {
                        if (!NetworkUtil.isNetworkAvailable()) {
                            MyToast.showToast("网络不可用");
                            return;
                        }
                        requestWithdrawAccount();
                    }
                }
                break;
        }
    }

    private void requestWithdrawAccount() {
        showLoadingDialog();
        HttpUtils.request(0, "https://api.service.example/v_future/v1/payment/withdraw", null, WithdrawResult.class,
                new RequestCallBack<WithdrawResult>() {
                    @Override
                    public void onSuccess(WithdrawResult response) {
                        if (isDetached() || mActivity == null || mActivity.hasDestroyed())
                            return;
                        dismissLoadingDialog();
                       // Only the first entry of response.data is passed on; an empty or null list
                       // passes null, so the withdraw screen gets a null account extra.
                       WithdrawModel withdrawModel = response.data ==null || response.data.isEmpty() ? null: response.data.get(0);
                        Intent intent = new Intent(mActivity, MyWalletWithdrawActivity.class);
                        // walletModel is non-null here because this request only starts from the
                        // withdraw branch, which has already checked it.
                        intent.putExtra("blance_key", walletModel.balance);
                        intent.putExtra("withdraw_account_key",withdrawModel);
                       startActivityForResult(intent,REQUEST_CODE_WITHDRAW);
                    }

                    @Override
                    public void onResponseError(int failType, String resultStr) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onRequestError(String errorMessage) {
                        dismissLoadingDialog();
                        MyToast.showToast("网络异常");
                    }
                });
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_my_wallet_self_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent is ignored for every request code.
        if (data == null)
            return;
        switch (requestCode) {
            case REQUEST_CODE_SETTING_MODIFY_PWD:
                // Only a true "success" extra changes the local flag, and nothing is refetched.
                boolean success = data.getBooleanExtra("success", false);
                if (success)
                    walletModel.pay_password = 1;
                break;
            case REQUEST_CODE_RECHARGE:
                // A change flag triggers a fresh requestData, so the displayed balance reflects
                // the recharge.
                if (data.getBooleanExtra(WALLET_IS_CHANGE_KEY, false)) {
                    MyToast.showToast("充值成功");
                    requestData();
                }
                break;
            case REQUEST_CODE_WITHDRAW:
                // Same refetch as for a recharge, after a withdrawal.
                if (data.getBooleanExtra(WALLET_IS_CHANGE_KEY, false)) {
                    MyToast.showToast("提现成功");
                    requestData();
                }
                break;
        }
    }
}
