/*
 * Finds the wallet screen's back button, title, right-hand action label, tab bar and pager in
 * source, casts each to its field type and stores it on target. unbind sets those five fields back
 * to null. No listeners are attached here, because the activity wires its own clicks in init.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class MyWalletActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.MyWalletActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back button field is a plain View, so it is stored without a cast.
        view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'iv_bar_back'");
        target.iv_bar_back = view;
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
        target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
        view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right'");
        target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
        view = finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.mTabLayout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    }

    @Override public void unbind(T target) {
        target.iv_bar_back = null;
        target.tv_bar_title = null;
        target.tv_bar_right = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
