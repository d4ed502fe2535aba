/*
 * Shows a static example screen titled 示例图 from the activity_auth_example layout. tvBarTitle is
 * injected by the matching view binder, and the back arrow acts like the system back key.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;

public class ExampleAuthActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Override
    protected void init() {
        tvBarTitle.setText("示例图");

    }

    @OnClick({R.id.iv_bar_back})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_auth_example;
    }
}
