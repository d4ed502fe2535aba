/*
 * Connects the talent details activity to its layout. bind finds each view by resource id in the
 * given source, casts it to the type of the matching field and stores it on the target. It also
 * attaches debounced click listeners that all forward to the target's single onClick. unbind later
 * clears the same view fields. The text passed with each lookup names the field or method, so a
 * failed lookup can report which binding it was.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import com.jalnerel.train.R;

/**
 * Generic over T so the binder also serves subclasses of the activity; it assigns the activity's
 * fields directly, so those fields must not be private.
 */
public class RecruitTalentDetailsActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.RecruitTalentDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: if the layout lacks one of these ids, findRequiredView throws
   * instead of returning null, so a bound field can only be added or removed together with the
   * layout.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for every lookup; each pair finds a view and then casts it to
    // the field's declared type, e.g. TextView for tvBarTitle.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    // iv_bar_right is both stored in mIvRight and made clickable, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = finder.castView(view, R.id.iv_bar_right, "field 'mIvRight'");
    // The debouncing listener drops a click that follows an accepted one too quickly, so repeated
    // taps on the menu icon reach onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.talentNameTV, "field 'talentNameTV'");
    target.talentNameTV = finder.castView(view, R.id.talentNameTV, "field 'talentNameTV'");
    view = finder.findRequiredView(source, R.id.avatarLayout, "field 'avatarLayout'");
    // Fields declared as plain View are assigned without castView; divide2, divide3 and
    // bottomBtLayout are handled the same way.
    target.avatarLayout = view;
    view = finder.findRequiredView(source, R.id.phoneTV, "field 'phoneTV'");
    target.phoneTV = finder.castView(view, R.id.phoneTV, "field 'phoneTV'");
    view = finder.findRequiredView(source, R.id.isAuthentication, "field 'isAuthentication'");
    target.isAuthentication = finder.castView(view, R.id.isAuthentication, "field 'isAuthentication'");
    view = finder.findRequiredView(source, R.id.talentAvatarCIV, "field 'talentAvatarCIV'");
    target.talentAvatarCIV = finder.castView(view, R.id.talentAvatarCIV, "field 'talentAvatarCIV'");
    view = finder.findRequiredView(source, R.id.talentStatusTV, "field 'talentStatusTV'");
    target.talentStatusTV = finder.castView(view, R.id.talentStatusTV, "field 'talentStatusTV'");
    view = finder.findRequiredView(source, R.id.addressValueTV, "field 'addressValueTV'");
    target.addressValueTV = finder.castView(view, R.id.addressValueTV, "field 'addressValueTV'");
    view = finder.findRequiredView(source, R.id.experienceValueTV, "field 'experienceValueTV'");
    target.experienceValueTV = finder.castView(view, R.id.experienceValueTV, "field 'experienceValueTV'");
    view = finder.findRequiredView(source, R.id.educationValueTV, "field 'educationValueTV'");
    target.educationValueTV = finder.castView(view, R.id.educationValueTV, "field 'educationValueTV'");
    view = finder.findRequiredView(source, R.id.expectPositionTV, "field 'expectPositionTV'");
    target.expectPositionTV = finder.castView(view, R.id.expectPositionTV, "field 'expectPositionTV'");
    view = finder.findRequiredView(source, R.id.expectSalaryTV, "field 'expectSalaryTV'");
    target.expectSalaryTV = finder.castView(view, R.id.expectSalaryTV, "field 'expectSalaryTV'");
    view = finder.findRequiredView(source, R.id.personalIntroduceExpandableTV, "field 'personalIntroduceExpandableTV'");
    target.personalIntroduceExpandableTV = finder.castView(view, R.id.personalIntroduceExpandableTV, "field 'personalIntroduceExpandableTV'");
    view = finder.findRequiredView(source, R.id.workUndergoRL, "field 'workUndergoRL'");
    target.workUndergoRL = finder.castView(view, R.id.workUndergoRL, "field 'workUndergoRL'");
    view = finder.findRequiredView(source, R.id.divide2, "field 'divide2'");
    target.divide2 = view;
    view = finder.findRequiredView(source, R.id.divide3, "field 'divide3'");
    target.divide3 = view;
    view = finder.findRequiredView(source, R.id.noExperienceLabelTV, "field 'noExperienceLabelTV'");
    target.noExperienceLabelTV = finder.castView(view, R.id.noExperienceLabelTV, "field 'noExperienceLabelTV'");
    view = finder.findRequiredView(source, R.id.educationBkgRL, "field 'educationBkgRL'");
    target.educationBkgRL = finder.castView(view, R.id.educationBkgRL, "field 'educationBkgRL'");
    view = finder.findRequiredView(source, R.id.noEducationLabelTV, "field 'noEducationLabelTV'");
    target.noEducationLabelTV = finder.castView(view, R.id.noEducationLabelTV, "field 'noEducationLabelTV'");
    view = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
    target.bottomBtLayout = view;
    view = finder.findRequiredView(source, R.id.bottomBtIconIV, "field 'bottomBtIconIV'");
    target.bottomBtIconIV = finder.castView(view, R.id.bottomBtIconIV, "field 'bottomBtIconIV'");
    view = finder.findRequiredView(source, R.id.bottomBtTV, "field 'bottomBtTV'");
    target.bottomBtTV = finder.castView(view, R.id.bottomBtTV, "field 'bottomBtTV'");
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mTvFavo'");
    target.mTvFavo = finder.castView(view, R.id.tv_favorite, "field 'mTvFavo'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavo'");
    target.mIvFavo = finder.castView(view, R.id.iv_favorite, "field 'mIvFavo'");
    // iv_bar_back and communicationBt are looked up only to attach listeners and are stored in no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The bottom button forwards to the same onClick as the back and menu icons; onClick tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.communicationBt, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity stops holding its
   * views; the click listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mIvRight = null;
    target.talentNameTV = null;
    target.avatarLayout = null;
    target.phoneTV = null;
    target.isAuthentication = null;
    target.talentAvatarCIV = null;
    target.talentStatusTV = null;
    target.addressValueTV = null;
    target.experienceValueTV = null;
    target.educationValueTV = null;
    target.expectPositionTV = null;
    target.expectSalaryTV = null;
    target.personalIntroduceExpandableTV = null;
    target.workUndergoRL = null;
    target.divide2 = null;
    target.divide3 = null;
    target.noExperienceLabelTV = null;
    target.educationBkgRL = null;
    target.noEducationLabelTV = null;
    target.bottomBtLayout = null;
    target.bottomBtIconIV = null;
    target.bottomBtTV = null;
    target.mTvFavo = null;
    target.mIvFavo = null;
  }
}
