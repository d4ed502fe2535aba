/*
 * Looks up eleven views by id for the 'my topics' activity. Seven are cast to their field types
 * and four are stored as plain View. All eleven are required, so a layout lacking any of them
 * fails binding. The back button is optional and, only when present, gets a debounced handler that
 * forwards to the activity's OnClick.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import com.jalnerel.train.R;

public class ForumMyTopicActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.ForumMyTopicActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_forum, "field 'mPageVp'");
    target.mPageVp = finder.castView(view, R.id.vp_forum, "field 'mPageVp'");
    view = finder.findRequiredView(source, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    target.mTabLineIv = finder.castView(view, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    view = finder.findRequiredView(source, R.id.v_show_bottom, "field 'mShow'");
    // There is no cast here: the field takes the found View as it is, so the layout may use any
    // view type for this id.
    target.mShow = view;
    view = finder.findRequiredView(source, R.id.v_reply_bottom, "field 'mVreply'");
    target.mVreply = view;
    view = finder.findRequiredView(source, R.id.tv_my_show, "field 'mTvShow'");
    target.mTvShow = finder.castView(view, R.id.tv_my_show, "field 'mTvShow'");
    view = finder.findRequiredView(source, R.id.tv_my_reply, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.tv_my_reply, "field 'mTvReply'");
    view = finder.findRequiredView(source, R.id.rl_my_show, "field 'mRlShow'");
    target.mRlShow = finder.castView(view, R.id.rl_my_show, "field 'mRlShow'");
    view = finder.findRequiredView(source, R.id.rl_my_reply, "field 'mRlReply'");
    target.mRlReply = finder.castView(view, R.id.rl_my_reply, "field 'mRlReply'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.v_show, "field 'mPost'");
    target.mPost = view;
    view = finder.findRequiredView(source, R.id.v_reply, "field 'mReply'");
    target.mReply = view;
    // Optional lookup with no description, since nothing is reported when the view is absent.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.OnClick(p0);
          }
        });
    }
  }

  /**
   * Nulls all eleven bound fields. The click listener on the back view is not removed.
   */
  @Override public void unbind(T target) {
    target.mPageVp = null;
    target.mTabLineIv = null;
    target.mShow = null;
    target.mVreply = null;
    target.mTvShow = null;
    target.mTvReply = null;
    target.mRlShow = null;
    target.mRlReply = null;
    target.mBarTitle = null;
    target.mPost = null;
    target.mReply = null;
  }
}
