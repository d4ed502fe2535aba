/*
 * Wires the tag-selection screen's views into the activity. The title text and the grid list are
 * looked up by id and are required, so binding fails if either is missing. A debounced click
 * handler is attached to the back button only when that view exists. unbind clears the two fields
 * but leaves the listener on the back view.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import com.jalnerel.train.R;

public class ForumFirstActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.ForumFirstActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_forum_first, "field 'mRvForum'");
    target.mRvForum = finder.castView(view, R.id.rv_forum_first, "field 'mRvForum'");
    // The back button is optional, so a layout without it still binds and simply has no back
    // handler.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.OnClick(p0);
          }
        });
    }
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRvForum = null;
  }
}
