/*
 * Binds SettingsActivity's views and clicks from a source hierarchy through the ButterKnife
 * Finder. Six required views are looked up by ID, cast where the field needs it, and stored on the
 * target's fields. Taps on nine view IDs all go to the target's single onClick, which decides by
 * view ID what to do. Required lookups fail when their ID is absent, while optional ones are only
 * wired when present, and unbind clears the six fields.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class SettingsActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted field description in its message, when the ID is
    // missing. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'mTrash'");
    target.mTrash = finder.castView(view, R.id.tv_clear, "field 'mTrash'");
    view = finder.findRequiredView(source, R.id.swi_wifi, "field 'switchCompat'");
    target.switchCompat = finder.castView(view, R.id.swi_wifi, "field 'switchCompat'");
    view = finder.findRequiredView(source, R.id.modifyInfoBtLayout, "field 'modifyInfoBtLayout'");
    // modifyInfoBtLayout is declared as a plain View, so it is stored without a cast.
    target.modifyInfoBtLayout = view;
    // The debouncing listener drops rapid repeat taps before forwarding to target.onClick. Every
    // registered ID shares that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modifyPwdBtLayout, "field 'modifyPwdBtLayout'");
    target.modifyPwdBtLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mQuit both fills a field and gets a click listener, like the two layout rows above.
    view = finder.findRequiredView(source, R.id.tv_quit, "field 'mQuit'");
    target.mQuit = finder.castView(view, R.id.tv_quit, "field 'mQuit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Optional lookups pass a null description, and a missing view just gets no listener instead
    // of failing. None of these views has a field on the target.
    view = finder.findOptionalView(source, R.id.rl_wifi, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.addressManagerLayout, null);
    if (view != null) {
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
    view = finder.findOptionalView(source, R.id.rl_clear, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.rl_about_us, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.rl_disclaimer_layout, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Only the six fields are nulled; listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mBarTitle = null;
    target.mTrash = null;
    target.switchCompat = null;
    target.modifyInfoBtLayout = null;
    target.modifyPwdBtLayout = null;
    target.mQuit = null;
  }
}
