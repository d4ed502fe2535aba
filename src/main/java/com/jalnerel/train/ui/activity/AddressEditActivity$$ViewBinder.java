/*
 * Binds the address-edit screen's views by resource id into the activity's fields and routes
 * clicks from seven views to its single onClick method. bind must run against the inflated layout
 * before the activity reads any bound field. unbind clears the fields afterwards. Every click goes
 * through a debouncing listener before reaching onClick, so rapid repeat taps are dropped here as
 * well as in the activity.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class AddressEditActivity$$ViewBinder<T extends AddressEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout; the quoted text names the
        // field or method for that error message.
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
        target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
        view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'onClick'");
        target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
        // view still holds the tv_bar_right lookup, so the listener is attached to the same view
        // that was just stored in the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
        target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
        view = finder.findRequiredView(source, R.id.phoneTV, "field 'phoneTV'");
        target.phoneTV = finder.castView(view, R.id.phoneTV, "field 'phoneTV'");
        view = finder.findRequiredView(source, R.id.areaLayout, "field 'areaLayout' and method 'onClick'");
        // Stored without castView because the target field is declared as plain View.
        target.areaLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.areaTV, "field 'areaTV'");
        target.areaTV = finder.castView(view, R.id.areaTV, "field 'areaTV'");
        view = finder.findRequiredView(source, R.id.streetET, "field 'streetET'");
        target.streetET = finder.castView(view, R.id.streetET, "field 'streetET'");
        // The back, name, phone and save views get only a click listener; no field keeps a
        // reference to them.
        view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.nameLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.phoneLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.saveBt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven bound fields are nulled; the click listeners stay attached to their
        // views.
        target.tv_bar_title = null;
        target.tv_bar_right = null;
        target.nameTV = null;
        target.phoneTV = null;
        target.areaLayout = null;
        target.areaTV = null;
        target.streetET = null;
    }
}
