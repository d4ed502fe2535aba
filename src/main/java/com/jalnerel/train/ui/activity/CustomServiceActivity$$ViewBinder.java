/*
 * Binds CustomServiceActivity's title, send, service and text-entry views to its fields by
 * resource id, and routes clicks on the send, service and back views to the activity's OnClick
 * method. The back view is looked up as optional, while every other view is required. unbind
 * clears the four field references again.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class CustomServiceActivity$$ViewBinder<T extends CustomServiceActivity>
        implements ButterKnife.ViewBinder<T> {
    public CustomServiceActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string passed with each id names the target field, so the finder can
        // report which binding failed.
        View view = (View)finder.findRequiredView(source, R.id.tv_bar_title, "field \'mTitle\'");
        target.mTitle = (TextView)finder.castView(view, R.id.tv_bar_title, "field \'mTitle\'");
        view = (View)finder.findRequiredView(source, R.id.tv_send, "field \'mSend\'");
        target.mSend = (TextView)finder.castView(view, R.id.tv_send, "field \'mSend\'");
        // At this point view still refers to tv_send, so this debounced listener sends rapid
        // repeat taps on the send view to OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_service, "field \'mService\'");
        target.mService = (TextView)finder.castView(view, R.id.tv_service, "field \'mService\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The edit text gets no listener here because the activity registers itself as its text
        // watcher in initView.
        target.mEtService = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_service, "field \'mEtService\'"), R.id.et_service, "field \'mEtService\'");
        // The optional lookup returns null when the layout has no back button, and the null check
        // skips wiring a listener in that case.
        view = (View)finder.findOptionalView(source, R.id.iv_bar_back, null);
        if(view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }

    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners attached in bind stay on the views.
        target.mTitle = null;
        target.mSend = null;
        target.mService = null;
        target.mEtService = null;
    }
}
