/*
 * Fills the four view fields of ComPositionActivity from its layout and clears them again: bind
 * looks up each view by id and casts it to the field's type, and unbind sets the same fields back
 * to null.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class ComPositionActivity$$ViewBinder<T extends ComPositionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each pair of calls finds a view that must exist and then casts it; the quoted field name
        // only appears in the error raised when the view is missing or has the wrong type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
        target.mBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.rv_favorite_job, "field 'mRvJob'");
        target.mRvJob = (RecyclerView) finder.castView(view, R.id.rv_favorite_job, "field 'mRvJob'");
        view = (View) finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
        target.mNoNet = (RelativeLayout) finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
        view = (View) finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
        target.mNoContent = (RelativeLayout) finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
    }

    @Override
    public void unbind(T target) {
        target.mBarTitle = null;
        target.mRvJob = null;
        target.mNoNet = null;
        target.mNoContent = null;
    }
}
