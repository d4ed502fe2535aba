/*
 * Shows a frame-by-frame loading animation: init takes the bound image view's background and
 * starts it.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import butterknife.Bind;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseFragment;

public class RecruitLoadingFragment extends BaseFragment {

    @Bind(R.id.loadingIV)
    ImageView loadingIV;

    @Override
    public void init() {
        // The cast requires the background to be an AnimationDrawable; any other drawable throws
        // ClassCastException here.
        AnimationDrawable frameAnim = (AnimationDrawable) loadingIV.getBackground();
        frameAnim.start();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.common_car_loading_layout;
    }
}
