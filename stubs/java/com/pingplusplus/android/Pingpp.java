// Stand-in for the Ping++ payment SDK (billing is not rebuilt): every payment answers unpaid.
// createPayment starts UnpaidPaymentActivity for result, which hands back pay_result "cancel".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x5A1;

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, UnpaidPaymentActivity.class), REQUEST_CODE_PAYMENT);
    }
}
