/*
 * Connects the recruit list screen's bound fields to views found in the source by id, and routes
 * back-button clicks to the target's onClick. bind must run before the target uses those fields;
 * unbind later clears them.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class EnterpriseRecruitListActivity$$ViewBinder<T extends EnterpriseRecruitListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent. castView converts the
   * found view to the field's declared type, while the two placeholder panels are stored as plain
   * View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
    target.rl_no_network = view;
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    // The back button gets ButterKnife's DebouncingOnClickListener, whose doClick passes the
    // clicked view to the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the five field references are reset to null here.
   */
  @Override public void unbind(T target) {
    target.tv_bar_title = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.rl_no_network = null;
    target.rl_no_content = null;
  }
}
