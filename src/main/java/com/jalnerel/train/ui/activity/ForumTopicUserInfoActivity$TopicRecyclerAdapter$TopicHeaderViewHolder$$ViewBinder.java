/*
 * Connects the post list header's views to its holder. bind finds each required id in the header
 * root, casts it where the field is narrower than View, and stores thirteen views. Clicks on the
 * my-topic row and the add icon go to the holder's onClick through debouncing listeners. unbind
 * sets the same thirteen fields back to null.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class ForumTopicUserInfoActivity$TopicRecyclerAdapter$TopicHeaderViewHolder$$ViewBinder<T extends ForumTopicUserInfoActivity.TopicRecyclerAdapter.TopicHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the header root view. A missing id raises an error quoting the description, so the
   * header layout must define all fifteen ids looked up here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topPicLayout, "field 'topPicLayout'");
    target.topPicLayout = view;
    view = finder.findRequiredView(source, R.id.userNameTV, "field 'userNameTV'");
    target.userNameTV = finder.castView(view, R.id.userNameTV, "field 'userNameTV'");
    view = finder.findRequiredView(source, R.id.forumBadgeLayout, "field 'forumBadgeLayout'");
    // castView converts each view to its field's declared type, for example LinearLayout for the
    // badge row and ProgressBar for the level bar.
    target.forumBadgeLayout = finder.castView(view, R.id.forumBadgeLayout, "field 'forumBadgeLayout'");
    view = finder.findRequiredView(source, R.id.remarkTV, "field 'remarkTV'");
    target.remarkTV = finder.castView(view, R.id.remarkTV, "field 'remarkTV'");
    view = finder.findRequiredView(source, R.id.levelNumTV, "field 'levelNumTV'");
    target.levelNumTV = finder.castView(view, R.id.levelNumTV, "field 'levelNumTV'");
    view = finder.findRequiredView(source, R.id.levelNameTV, "field 'levelNameTV'");
    target.levelNameTV = finder.castView(view, R.id.levelNameTV, "field 'levelNameTV'");
    view = finder.findRequiredView(source, R.id.levelProgressBar, "field 'levelProgressBar'");
    target.levelProgressBar = finder.castView(view, R.id.levelProgressBar, "field 'levelProgressBar'");
    view = finder.findRequiredView(source, R.id.zanNumTV, "field 'zanNumTV'");
    target.zanNumTV = finder.castView(view, R.id.zanNumTV, "field 'zanNumTV'");
    view = finder.findRequiredView(source, R.id.tieNumTV, "field 'tieNumTV'");
    target.tieNumTV = finder.castView(view, R.id.tieNumTV, "field 'tieNumTV'");
    view = finder.findRequiredView(source, R.id.galleryOutLayout, "field 'galleryOutLayout'");
    target.galleryOutLayout = finder.castView(view, R.id.galleryOutLayout, "field 'galleryOutLayout'");
    view = finder.findRequiredView(source, R.id.topicLabelTV, "field 'topicLabelTV'");
    target.topicLabelTV = finder.castView(view, R.id.topicLabelTV, "field 'topicLabelTV'");
    view = finder.findRequiredView(source, R.id.myTopicNumLabel, "field 'myTopicNumLabel'");
    target.myTopicNumLabel = finder.castView(view, R.id.myTopicNumLabel, "field 'myTopicNumLabel'");
    // The id rl_no_content feeds the field noContentLayout; the descriptions quote the field name
    // rather than the id.
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'noContentLayout'");
    target.noContentLayout = view;
    // myTopicLayout and addIV only receive a listener here. The activity keeps its own addIV
    // reference, which it finds in the holder's findView.
    view = finder.findRequiredView(source, R.id.myTopicLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the thirteen stored references are dropped; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.topPicLayout = null;
    target.userNameTV = null;
    target.forumBadgeLayout = null;
    target.remarkTV = null;
    target.levelNumTV = null;
    target.levelNameTV = null;
    target.levelProgressBar = null;
    target.zanNumTV = null;
    target.tieNumTV = null;
    target.galleryOutLayout = null;
    target.topicLabelTV = null;
    target.myTopicNumLabel = null;
    target.noContentLayout = null;
  }
}
