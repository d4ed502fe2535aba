/*
 * Connects ForumSearchActivity's annotated view fields to the views found by id in the given
 * source. Clicks on the no-network panel and on the optional cancel button go to target.OnClick.
 * unbind clears the same six fields so the target no longer refers to the views.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class ForumSearchActivity$$ViewBinder<T extends ForumSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.rv_search_history, "field 'mRvHis'");
    target.mRvHis = finder.castView(view, R.id.rv_search_history, "field 'mRvHis'");
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoContent'");
    target.mRlNoContent = finder.castView(view, R.id.rl_no_data, "field 'mRlNoContent'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    // view still holds the no-network panel at this point, so this debounced listener makes a tap
    // on that panel go through OnClick; it has to be attached before view is reassigned below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_search_forum, "field 'mRvForum'");
    target.mRvForum = finder.castView(view, R.id.rv_search_forum, "field 'mRvForum'");
    view = finder.findRequiredView(source, R.id.noDataLabelTV, "field 'mMsg'");
    target.mMsg = finder.castView(view, R.id.noDataLabelTV, "field 'mMsg'");
    // The cancel button is looked up as optional, unlike the fields above, so a layout without it
    // just gets no listener.
    view = finder.findOptionalView(source, R.id.tv_search_cancel, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.mEtSearch = null;
    target.mRvHis = null;
    target.mRlNoContent = null;
    target.mNoNet = null;
    target.mRvForum = null;
    target.mMsg = null;
  }
}
