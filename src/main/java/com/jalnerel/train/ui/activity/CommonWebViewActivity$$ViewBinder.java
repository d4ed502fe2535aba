/*
 * Connects the web view activity's annotated fields to views in its layout by resource id, and
 * sends clicks from five views to the activity's single onClick. bind fills the fields and
 * attaches the listeners; unbind later clears the fields. Both rely on the ids existing in the
 * layout that is already set on the target.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class CommonWebViewActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.CommonWebViewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing id stops binding with an error instead
   * of leaving a null field. The quoted text names the field or method for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'onClick'");
    target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick. The
    // activity then applies its own isFastDoubleClick check as well.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'iv_bar_back' and method 'onClick'");
    target.iv_bar_back = finder.castView(view, R.id.iv_bar_back, "field 'iv_bar_back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.shareBtTV, "field 'mShareBtTV' and method 'onClick'");
    target.mShareBtTV = finder.castView(view, R.id.shareBtTV, "field 'mShareBtTV'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
    // bottomBtLayout is declared as a plain View, so the found view is assigned without castView.
    target.bottomBtLayout = view;
    view = finder.findRequiredView(source, R.id.mProgressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.mProgressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = finder.castView(view, R.id.iv_bar_right, "field 'mIvRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
    target.mRlComment = finder.castView(view, R.id.rl_comment, "field 'mRlComment'");
    // tv_comment has a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the target stops referencing the views. The click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_bar_title = null;
    target.tv_bar_right = null;
    target.iv_bar_back = null;
    target.mWebView = null;
    target.mShareBtTV = null;
    target.bottomBtLayout = null;
    target.mProgressBar = null;
    target.mIvRight = null;
    target.mRlComment = null;
  }
}
