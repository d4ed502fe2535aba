/*
 * Binds the required job-type scroll view with id sv_job_type into the activity's mSvJob field,
 * failing if it is absent, and clears that field again on unbind.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.ScreenScrollView;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_job_type, "field 'mSvJob'");
    target.mSvJob = finder.castView(view, R.id.sv_job_type, "field 'mSvJob'");
  }

  @Override
  public void unbind(T target) {
    target.mSvJob = null;
  }
}
