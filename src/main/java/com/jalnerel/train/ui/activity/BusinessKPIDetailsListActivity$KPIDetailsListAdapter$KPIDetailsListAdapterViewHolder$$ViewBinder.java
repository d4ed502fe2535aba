/*
 * Fills a KPI row holder's label and value text views from its item view by id, failing with the
 * quoted field name if either is absent; unbind nulls both so the holder drops its view
 * references.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class BusinessKPIDetailsListActivity$KPIDetailsListAdapter$KPIDetailsListAdapterViewHolder$$ViewBinder<T extends BusinessKPIDetailsListActivity.KPIDetailsListAdapter.KPIDetailsListAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.labelTV = finder.castView((View) finder.findRequiredView(source, R.id.labelTV, "field 'labelTV'"), R.id.labelTV, "field 'labelTV'");
        target.valueTV = finder.castView((View) finder.findRequiredView(source, R.id.valueTV, "field 'valueTV'"), R.id.valueTV, "field 'valueTV'");
    }

    @Override
    public void unbind(T target) {
        target.labelTV = null;
        target.valueTV = null;
    }
}
