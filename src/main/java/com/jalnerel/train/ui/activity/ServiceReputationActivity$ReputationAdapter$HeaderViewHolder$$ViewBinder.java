/*
 * Binds the six views of the reputation header row into a HeaderViewHolder: the bad, normal and
 * good counts, the order total, the comment total and the rating bar. It also nulls them on
 * unbind. The holder's constructor calls ButterKnife.bind, so these fields are set before
 * HeaderViewHolder.bindItemData writes to them.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import com.jalnerel.train.R;

public class ServiceReputationActivity$ReputationAdapter$HeaderViewHolder$$ViewBinder<T extends com.jalnerel.train.ui.activity.ServiceReputationActivity.ReputationAdapter.HeaderViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up in source, required to exist and cast to the field's declared type; the
    // quoted text names the field in any failure message.
    view = finder.findRequiredView(source, R.id.tv_evaluate_count, "field 'mEvaCount'");
    target.mEvaCount = finder.castView(view, R.id.tv_evaluate_count, "field 'mEvaCount'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.tv_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.tv_good, "field 'mGood'");
    target.mGood = finder.castView(view, R.id.tv_good, "field 'mGood'");
    view = finder.findRequiredView(source, R.id.tv_normal, "field 'mNormal'");
    target.mNormal = finder.castView(view, R.id.tv_normal, "field 'mNormal'");
    view = finder.findRequiredView(source, R.id.tv_bad, "field 'mBad'");
    target.mBad = finder.castView(view, R.id.tv_bad, "field 'mBad'");
    view = finder.findRequiredView(source, R.id.rb_reputation, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rb_reputation, "field 'ratingBar'");
  }

  /**
   * Clears every field set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.mEvaCount = null;
    target.mCount = null;
    target.mGood = null;
    target.mNormal = null;
    target.mBad = null;
    target.ratingBar = null;
  }
}
