/*
 * Connects NewsActivity to its views by id, each of them required, so a missing one fails binding
 * with a message naming the field. The back layout and the right-hand title text also get
 * debouncing click listeners that forward to the activity's OnClick, which tells them apart by
 * view id. Unbinding sets every bound field back to null.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.top_left_layout, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.top_left_layout, "field 'mBack'");
    // view still holds the back layout at this point, so this listener is attached to it and not
    // to the title.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.tv_bar_right, "field 'mRight'");
    // Same forwarding for the right-hand text; the debouncing listener drops clicks that arrive
    // too close together, so a double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = finder.castView(view, R.id.rv_news, "field 'mRvNews'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mRlNoContent'");
    target.mRlNoContent = finder.castView(view, R.id.rl_no_content, "field 'mRlNoContent'");
    view = finder.findRequiredView(source, R.id.id_recyclerview_horizontal, "field 'mRvType'");
    target.mRvType = finder.castView(view, R.id.id_recyclerview_horizontal, "field 'mRvType'");
  }

  @Override public void unbind(T target) {
    target.mBarTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mRvNews = null;
    target.mNoNet = null;
    target.mRlNoContent = null;
    target.mRvType = null;
  }
}
