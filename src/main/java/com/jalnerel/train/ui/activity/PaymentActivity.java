/*
 * Collects a payment amount and channel for one of six order flows and submits it. init reads the
 * amount in cents, the flow and the order id from the launching Intent. It then sets the title and
 * visible channels for the flow and, for every flow except recharge, loads the wallet so the
 * balance and password flag are known. Tapping complete reparses the amount and takes one of two
 * routes. The wallet route checks the balance, then runs password setup or six-digit entry; the
 * other channels go straight to requestRealPayParams. requestRealPayParams either reports success
 * or hands the returned charge to Pingpp, whose result returns through onActivityResult. payMoney,
 * payType and walletModel are shared across these steps.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jalnerel.train.R;
import com.jalnerel.train.model.pay.BasePayParams;
import com.jalnerel.train.model.pay.PayParamsAppoint;
import com.jalnerel.train.model.pay.PayParamsBargainEnterprise;
import com.jalnerel.train.model.pay.PayParamsBargainSelect;
import com.jalnerel.train.model.pay.PayParamsDiffer;
import com.jalnerel.train.model.pay.PayParamsRecharge;
import com.jalnerel.train.model.wallet.WalletModel;
import com.jalnerel.train.model.wallet.WalletResult;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.IdCardUtil;
import com.jalnerel.train.utils.MD5Utils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.gson.reflect.TypeToken;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseNetCompatActivity; initLayout supplies the layout and init does all setup once the
 * views are bound.
 */
public class PaymentActivity extends BaseNetCompatActivity {

