/*
 * Finds the job list and the two status panels in FavoriteJobFragment's layout and stores them in
 * its fields. Clicks on the no-network panel go to the fragment's onClick. unbind nulls the same
 * three fields, so the fragment keeps no views from a destroyed layout.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class FavoriteJobFragment$$ViewBinder<T extends FavoriteJobFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails during bind, reporting the quoted field name, if the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.rv_favorite_job, "field 'mRvJob'");
    target.mRvJob = finder.castView(view, R.id.rv_favorite_job, "field 'mRvJob'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
    // double tap on the retry panel calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
    target.mNoContent = finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
  }

  @Override
  public void unbind(T target) {
    target.mRvJob = null;
    target.mNoNet = null;
    target.mNoContent = null;
  }
}
