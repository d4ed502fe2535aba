/*
 * Assigns VideoBriefFragment's tv_brief from the required tv_brief view in bind, failing if the
 * view is missing or is not a TextView, and clears the field in unbind.
 */
package com.jalnerel.train.ui.fragment.player;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class VideoBriefFragment$$ViewBinder<T extends VideoBriefFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_brief = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_brief, "field 'tv_brief'"), R.id.tv_brief, "field 'tv_brief'");
  }

  @Override public void unbind(T target) {
    target.tv_brief = null;
  }
}
