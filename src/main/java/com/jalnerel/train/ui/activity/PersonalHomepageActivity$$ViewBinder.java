/*
 * Binds the personal homepage screen. bind stores the confirm layout and the RecyclerView on the
 * activity and sends taps on the confirm button, through a debounced listener, to the activity's
 * OnClick. unbind clears both fields.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class PersonalHomepageActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.PersonalHomepageActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.confirmLayout, "field 'confirmLayout'");
    // confirmLayout is kept as a plain View, so no cast is needed.
    target.confirmLayout = view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.confirmBtTV, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.confirmLayout = null;
    target.mRecyclerView = null;
  }
}
