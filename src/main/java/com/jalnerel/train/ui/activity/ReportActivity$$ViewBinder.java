/*
 * Wires ReportActivity's mRv field to the rv_report view in bind(), failing with the field's
 * description if the layout lacks that id, and clears it again in unbind().
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_report, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv_report, "field 'mRv'");
    }

    @Override
    public void unbind(T target) {
        target.mRv = null;
    }
}
