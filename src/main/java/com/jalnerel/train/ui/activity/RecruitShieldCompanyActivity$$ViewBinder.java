/*
 * Looks up each view the shield-company screen needs by its resource id and stores it in the
 * matching field of the activity, then clears those fields again on unbind. Every lookup goes
 * through findRequiredView, so a layout lacking any of the seven ids makes bind fail instead of
 * leaving a field null.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class RecruitShieldCompanyActivity$$ViewBinder<T extends RecruitShieldCompanyActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for each pair of steps: find the view, then cast it to
    // the field's declared type, with the quoted field name used in any failure message.
    view = finder.findRequiredView(source, R.id.rv_shield, "field 'mRvShield'");
    target.mRvShield = finder.castView(view, R.id.rv_shield, "field 'mRvShield'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.tv_bar_right, "field 'mRight'");
    view = finder.findRequiredView(source, R.id.ll_no_shield, "field 'mLlNoShield'");
    target.mLlNoShield = finder.castView(view, R.id.ll_no_shield, "field 'mLlNoShield'");
    view = finder.findRequiredView(source, R.id.et_shield, "field 'mEtShield'");
    target.mEtShield = finder.castView(view, R.id.et_shield, "field 'mEtShield'");
    view = finder.findRequiredView(source, R.id.rv_com, "field 'mRvComList'");
    target.mRvComList = finder.castView(view, R.id.rv_com, "field 'mRvComList'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mEnsure'");
    target.mEnsure = finder.castView(view, R.id.tv_complete, "field 'mEnsure'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the activity's views be released; the fields must not be used
    // again until bind runs.
    target.mRvShield = null;
    target.mBarTitle = null;
    target.mRight = null;
    target.mLlNoShield = null;
    target.mEtShield = null;
    target.mRvComList = null;
    target.mEnsure = null;
  }
}
