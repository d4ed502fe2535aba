/*
 * Connects the activity to its layout: bind looks up each required view by id in source, casts it
 * into the matching activity field, and routes clicks on five views to the activity's single
 * onClick. unbind nulls the fields again. Lookups run in a fixed order, and findRequiredView fails
 * on the first id the layout lacks, using the description string to name the field or method in
 * the error. Clicks go through DebouncingOnClickListener, which drops a click that follows another
 * too closely, so a double tap does not run onClick twice.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class RecruitPositionManagerActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.RecruitPositionManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    // noPositionLayout and rl_no_network are both stored in fields and given click listeners,
    // because the activity shows or hides them and also reacts to taps on them.
    view = finder.findRequiredView(source, R.id.noPositionLayout, "field 'noPositionLayout' and method 'onClick'");
    target.noPositionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network' and method 'onClick'");
    target.rl_no_network = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back arrow, the right bar text and the confirm button are wired only for clicks; the
    // activity keeps no field for them, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bar_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmBtTV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every stored view field so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.noPositionLayout = null;
    target.rl_no_network = null;
  }
}
