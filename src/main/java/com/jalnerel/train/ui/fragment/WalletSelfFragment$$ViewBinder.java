/*
 * Connects WalletSelfFragment to its inflated layout with ButterKnife. bind looks up the balance
 * TextView and three clickable views by id in source, stores the TextView in the target, and
 * routes all three clicks to target.onClick through DebouncingOnClickListener. unbind clears only
 * the stored field, because the listeners live on the views themselves.
 */
package com.jalnerel.train.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class WalletSelfFragment$$ViewBinder<T extends WalletSelfFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes each id mandatory, so a layout missing any of these ids fails when
    // bind runs.
    view = finder.findRequiredView(source, R.id.walletBalanceTV, "field 'walletBalanceTV'");
    target.walletBalanceTV = finder.castView(view, R.id.walletBalanceTV, "field 'walletBalanceTV'");
    view = finder.findRequiredView(source, R.id.billLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rechargeTV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.withdrawTV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.walletBalanceTV = null;
  }
}
