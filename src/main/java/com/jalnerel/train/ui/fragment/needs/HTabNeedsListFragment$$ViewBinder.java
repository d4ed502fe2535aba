/*
 * Connects HTabNeedsListFragment to its layout views. bind finds each required view by id in the
 * source, casts it to the field's type and assigns it on the target, and unbind sets the same six
 * fields back to null. The category label is the only view that also gets a click handler.
 */
package com.jalnerel.train.ui.fragment.needs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class HTabNeedsListFragment$$ViewBinder<T extends HTabNeedsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.categoryShowTV, "field 'categoryShowTV' and method 'onClick'");
    target.categoryShowTV = finder.<TextView>castView(view, R.id.categoryShowTV, "field 'categoryShowTV'");
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to the fragment's
    // onClick, which then applies its own fast-double-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.categoryShowLayout, "field 'categoryShowLayout'");
    target.categoryShowLayout = view;
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
    target.rl_no_network = view;
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
  }

  /**
   * Clears exactly the fields that bind sets, so code that may run after unbinding, such as
   * onStop, checks for null before touching a view.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.categoryShowTV = null;
    target.mRecyclerView = null;
    target.categoryShowLayout = null;
    target.rl_no_network = null;
    target.rl_no_content = null;
  }
}
