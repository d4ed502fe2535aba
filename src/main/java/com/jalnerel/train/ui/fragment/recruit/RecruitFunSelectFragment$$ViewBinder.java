/*
 * Attaches debounced click listeners to the apply and recruit tiles that forward to the fragment's
 * onClick. No fields are bound, so unbind has nothing to clear.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class RecruitFunSelectFragment$$ViewBinder<T extends RecruitFunSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required; a layout missing either id fails during bind.
    view = finder.findRequiredView(source, R.id.rl_apply, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_recruit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
