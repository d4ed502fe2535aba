/*
 * Binds a progress row's time label and media strip by id onto the view holder, and clears both
 * fields on unbind.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.google.android.flexbox.FlexboxLayout;

public class OrdersRateActivity$OrdersRateAdapter$OrdersRateViewHolder$$ViewBinder<T extends OrdersRateActivity.OrdersRateAdapter.OrdersRateViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTime = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTime'"), R.id.tv_time, "field 'mTime'"));
    // The lookup runs against the row view passed as source, so this id resolves to the row's own
    // strip and not to the activity's strip of the same id.
    target.flexboxLayout = ((FlexboxLayout) finder.castView((View) finder.findRequiredView(source, R.id.flexBoxLayout, "field 'flexboxLayout'"), R.id.flexBoxLayout, "field 'flexboxLayout'"));
  }

  @Override
  public void unbind(T target) {
    target.mTime = null;
    target.flexboxLayout = null;
  }
}
