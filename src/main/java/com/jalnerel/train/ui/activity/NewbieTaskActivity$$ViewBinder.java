/*
 * Connects NewbieTaskActivity to its views: the title text and task list are required and bound by
 * id, while the back icon, if the layout has one, gets a debouncing click listener that forwards
 * to the activity's OnClick. Unbinding clears just the two view fields.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class NewbieTaskActivity$$ViewBinder<T extends NewbieTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_task, "field 'mRvTask'");
    target.mRvTask = finder.castView(view, R.id.rv_task, "field 'mRvTask'");
    // Looked up as optional, so a missing back icon leaves no listener instead of failing the
    // bind.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRvTask = null;
  }
}
