/*
 * Copies the seven views of an enterprise recruit list item into the matching fields of
 * EnterpriseRecruitItemViewHolder, and clears them again. ButterKnife.bind in the holder's
 * constructor runs bind, which looks up each view by id under the given source and casts it to the
 * field's type.
 */
package com.jalnerel.train.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class EnterpriseRecruitAdapter$EnterpriseRecruitItemViewHolder$$ViewBinder<T extends EnterpriseRecruitAdapter.EnterpriseRecruitItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recruitNameTV, "field 'recruitNameTV'");
    target.recruitNameTV = finder.castView(view, R.id.recruitNameTV, "field 'recruitNameTV'");
    view = finder.findRequiredView(source, R.id.applyNumTV, "field 'applyNumTV'");
    target.applyNumTV = finder.castView(view, R.id.applyNumTV, "field 'applyNumTV'");
    view = finder.findRequiredView(source, R.id.claimLabelTV, "field 'claimLabelTV'");
    target.claimLabelTV = finder.castView(view, R.id.claimLabelTV, "field 'claimLabelTV'");
    view = finder.findRequiredView(source, R.id.ageLabelTV, "field 'ageLabelTV'");
    target.ageLabelTV = finder.castView(view, R.id.ageLabelTV, "field 'ageLabelTV'");
    view = finder.findRequiredView(source, R.id.numLabelTV, "field 'numLabelTV'");
    target.numLabelTV = finder.castView(view, R.id.numLabelTV, "field 'numLabelTV'");
    view = finder.findRequiredView(source, R.id.avatarIV, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatarIV, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
    target.enterpriseNameTV = finder.castView(view, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
  }

  @Override
  public void unbind(T target) {
    target.recruitNameTV = null;
    target.applyNumTV = null;
    target.claimLabelTV = null;
    target.ageLabelTV = null;
    target.numLabelTV = null;
    target.avatarIV = null;
    target.enterpriseNameTV = null;
  }
}
