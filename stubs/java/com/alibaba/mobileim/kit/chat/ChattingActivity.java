// Stand-in for the IM SDK's chat screen: an Activity hosting ChattingFragment, opened through
// YWIMKit.getChattingActivityIntent.
package com.alibaba.mobileim.kit.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class ChattingActivity extends FragmentActivity {

    public static final String EXTRA_KIT_USER_ID = "im_kit_user_id";
    public static final String EXTRA_KIT_APP_KEY = "im_kit_app_key";
    public static final String EXTRA_TARGET_USER_ID = "im_target_user_id";
    public static final String EXTRA_TARGET_APP_KEY = "im_target_app_key";

    private static final String FRAGMENT_TAG = "chatting";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ChattingFragment fragment = new ChattingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, FRAGMENT_TAG).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof ChattingFragment && ((ChattingFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
