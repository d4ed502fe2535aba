/*
 * ButterKnife binder for LandAdapterViewHolder: bind finds the required videoItemName view in the
 * item's source, casts it to the holder's field type and stores it, and unbind sets it back to
 * null.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class CourseVideoPlayerActivity$LandRecyclerAdapter$LandAdapterViewHolder$$ViewBinder<T extends CourseVideoPlayerActivity.LandRecyclerAdapter.LandAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoItemName, "field 'videoItemName'");
    target.videoItemName = finder.castView(view, R.id.videoItemName, "field 'videoItemName'");
  }

  @Override public void unbind(T target) {
    target.videoItemName = null;
  }
}
