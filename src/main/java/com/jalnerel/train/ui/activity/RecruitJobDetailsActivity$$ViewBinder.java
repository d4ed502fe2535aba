/*
 * Connects each view field of RecruitJobDetailsActivity to the view with the matching id in the
 * layout, and clears those fields again. bind looks up every id in the given source through the
 * ButterKnife finder and stores the result on the target. unbind sets the same twenty fields back
 * to null, so both methods cover the same set of fields and need to change together.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.PersonalCircleImageView;

public class RecruitJobDetailsActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.RecruitJobDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order, reusing the single local view. findRequiredView fails with
   * an error that quotes the field description if an id is absent from source, so every one of
   * these ids must exist in the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view by id, then castView converts it to the field's declared
    // type, here TextView for mJobName. A layout view of another type makes the cast fail, and the
    // error names the field.
    view = finder.findRequiredView(source, R.id.tv_position_name, "field 'mJobName'");
    target.mJobName = finder.castView(view, R.id.tv_position_name, "field 'mJobName'");
    view = finder.findRequiredView(source, R.id.tv_years, "field 'mYears'");
    target.mYears = finder.castView(view, R.id.tv_years, "field 'mYears'");
    view = finder.findRequiredView(source, R.id.tv_degree, "field 'mDegree'");
    target.mDegree = finder.castView(view, R.id.tv_degree, "field 'mDegree'");
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'mSalary'");
    target.mSalary = finder.castView(view, R.id.tv_salary, "field 'mSalary'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'mCompany'");
    target.mCompany = finder.castView(view, R.id.tv_company, "field 'mCompany'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.tv_location, "field 'mLocation'");
    // Field names and ids differ here: tv_name_position goes to mDirector, and tv_position_count
    // goes to mCount. Change them in step with the activity's @Bind annotations.
    view = finder.findRequiredView(source, R.id.tv_name_position, "field 'mDirector'");
    target.mDirector = finder.castView(view, R.id.tv_name_position, "field 'mDirector'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'mSize'");
    target.mSize = finder.castView(view, R.id.tv_size, "field 'mSize'");
    view = finder.findRequiredView(source, R.id.tv_position_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.tv_position_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.tv_remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.tv_com_intro, "field 'mIntroduction'");
    target.mIntroduction = finder.castView(view, R.id.tv_com_intro, "field 'mIntroduction'");
    // mPhoto is cast to PersonalCircleImageView, so the view at iv_photo must be that class or a
    // subclass.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mFavorite'");
    target.mFavorite = finder.castView(view, R.id.tv_favorite, "field 'mFavorite'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite'");
    target.mIvFavorite = finder.castView(view, R.id.iv_favorite, "field 'mIvFavorite'");
    view = finder.findRequiredView(source, R.id.rl_pull_down, "field 'mRlPull'");
    target.mRlPull = finder.castView(view, R.id.rl_pull_down, "field 'mRlPull'");
    view = finder.findRequiredView(source, R.id.iv_pull_down, "field 'mIvPull'");
    target.mIvPull = finder.castView(view, R.id.iv_pull_down, "field 'mIvPull'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.rl_com_position, "field 'mRlComPosition'");
    target.mRlComPosition = finder.castView(view, R.id.rl_com_position, "field 'mRlComPosition'");
    view = finder.findRequiredView(source, R.id.tv_welfare, "field 'mTvWelfare'");
    target.mTvWelfare = finder.castView(view, R.id.tv_welfare, "field 'mTvWelfare'");
    // bottomBtLayout is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
    target.bottomBtLayout = view;
  }

  /**
   * Drops every reference bind stored, so the target no longer holds its views. It does no lookups
   * and needs no source.
   */
  @Override public void unbind(T target) {
    target.mJobName = null;
    target.mYears = null;
    target.mDegree = null;
    target.mSalary = null;
    target.mCompany = null;
    target.mLocation = null;
    target.mDirector = null;
    target.mSize = null;
    target.mCount = null;
    target.mRemark = null;
    target.mIntroduction = null;
    target.mPhoto = null;
    target.mFavorite = null;
    target.mIvFavorite = null;
    target.mRlPull = null;
    target.mIvPull = null;
    target.mNoNet = null;
    target.mRlComPosition = null;
    target.mTvWelfare = null;
    target.bottomBtLayout = null;
  }
}
