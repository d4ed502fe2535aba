/*
 * Connects a CategoryViewHolder to its layout through ButterKnife. bind finds the category title
 * text view and the flexbox container by id in the source, casts them into the holder's fields,
 * and reports the quoted field name if a required view is absent. unbind sets both fields back to
 * null so the holder stops referencing the views.
 */
package com.jalnerel.train.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.google.android.flexbox.FlexboxLayout;

public class CategorySelectAdapter$CategoryViewHolder$$ViewBinder<T extends CategorySelectAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.categoryNameTV, "field 'categoryNameTV'");
        target.categoryNameTV = (TextView) finder.castView(view, R.id.categoryNameTV, "field 'categoryNameTV'");
        view = (View) finder.findRequiredView(source, R.id.flexBoxLayout, "field 'flexBoxLayout'");
        target.flexBoxLayout = (FlexboxLayout) finder.castView(view, R.id.flexBoxLayout, "field 'flexBoxLayout'");
    }

    @Override public void unbind(T target) {
        target.categoryNameTV = null;
        target.flexBoxLayout = null;
    }
}
