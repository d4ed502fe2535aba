/*
 * Looks up each view the recruit details screen needs inside a source view hierarchy, casts it to
 * the target's field type and stores it on the target activity. It then routes clicks on the share
 * icon, the apply button and the back icon to the activity's single onClick handler. bind must run
 * before the activity touches any of these fields, and unbind clears them again. Both methods work
 * only through the target's fields and the Finder passed in, so they keep no state of their own.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.PersonalCircleImageView;

/**
 * Type parameter T lets one binder serve this activity or a subclass of it, since every assignment
 * goes through the declared fields.
 */
public class EnterpriseRecruitDetailsActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.EnterpriseRecruitDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which fails with the given description when the id is
     * absent from the layout. A layout missing any of these ids therefore stops binding at that
     * view instead of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener captures target, not view, so
        // reassigning view later does not redirect earlier listeners.
        View view;
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
        target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
        // The description names both the field and the method, so removing this id from the layout
        // breaks the field and the click binding together.
        view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'iv_bar_right' and method 'onClick'");
        target.iv_bar_right = finder.castView(view, R.id.iv_bar_right, "field 'iv_bar_right'");
        // The debouncing wrapper hands the clicked view to target.onClick, which then picks an
        // action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.applyNumTV, "field 'applyNumTV'");
        target.applyNumTV = finder.castView(view, R.id.applyNumTV, "field 'applyNumTV'");
        view = finder.findRequiredView(source, R.id.recruitNameLabelTV, "field 'recruitNameLabelTV'");
        target.recruitNameLabelTV = finder.castView(view, R.id.recruitNameLabelTV, "field 'recruitNameLabelTV'");
        view = finder.findRequiredView(source, R.id.recruitNumLabelTV, "field 'recruitNumLabelTV'");
        target.recruitNumLabelTV = finder.castView(view, R.id.recruitNumLabelTV, "field 'recruitNumLabelTV'");
        view = finder.findRequiredView(source, R.id.sexLabelTV, "field 'sexLabelTV'");
        target.sexLabelTV = finder.castView(view, R.id.sexLabelTV, "field 'sexLabelTV'");
        view = finder.findRequiredView(source, R.id.ageLabelTV, "field 'ageLabelTV'");
        target.ageLabelTV = finder.castView(view, R.id.ageLabelTV, "field 'ageLabelTV'");
        view = finder.findRequiredView(source, R.id.areaLabelTV, "field 'areaLabelTV'");
        target.areaLabelTV = finder.castView(view, R.id.areaLabelTV, "field 'areaLabelTV'");
        view = finder.findRequiredView(source, R.id.remarkLabelTV, "field 'remarkLabelTV'");
        target.remarkLabelTV = finder.castView(view, R.id.remarkLabelTV, "field 'remarkLabelTV'");
        view = finder.findRequiredView(source, R.id.avatarIV, "field 'avatarIV'");
        target.avatarIV = finder.castView(view, R.id.avatarIV, "field 'avatarIV'");
        view = finder.findRequiredView(source, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
        target.enterpriseNameTV = finder.castView(view, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
        view = finder.findRequiredView(source, R.id.enterpriseScaleTV, "field 'enterpriseScaleTV'");
        target.enterpriseScaleTV = finder.castView(view, R.id.enterpriseScaleTV, "field 'enterpriseScaleTV'");
        view = finder.findRequiredView(source, R.id.enterpriseIntroTV, "field 'enterpriseIntroTV'");
        target.enterpriseIntroTV = finder.castView(view, R.id.enterpriseIntroTV, "field 'enterpriseIntroTV'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
        // The other-recruits container is kept as a plain View, so no cast is needed; the activity
        // only toggles its visibility.
        view = finder.findRequiredView(source, R.id.otherRecruitLayout, "field 'otherRecruitLayout'");
        target.otherRecruitLayout = view;
        view = finder.findRequiredView(source, R.id.applyBtTV, "field 'applyBtTV' and method 'onClick'");
        target.applyBtTV = finder.castView(view, R.id.applyBtTV, "field 'applyBtTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The back icon gets a click listener but no field, which is why unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clears the same fields bind set, in the same order; click listeners stay attached to the
     * views and still call target.onClick if fired.
     */
    @Override
    public void unbind(T target) {
        target.tv_bar_title = null;
        target.iv_bar_right = null;
        target.applyNumTV = null;
        target.recruitNameLabelTV = null;
        target.recruitNumLabelTV = null;
        target.sexLabelTV = null;
        target.ageLabelTV = null;
        target.areaLabelTV = null;
        target.remarkLabelTV = null;
        target.avatarIV = null;
        target.enterpriseNameTV = null;
        target.enterpriseScaleTV = null;
        target.enterpriseIntroTV = null;
        target.mRecyclerView = null;
        target.otherRecruitLayout = null;
        target.applyBtTV = null;
    }
}
