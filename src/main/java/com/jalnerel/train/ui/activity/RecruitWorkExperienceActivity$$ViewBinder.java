/*
 * Copies eight views out of an activity's layout into the activity's fields. Each view is looked
 * up by resource id and cast to the field's declared type. bind has to run after the layout is set
 * and before the fields are read, and unbind clears the same eight fields. mStartTime and mEndTime
 * come from the join and leave ids, and mDelete comes from the bar's right-hand text.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class RecruitWorkExperienceActivity$$ViewBinder<T extends RecruitWorkExperienceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here, and the quoted
   * description names the field in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mComplete'");
    target.mComplete = finder.castView(view, R.id.tv_complete, "field 'mComplete'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_job_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_job_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.iv_bar_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.tv_join, "field 'mStartTime'");
    view = finder.findRequiredView(source, R.id.tv_leave, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.tv_leave, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.tv_bar_right, "field 'mDelete'");
  }

  /**
   * Only drops the references so the views can be released; bind attached no listeners, so there
   * is nothing else to undo.
   */
  @Override public void unbind(T target) {
    target.mComplete = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mBarTitle = null;
    target.mBack = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mDelete = null;
  }
}
