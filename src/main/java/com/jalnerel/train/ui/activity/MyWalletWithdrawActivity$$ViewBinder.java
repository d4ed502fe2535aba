/*
 * Wires the withdraw screen's views into MyWalletWithdrawActivity. bind finds each required view
 * by id and stores it in the target's field; layouts are stored as plain View and the rest are
 * cast. Clicks on the no-account layout, the delete icon, the confirm button, the password overlay
 * and the back arrow all go to the single OnClick method. Two text watchers split the edits:
 * amount edits go to afterTextChanged and password edits go to afterTextChangedPwd. unbind nulls
 * all thirteen fields.
 */
package com.jalnerel.train.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class MyWalletWithdrawActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.MyWalletWithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.noAccountLayout, "field 'noAccountLayout' and method 'OnClick'");
    // No castView is needed because the field's declared type is View.
    target.noAccountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hasAccountLayout, "field 'hasAccountLayout'");
    target.hasAccountLayout = view;
    view = finder.findRequiredView(source, R.id.avatarIV, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatarIV, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.accountTV, "field 'accountTV'");
    target.accountTV = finder.castView(view, R.id.accountTV, "field 'accountTV'");
    // The id is delAccountIV while the field is delAccountTV; castView casts to the field's
    // ImageView type, and both names are used as they stand.
    view = finder.findRequiredView(source, R.id.delAccountIV, "field 'delAccountTV' and method 'OnClick'");
    target.delAccountTV = finder.castView(view, R.id.delAccountIV, "field 'delAccountTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // Each amount edit is forwarded after the text changes, so the activity can recompute
    // withdrawBalance and isAgreed from the full current text.
    view = finder.findRequiredView(source, R.id.withdrawMoneyET, "field 'withdrawMoneyET' and method 'afterTextChanged'");
    target.withdrawMoneyET = finder.castView(view, R.id.withdrawMoneyET, "field 'withdrawMoneyET'");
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
    view = finder.findRequiredView(source, R.id.withdrawLabelTV, "field 'withdrawLabelTV'");
    target.withdrawLabelTV = finder.castView(view, R.id.withdrawLabelTV, "field 'withdrawLabelTV'");
    view = finder.findRequiredView(source, R.id.confirmBtTV, "field 'confirmBtTV' and method 'OnClick'");
    target.confirmBtTV = finder.castView(view, R.id.confirmBtTV, "field 'confirmBtTV'");
    // The confirm click reaches OnClick, which checks the account and the amount before it opens
    // the password overlay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // Clicks on the overlay layout itself go to OnClick, where they close the overlay.
    view = finder.findRequiredView(source, R.id.payPwdLayout, "field 'payPwdLayout' and method 'OnClick'");
    target.payPwdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // The password field has its own method, so password edits never go through the amount
    // validation.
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
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedPwd(p0);
      }
    });
    // The back arrow has only a click binding and no field, which is why it does not appear in
    // unbind.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'OnClick'");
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
    // Only the fields are cleared; the listeners set in bind stay attached to their views.
    target.tv_bar_title = null;
    target.noAccountLayout = null;
    target.hasAccountLayout = null;
    target.avatarIV = null;
    target.nameTV = null;
    target.accountTV = null;
    target.delAccountTV = null;
    target.withdrawMoneyET = null;
    target.promptLabelTV = null;
    target.withdrawLabelTV = null;
    target.confirmBtTV = null;
    target.payPwdLayout = null;
    target.payPwdET = null;
  }
}
