// Stand-in for the Ping++ payment screen: shows nothing, sets the not-paid ("cancel") result with
// the extras pay_result, error_msg and extra_msg, and finishes at once.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnpaidPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        result.putExtra("error_msg", "user_cancelled");
        result.putExtra("extra_msg", "payment is not available on this device");
        setResult(RESULT_OK, result);
        finish();
    }
}
