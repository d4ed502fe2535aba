/*
 * Connects the profile header holder's view fields to views in a given source and releases them
 * again. bind finds each id with findRequiredView, casts the view with castView to the field's
 * declared type, and stores it on the holder. The quoted field name is the text ButterKnife puts
 * in its error when a view is absent or has the wrong type. unbind sets the same eleven fields to
 * null so the holder no longer holds those views.
 */
package com.jalnerel.train.ui.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.google.android.flexbox.FlexboxLayout;

public class PersonalHomepageAdapter$PersonalHomepageHeaderViewHolder$$ViewBinder<T extends PersonalHomepageAdapter.PersonalHomepageHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls has to use the same id: the lookup takes the view from source, and the cast
   * checks it against that id's field. A layout that lacks any one of these eleven ids makes the
   * whole bind fail, so ids removed from the layout must be removed here and from the holder too.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatarIV, "field 'avatarIV'");
    target.avatarIV = (PersonalCircleImageView) finder.castView(view, R.id.avatarIV, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = (TextView) finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.flexBoxLayout, "field 'flexBoxLayout'");
    target.flexBoxLayout = (FlexboxLayout) finder.castView(view, R.id.flexBoxLayout, "field 'flexBoxLayout'");
    view = finder.findRequiredView(source, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
    target.enterpriseNameTV = (TextView) finder.castView(view, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
    view = finder.findRequiredView(source, R.id.skillTagTV, "field 'skillTagTV'");
    target.skillTagTV = (TextView) finder.castView(view, R.id.skillTagTV, "field 'skillTagTV'");
    view = finder.findRequiredView(source, R.id.reputationRB, "field 'reputationRB'");
    target.reputationRB = (RatingBar) finder.castView(view, R.id.reputationRB, "field 'reputationRB'");
    view = finder.findRequiredView(source, R.id.countTV, "field 'countTV'");
    target.countTV = (TextView) finder.castView(view, R.id.countTV, "field 'countTV'");
    view = finder.findRequiredView(source, R.id.goodEvaluateTV, "field 'goodEvaluateTV'");
    target.goodEvaluateTV = (TextView) finder.castView(view, R.id.goodEvaluateTV, "field 'goodEvaluateTV'");
    view = finder.findRequiredView(source, R.id.normalEvaluateTV, "field 'normalEvaluateTV'");
    target.normalEvaluateTV = (TextView) finder.castView(view, R.id.normalEvaluateTV, "field 'normalEvaluateTV'");
    view = finder.findRequiredView(source, R.id.badEvaluateTV, "field 'badEvaluateTV'");
    target.badEvaluateTV = (TextView) finder.castView(view, R.id.badEvaluateTV, "field 'badEvaluateTV'");
    view = finder.findRequiredView(source, R.id.evaluateCountTV, "field 'evaluateCountTV'");
    target.evaluateCountTV = (TextView) finder.castView(view, R.id.evaluateCountTV, "field 'evaluateCountTV'");
  }

  /**
   * Clears exactly the fields that bind set; a field added to bind needs its own line here, or the
   * holder keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.avatarIV = null;
    target.nameTV = null;
    target.flexBoxLayout = null;
    target.enterpriseNameTV = null;
    target.skillTagTV = null;
    target.reputationRB = null;
    target.countTV = null;
    target.goodEvaluateTV = null;
    target.normalEvaluateTV = null;
    target.badEvaluateTV = null;
    target.evaluateCountTV = null;
  }
}
