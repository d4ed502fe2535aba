/*
 * Connects the course search layout to CourseSearchFragment. The result list and the no-result
 * view are required and stored in the fragment's fields. The no-network view is optional and, when
 * the layout has it, sends clicks to the fragment's onClick. unbind clears only the two fields.
 */
package com.jalnerel.train.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class CourseSearchFragment$$ViewBinder<T extends CourseSearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRcvClass = finder.castView(finder.findRequiredView(source, R.id.rv_search_class, "field 'mRcvClass'"), R.id.rv_search_class, "field 'mRcvClass'");
        target.mNoResult = finder.castView(finder.findRequiredView(source, R.id.rl_no_data, "field 'mNoResult'"), R.id.rl_no_data, "field 'mNoResult'");
        // findOptionalView returns null instead of failing when the id is absent, so layouts
        // without this view still bind.
        View view = finder.findOptionalView(source, R.id.rl_no_network, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View clicked) {
                            target.onClick(clicked);
                        }
                    });
        }
    }

    @Override
    public void unbind(T target) {
        target.mRcvClass = null;
        target.mNoResult = null;
    }
}
