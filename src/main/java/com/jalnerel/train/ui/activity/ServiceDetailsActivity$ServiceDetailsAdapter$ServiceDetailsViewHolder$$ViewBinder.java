/*
 * Binds one comment row's name, avatar, rating icon, time and remark views onto a
 * ServiceDetailsViewHolder; every id is required, so bind fails if the row layout lacks one, and
 * unbind nulls the five fields again.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class ServiceDetailsActivity$ServiceDetailsAdapter$ServiceDetailsViewHolder$$ViewBinder<T extends ServiceDetailsActivity.ServiceDetailsAdapter.ServiceDetailsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    // iv_image shows the rating icon that bindItemData picks from the comment's star1.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.iv_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.tv_remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
  }

  @Override public void unbind(T target) {
    target.mName = null;
    target.mImage = null;
    target.mTime = null;
    target.mRemark = null;
    target.mPhoto = null;
  }
}
