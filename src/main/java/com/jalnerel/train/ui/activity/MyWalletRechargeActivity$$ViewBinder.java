/*
 * Wires the recharge screen's views into MyWalletRechargeActivity. bind looks up each required
 * view by id and casts it into the matching field on the target. It also attaches listeners: edits
 * to the amount field go to afterTextChanged, and clicks on the back and confirm views go to
 * OnClick. unbind clears only the three view fields; the listeners stay on the views.
 */
package com.jalnerel.train.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class MyWalletRechargeActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.MyWalletRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    // One view serves as both a field and a text-watcher source, so the description names both;
    // findRequiredView fails here instead of returning null when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.rechargeMoneyET, "field 'rechargeMoneyET' and method 'afterTextChanged'");
    target.rechargeMoneyET = finder.castView(view, R.id.rechargeMoneyET, "field 'rechargeMoneyET'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.promptLabelTV, "field 'promptLabelTV'");
    target.promptLabelTV = finder.castView(view, R.id.promptLabelTV, "field 'promptLabelTV'");
    // The back view has no field, only a click binding, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'OnClick'");
    // The debouncing listener filters rapid repeat clicks, so a quick double tap normally reaches
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmBtTV, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled, but the listeners above still hold the target until the views
    // themselves are released.
    target.tv_bar_title = null;
    target.rechargeMoneyET = null;
    target.promptLabelTV = null;
  }
}
