/*
 * Wires the views of ForumAddAnswerActivity to its fields and its click handler. bind looks up
 * each required view by id, casts it into the matching target field, and attaches a debouncing
 * listener that forwards to target.OnClick. It does this for the submit text, the add-picture
 * image and, only if the layout has one, the back button. unbind nulls the five fields again, so
 * the fields are usable only between the two calls.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;

public class ForumAddAnswerActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.ForumAddAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // and castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mEnsure'");
    target.mEnsure = finder.castView(view, R.id.tv_complete, "field 'mEnsure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_answer, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.et_answer, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvAdd'");
    target.mIvAdd = finder.castView(view, R.id.iv_picture, "field 'mIvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_picture, "field 'topicsLayout'");
    target.topicsLayout = finder.castView(view, R.id.ll_picture, "field 'topicsLayout'");
    // The back button is optional: a null result only skips the listener, and no field keeps a
    // reference to it.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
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
    target.mBarTitle = null;
    target.mEnsure = null;
    target.mAnswer = null;
    target.mIvAdd = null;
    target.topicsLayout = null;
  }
}
