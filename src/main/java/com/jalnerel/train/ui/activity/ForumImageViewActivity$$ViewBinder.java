/*
 * Binds the image viewer's title text and pager by id. Both are required, so a missing view fails
 * binding, and unbind nulls both fields.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import com.jalnerel.train.R;

public class ForumImageViewActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.ForumImageViewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.vp_image, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp_image, "field 'mVp'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mVp = null;
  }
}
