/*
 * Connects ForumTopicDetailsActivity's layout views to its fields and sends taps to its OnClick
 * method. bind looks up each required view in the given source, casts it to the field's type and
 * stores it. The three optional views get a click listener only when they exist in the layout. The
 * top-bar right icon is both stored and made clickable. unbind clears the same seven fields that
 * bind filled, so the activity no longer holds those views.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class ForumTopicDetailsActivity$$ViewBinder<T extends ForumTopicDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every
    // view bound this way must exist in the layout.
    view = finder.findRequiredView(source, R.id.common_top_bar_layout, "field 'common_top_bar_layout'");
    target.common_top_bar_layout = view;
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.rv_answer, "field 'mRvAnswer'");
    target.mRvAnswer = finder.castView(view, R.id.rv_answer, "field 'mRvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mFavorite'");
    target.mFavorite = finder.castView(view, R.id.tv_favorite, "field 'mFavorite'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite'");
    target.mIvFavorite = finder.castView(view, R.id.iv_favorite, "field 'mIvFavorite'");
    view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_bar_right, "field 'mIvRight'");
    // The listener goes on the view just stored in mIvRight. DebouncingOnClickListener ignores
    // repeat taps that arrive in quick succession, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // A null description is enough here because findOptionalView returns null instead of failing.
    // The null check skips the listener for layouts without this id.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_answer, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.share_bt_layout, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.common_top_bar_layout = null;
    target.mNoNet = null;
    target.mRvAnswer = null;
    target.mBarTitle = null;
    target.mFavorite = null;
    target.mIvFavorite = null;
    target.mIvRight = null;
  }
}
