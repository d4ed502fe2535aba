/*
 * Binds and releases the two text views of a PoiListViewHolder. bind looks up each required view
 * by id in the source and casts it into the holder's field, and unbind sets both fields to null so
 * the holder no longer refers to them.
 */
package com.jalnerel.train.map.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class PoiListAdapter$PoiListViewHolder$$ViewBinder<T extends PoiListAdapter.PoiListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming this field if the row layout lacks the id,
        // and castView uses the same description if the view is not a TextView.
        target.mainTextTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mainTextTV, "field 'mainTextTV'"), R.id.mainTextTV, "field 'mainTextTV'");
        target.secondTextTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.secondTextTV, "field 'secondTextTV'"), R.id.secondTextTV, "field 'secondTextTV'");
    }

    @Override
    public void unbind(T target) {
        target.mainTextTV = null;
        target.secondTextTV = null;
    }
}
