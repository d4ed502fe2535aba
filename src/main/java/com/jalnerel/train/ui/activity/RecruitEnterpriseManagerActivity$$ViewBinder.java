/*
 * Connects the activity's bound view fields and its click handler to views found in a layout
 * source, and later clears those fields. `bind` looks up each required view by id, casts it into
 * the matching target field, and then attaches a debouncing click listener to five clickable views
 * that all forward to `target.onClick`. The description strings name the field or method, so a
 * missing view's error can say which binding failed. `bind` must run before the activity touches
 * any bound field.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

/**
 * `T` is bounded by the activity type so the binder can assign its package-visible fields and call
 * `onClick` directly.
 */
public class RecruitEnterpriseManagerActivity$$ViewBinder<T extends RecruitEnterpriseManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is the object that views are searched in, and `finder` decides how that search is
   * done for that kind of source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: `findRequiredView` throws if the id is absent from the layout,
    // and `castView` converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.bossNameTV, "field 'bossNameTV'");
    target.bossNameTV = finder.castView(view, R.id.bossNameTV, "field 'bossNameTV'");
    view = finder.findRequiredView(source, R.id.bossJobNameTV, "field 'bossJobNameTV'");
    target.bossJobNameTV = finder.castView(view, R.id.bossJobNameTV, "field 'bossJobNameTV'");
    view = finder.findRequiredView(source, R.id.enterpriseImgIV, "field 'enterpriseImgIV'");
    target.enterpriseImgIV = finder.castView(view, R.id.enterpriseImgIV, "field 'enterpriseImgIV'");
    view = finder.findRequiredView(source, R.id.isAuthTV, "field 'isAuthTV'");
    target.isAuthTV = finder.castView(view, R.id.isAuthTV, "field 'isAuthTV'");
    view = finder.findRequiredView(source, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
    target.enterpriseNameTV = finder.castView(view, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
    view = finder.findRequiredView(source, R.id.positionNumTV, "field 'positionNumTV'");
    target.positionNumTV = finder.castView(view, R.id.positionNumTV, "field 'positionNumTV'");
    view = finder.findRequiredView(source, R.id.resumeNumTV, "field 'resumeNumTV'");
    target.resumeNumTV = finder.castView(view, R.id.resumeNumTV, "field 'resumeNumTV'");
    view = finder.findRequiredView(source, R.id.versionType, "field 'versionType'");
    target.versionType = finder.castView(view, R.id.versionType, "field 'versionType'");
    // The same `view` variable is reused, and these ids get no field, only a listener.
    // `DebouncingOnClickListener` drops a second click that arrives before its posted re-enable
    // runs, so a double tap starts only one action.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterpriseInfoManagerRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.positionManagerRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.resumeCollectRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switchFunRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten view fields are nulled. The click listeners stay on the views and still hold
   * `target` until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mSwipeRefreshLayout = null;
    target.bossNameTV = null;
    target.bossJobNameTV = null;
    target.enterpriseImgIV = null;
    target.isAuthTV = null;
    target.enterpriseNameTV = null;
    target.positionNumTV = null;
    target.resumeNumTV = null;
    target.versionType = null;
  }
}
