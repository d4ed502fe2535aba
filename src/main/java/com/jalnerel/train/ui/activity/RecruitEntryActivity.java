/*
 * Hosts one `HTabRecruitFragment` in `recruitEntryFL` and passes it the target mode from the
 * launching intent, defaulting to -1 when the extra is absent. A new intent replaces the current
 * one, cached fragments are cleared, and `init` reruns to build a fresh fragment. Back presses go
 * to the fragment first.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.HTabRecruitFragment;
import com.jalnerel.train.utils.Timber;

/**
 * 主要用于版本的切换入口
 */
public class RecruitEntryActivity extends BaseNetCompatActivity {
    public static final String TARGET_MODE_KEY = "target_mode_key";

    HTabRecruitFragment recruitFragment;
    int targetMode = -1;

    FragmentManager fm;

    @Override
    protected void init() {
        recruitFragment = new HTabRecruitFragment();
        targetMode = getIntent().getIntExtra(TARGET_MODE_KEY, -1);
        recruitFragment.setTargetMode(targetMode);
        fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment was constructed just above, so `isAdded` is false at this point and the
        // replace branch runs.
        if (recruitFragment.isAdded()) {
            transaction.show(recruitFragment);
        } else {
            transaction.replace(R.id.recruitEntryFL, recruitFragment, "recruitFragment");
        }
        transaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("onNewIntent: 版本切换而来");
        // `setIntent` must come before `init`, because `init` reads the mode from `getIntent`.
        setIntent(intent);

        clearAllCacheFragment(getSupportFragmentManager());
        init();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_entry_layout;
    }

    @Override
    public void onBackPressed() {
        // When the fragment returns true it has consumed the press, and the activity stays open.
        if (recruitFragment.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

}
