/*
 * Wires up the paint classroom screen's views. bind finds each required view in the source and
 * stores the two layouts on the activity. Taps on the no-network layout and on the back icon go
 * through debounced listeners to the activity's onClick. unbind clears the stored layouts.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class PaintClassRoomActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.PaintClassRoomActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mRlNoContent'");
    target.mRlNoContent = finder.castView(view, R.id.rl_no_content, "field 'mRlNoContent'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet' and method 'onClick'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRlNoContent = null;
    target.mNoNet = null;
  }
}
