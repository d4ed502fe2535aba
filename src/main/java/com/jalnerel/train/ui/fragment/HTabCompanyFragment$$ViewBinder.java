/*
 * Binds the company tab's title, organization list, no-network layout, no-content layout and
 * swipe-refresh container onto the fragment, all as required views. It gives the no-network
 * layout, and the back icon when present, a debounced listener that forwards to the fragment's
 * OnClick. unbind nulls the five fields but leaves both click listeners on their views.
 */
package com.jalnerel.train.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class HTabCompanyFragment$$ViewBinder<T extends HTabCompanyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.rv_com, "field 'mRvCom'");
    target.mRvCom = finder.castView(view, R.id.rv_com, "field 'mRvCom'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    // view still holds the rl_no_network view found just above, so this listener must stay
    // directly after that lookup, before view is reassigned.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
    target.mNoContent = finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    // The back icon is optional. A layout without iv_bar_back binds without error and gets no back
    // handler.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.OnClick(p0);
          }
        });
    }
  }

  @Override
  public void unbind(T target) {
    // Only the five view fields are cleared, and nothing else on the fragment is reset.
    target.mBarTitle = null;
    target.mRvCom = null;
    target.mNoNet = null;
    target.mNoContent = null;
    target.mSwipeRefreshLayout = null;
  }
}
