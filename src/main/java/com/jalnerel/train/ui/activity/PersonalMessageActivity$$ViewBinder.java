/*
 * Binds PersonalMessageActivity's views by id onto its fields and sends clicks on four of them to
 * the activity's single OnClick handler, while unbind clears the fields again. The photo row,
 * photo, title, name field and save button are required and must exist in the layout. The back
 * button and name row are optional and only get a listener when they are found.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class PersonalMessageActivity$$ViewBinder<T extends PersonalMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_photo, "field 'mRlPhoto'");
        target.mRlPhoto = finder.castView(view, R.id.rl_photo, "field 'mRlPhoto'");
        // The debouncing listener filters rapid repeat clicks, so a quick double tap on the photo
        // row opens the picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
        target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
        target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
        target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete'");
        target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The back button and name row are looked up as optional views; if the layout lacks one,
        // no listener is set and no error is raised.
        view = finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.rl_name, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
    }

    /**
     * Only the five bound fields are nulled; the click listeners stay on the views and still
     * capture the target.
     */
    @Override
    public void unbind(T target) {
        target.mRlPhoto = null;
        target.mIvPhoto = null;
        target.mBarTitle = null;
        target.mEtName = null;
        target.tv_complete = null;
    }
}
