/*
 * Wires AddressManageActivity's views by resource id. bind looks up each required view in the
 * source, casts it and stores it in the activity's field. It also attaches debounced click
 * listeners that send the back button, the title-bar right text and the no-network panel to the
 * activity's single onClick. The back button has no field, so only its listener is set. A missing
 * required view fails inside bind with the quoted description naming the field or method, and
 * unbind nulls the five stored fields.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class AddressManageActivity$$ViewBinder<T extends AddressManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    // The same view fills a field and gets a listener, so the description names both; the
    // debouncing listener filters rapid repeat clicks before calling onClick.
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'onClick'");
    target.tv_bar_right = (TextView) finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network' and method 'onClick'");
    // The panel is stored as a plain View, so no cast is needed.
    target.rl_no_network = view;
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Listeners set in bind stay on the views; only the field references are cleared here.
   */
  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.tv_bar_right = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.rl_no_network = null;
  }
}
