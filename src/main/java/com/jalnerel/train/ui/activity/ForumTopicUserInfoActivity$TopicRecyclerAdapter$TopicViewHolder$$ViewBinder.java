/*
 * Fills the ten view fields of a post row holder by finding each id in the row root and casting it
 * to the field's type, with no click handling; unbind clears the same ten fields.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class ForumTopicUserInfoActivity$TopicRecyclerAdapter$TopicViewHolder$$ViewBinder<T extends ForumTopicUserInfoActivity.TopicRecyclerAdapter.TopicViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from the holder's bindView for each row view. A missing id raises an error that names the
   * quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Several ids differ from their field names, for example tv_name goes to mName and iv_photo to
    // mPhoto; the descriptions quote the field.
    view = finder.findRequiredView(source, R.id.ll_picture, "field 'mPicture'");
    target.mPicture = finder.castView(view, R.id.ll_picture, "field 'mPicture'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_skill, "field 'tv_skill'");
    target.tv_skill = finder.castView(view, R.id.tv_skill, "field 'tv_skill'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'mCar'");
    target.mCar = finder.castView(view, R.id.tv_car, "field 'mCar'");
    view = finder.findRequiredView(source, R.id.tv_eyes, "field 'tv_eyes'");
    target.tv_eyes = finder.castView(view, R.id.tv_eyes, "field 'tv_eyes'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.tv_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tv_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's child views.
   */
  @Override public void unbind(T target) {
    target.mPicture = null;
    target.mName = null;
    target.tv_skill = null;
    target.mCar = null;
    target.tv_eyes = null;
    target.mCount = null;
    target.mTitle = null;
    target.mTime = null;
    target.mContent = null;
    target.mPhoto = null;
  }
}
