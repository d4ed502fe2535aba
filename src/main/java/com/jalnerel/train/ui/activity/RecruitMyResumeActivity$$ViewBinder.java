/*
 * Connects RecruitMyResumeActivity to its inflated layout. bind looks up each view by resource id
 * in the source and stores it in the matching field of the target. It then attaches click handlers
 * that forward to the target's OnClick. The sixteen field lookups are required, so binding fails
 * on a layout that lacks any of them. The three clickable views are optional and get no handler
 * when absent. unbind clears the same sixteen fields.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

/**
 * T is bounded by RecruitMyResumeActivity so the binder can write the screen's package-visible
 * view fields and call its OnClick directly.
 */
public class RecruitMyResumeActivity$$ViewBinder<T extends RecruitMyResumeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every lookup, and each value is used by the castView or
   * listener step right after it before being overwritten.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and its message carries the
    // quoted field description. castView then returns the view as the field's declared type, for
    // example PersonalCircleImageView for mPhoto.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mGrade'");
    target.mGrade = finder.castView(view, R.id.tv_grade, "field 'mGrade'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mWorkState'");
    target.mWorkState = finder.castView(view, R.id.tv_state, "field 'mWorkState'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.tv_location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.tv_years, "field 'mYears'");
    target.mYears = finder.castView(view, R.id.tv_years, "field 'mYears'");
    view = finder.findRequiredView(source, R.id.tv_degree, "field 'mDegree'");
    target.mDegree = finder.castView(view, R.id.tv_degree, "field 'mDegree'");
    view = finder.findRequiredView(source, R.id.ll_intention, "field 'mLlIntention'");
    target.mLlIntention = finder.castView(view, R.id.ll_intention, "field 'mLlIntention'");
    view = finder.findRequiredView(source, R.id.ll_edu_back_item, "field 'mLlEdu'");
    target.mLlEdu = finder.castView(view, R.id.ll_edu_back_item, "field 'mLlEdu'");
    view = finder.findRequiredView(source, R.id.ll_exp_back_item, "field 'mLlExp'");
    target.mLlExp = finder.castView(view, R.id.ll_exp_back_item, "field 'mLlExp'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.tv_remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.ll_works_back_item, "field 'mLlWorks'");
    target.mLlWorks = finder.castView(view, R.id.ll_works_back_item, "field 'mLlWorks'");
    view = finder.findRequiredView(source, R.id.rl_intention, "field 'mRlIntention'");
    target.mRlIntention = finder.castView(view, R.id.rl_intention, "field 'mRlIntention'");
    view = finder.findRequiredView(source, R.id.rl_education, "field 'mRlEdu'");
    target.mRlEdu = finder.castView(view, R.id.rl_education, "field 'mRlEdu'");
    view = finder.findRequiredView(source, R.id.rl_exp, "field 'mRlExp'");
    target.mRlExp = finder.castView(view, R.id.rl_exp, "field 'mRlExp'");
    view = finder.findRequiredView(source, R.id.rl_works, "field 'mRlWorks'");
    target.mRlWorks = finder.castView(view, R.id.rl_works, "field 'mRlWorks'");
    // Click targets use findOptionalView, so a layout without the back button, tv_get or tv_stop
    // still binds, and that button just has no handler.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      // All three listeners delegate to the same OnClick, which tells the buttons apart by view
      // id. DebouncingOnClickListener collapses rapid repeated taps into one call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.OnClick(clicked);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_get, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.OnClick(clicked);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_stop, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.OnClick(clicked);
        }
      });
    }
  }

  /**
   * Only the sixteen view fields are reset to null. The click listeners set in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.mPhoto = null;
    target.mGrade = null;
    target.mWorkState = null;
    target.mName = null;
    target.mLocation = null;
    target.mYears = null;
    target.mDegree = null;
    target.mLlIntention = null;
    target.mLlEdu = null;
    target.mLlExp = null;
    target.mRemark = null;
    target.mLlWorks = null;
    target.mRlIntention = null;
    target.mRlEdu = null;
    target.mRlExp = null;
    target.mRlWorks = null;
  }
}
