/*
 * Binds the forum search fragment's list, its empty-state layout and that layout's message label
 * onto the fragment's fields, and sends taps on the optional no-network layout to the fragment's
 * OnClick. bind has to run before the fragment touches those fields. unbind clears only the three
 * fields and leaves the click listener on the view.
 */
package com.jalnerel.train.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class ForumSearchFragment$$ViewBinder<T extends ForumSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_search_forum, "field 'mRvForum'");
    target.mRvForum = finder.castView(view, R.id.rv_search_forum, "field 'mRvForum'");
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoContent'");
    target.mRlNoContent = finder.castView(view, R.id.rl_no_data, "field 'mRlNoContent'");
    view = finder.findRequiredView(source, R.id.noDataLabelTV, "field 'mMsg'");
    target.mMsg = finder.castView(view, R.id.noDataLabelTV, "field 'mMsg'");
    // The no-network view is looked up as optional, so a layout without it still binds without
    // error and simply gets no click handler.
    view = finder.findOptionalView(source, R.id.rl_no_network, null);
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
    // After unbind these fields are null, so no fragment code may use them until bind runs again.
    target.mRvForum = null;
    target.mRlNoContent = null;
    target.mMsg = null;
  }
}
