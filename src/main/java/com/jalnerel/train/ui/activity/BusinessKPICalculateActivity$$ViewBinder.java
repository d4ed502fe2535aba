/*
 * Wires BusinessKPICalculateActivity's bound views and its click handler to the inflated layout.
 * bind looks up each id in source through the finder, casts the view to the field's declared type
 * and assigns it. It then routes clicks on the right bar text and the back icon to target.onClick
 * through debouncing listeners. unbind nulls the same five fields.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class BusinessKPICalculateActivity$$ViewBinder<T extends BusinessKPICalculateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // each of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'onClick'");
    target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.funLabelTV, "field 'funLabelTV'");
    target.funLabelTV = finder.castView(view, R.id.funLabelTV, "field 'funLabelTV'");
    view = finder.findRequiredView(source, R.id.formLayout, "field 'formLayout'");
    target.formLayout = finder.castView(view, R.id.formLayout, "field 'formLayout'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = view;
    // The back icon gets only a listener and no field, which is why unbind does not touch it.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_bar_title = null;
    target.tv_bar_right = null;
    target.funLabelTV = null;
    target.formLayout = null;
    target.rootLayout = null;
  }
}
