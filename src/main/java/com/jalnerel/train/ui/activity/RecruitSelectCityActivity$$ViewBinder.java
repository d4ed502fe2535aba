/*
 * Binds the select-city activity's annotated view fields to views looked up by id in the given
 * source, attaches debounced click listeners that route to the activity's OnClick, and clears
 * those fields again on unbind. bind must run before the activity touches any bound field.
 */
package com.jalnerel.train.ui.activity;

import com.jalnerel.train.R;

public class RecruitSelectCityActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.RecruitSelectCityActivity> implements butterknife.ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails when the id is absent from the layout; the description string
        // names the field in that error.
        target.mLetter = finder.castView((android.view.View)finder.findRequiredView(source, R.id.v_letter, "field 'mLetter'"), R.id.v_letter, "field 'mLetter'");

        target.mTvLetter = finder.castView((android.view.View)finder.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter'"), R.id.tv_letter, "field 'mTvLetter'");

        target.mRvCitv = finder.castView((android.view.View)finder.findRequiredView(source, R.id.rv_city, "field 'mRvCitv'"), R.id.rv_city, "field 'mRvCitv'");

        target.mTitle = finder.castView((android.view.View)finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'"), R.id.tv_bar_title, "field 'mTitle'");

        android.view.View view;
        view = (android.view.View)finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");

        target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");

        // The debouncing listener drops extra clicks that arrive in quick succession, so a rapid
        // double tap on the retry panel fires one request.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(android.view.View view) {

                target.OnClick(view);

            }

        });

        // The back button is optional: when the layout has no iv_bar_back, no listener is set and
        // no error is raised.
        view = (android.view.View)finder.findOptionalView(source, R.id.iv_bar_back, null);

        if (view != null) {

            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

                @Override
                public void doClick(android.view.View view) {

                    target.OnClick(view);

                }

            });

        }

    }

    /**
     * Only the five view fields are nulled; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {

        target.mLetter = null;

        target.mTvLetter = null;

        target.mRvCitv = null;

        target.mTitle = null;

        target.mNoNet = null;

    }

}
