/*
 * Connects a MyBillActivity to its inflated views. bind looks up each id in the source, casts it
 * where the field has a narrower type, and stores it in the activity's fields, then wires the back
 * button to the activity's onClick. unbind clears the same five fields so the activity no longer
 * holds the views. bind must run before any of those fields are read.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class MyBillActivity$$ViewBinder<T extends MyBillActivity> implements ButterKnife.ViewBinder<T>{

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
    target.rl_no_network = view;
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
    // The back button is looked up as required, so a layout without it fails at bind time. The
    // debouncing listener drops rapid repeat taps before onClick sees them.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the back button view.
   */
  @Override public void unbind(T target) {
    target.tv_bar_title = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.rl_no_network = null;
    target.rl_no_content = null;
  }
}
