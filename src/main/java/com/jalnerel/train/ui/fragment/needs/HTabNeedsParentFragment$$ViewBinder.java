/*
 * Binds HTabNeedsParentFragment's pager, radio group and two radio buttons by id, casting each to
 * its field type. It also attaches a debounced click handler to the back icon that forwards to the
 * fragment's onClick.
 */
package com.jalnerel.train.ui.fragment.needs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class HTabNeedsParentFragment$$ViewBinder<T extends HTabNeedsParentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPager>castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.titleRG, "field 'titleRG'");
    target.titleRG = finder.<RadioGroup>castView(view, R.id.titleRG, "field 'titleRG'");
    view = finder.findRequiredView(source, R.id.needsRB, "field 'needsRB'");
    target.needsRB = finder.<RadioButton>castView(view, R.id.needsRB, "field 'needsRB'");
    view = finder.findRequiredView(source, R.id.recruitRB, "field 'recruitRB'");
    target.recruitRB = finder.<RadioButton>castView(view, R.id.recruitRB, "field 'recruitRB'");
    // The back icon gets only a listener and no field, so unbind clears just the four view fields.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.titleRG = null;
    target.needsRB = null;
    target.recruitRB = null;
  }
}
