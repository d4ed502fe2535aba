/*
 * Connects RecruitChatSetActivity to its layout. The pin switch and bar title are required fields,
 * and the back image and report row, where present, route clicks through a debouncing listener to
 * the activity's onClick. unbind clears the two fields.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class RecruitChatSetActivity$$ViewBinder<T extends RecruitChatSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing sc_top or tv_bar_title view makes binding fail with an exception, while a missing
    // optional view is only left without a click listener.
    view = finder.findRequiredView(source, R.id.sc_top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.sc_top, "field 'mTop'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.rl_report, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.mTop = null;
    target.mBarTitle = null;
  }
}
