/*
 * Binds the activity's three bar and list views by resource ID in bind and nulls the same three
 * fields in unbind. Any of them missing from the source makes findRequiredView fail, with the
 * field name in its message.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

/**
 * Works for WorkStateActivity and its subclasses, since the fields are set through the generic
 * target.
 */
public class WorkStateActivity$$ViewBinder<T extends WorkStateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.rv_work_state, "field 'mRvWorkState'");
    target.mRvWorkState = finder.castView(view, R.id.rv_work_state, "field 'mRvWorkState'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.tv_bar_right, "field 'mRight'");
  }

  /**
   * Clears exactly the fields bind set, so the target drops its view references.
   */
  @Override
  public void unbind(T target) {
    target.mBarTitle = null;
    target.mRvWorkState = null;
    target.mRight = null;
  }
}
