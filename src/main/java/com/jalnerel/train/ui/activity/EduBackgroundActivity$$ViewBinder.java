/*
 * Binds the eleven views of EduBackgroundActivity to its fields by resource id, using a required
 * lookup for each one. No listeners are attached here; the activity sets its own click and text
 * listeners after binding. unbind nulls every field that bind set.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class EduBackgroundActivity$$ViewBinder<T extends EduBackgroundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the field name
   * in the message instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_degree, "field 'mRlDegree'");
    // castView infers the target type from the field it is assigned to, so a view of the wrong
    // class fails at this cast.
    target.mRlDegree = finder.castView(view, R.id.rl_degree, "field 'mRlDegree'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvSchName'");
    target.mTvSchName = finder.castView(view, R.id.tv_name, "field 'mTvSchName'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'mRlTime'");
    target.mRlTime = finder.castView(view, R.id.rl_time, "field 'mRlTime'");
    view = finder.findRequiredView(source, R.id.tv_major, "field 'mTvMajor'");
    target.mTvMajor = finder.castView(view, R.id.tv_major, "field 'mTvMajor'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_degree, "field 'mDegree'");
    target.mDegree = finder.castView(view, R.id.tv_degree, "field 'mDegree'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mComplete'");
    target.mComplete = finder.castView(view, R.id.tv_complete, "field 'mComplete'");
    // The school row container is bound as mShName and acts as the click target, while mTvSchName
    // holds the tv_name text that shows the name.
    view = finder.findRequiredView(source, R.id.rl_school_name, "field 'mShName'");
    target.mShName = finder.castView(view, R.id.rl_school_name, "field 'mShName'");
    view = finder.findRequiredView(source, R.id.rl_major, "field 'mRlMajor'");
    target.mRlMajor = finder.castView(view, R.id.rl_major, "field 'mRlMajor'");
    // The title bar's right-hand text view is bound as mDelete, which the activity uses as its
    // delete action.
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.tv_bar_right, "field 'mDelete'");
  }

  @Override public void unbind(T target) {
    // Clearing each field drops the activity's references to the bound views.
    target.mRlDegree = null;
    target.mTvSchName = null;
    target.mRlTime = null;
    target.mTvMajor = null;
    target.mTime = null;
    target.mDegree = null;
    target.mTitle = null;
    target.mComplete = null;
    target.mShName = null;
    target.mRlMajor = null;
    target.mDelete = null;
  }
}
