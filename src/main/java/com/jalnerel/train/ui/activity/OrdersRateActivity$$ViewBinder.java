/*
 * Looks up the activity's list, media strip, bottom bar and header by resource id, casts each to
 * its field type and assigns it to the target. It then wires the confirm button to the target's
 * OnClick through a debouncing listener, and unbind clears the four fields.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;
import com.google.android.flexbox.FlexboxLayout;

public class OrdersRateActivity$$ViewBinder<T extends OrdersRateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is absent from the layout, a required lookup fails with an error that names the
    // field, so all four fields are set once bind returns.
    target.mRv = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_rate, "field 'mRv'"), R.id.rv_rate, "field 'mRv'"));
    target.mFlex = ((FlexboxLayout) finder.castView((View) finder.findRequiredView(source, R.id.flexBoxLayout, "field 'mFlex'"), R.id.flexBoxLayout, "field 'mFlex'"));
    target.mBottom = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom, "field 'mBottom'"), R.id.rl_bottom, "field 'mBottom'"));
    target.mHeader = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'"));
    // The confirm button is looked up as optional: if the layout lacks it, no listener is set and
    // binding still succeeds.
    view = (View) finder.findOptionalView(source, R.id.tv_ensure, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
    target.mFlex = null;
    target.mBottom = null;
    target.mHeader = null;
  }
}
