/*
 * Wires the views of the error code details screen into the activity's fields and click handlers,
 * and releases them again. bind looks each view up by id in the given source, casts it to the
 * field's type and stores it on the target. The no-network panel and the back button both route
 * clicks to the target's OnClick. unbind clears the fields that bind set.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class ErrorCodeDetailsActivity$$ViewBinder<T extends ErrorCodeDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_bar_title,"field \'mTitle\'"),R.id.tv_bar_title,"field \'mTitle\'");
        target.mRvDetails = (RecyclerView) finder.castView( (View) finder.findRequiredView( source,R.id.rv_error_details,"field \'mRvDetails\'" ), R.id.rv_error_details,"field \'mRvDetails\'");
        // The view variable is reused: it holds the no-network panel here and the back button
        // below, so each listener must be attached before the variable is reassigned.
        View view = (View) finder.findRequiredView( source, R.id.rl_no_network, "field \'mRlNoNet\'");
        target.mRlNoNet = (RelativeLayout) finder.castView( view , R.id.rl_no_network, "field \'mRlNoNet\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick( v);
            }
        });

        target.mRlNoContent= (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_content, "field \'mRlNoContent\'"), R.id.rl_no_content, "field \'mRlNoContent\'");
        // The back button is optional, so a layout without it still binds without error and simply
        // gets no listener.
        view= (View) finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
    }

    @Override
    public void unbind(T target){
        target.mTitle = null;
        target.mRvDetails = null;
        target.mRlNoNet = null;
        target.mRlNoContent = null;
    }
}
