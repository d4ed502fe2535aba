/*
 * ButterKnife view binder for MyApplyListActivity. bind looks up six views by resource id and
 * stores them in the activity's fields, and unbind sets those fields back to null. Each lookup
 * uses findRequiredView, so bind fails if the layout lacks one of these ids, and castView checks
 * each view against its field's type.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class MyApplyListActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.MyApplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in the error raised when a view is missing or has the
    // wrong type.
    view = (View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = (View) finder.findRequiredView(source, R.id.iv_bar_back, "field 'iv_bar_back'");
    // Fields declared as plain View are assigned without a cast.
    target.iv_bar_back = view;
    view = (View) finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
    target.rl_no_network = view;
    view = (View) finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views after unbinding.
    target.tv_bar_title = null;
    target.iv_bar_back = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.rl_no_network = null;
    target.rl_no_content = null;
  }
}
