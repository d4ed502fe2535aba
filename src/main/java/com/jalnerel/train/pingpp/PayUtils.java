/*
 * Groups payment channel identifier strings, two integer price-type codes and a holder class that
 * keeps references to the views of a payment dialog.
 */
package com.jalnerel.train.pingpp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class PayUtils {


    public static final String CHANNEL_ALIPAY = "alipay";

    public static final String CHANNEL_WECHAT = "wx";

    /**
     * The two price-type codes, 0 and 1, tell a payment for sending an order apart from a
     * price-difference payment.
     */
    public static final int PAY_PRICE_TYPE_SEND_ORDER = 0;

    public static final int PAY_PRICE_TYPE_DIFF_PRICE = 1;

    private static final String CHANNEL_UPACP = "upacp";

    private static final String CHANNEL_BALANCE = "wallet_balance";

    private static final String CHANNEL_BFB = "bfb";

    private static final String CHANNEL_JDPAY_WAP = "jdpay_wap";

    private static final String CHANNEL_MIX_BALANCE_WECHAT = "wallet_mix_balance_wechat";

    private static final String CHANNEL_MIX_BALANCE_ALIPAY = "wallet_mix_balance_alipay";

    /**
     * Plain package-private holder whose public view fields start out null, so the code that
     * inflates the dialog must assign each one before it is read.
     */
    static class PayViewHolder {
        public TextView dialogTitleTV;

        public TextView priceTV;

        public TextView balanceTV;

        public CheckBox balanceCB;

        public View balanceLayout;

        public View wechatItemRl;

        public View alipayItemRl;

        public TextView payWxDiffPriceTV;

        public TextView payAliDiffPriceTV;
    }
}
