/*
 * Binds three views of an AboutUsActivity layout to its fields by id, with findRequiredView
 * failing when a view is absent, and unbind nulls those same fields so the activity drops its view
 * references.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class AboutUsActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version_label, "field 'tv_version_label'");
    target.tv_version_label = finder.castView(view, R.id.tv_version_label, "field 'tv_version_label'");
    view = finder.findRequiredView(source, R.id.linkTV, "field 'linkTV'");
    target.linkTV = finder.castView(view, R.id.linkTV, "field 'linkTV'");
    view = finder.findRequiredView(source, R.id.rl_check_update_layout, "field 'rl_check_update_layout'");
    // No cast is needed here because the field is declared as a plain View.
    target.rl_check_update_layout = view;
  }

  @Override public void unbind(T target) {
    target.tv_version_label = null;
    target.linkTV = null;
    target.rl_check_update_layout = null;
  }
}
