/*
 * Connects the evaluation screen's views to an OrdersEvaluateActivity. bind looks up each view by
 * resource id in the source, casts it to the type of its field and stores it on the target. It
 * then attaches a click handler to the confirm view, but only if that view exists. unbind sets the
 * same ten fields back to null. bind must run after the layout is inflated, because a required
 * view that cannot be found makes the lookup fail, and the description string names the field in
 * that failure.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class OrdersEvaluateActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.OrdersEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair fails with the given description if the id is absent
    // or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.et_eva, "field 'mEva'");
    target.mEva = finder.castView(view, R.id.et_eva, "field 'mEva'");
    view = finder.findRequiredView(source, R.id.tv_one_header, "field 'mOneH'");
    target.mOneH = finder.castView(view, R.id.tv_one_header, "field 'mOneH'");
    view = finder.findRequiredView(source, R.id.tv_two_header, "field 'mTwoH'");
    target.mTwoH = finder.castView(view, R.id.tv_two_header, "field 'mTwoH'");
    view = finder.findRequiredView(source, R.id.tv_th_header, "field 'mThH'");
    target.mThH = finder.castView(view, R.id.tv_th_header, "field 'mThH'");
    view = finder.findRequiredView(source, R.id.rb_bad, "field 'mRbBad'");
    target.mRbBad = finder.castView(view, R.id.rb_bad, "field 'mRbBad'");
    view = finder.findRequiredView(source, R.id.rb_good, "field 'mRbGood'");
    target.mRbGood = finder.castView(view, R.id.rb_good, "field 'mRbGood'");
    view = finder.findRequiredView(source, R.id.rb_normal, "field 'mRbNor'");
    target.mRbNor = finder.castView(view, R.id.rb_normal, "field 'mRbNor'");
    view = finder.findRequiredView(source, R.id.rb_one, "field 'mRbOne'");
    target.mRbOne = finder.castView(view, R.id.rb_one, "field 'mRbOne'");
    view = finder.findRequiredView(source, R.id.rb_two, "field 'mRbTwo'");
    target.mRbTwo = finder.castView(view, R.id.rb_two, "field 'mRbTwo'");
    view = finder.findRequiredView(source, R.id.rb_thr, "field 'mRbThr'");
    target.mRbThr = finder.castView(view, R.id.rb_thr, "field 'mRbThr'");
    // The confirm view is optional, so a layout without it still binds without error; it simply
    // gets no click handler.
    view = finder.findOptionalView(source, R.id.tv_ensure, null);
    if (view != null) {
      // DebouncingOnClickListener ignores clicks that arrive before the main thread has processed
      // the previous one, so a quick double tap on confirm calls OnClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here; the click listener set in bind is not removed.
    target.mEva = null;
    target.mOneH = null;
    target.mTwoH = null;
    target.mThH = null;
    target.mRbBad = null;
    target.mRbGood = null;
    target.mRbNor = null;
    target.mRbOne = null;
    target.mRbTwo = null;
    target.mRbThr = null;
  }
}
