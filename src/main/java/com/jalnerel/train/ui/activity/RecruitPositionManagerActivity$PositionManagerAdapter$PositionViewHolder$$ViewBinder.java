/*
 * Fills a list row holder's ten TextView fields from the row's item view. bind finds each required
 * id in source in turn and casts it to TextView for the field of the same name, and unbind sets
 * all ten back to null. The holder's constructor calls ButterKnife.bind on its item view, which
 * runs this bind, so the fields are ready before any row data is shown. If the row layout lacks
 * one of these ids, findRequiredView throws at that point and names the field, so adding a field
 * here needs the matching id in the row layout.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class RecruitPositionManagerActivity$PositionManagerAdapter$PositionViewHolder$$ViewBinder<T extends com.jalnerel.train.ui.activity.RecruitPositionManagerActivity.PositionManagerAdapter.PositionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view and then casts it, so a view of the wrong type also fails here with
   * the field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.positionNameTV, "field 'positionNameTV'");
    target.positionNameTV = finder.castView(view, R.id.positionNameTV, "field 'positionNameTV'");
    view = finder.findRequiredView(source, R.id.timeTV, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.timeTV, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.positionStateTV, "field 'positionStateTV'");
    target.positionStateTV = finder.castView(view, R.id.positionStateTV, "field 'positionStateTV'");
    view = finder.findRequiredView(source, R.id.salaryValueTV, "field 'salaryValueTV'");
    target.salaryValueTV = finder.castView(view, R.id.salaryValueTV, "field 'salaryValueTV'");
    view = finder.findRequiredView(source, R.id.addressValueTV, "field 'addressValueTV'");
    target.addressValueTV = finder.castView(view, R.id.addressValueTV, "field 'addressValueTV'");
    view = finder.findRequiredView(source, R.id.experienceValueTV, "field 'experienceValueTV'");
    target.experienceValueTV = finder.castView(view, R.id.experienceValueTV, "field 'experienceValueTV'");
    view = finder.findRequiredView(source, R.id.educationValueTV, "field 'educationValueTV'");
    target.educationValueTV = finder.castView(view, R.id.educationValueTV, "field 'educationValueTV'");
    view = finder.findRequiredView(source, R.id.companyIntroTV, "field 'companyIntroTV'");
    target.companyIntroTV = finder.castView(view, R.id.companyIntroTV, "field 'companyIntroTV'");
    view = finder.findRequiredView(source, R.id.collectNumTV, "field 'collectNumTV'");
    target.collectNumTV = finder.castView(view, R.id.collectNumTV, "field 'collectNumTV'");
    view = finder.findRequiredView(source, R.id.skimNumTV, "field 'skimNumTV'");
    target.skimNumTV = finder.castView(view, R.id.skimNumTV, "field 'skimNumTV'");
  }

  /**
   * Clears all ten fields; bindItemData on a holder after this would hit null views.
   */
  @Override public void unbind(T target) {
    target.positionNameTV = null;
    target.timeTV = null;
    target.positionStateTV = null;
    target.salaryValueTV = null;
    target.addressValueTV = null;
    target.experienceValueTV = null;
    target.educationValueTV = null;
    target.companyIntroTV = null;
    target.collectNumTV = null;
    target.skimNumTV = null;
  }
}
