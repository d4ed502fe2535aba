/*
 * Attaches the profile screen's views to the activity. bind looks up each id in the source and
 * stores the title, the right icon, three bar layouts and the recycler view in the activity's
 * fields. It also sends clicks on five views to the activity's single onClick through debouncing
 * listeners. unbind sets those six fields back to null.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class ForumTopicUserInfoActivity$$ViewBinder<T extends ForumTopicUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error when an id is not in source, and that error quotes the text
   * argument. The layout must therefore contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    // iv_bar_right is both stored in a field and made clickable, so its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'iv_bar_right' and method 'onClick'");
    target.iv_bar_right = finder.castView(view, R.id.iv_bar_right, "field 'iv_bar_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.blackTopBarLayout, "field 'blackTopBarLayout'");
    // Fields declared as plain View take the found view directly; castView is used only where the
    // field has a narrower type.
    target.blackTopBarLayout = view;
    view = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
    target.bottomBtLayout = view;
    view = finder.findRequiredView(source, R.id.common_top_bar_layout, "field 'common_top_bar_layout'");
    target.common_top_bar_layout = view;
    view = finder.findRequiredView(source, R.id.topicRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.topicRecyclerView, "field 'mRecyclerView'");
    // From here on each view only gets a click listener and is not kept in a field, so unbind has
    // nothing to clear for these.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moreBlackIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.backBlackIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.communicationBt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_bar_title = null;
    target.iv_bar_right = null;
    target.blackTopBarLayout = null;
    target.bottomBtLayout = null;
    target.common_top_bar_layout = null;
    target.mRecyclerView = null;
  }
}
