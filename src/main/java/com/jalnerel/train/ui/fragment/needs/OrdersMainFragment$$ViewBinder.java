/*
 * Connects four view fields of OrdersMainFragment to views found by id in the given source, and
 * clears them again in unbind. Every id is looked up as required, so a layout missing one makes
 * bind fail. Clicks on the no-network view go through a debouncing listener to the fragment's
 * OnClick.
 */
package com.jalnerel.train.ui.fragment.needs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class OrdersMainFragment$$ViewBinder<T extends com.jalnerel.train.ui.fragment.needs.OrdersMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_orders_main, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv_orders_main, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    // view still holds the no-network view at this point, so the listener goes on that view.
    // DebouncingOnClickListener ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
    target.mNoContent = finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each field that bind filled, so the fragment no longer holds views once this binding
    // is released.
    target.mRv = null;
    target.refreshLayout = null;
    target.mNoNet = null;
    target.mNoContent = null;
  }
}
