/*
 * Connects BusinessKPICalculateResultActivity's bound views to its layout and sends clicks on the
 * title, the right bar text and the back icon to target.onClick through debouncing listeners. Each
 * id is looked up as required, cast to its field's type and assigned. unbind clears the five
 * fields but leaves the listeners in place.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class BusinessKPICalculateResultActivity$$ViewBinder<T extends BusinessKPICalculateResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title is both a field and a click target, because tapping it opens the month picker in
    // the activity.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title' and method 'onClick'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'onClick'");
    target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.resultDataLayout, "field 'resultDataLayout'");
    target.resultDataLayout = finder.castView(view, R.id.resultDataLayout, "field 'resultDataLayout'");
    view = finder.findRequiredView(source, R.id.baseDataLayout, "field 'baseDataLayout'");
    target.baseDataLayout = finder.castView(view, R.id.baseDataLayout, "field 'baseDataLayout'");
    // rl_no_content is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
    // The back icon only needs a listener, so it has no field for unbind to clear.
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
    target.resultDataLayout = null;
    target.baseDataLayout = null;
    target.rl_no_content = null;
  }
}
