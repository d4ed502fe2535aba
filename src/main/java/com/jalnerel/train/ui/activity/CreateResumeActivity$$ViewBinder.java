/*
 * Copies views from the inflated screen into CreateResumeActivity's bound fields and clears them
 * again. bind looks up each view id through the ButterKnife Finder, which fails with the quoted
 * field description when a required view is absent, then casts the view to the field's declared
 * type. unbind nulls the same sixteen fields so the activity no longer holds its views. bind must
 * run before any code reads those fields, and unbind mirrors it field for field.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

/**
 * The type bound lets one binder serve CreateResumeActivity or any subclass, because it only
 * writes fields that a subclass inherits.
 */
public class CreateResumeActivity$$ViewBinder<T extends CreateResumeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes the same id and field description twice, once to the required-view check
   * and once to the cast. A missing view or a view of the wrong type is then reported against the
   * named field rather than failing later with a bare null or cast error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'"), R.id.tv_bar_title, "field 'mBarTitle'");
    target.mNext = finder.castView((View) finder.findRequiredView(source, R.id.tv_complete, "field 'mNext'"), R.id.tv_complete, "field 'mNext'");
    target.mRlEdu = finder.castView((View) finder.findRequiredView(source, R.id.rl_education, "field 'mRlEdu'"), R.id.rl_education, "field 'mRlEdu'");
    target.mRlExperience = finder.castView((View) finder.findRequiredView(source, R.id.rl_work_experience, "field 'mRlExperience'"), R.id.rl_work_experience, "field 'mRlExperience'");
    target.mRlWorkState = finder.castView((View) finder.findRequiredView(source, R.id.rl_work_state, "field 'mRlWorkState'"), R.id.rl_work_state, "field 'mRlWorkState'");
    target.mLlEdu = finder.castView((View) finder.findRequiredView(source, R.id.ll_edu_back, "field 'mLlEdu'"), R.id.ll_edu_back, "field 'mLlEdu'");
    target.mBackItem = finder.castView((View) finder.findRequiredView(source, R.id.ll_edu_back_item, "field 'mBackItem'"), R.id.ll_edu_back_item, "field 'mBackItem'");
    target.mLlExperience = finder.castView((View) finder.findRequiredView(source, R.id.ll_work_experience, "field 'mLlExperience'"), R.id.ll_work_experience, "field 'mLlExperience'");
    target.mWorkItem = finder.castView((View) finder.findRequiredView(source, R.id.ll_work_experience_item, "field 'mWorkItem'"), R.id.ll_work_experience_item, "field 'mWorkItem'");
    target.mWorkState = finder.castView((View) finder.findRequiredView(source, R.id.tv_work_state, "field 'mWorkState'"), R.id.tv_work_state, "field 'mWorkState'");
    target.mRlAddEdu = finder.castView((View) finder.findRequiredView(source, R.id.rl_add_edu_back, "field 'mRlAddEdu'"), R.id.rl_add_edu_back, "field 'mRlAddEdu'");
    target.mRlAddExp = finder.castView((View) finder.findRequiredView(source, R.id.rl_add_experience, "field 'mRlAddExp'"), R.id.rl_add_experience, "field 'mRlAddExp'");
    target.mIntroduction = finder.castView((View) finder.findRequiredView(source, R.id.tv_self_introduction, "field 'mIntroduction'"), R.id.tv_self_introduction, "field 'mIntroduction'");
    target.mIvWorks = finder.castView((View) finder.findRequiredView(source, R.id.iv_works, "field 'mIvWorks'"), R.id.iv_works, "field 'mIvWorks'");
    target.mSvResume = finder.castView((View) finder.findRequiredView(source, R.id.sv_resume, "field 'mSvResume'"), R.id.sv_resume, "field 'mSvResume'");
    target.worksLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_works, "field 'worksLayout'"), R.id.ll_works, "field 'worksLayout'");
  }

  /**
   * Must clear exactly the fields that bind assigns. A field added to bind but left out here would
   * keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.mBarTitle = null;
    target.mNext = null;
    target.mRlEdu = null;
    target.mRlExperience = null;
    target.mRlWorkState = null;
    target.mLlEdu = null;
    target.mBackItem = null;
    target.mLlExperience = null;
    target.mWorkItem = null;
    target.mWorkState = null;
    target.mRlAddEdu = null;
    target.mRlAddExp = null;
    target.mIntroduction = null;
    target.mIvWorks = null;
    target.mSvResume = null;
    target.worksLayout = null;
  }
}
