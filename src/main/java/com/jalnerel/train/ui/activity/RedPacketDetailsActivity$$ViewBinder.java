/*
 * Looks up the activity's views from the source by resource id, stores four of them in the
 * activity's fields and sends clicks on the claim, back and share views to the activity's single
 * OnClick handler. The title, amount, claim and condition views are required, while back and share
 * are optional and get a listener only when present. unbind clears the four stored fields and
 * leaves the listeners in place.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class RedPacketDetailsActivity$$ViewBinder<T extends RedPacketDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a missing or wrongly typed view reports
    // which field it was meant for.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.tv_money, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.tv_get, "field 'mGet'");
    target.mGet = finder.castView(view, R.id.tv_get, "field 'mGet'");
    // view still holds the tv_get view here, so the listener is attached before the variable is
    // reused for tv_condition.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'mCondition'");
    target.mCondition = finder.castView(view, R.id.tv_condition, "field 'mCondition'");
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_share, null);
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
    target.mTitle = null;
    target.mMoney = null;
    target.mGet = null;
    target.mCondition = null;
  }
}
