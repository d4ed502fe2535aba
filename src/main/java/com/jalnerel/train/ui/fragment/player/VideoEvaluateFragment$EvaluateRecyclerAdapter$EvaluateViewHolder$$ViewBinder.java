/*
 * Attaches the five views of one evaluation row (avatar, nickname, time, text and level icon) to
 * the row holder's fields, casting each found view to its field's type, and sets all five back to
 * null on unbind.
 */
package com.jalnerel.train.ui.fragment.player;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class VideoEvaluateFragment$EvaluateRecyclerAdapter$EvaluateViewHolder$$ViewBinder<T extends VideoEvaluateFragment.EvaluateRecyclerAdapter.EvaluateViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatarIV, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatarIV, "field 'avatarIV'");
    // The field is nickNameTV but the view id is evaluateNameTV. Renaming either side needs this
    // lookup changed to match.
    view = finder.findRequiredView(source, R.id.evaluateNameTV, "field 'nickNameTV'");
    target.nickNameTV = finder.castView(view, R.id.evaluateNameTV, "field 'nickNameTV'");
    view = finder.findRequiredView(source, R.id.evaluateTimeTV, "field 'evaluateTimeTV'");
    target.evaluateTimeTV = finder.castView(view, R.id.evaluateTimeTV, "field 'evaluateTimeTV'");
    view = finder.findRequiredView(source, R.id.evaluateContentTV, "field 'evaluateContentTV'");
    target.evaluateContentTV = finder.castView(view, R.id.evaluateContentTV, "field 'evaluateContentTV'");
    view = finder.findRequiredView(source, R.id.levelIV, "field 'levelIV'");
    target.levelIV = finder.castView(view, R.id.levelIV, "field 'levelIV'");
  }

  @Override
  public void unbind(T target) {
    target.avatarIV = null;
    target.nickNameTV = null;
    target.evaluateTimeTV = null;
    target.evaluateContentTV = null;
    target.levelIV = null;
  }
}
