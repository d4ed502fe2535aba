/*
 * Copies the footer's progress bar and text view out of the inflated footer layout into the
 * holder's fields, and clears both fields again on unbind.
 */
package com.jalnerel.train.ui.adapter.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class BaseRecyclerViewAdapter$CommonFooterViewHolder$$ViewBinder<T extends BaseRecyclerViewAdapter.CommonFooterViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout lacks this
    // id, so the footer layout must contain both ids.
    view = finder.findRequiredView(source, R.id.progress_bar_footer, "field 'progresBarFooter'");
    target.progresBarFooter = (ProgressBar) finder.castView(view, R.id.progress_bar_footer, "field 'progresBarFooter'");
    view = finder.findRequiredView(source, R.id.tv_footer, "field 'tvFooter'");
    target.tvFooter = (TextView) finder.castView(view, R.id.tv_footer, "field 'tvFooter'");
  }

  @Override public void unbind(T target) {
    target.progresBarFooter = null;
    target.tvFooter = null;
  }
}
