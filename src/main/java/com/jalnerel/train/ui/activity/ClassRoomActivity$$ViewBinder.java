/*
 * Binds the ScrollView with id sv_screen into ClassRoomActivity.mSvScreen and sets it back to null
 * on unbind; initView in the activity needs this field set before it adds a click listener.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import com.jalnerel.train.R;

public class ClassRoomActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.ClassRoomActivity> implements butterknife.ButterKnife.ViewBinder<T> { @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when no view with that id
        // exists.
        view = finder.findRequiredView(source, R.id.sv_screen, "field 'mSvScreen'");
        target.mSvScreen = finder.castView(view, R.id.sv_screen, "field 'mSvScreen'");
    }

    @Override
    public void unbind(T target) {
        target.mSvScreen = null;
    }
}
