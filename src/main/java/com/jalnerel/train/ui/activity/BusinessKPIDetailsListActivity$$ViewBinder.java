/*
 * Wires the KPI details screen to its layout. bind looks up the title and label text views, the
 * swipe-refresh container, the list, and the no-network and no-content panels by id, and stores
 * them in the activity's fields. It then routes clicks on the back icon to the activity's onClick
 * through a listener that filters rapid repeat clicks. unbind clears the same six fields so the
 * activity stops holding those views.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class BusinessKPIDetailsListActivity$$ViewBinder<T extends BusinessKPIDetailsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // and castView fails the same way if the found view is not of the field's type.
        target.tv_bar_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'"), R.id.tv_bar_title, "field 'tv_bar_title'");
        target.funLabelTV = finder.castView((View) finder.findRequiredView(source, R.id.funLabelTV, "field 'funLabelTV'"), R.id.funLabelTV, "field 'funLabelTV'");
        target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        target.rl_no_network = (View) finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
        target.rl_no_content = (View) finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
        ((View) finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_bar_title = null;
        target.funLabelTV = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.rl_no_network = null;
        target.rl_no_content = null;
    }
}
