/*
 * Attaches the activity's bottom-bar views and click handling to a ServiceDetailsActivity. bind
 * looks up the details list, bottom layout and confirm button with findRequiredView, so a layout
 * lacking any of them fails binding, and stores them on the target. Clicks on the confirm button,
 * and on the chat and phone icons when the layout has them, go to target.OnClick through a
 * debouncing listener. unbind clears only the three view fields.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class ServiceDetailsActivity$$ViewBinder<T extends ServiceDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_service_details, "field 'mRvDetails'");
    target.mRvDetails = finder.castView(view, R.id.rv_service_details, "field 'mRvDetails'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'");
    target.mRlBottom = finder.castView(view, R.id.rl_bottom, "field 'mRlBottom'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'mEnsure'");
    target.mEnsure = finder.castView(view, R.id.tv_ensure, "field 'mEnsure'");
    // view still holds tv_ensure at this point, so this listener goes on the confirm button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The chat and phone icons are optional; when a lookup returns null, that icon simply gets no
    // listener.
    view = finder.findOptionalView(source, R.id.iv_chat, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_phone, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  /**
   * Click listeners set in bind are not removed here; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mRvDetails = null;
    target.mRlBottom = null;
    target.mEnsure = null;
  }
}
