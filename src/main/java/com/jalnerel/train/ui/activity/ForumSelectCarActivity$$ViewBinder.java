/*
 * Attaches ForumSelectCarActivity's title, letter overlay, letter index bar and expandable car
 * list fields to views found by id in source. Clicks on the optional back button go to
 * target.OnClick. unbind nulls those four fields.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.CustomView.CustomMyLetterListView;

public class ForumSelectCarActivity$$ViewBinder<T extends ForumSelectCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tv_letter, "field 'mTvLetter'");
    view = finder.findRequiredView(source, R.id.v_letter, "field 'mLetter'");
    target.mLetter = finder.castView(view, R.id.v_letter, "field 'mLetter'");
    view = finder.findRequiredView(source, R.id.el_car, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.el_car, "field 'mListView'");
    // The back button is optional: when it is absent no listener is set and binding still goes on.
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
    target.mTvLetter = null;
    target.mLetter = null;
    target.mListView = null;
  }
}
