/*
 * Copies the three views of the reputation screen from a source into the activity's fields, and
 * clears them again.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import com.jalnerel.train.R;

public class ServiceReputationActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.ServiceReputationActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent from source, so bind
    // does not leave a field silently null.
    view = finder.findRequiredView(source, R.id.rv_reputation, "field 'mRvRep'");
    target.mRvRep = finder.castView(view, R.id.rv_reputation, "field 'mRvRep'");
    view = finder.findRequiredView(source, R.id.tv_no_content, "field 'mTvNo'");
    target.mTvNo = finder.castView(view, R.id.tv_no_content, "field 'mTvNo'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
    target.mNoContent = finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
  }

  /**
   * Sets each field bound above back to null, so the target stops referencing the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mRvRep = null;
    target.mTvNo = null;
    target.mNoContent = null;
  }
}
