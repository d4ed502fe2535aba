/*
 * Binds the category screen's views by id into CategorySelectActivity: the title text, the back
 * icon, the swipe-refresh container, the prompt label and the category list. The back icon and
 * prompt label are stored as plain views with no type cast. Each lookup fails with the quoted
 * field name if its view is absent, and unbind clears all five fields.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class CategorySelectActivity$$ViewBinder<T extends CategorySelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_bar_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'"), R.id.tv_bar_title, "field 'tv_bar_title'");
        target.iv_bar_back = (View) finder.findRequiredView(source, R.id.iv_bar_back, "field 'iv_bar_back'");
        target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.promptLabelTV = (View) finder.findRequiredView(source, R.id.promptLabelTV, "field 'promptLabelTV'");
        target.categoryRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.categoryRecyclerView, "field 'categoryRecyclerView'"), R.id.categoryRecyclerView, "field 'categoryRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps the activity from holding its views after unbinding.
        target.tv_bar_title = null;
        target.iv_bar_back = null;
        target.mSwipeRefreshLayout = null;
        target.promptLabelTV = null;
        target.categoryRecyclerView = null;
    }
}
