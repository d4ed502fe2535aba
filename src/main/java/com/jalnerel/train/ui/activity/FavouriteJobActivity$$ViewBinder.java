/*
 * Binds the four views FavouriteJobActivity uses: the title, the job list, and the no-network and
 * no-content panels. Each is looked up by id and cast to its field's type, and findRequiredView
 * fails if a view is missing. unbind nulls all four so the activity no longer holds them.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class FavouriteJobActivity$$ViewBinder<T extends FavouriteJobActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.rv_favorite_job, "field 'mRvJob'");
    target.mRvJob = finder.castView(view, R.id.rv_favorite_job, "field 'mRvJob'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
    target.mNoContent = finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
  }

  @Override public void unbind(T target) {
    target.mBarTitle = null;
    target.mRvJob = null;
    target.mNoNet = null;
    target.mNoContent = null;
  }
}
