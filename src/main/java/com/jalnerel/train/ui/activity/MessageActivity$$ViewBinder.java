/*
 * Binds MessageActivity's views by ID: each required view is looked up and cast into its field.
 * The back and right bar buttons send clicks to the target's OnClick through a debouncing
 * listener. findRequiredView fails when an ID is missing from the layout.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_sys_msg, "field 'mRvMsg'");
    target.mRvMsg = finder.castView(view, R.id.rv_sys_msg, "field 'mRvMsg'");
    view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_bar_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.tv_bar_right, "field 'mRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
    target.mNoContent = finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
  }

  /**
   * Nulls the same five fields that bind set, so the target no longer holds the views; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRvMsg = null;
    target.mIvBack = null;
    target.mRight = null;
    target.mNoContent = null;
    target.mBarTitle = null;
  }
}
