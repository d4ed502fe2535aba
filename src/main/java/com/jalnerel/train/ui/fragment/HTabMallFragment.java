/*
 * Fragment that only inflates fragment_mall: init and onActivityResult add nothing beyond the base
 * class.
 */
package com.jalnerel.train.ui.fragment;

import android.content.Intent;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseFragment;

public class HTabMallFragment extends BaseFragment {

    @Override
    public void init() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_mall;
    }
}
