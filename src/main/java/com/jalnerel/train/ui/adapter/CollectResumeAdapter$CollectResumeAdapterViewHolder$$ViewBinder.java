/*
 * Binds the fifteen views of a collected-resume row to the holder's fields, and releases them
 * again. bind looks up each id in source through the finder, casts the result to the field's type
 * and stores it on target. unbind sets the same fields back to null.
 * CollectResumeAdapterViewHolder reaches bind through ButterKnife.bind in its constructor, so
 * every field is filled before bindItemData runs. Every id must therefore exist in the row layout
 * that CollectResumeAdapter inflates.
 */
package com.jalnerel.train.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

/**
 * T is bounded to the holder type so that the assignments below compile against that holder's
 * package-private fields.
 */
public class CollectResumeAdapter$CollectResumeAdapterViewHolder$$ViewBinder<T extends CollectResumeAdapter.CollectResumeAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails when its id is missing from source and puts the quoted
     * field name in the error, so a layout lacking any of these ids fails at holder creation
     * rather than later through a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.talentNameTV, "field 'talentNameTV'");
        target.talentNameTV = finder.castView(view, R.id.talentNameTV, "field 'talentNameTV'");
        view = finder.findRequiredView(source, R.id.isAuthentication, "field 'isAuthentication'");
        target.isAuthentication = finder.castView(view, R.id.isAuthentication, "field 'isAuthentication'");
        view = finder.findRequiredView(source, R.id.talentAvatarCIV, "field 'talentAvatarCIV'");
        target.talentAvatarCIV = finder.castView(view, R.id.talentAvatarCIV, "field 'talentAvatarCIV'");
        view = finder.findRequiredView(source, R.id.talentStatusTV, "field 'talentStatusTV'");
        target.talentStatusTV = finder.castView(view, R.id.talentStatusTV, "field 'talentStatusTV'");
        view = finder.findRequiredView(source, R.id.positionNameTV, "field 'positionNameTV'");
        target.positionNameTV = finder.castView(view, R.id.positionNameTV, "field 'positionNameTV'");
        view = finder.findRequiredView(source, R.id.expectSalaryTV, "field 'expectSalaryTV'");
        target.expectSalaryTV = finder.castView(view, R.id.expectSalaryTV, "field 'expectSalaryTV'");
        view = finder.findRequiredView(source, R.id.addressValueIntentionTV, "field 'addressValueIntentionTV'");
        target.addressValueIntentionTV = finder.castView(view, R.id.addressValueIntentionTV, "field 'addressValueIntentionTV'");
        view = finder.findRequiredView(source, R.id.phoneTV, "field 'phoneTV'");
        target.phoneTV = finder.castView(view, R.id.phoneTV, "field 'phoneTV'");
        view = finder.findRequiredView(source, R.id.positionNameTV2, "field 'positionNameTV2'");
        target.positionNameTV2 = finder.castView(view, R.id.positionNameTV2, "field 'positionNameTV2'");
        view = finder.findRequiredView(source, R.id.expectSalaryTV2, "field 'expectSalaryTV2'");
        target.expectSalaryTV2 = finder.castView(view, R.id.expectSalaryTV2, "field 'expectSalaryTV2'");
        view = finder.findRequiredView(source, R.id.addressValueTV, "field 'addressValueTV'");
        target.addressValueTV = finder.castView(view, R.id.addressValueTV, "field 'addressValueTV'");
        view = finder.findRequiredView(source, R.id.experienceValueTV, "field 'experienceValueTV'");
        target.experienceValueTV = finder.castView(view, R.id.experienceValueTV, "field 'experienceValueTV'");
        view = finder.findRequiredView(source, R.id.educationValueTV, "field 'educationValueTV'");
        target.educationValueTV = finder.castView(view, R.id.educationValueTV, "field 'educationValueTV'");
        // layout1 and layout2 are declared as plain View, so the found view is stored without a
        // castView step.
        view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
        target.layout1 = view;
        view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
        target.layout2 = view;
    }

    /**
     * Clears every field that bind set, in the same order, so the holder no longer points at the
     * views; the views themselves are left untouched.
     */
    @Override
    public void unbind(T target) {
        target.talentNameTV = null;
        target.isAuthentication = null;
        target.talentAvatarCIV = null;
        target.talentStatusTV = null;
        target.positionNameTV = null;
        target.expectSalaryTV = null;
        target.addressValueIntentionTV = null;
        target.phoneTV = null;
        target.positionNameTV2 = null;
        target.expectSalaryTV2 = null;
        target.addressValueTV = null;
        target.experienceValueTV = null;
        target.educationValueTV = null;
        target.layout1 = null;
        target.layout2 = null;
    }
}
