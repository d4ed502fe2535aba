// Stand-in for the live-broadcast module's main screen: a plain screen saying live classes are
// not available here.
package com.tencent.qcloud.xiaozhibo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class TCMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("直播课堂在此不可用");
        setContentView(textView);
    }
}
