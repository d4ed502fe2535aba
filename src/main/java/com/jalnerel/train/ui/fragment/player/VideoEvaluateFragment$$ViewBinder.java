/*
 * Attaches the fragment's refresh layout and list to views found in its layout by resource id, and
 * clears both fields on unbind so the old views are no longer referenced.
 */
package com.jalnerel.train.ui.fragment.player;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class VideoEvaluateFragment$$ViewBinder<T extends VideoEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_evaluate, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_evaluate, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