    @Bind(R.id.topLabelTV)
    View topLabelTV;
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.paySelectLayout)
    View paySelectLayout;

    @Bind(R.id.walletPayRLayout)
    View walletPayRLayout;
    @Bind(R.id.insufficientTV)
    View insufficientTV;
    /**
     * Once the wallet loads for a personal flow, this button's text is replaced by the formatted
     * balance.
     */
    @Bind(R.id.walletPayRb)
    RadioButton walletPayRb;

    @Bind(R.id.wxPayRLayout)
    View wxPayRLayout;
    @Bind(R.id.wxPayRb)
    RadioButton wxPayRb;

    @Bind(R.id.aliPayRLayout)
    View aliPayRLayout;
    @Bind(R.id.aliPayRB)
    RadioButton aliPayRB;

    /**
     * Despite its name this is an EditText holding the amount in yuan, and payMoney is reparsed
     * from its text on each complete tap.
     */
    @Bind(R.id.priceTV)
    EditText priceTV;

    /**
     * The watcher in init enables or disables this button on every amount edit.
     */
    @Bind(R.id.completeBtIV)
    TextView completeBtIV;

    @Bind(R.id.promptLabelTV)
    TextView promptLabelTV;

    // ------------------- 输入支付密码的弹窗 ----------------------
    @Bind(R.id.payPwdLayout)
    View payPwdLayout;

    /**
     * Reaching exactly six characters here starts the wallet payment.
     */
    @Bind(R.id.payPwdET)
    EditText payPwdET;


    private int id; // 订单id
    /**
     * Kept in cents; the complete tap rounds, so an entry of 12.34 gives 12.34 * 100 = 1233.9999…,
     * which Math.round turns into 1234.
     */
    private long payMoney; // 支付金额，单位为分
    /**
     * Must be present in the Intent, because init switches on it; it drives the title, channels,
     * editability, request URL and success message.
     */
    private PAY_FROM typeFrom; // 支付来源

    public static final String PAY_MONEY_KEY = "pay_money_key_";
    public static final String PAY_TYPE_KEY = "pay_type_key_"; // 支付的类型 PAY_FROM
    public static final String PAY_ID_KEY = "pay_id_key_"; // 订单id

    /**
     * Read with a default of 0, so a missing extra means read-only; only the two bargain flows
     * look at it.
     */
    public static final String PAY_MODIFY = "pay_modify"; // 0 不能修改金额； 1可以修改金额
    // 0: 余额 ， 1： 微信  2：支付宝
    public static final int PAY_TYPE_WALLET = 0;
    /**
     * 支付宝|微信
     */
    private static final int PAY_TYPE_WX = 1, PAY_TYPE_ALI = 2, REQUEST_CODE_SETTING_PAY_PWD = 2001;


    /**
     * -1 means no channel is chosen, which sends a complete tap to the "支付方式错误" branch; init
     * replaces it for each listed flow.
     */
    private int payType = -1;


    @Override
    protected int initLayout() {
        return R.layout.activity_payment;
    }

    @Override
    protected void init() {

        // Defaults are 0 for the amount and for editability, and -1 for the id.
        int isCanModify = getIntent().getIntExtra(PAY_MODIFY, 0);
        payMoney = getIntent().getLongExtra(PAY_MONEY_KEY, 0);
        typeFrom = (PAY_FROM) getIntent().getSerializableExtra(PAY_TYPE_KEY);
        id = getIntent().getIntExtra(PAY_ID_KEY, -1);

        // With an amount of 0 the field stays empty for the user to fill; the text is set before
        // the watcher is added, so prefilling shows no validation toast.
        if (payMoney != 0) {
            priceTV.setText(CommonUtils.cent2YuanStr(payMoney));
        }


        // RECHARGE hides the wallet and preselects wx. The enterprise flows hide wx, ali and the
        // selector so only the wallet remains. The personal flows preselect the wallet, which the
        // wallet callback may change to wx.
        switch (typeFrom) {
            case RECHARGE: // 充值，不能使用余额
                tv_bar_title.setText("充值");
                walletPayRLayout.setVisibility(View.GONE);
                promptLabelTV.setVisibility(View.GONE);
                switchPayTypeUI(PAY_TYPE_WX);
                break;
            case PAY_QUOTE_BARGAIN_ENTERPRISE: // 支付询价(企业端调用)， 只能余额支付
                wxPayRLayout.setVisibility(View.GONE);
                aliPayRLayout.setVisibility(View.GONE);
                tv_bar_title.setText("支付订单");
                promptLabelTV.setVisibility(View.VISIBLE);
                promptLabelTV.setText("温馨提示：企业订单金额由企业账户支付，金额不能修改哦！");
                switchPayTypeUI(PAY_TYPE_WALLET);
                // With isPay false this only loads walletModel; for enterprise flows the balance
                // is neither shown nor checked.
                requestWalletInfo(false);
                paySelectLayout.setVisibility(View.GONE);
                break;
            case PAY_DIFFER_ENTERPRISE: // 支付补差(企业端调用) ， 只能余额支付
                wxPayRLayout.setVisibility(View.GONE);
                aliPayRLayout.setVisibility(View.GONE);
                tv_bar_title.setText("支付差价");
                promptLabelTV.setVisibility(View.VISIBLE);
                promptLabelTV.setText("温馨提示：企业订单金额由企业账户支付，金额不能修改哦！");
                switchPayTypeUI(PAY_TYPE_WALLET);
                requestWalletInfo(false);
                paySelectLayout.setVisibility(View.GONE);
                break;
            case PAY_DIFFER: // 支付补差(个人端调用) ， 可支持余额支付、微信、支付宝--------------
                tv_bar_title.setText("支付差价");
                promptLabelTV.setVisibility(View.VISIBLE);
                // The wallet is preselected, and if the loaded balance is below payMoney the
                // callback switches the selection to wx.
                switchPayTypeUI(PAY_TYPE_WALLET);
                requestWalletInfo(false);
                break;
            case PAY_APPOINT_ORDER: // 支付约单(和指定订单) ， 可支持余额支付、微信、支付宝--------------
            case PAY_QUOTE_BARGAIN: // 支付询价(个人端调用) ， 可支持余额支付、微信、支付宝--------------
                tv_bar_title.setText("支付订单");
                promptLabelTV.setVisibility(View.VISIBLE);
                switchPayTypeUI(PAY_TYPE_WALLET);
                requestWalletInfo(false);
                break;
            default:
                break;
        }

        // 是否能修改金额
        // 0 不能修改金额； 1可以修改金额
        if (typeFrom == PAY_FROM.PAY_QUOTE_BARGAIN
                || typeFrom == PAY_FROM.PAY_QUOTE_BARGAIN_ENTERPRISE) {
            // The bargain flows follow PAY_MODIFY, recharge is locked, and the differ and appoint
            // flows stay editable.
            priceTV.setEnabled(isCanModify == 1);
        } else if (typeFrom == PAY_FROM.RECHARGE) {
            priceTV.setEnabled(false);
        } else if (typeFrom == PAY_FROM.PAY_DIFFER_ENTERPRISE
                || typeFrom == PAY_FROM.PAY_DIFFER
                || typeFrom == PAY_FROM.PAY_APPOINT_ORDER) {
            priceTV.setEnabled(true);
        } else {
            MyToast.showToast("支付方式异常");
        }

        // 监听钱  格式  限制金额
        priceTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String srcNum = s.toString();
                // Short-circuit order matters: parseDouble runs only after isMoney has accepted
                // the text.
                if (!IdCardUtil.isMoney(srcNum)
                        || Double.parseDouble(srcNum) < 0) {
                    completeBtIV.setEnabled(false);
                    MyToast.showToast("请输入正确的金额");
                } else if (CommonUtils.yuanStr2Cent(srcNum) > Long.MAX_VALUE) {
                    completeBtIV.setEnabled(false);
                    MyToast.showToast("输入金额过大");
                } else {
                    completeBtIV.setEnabled(true);
                }
            }
        });
        // A locked field with no positive amount leaves nothing payable, so the button starts
        // disabled.
        if (payMoney <= 0 && !priceTV.isEnabled()) {
            completeBtIV.setEnabled(false);
            MyToast.showToast("支付金额异常");
        }
    }

    /**
     * 显示支付密码的弹窗
     */
    private void showPayPwdLayout() {
        // The keyboard is requested 100 ms later on mHandler, after the panel has been made
        // visible.
        payPwdLayout.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(payPwdET);
            }
        }, 100);
    }

    /**
     * 隐藏支付密码的弹窗
     */
    private void hidePayPwdLayout() {
        // Clearing the text re-enters afterTextChangedPwd with length 0, which does nothing, and
        // it keeps a partial password from carrying into the next entry.
        payPwdET.setText("");
        payPwdLayout.setVisibility(View.GONE);
        hideInputMethod();
    }

    @OnTextChanged(value = R.id.payPwdET, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedPwd(Editable s) {
        Timber.d("afterTextChanged: payPwdET ...");
        String passWord = s.toString();
        // The password is copied to a local before hidePayPwdLayout clears the field; the request
        // then runs on the wallet channel.
        if (passWord.length() == 6) {
            hidePayPwdLayout();
            // Only the MD5 digest of the password bytes is sent, as pay_password.
            requestRealPayParams(PAY_TYPE_WALLET, MD5Utils.MD5EncodeString(passWord.getBytes()));
        }
    }

    /**
     * 切换支付方式UI
     *
     * @param payType
     */
    private void switchPayTypeUI(int payType) {
        // All three buttons are cleared before one is checked, so values 0, 1 and 2 leave exactly
        // one checked and any other value leaves none checked.
        this.payType = payType;


        walletPayRb.setChecked(false);
        wxPayRb.setChecked(false);
        aliPayRB.setChecked(false);

        switch (payType) {
            case PAY_TYPE_WALLET:
                walletPayRb.setChecked(true);
                break;
            case PAY_TYPE_WX:
                wxPayRb.setChecked(true);
                break;
            case PAY_TYPE_ALI:
                aliPayRB.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.iv_bar_back, R.id.walletPayRLayout, R.id.walletPayRb, R.id.aliPayRLayout,
            R.id.wxPayRb, R.id.aliPayRB, R.id.completeBtIV, R.id.wxPayRLayout, R.id.payPwdLayout})
    public void OnClick(View v) {
        // Each row and its radio button share a branch, so tapping either selects the same
        // channel.
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.walletPayRLayout:
            case R.id.walletPayRb:
                switchPayTypeUI(PAY_TYPE_WALLET);
                break;
            case R.id.wxPayRLayout:
            case R.id.wxPayRb:
                switchPayTypeUI(PAY_TYPE_WX);
                break;
            case R.id.aliPayRLayout:
            case R.id.aliPayRB:
                switchPayTypeUI(PAY_TYPE_ALI);
                break;
            case R.id.completeBtIV:
                if (TextUtil.isEmpty(priceTV.getText().toString())) {
                    MyToast.showToast("请输入支付金额");
                    return;
                }
                payMoney = Math.round(Double.parseDouble(priceTV.getText().toString()) * 100);
                // If the wallet has not loaded yet, requestWalletInfo(true) fetches it and
                // continues the balance check and judgePwd in its callback.
                switch (payType) {
                    case PAY_TYPE_WALLET:
                        if (walletModel == null) {
                            requestWalletInfo(true);
                        } else {
                            // Enterprise flows skip this check; for example, a personal flow with
                            // balance 1000 and payMoney 1234 is refused here.
                            if (typeFrom != PAY_FROM.PAY_DIFFER_ENTERPRISE
                                    && typeFrom != PAY_FROM.PAY_QUOTE_BARGAIN_ENTERPRISE ) {
                                // 个人端的     余额不足。不能支付
                                if (walletModel.balance < payMoney) {
                                    MyToast.showToast("余额不足，请选择其他支付方式");
                                    return;
                                }
                            }
                            judgePwd();
                        }
                        break;
                    case PAY_TYPE_WX:
                    case PAY_TYPE_ALI:
                        // wx and ali need no password, so the request goes out with pay_password
                        // null.
                        requestRealPayParams(payType, null);
                        break;
                    default:
                        MyToast.showToast("支付方式错误");
                        break;
                }

                break;
            case R.id.payPwdLayout:
                // Tapping the panel's own backdrop dismisses it and clears the field.
                hidePayPwdLayout();
                break;
        }
    }

    private void judgePwd() {
        // A pay_password of 1 opens password entry; any other value opens the setup screen, whose
        // result is handled under REQUEST_CODE_SETTING_PAY_PWD.
        if (walletModel.pay_password == 1) {
            showPayPwdLayout();
        } else {
            startActivityForResult(new Intent(mContext, MyPayPwdSettingActivity.class), REQUEST_CODE_SETTING_PAY_PWD);
        }
    }

    /**
     * 网络请求支付参数
     */
    private void requestRealPayParams(int payChannel, String pay_password) {
        // If typeFrom matches no case, url stays empty and a bare BasePayParams is sent.
        String url = "";
        BasePayParams basePayParams = new BasePayParams();
        // type
        switch (typeFrom) {
            case PAY_APPOINT_ORDER: // 支付约单(和指定订单) ， 可支持余额支付、微信、支付宝--------------
                url = "https://www.service.example/v_future/v1/demand/payment/single";
                PayParamsAppoint payParamsAppoint = new PayParamsAppoint();
                payParamsAppoint.demand_id = id;
                // Only the appoint and bargain-select requests set pay_type to 1.
                payParamsAppoint.pay_type = 1; //(int)
                basePayParams = payParamsAppoint;
                break;
            case PAY_QUOTE_BARGAIN: // 支付询价(个人端调用) ， 可支持余额支付、微信、支付宝--------------
                url = "https://www.service.example/v_future/v1/demand/bargain/choose";
                PayParamsBargainSelect payParamsBargainSelect = new PayParamsBargainSelect();
                payParamsBargainSelect.bargain_id = id;
                payParamsBargainSelect.pay_type = 1;
                basePayParams = payParamsBargainSelect;
                break;
            case PAY_DIFFER: // 支付补差(个人端调用) ， 可支持余额支付、微信、支付宝--------------
                url = "https://www.service.example/v_future/v1/demand/tip";
                PayParamsDiffer payParamsDiffer = new PayParamsDiffer();
                payParamsDiffer.demand_id = id;
                basePayParams = payParamsDiffer;
                break;
            case PAY_QUOTE_BARGAIN_ENTERPRISE: // 支付询价(企业端调用)， 只能余额支付
                url = "https://www.service.example/v_future/v1/demand/bargain/company";
                PayParamsBargainEnterprise payParamsBargainEnterprise = new PayParamsBargainEnterprise();
                payParamsBargainEnterprise.bargain_id = id;
                basePayParams = payParamsBargainEnterprise;
                break;
            case PAY_DIFFER_ENTERPRISE: // 支付补差(企业端调用) ， 只能余额支付
                url = "https://www.service.example/v_future/v1/demand/tip/company";
                PayParamsDiffer payParamsDiffer2 = new PayParamsDiffer();
                payParamsDiffer2.demand_id = id;
                basePayParams = payParamsDiffer2;
                break;
            case RECHARGE: // 充值，不能使用余额
                url = "https://www.service.example/v_future/v1/payment/recharge";
                // Recharge carries no order id, only the common amount, channel and password
                // fields.
                basePayParams = new PayParamsRecharge();
                break;
            default:
                break;
        }
        // param
        basePayParams.pay_amount = "" + payMoney;
        basePayParams.pay_channel = "" + payChannel;
        basePayParams.pay_password = pay_password;
        HashMap<String, String> params = new HashMap<>();
        // The JSON round trip turns the params object's fields into the string map HttpUtils
        // takes; Gson leaves out null fields by default, so a null pay_password is not sent.
        String jsonStr = gson.toJson(basePayParams);
        params = gson.fromJson(jsonStr, new TypeToken<HashMap<String, String>>() {}.getType());

        showLoadingDialog();
        RequestCallBack<JSONObject> callBack = new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject rechargeRequestBean) {
                // Returns before touching any views if the activity has been destroyed while the
                // request was in flight.
                if (hasDestroyed())
                    return;
                dismissLoadingDialog();

                if (rechargeRequestBean == null || TextUtil.isEmpty(rechargeRequestBean.toString())) {
                    MyToast.showToast("数据异常");
                    return;
                }
                String charge = null;
                try {
                    // A missing or non-object pay_data throws JSONException and reaches the catch.
                    // An empty object means no outside payment step is needed and success is shown
                    // at once; otherwise the charge goes to Pingpp.createPayment.
                    charge = rechargeRequestBean.getJSONObject("pay_data").toString();
                    if (TextUtils.isEmpty(charge) || charge.equals("{}") || charge.equals("[]")) {
                        executePaySuccess();
                    } else {
                        // 唤起支付
                        Timber.d("PayUtils.requestRechargePayParams: 发起渠道支付");
                        Pingpp.createPayment(PaymentActivity.this, charge);
                    }
                } catch (JSONException e) {
                    MyToast.showToast("数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(int errorCode, String msg) {
                // A response error only closes the loading dialog and shows no message here.
                dismissLoadingDialog();
            }

            @Override
            public void onRequestError(String message) {
                dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        };
        HttpUtils.request(1, url, params, JSONObject.class, callBack);
    }

    /**
     * 每次请求钱包信息后更新
     */
    WalletModel walletModel;

    /**
     * isPay false is the initial load, which updates the display and may move the selection to wx.
     * isPay true comes from a complete tap and either refuses or continues to judgePwd.
     */
    private void requestWalletInfo(final boolean isPay) {
        showLoadingDialog();
        RequestCallBack<WalletResult> callBack = new RequestCallBack<WalletResult>() {
            @Override
            public void onSuccess(WalletResult walletResult) {
                if (hasDestroyed())
                    return;
                dismissLoadingDialog();
                if (walletResult.data != null) {
                    // walletModel is replaced on each successful load and read later by OnClick,
                    // judgePwd and onActivityResult.
                    walletModel = walletResult.data;
                    // Enterprise flows skip the balance display and check, and continue to
                    // judgePwd only when isPay is true.
                    if (typeFrom != PAY_FROM.PAY_DIFFER_ENTERPRISE
                            && typeFrom != PAY_FROM.PAY_QUOTE_BARGAIN_ENTERPRISE ) {
                        walletPayRb.setText(CommonUtils.cent2YuanStr(walletModel.balance));
                        if (walletModel.balance < payMoney) { // 余额不足不能支付
                            insufficientTV.setVisibility(View.VISIBLE);
                            if (isPay) {
                                MyToast.showToast("余额不足，请选择其他支付方式");
                            } else {
                                // On the initial load a short balance moves the preselection to
                                // wx, so the wallet stays selected only when it covers payMoney.
                                switchPayTypeUI(PAY_TYPE_WX);
                            }
                        } else {
                            insufficientTV.setVisibility(View.GONE);
                            if (isPay)
                                judgePwd();
                        }

                    } else if (isPay){
                        judgePwd();
                    }
                } else {
                    MyToast.showToast("数据异常");
                }
            }

            @Override
            public void onResponseError(int errorCode, String msg) {
                dismissLoadingDialog();
            }

            @Override
            public void onRequestError(String message) {
                dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        };
        HttpUtils.request(0, "https://www.service.example/v_future/v1/user/account", null, WalletResult.class, callBack);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTING_PAY_PWD) {
            // A true "success" extra from the setup screen sets the cached flag to 1, so password
            // entry opens without reloading the wallet.
            if (data != null && data.getBooleanExtra("success", false)) {
                walletModel.pay_password = 1;
                showPayPwdLayout();
            } else {
                // Otherwise a dialog offers to reopen setup under the same request code, so this
                // path can repeat until a password is set or the user cancels.
                createAlertDialog()
                        .setTitle("提示")
                        .setMessage("你还没有设置支付密码。暂不能使用余额！")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(new Intent(mContext, MyPayPwdSettingActivity.class), REQUEST_CODE_SETTING_PAY_PWD);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        } else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is read; any other result code from the payment step does nothing
            // here.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
                 * "unknown" - app内返回,最后查询交易状态为未知,需以服务端为准
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                Timber.d("onActivityResult: pay_result = %s, error_msg = %s, extra_msg = %s", result, errorMsg, extraMsg);
                dismissLoadingDialog();
                // Any result other than the four listed, including "unknown", shows a dialog that
                // cannot be cancelled, with a call option, plus a toast.
                switch (result) {
                    case "success": // 客户端支付成功
                        executePaySuccess();
                        break;
                    case "fail": // 支付失败
                        MyToast.showToast("支付失败");
                        break;
                    case "cancel": // 取消支付
                        MyToast.showToast("取消支付");
                        break;
                    case "invalid": // 未安装客户端
                        MyToast.showToast("未安装");
                        break;
                    default: // 除上面返回字符串的其他可能
                        createAlertDialog()
                                .setTitle("支付异常")
                                .setMessage("请前往订单中心查看或者联系客服！")
                                .setCancelable(false)
                                .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CommonUtils.callPhone(PaymentActivity.this, "400-0000-000");
                                    }
                                })
                                .show();
                        MyToast.showToast("未知支付结果, 请前往订单中心查看");
                        break;
                }
            }
        }

    }

    private void executePaySuccess() {
        String msg = null;
        // Recharge states the amount, the two differ flows give a short confirmation, and the
        // remaining flows state the amount and that the other party was notified.
        if ( typeFrom == PAY_FROM.RECHARGE) {
            msg = "已成功充值 " + CommonUtils.cent2YuanStr(payMoney) + "元。";
        } else if (typeFrom == PAY_FROM.PAY_DIFFER || typeFrom == PAY_FROM.PAY_DIFFER_ENTERPRISE) {
            msg = "已成功支付。";
        } else {
            msg = "已成功支付" + CommonUtils.cent2YuanStr(payMoney) + "元，我们已通知对方，对方即将开始为您服务，请耐心等待哦！";
        }
        createAlertDialog()
                .setTitle("支付成功")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog cannot be cancelled, so only this button ends the screen with
                        // success true.
                        payFinish(true);
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // While the password panel is open, back closes the panel instead of leaving the screen.
        if (payPwdLayout.getVisibility() == View.VISIBLE) {
            hidePayPwdLayout();
        } else {
            payFinish(false);
        }
    }

    /**
     * The result code is always RESULT_OK, so callers learn the outcome only from the is_success
     * extra.
     */
    private void payFinish(boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra(PAY_RESULT_IS_SUCCESS_KEY, isSuccess);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static final String PAY_RESULT_IS_SUCCESS_KEY = "is_success";

    /**
     * 枚举类
     * RECHARGE ：充值  PAY_APPOINT_ORDER :约单  PAY_QUOTE_BARGAIN ：询价  PAY_DIFFER ：补差
     */
    public enum PAY_FROM {
        RECHARGE, // 充值，不能使用余额
        PAY_APPOINT_ORDER, // 支付约单(和指定订单) ， 可支持余额支付、微信、支付宝--------------
        PAY_QUOTE_BARGAIN, // 支付询价(个人端调用) ， 可支持余额支付、微信、支付宝--------------
        PAY_DIFFER, // 支付补差(个人端调用) ， 可支持余额支付、微信、支付宝--------------
        PAY_QUOTE_BARGAIN_ENTERPRISE, // 支付询价(企业端调用)， 只能余额支付
        PAY_DIFFER_ENTERPRISE // 支付补差(企业端调用) ， 只能余额支付
    }


}
