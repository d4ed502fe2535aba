/*
 * Binds the welfare screen's title and wrap layout to activity fields. It routes taps on the bar's
 * back icon to the activity's onClick through a debouncing listener that drops rapid repeat taps.
 * unbind clears only the two fields, and the click listener stays attached to the view.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class RecruitWelfareSelectActivity$$ViewBinder<T extends RecruitWelfareSelectActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.welfareListLayout, "field 'welfareListLayout'");
    target.welfareListLayout = finder.castView(view, R.id.welfareListLayout, "field 'welfareListLayout'");
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.welfareListLayout = null;
  }
}
