/*
 * Connects the five fields of the comment-row holder to views in its source and clears them on
 * unbind. The ids use layout names such as tv_name, while the quoted strings use the field names
 * such as mName, so a lookup or cast error names the Java field. unbind nulls the same five fields
 * that bind sets.
 */
package com.jalnerel.train.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.PersonalCircleImageView;

public class PersonalHomepageAdapter$PersonalHomepageViewHolder$$ViewBinder<T extends PersonalHomepageAdapter.PersonalHomepageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mImage'");
    target.mImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mRemark'");
    target.mRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    target.mPhoto = (PersonalCircleImageView) finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
  }

  @Override public void unbind(T target) {
    target.mName = null;
    target.mImage = null;
    target.mTime = null;
    target.mRemark = null;
    target.mPhoto = null;
  }
}
