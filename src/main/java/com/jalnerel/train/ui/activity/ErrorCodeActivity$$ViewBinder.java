/*
 * Binds the views of ErrorCodeActivity's layout to its fields through ButterKnife and routes
 * clicks to its OnClick method. bind looks up, casts and assigns each view in turn, and unbind
 * clears those fields again.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class ErrorCodeActivity$$ViewBinder<T extends ErrorCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail if the layout lacks this id, so each of these six fields
    // is non-null after bind returns.
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tv_letter, "field 'mTvLetter'");
    view = finder.findRequiredView(source, R.id.el_error_code, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.el_error_code, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_letter, "field 'mLetter'");
    target.mLetter = finder.castView(view, R.id.ll_letter, "field 'mLetter'");
    view = finder.findRequiredView(source, R.id.et_error_code, "field 'mEtError'");
    target.mEtError = finder.castView(view, R.id.et_error_code, "field 'mEtError'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mRlNoContent'");
    target.mRlNoContent = finder.castView(view, R.id.rl_no_content, "field 'mRlNoContent'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mRlNoNet'");
    target.mRlNoNet = finder.castView(view, R.id.rl_no_network, "field 'mRlNoNet'");
    // At this point view still holds the no-network panel, so tapping it calls OnClick. The
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The cancel button is optional, so a layout without it yields null and no listener is
    // attached.
    view = finder.findOptionalView(source, R.id.tv_cancel, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  /**
   * Only the six fields are cleared. Listeners already set on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.mTvLetter = null;
    target.mListView = null;
    target.mLetter = null;
    target.mEtError = null;
    target.mRlNoContent = null;
    target.mRlNoNet = null;
  }
}
