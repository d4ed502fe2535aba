/*
 * Attaches PaymentActivity's views and listeners by hand. bind looks up each required view in
 * source by resource id and stores it in the target's field, casting it first when the field is
 * narrower than View. It also attaches listeners that pass clicks to target.OnClick and password
 * edits to target.afterTextChangedPwd. unbind clears the same fields. bind must run once the
 * layout is in place, because ButterKnife's findRequiredView fails when an id is absent.
 */
package com.jalnerel.train.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

/**
 * The type bound lets this binder serve PaymentActivity or a subclass; it writes the activity's
 * package-private fields directly because both classes share a package.
 */
public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener set below attaches to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.topLabelTV, "field 'topLabelTV'");
    // topLabelTV is declared as a plain View in the activity, so the found view is stored without
    // castView.
    target.topLabelTV = view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    // castView narrows the view to the field's declared type, and the description string names the
    // field in the error if the types do not match.
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.paySelectLayout, "field 'paySelectLayout'");
    target.paySelectLayout = view;
    // The description names both the field and OnClick because this one view supplies a field and
    // a click handler.
    view = finder.findRequiredView(source, R.id.walletPayRLayout, "field 'walletPayRLayout' and method 'OnClick'");
    target.walletPayRLayout = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.insufficientTV, "field 'insufficientTV'");
    target.insufficientTV = view;
    // The radio button and its row both go to OnClick, where the activity maps either id to the
    // same pay channel.
    view = finder.findRequiredView(source, R.id.walletPayRb, "field 'walletPayRb' and method 'OnClick'");
    target.walletPayRb = finder.castView(view, R.id.walletPayRb, "field 'walletPayRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wxPayRLayout, "field 'wxPayRLayout' and method 'OnClick'");
    target.wxPayRLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wxPayRb, "field 'wxPayRb' and method 'OnClick'");
    target.wxPayRb = finder.castView(view, R.id.wxPayRb, "field 'wxPayRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.aliPayRLayout, "field 'aliPayRLayout' and method 'OnClick'");
    target.aliPayRLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.aliPayRB, "field 'aliPayRB' and method 'OnClick'");
    target.aliPayRB = finder.castView(view, R.id.aliPayRB, "field 'aliPayRB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.priceTV, "field 'priceTV'");
    target.priceTV = finder.castView(view, R.id.priceTV, "field 'priceTV'");
    view = finder.findRequiredView(source, R.id.completeBtIV, "field 'completeBtIV' and method 'OnClick'");
    target.completeBtIV = finder.castView(view, R.id.completeBtIV, "field 'completeBtIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.promptLabelTV, "field 'promptLabelTV'");
    target.promptLabelTV = finder.castView(view, R.id.promptLabelTV, "field 'promptLabelTV'");
    view = finder.findRequiredView(source, R.id.payPwdLayout, "field 'payPwdLayout' and method 'OnClick'");
    target.payPwdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.payPwdET, "field 'payPwdET' and method 'afterTextChangedPwd'");
    target.payPwdET = finder.castView(view, R.id.payPwdET, "field 'payPwdET'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
        // This fires on every edit, including the setText("") that the activity uses to clear the
        // field, so the target must accept empty text.
        target.afterTextChangedPwd(s);
      }
    });
    // The back icon gets only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls each field set in bind; the listeners remain on the views themselves.
    target.topLabelTV = null;
    target.tv_bar_title = null;
    target.paySelectLayout = null;
    target.walletPayRLayout = null;
    target.insufficientTV = null;
    target.walletPayRb = null;
    target.wxPayRLayout = null;
    target.wxPayRb = null;
    target.aliPayRLayout = null;
    target.aliPayRB = null;
    target.priceTV = null;
    target.completeBtIV = null;
    target.promptLabelTV = null;
    target.payPwdLayout = null;
    target.payPwdET = null;
  }
}
