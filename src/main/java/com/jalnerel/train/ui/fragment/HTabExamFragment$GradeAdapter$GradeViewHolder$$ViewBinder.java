/*
 * Fills outerIV and innerIV of GradeViewHolder from the item view passed as source, throwing if
 * either id is missing, and nulls both on unbind; the holder triggers it through ButterKnife.bind
 * in its bindView.
 */
package com.jalnerel.train.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class HTabExamFragment$GradeAdapter$GradeViewHolder$$ViewBinder<T extends HTabExamFragment.GradeAdapter.GradeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.outerIV, "field 'outerIV'");
    target.outerIV = finder.castView(view, R.id.outerIV, "field 'outerIV'");
    view = finder.findRequiredView(source, R.id.innerIV, "field 'innerIV'");
    target.innerIV = finder.castView(view, R.id.innerIV, "field 'innerIV'");
  }

  @Override public void unbind(T target) {
    target.outerIV = null;
    target.innerIV = null;
  }
}
