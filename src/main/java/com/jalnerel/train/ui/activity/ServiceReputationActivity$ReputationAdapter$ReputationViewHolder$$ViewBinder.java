/*
 * Binds the five views of one comment row into a ReputationViewHolder and nulls them on unbind:
 * name, rating icon, time, remark text and avatar. The holder's constructor triggers bind through
 * ButterKnife.bind, so the fields are set before bindItemData uses them.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import com.jalnerel.train.R;

public class ServiceReputationActivity$ReputationAdapter$ReputationViewHolder$$ViewBinder<T extends com.jalnerel.train.ui.activity.ServiceReputationActivity.ReputationAdapter.ReputationViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.iv_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.tv_remark, "field 'mRemark'");
    // iv_photo is cast to PersonalCircleImageView, the declared type of mPhoto, which Glide later
    // loads the avatar into.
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
