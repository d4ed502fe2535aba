/*
 * Binds three required views of TextInputActivity into its fields. A missing ID makes bind fail
 * with that field's description in the message. No click listeners are set here, since
 * TextInputActivity registers its own in init.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class TextInputActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.TextInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete'");
    target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
  }

  /**
   * Nulls the three fields so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mEtContent = null;
    target.mTvComplete = null;
    target.mTitle = null;
  }
}
