/*
 * Connects the enterprise detail screen's fields to the views in its inflated layout and routes
 * taps on the back and modify buttons to the screen's single onClick handler. bind looks up each
 * view by id in the given source, casts it to the field's declared type and stores it on the
 * target, then attaches click listeners. unbind clears the same fields afterwards, so bind must
 * run before the screen reads them and unbind only after it stops using them.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class EnterpriseInfoScanActivity$$ViewBinder<T extends EnterpriseInfoScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so a renamed or removed view id breaks binding at startup rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.avatarIV, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatarIV, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.scaleTV, "field 'scaleTV'");
    target.scaleTV = finder.castView(view, R.id.scaleTV, "field 'scaleTV'");
    view = finder.findRequiredView(source, R.id.tradeTV, "field 'tradeTV'");
    target.tradeTV = finder.castView(view, R.id.tradeTV, "field 'tradeTV'");
    view = finder.findRequiredView(source, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
    target.enterpriseNameTV = finder.castView(view, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
    view = finder.findRequiredView(source, R.id.addressTV, "field 'addressTV'");
    target.addressTV = finder.castView(view, R.id.addressTV, "field 'addressTV'");
    view = finder.findRequiredView(source, R.id.websiteTV, "field 'websiteTV'");
    target.websiteTV = finder.castView(view, R.id.websiteTV, "field 'websiteTV'");
    // No cast here because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.websiteLayout, "field 'websiteLayout'");
    target.websiteLayout = view;
    view = finder.findRequiredView(source, R.id.companyIntroduceTV, "field 'companyIntroduceTV'");
    target.companyIntroduceTV = finder.castView(view, R.id.companyIntroduceTV, "field 'companyIntroduceTV'");
    view = finder.findRequiredView(source, R.id.companyImageLayout, "field 'companyImageLayout'");
    target.companyImageLayout = finder.castView(view, R.id.companyImageLayout, "field 'companyImageLayout'");
    view = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
    target.bottomBtLayout = view;
    // Both buttons share one handler, which tells them apart by the clicked view's id;
    // DebouncingOnClickListener filters rapid repeat taps so the modify screen is not opened
    // twice.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.modifyBt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared; the click listeners set in bind stay on their views.
    target.avatarIV = null;
    target.nameTV = null;
    target.scaleTV = null;
    target.tradeTV = null;
    target.enterpriseNameTV = null;
    target.addressTV = null;
    target.websiteTV = null;
    target.websiteLayout = null;
    target.companyIntroduceTV = null;
    target.companyImageLayout = null;
    target.bottomBtLayout = null;
  }
}
