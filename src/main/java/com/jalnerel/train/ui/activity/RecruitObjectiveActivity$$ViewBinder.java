/*
 * Binds the views of a RecruitObjectiveActivity: bind looks up each required view by resource id,
 * casts it and stores it in the matching field, and unbind sets the same nine fields back to null,
 * so the layout must contain all nine ids.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class RecruitObjectiveActivity$$ViewBinder<T extends RecruitObjectiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is not in the view tree,
    // so binding stops at the first missing view rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    // castView converts the found view to the field's declared type, so the widget with this id
    // must be compatible with TextView.
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'mEnsure'");
    target.mEnsure = finder.castView(view, R.id.tv_ensure, "field 'mEnsure'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mTvPosition'");
    target.mTvPosition = finder.castView(view, R.id.tv_position, "field 'mTvPosition'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.tv_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.tv_money, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.ll_for_first, "field 'mLlFirst'");
    target.mLlFirst = finder.castView(view, R.id.ll_for_first, "field 'mLlFirst'");
    view = finder.findRequiredView(source, R.id.rv_job_intention, "field 'mRvIntension'");
    target.mRvIntension = finder.castView(view, R.id.rv_job_intention, "field 'mRvIntension'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.tv_bar_right, "field 'mDelete'");
  }

  /**
   * Clears every reference that bind set, so the activity no longer holds these views after
   * unbinding; nothing else on the target changes.
   */
  @Override public void unbind(T target) {
    target.mBarTitle = null;
    target.mEnsure = null;
    target.mTvPosition = null;
    target.mTvName = null;
    target.mCity = null;
    target.mMoney = null;
    target.mLlFirst = null;
    target.mRvIntension = null;
    target.mDelete = null;
  }
}
