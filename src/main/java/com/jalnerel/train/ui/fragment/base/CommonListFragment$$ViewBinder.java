/*
 * Binds CommonListFragment's views by id from source with ButterKnife: the refresh layout, the
 * recycler view, the no-content text and two state views, which are kept as plain View without a
 * cast. Each lookup is required, so the layout must contain all five ids. unbind nulls all five
 * fields so the fragment holds no views once they are released.
 */
package com.jalnerel.train.ui.fragment.base;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class CommonListFragment$$ViewBinder<T extends CommonListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
    target.rl_no_network = view;
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
    view = finder.findRequiredView(source, R.id.tv_no_content, "field 'tv_no_content'");
    target.tv_no_content = finder.castView(view, R.id.tv_no_content, "field 'tv_no_content'");
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.rl_no_network = null;
    target.rl_no_content = null;
    target.tv_no_content = null;
  }
}
