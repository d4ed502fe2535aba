/*
 * Connects the views of UpGradeTreeActivity's layout to its fields and sends clicks on the banner,
 * the right title-bar text and the back icon to the activity's single onClick method. The clicks
 * go through a debouncing listener. bind looks each view up by id through the Finder and fails on
 * any that is missing. unbind clears the six fields it set, so the activity stops holding views
 * once it is torn down.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class UpGradeTreeActivity$$ViewBinder<T extends UpGradeTreeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the click method, so a missing view
        // reports which binding failed; the same View then serves as both the field and the click
        // source.
        view = (View) finder.findRequiredView(source, R.id.upgrade_tree_notify_layout, "field 'upGradeTreeNotifyLayout' and method 'onClick'");
        target.upGradeTreeNotifyLayout = (View) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView checks the found view against the field's declared type, so a layout id placed
        // on the wrong widget type fails during binding.
        target.upGradeTreeNotifyLabel = finder.castView((View) finder.findRequiredView(source, R.id.upgrade_tree_notify_label, "field 'upGradeTreeNotifyLabel'"), R.id.upgrade_tree_notify_label, "field 'upGradeTreeNotifyLabel'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.upgrade_tree_recycleview, "field 'mRecyclerView'"), R.id.upgrade_tree_recycleview, "field 'mRecyclerView'");
        target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'"), R.id.tv_bar_title, "field 'mTitle'");
        target.commonTopBarLayout = (View) finder.findRequiredView(source, R.id.common_top_bar_layout, "field 'commonTopBarLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_bar_right, "field 'mRight' and method 'onClick'");
        target.mRight = finder.castView((View) view, R.id.tv_bar_right, "field 'mRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon has only a click binding and no field, so unbind has nothing to clear for
        // it.
        view = (View) finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are nulled here; the click listeners set in bind stay attached to their
        // views.
        target.upGradeTreeNotifyLayout = null;
        target.upGradeTreeNotifyLabel = null;
        target.mRecyclerView = null;
        target.mTitle = null;
        target.commonTopBarLayout = null;
        target.mRight = null;

    }
}
