/*
 * Binds the add-withdrawal-account screen. It finds the title, the account and real-name inputs
 * and the prompt label in source, casts each one and stores it on target. It also attaches
 * debounced click listeners to the back and confirm buttons, and both listeners call the target's
 * OnClick. unbind sets the four stored fields back to null and leaves the listeners in place.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class MyWalletAddWithdrawAccountActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.MyWalletAddWithdrawAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
        target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
        view = finder.findRequiredView(source, R.id.accountET, "field 'accountET'");
        target.accountET = finder.castView(view, R.id.accountET, "field 'accountET'");
        view = finder.findRequiredView(source, R.id.realNameET, "field 'realNameET'");
        target.realNameET = finder.castView(view, R.id.realNameET, "field 'realNameET'");
        view = finder.findRequiredView(source, R.id.promptLabelTV, "field 'promptLabelTV'");
        target.promptLabelTV = finder.castView(view, R.id.promptLabelTV, "field 'promptLabelTV'");
        // The back and confirm buttons are bound only for clicks and get no field, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'OnClick'");
        // Debouncing drops a click that arrives before the previous one is handled, so a quick
        // double tap on confirm sends only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.confirmBtTV, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.tv_bar_title = null;
        target.accountET = null;
        target.realNameET = null;
        target.promptLabelTV = null;
    }
}
