/*
 * Connects a MyReplyFragment to its layout: bind finds the no-network panel, the forum list and
 * the empty-content panel by id, casts each to its field's type and stores it; unbind nulls the
 * three fields so the fragment no longer holds the views.
 */
package com.jalnerel.train.ui.fragment.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class MyReplyFragment$$ViewBinder<T extends MyReplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field label names the field in the error raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    target.mRvForum = finder.castView(finder.findRequiredView(source, R.id.rv_forum, "field 'mRvForum'"), R.id.rv_forum, "field 'mRvForum'");
    target.mRlNoContent = finder.castView(finder.findRequiredView(source, R.id.rl_no_content, "field 'mRlNoContent'"), R.id.rl_no_content, "field 'mRlNoContent'");
  }

  @Override public void unbind(T target) {
    target.mNoNet = null;
    target.mRvForum = null;
    target.mRlNoContent = null;
  }
}
