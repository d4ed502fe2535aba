/*
 * Connects RecruitChatIMActivity to its layout. The title text and chat list fields are looked up
 * as required views. The change-phone, back and settings images, where present, each send their
 * clicks to the activity's onClick, and unbind clears only the two fields.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class RecruitChatIMActivity$$ViewBinder<T extends RecruitChatIMActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent, while the optional lookups
    // below simply skip a missing view.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.rv_chat, "field 'mRvChat'");
    target.mRvChat = finder.castView(view, R.id.rv_chat, "field 'mRvChat'");
    view = finder.findOptionalView(source, R.id.iv_change_phone, null);
    if (view != null) {
      // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
      // reach onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_chat_set, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.mBarTitle = null;
    target.mRvChat = null;
  }
}
