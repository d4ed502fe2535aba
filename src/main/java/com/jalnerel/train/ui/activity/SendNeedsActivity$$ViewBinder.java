/*
 * Binds the views of a SendNeedsActivity layout into the activity's fields and wires their events
 * back to it. bind looks up each view by id in the source and casts it to its field's type, then
 * stores it on the target. Click events from five of the bound buttons and two unbound views go to
 * target.onClick, and touches on recordingBtIV go to target.onTouch. bind must run before any of
 * these fields is read, and unbind sets the stored fields back to null afterwards.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

/**
 * Generic over T extends SendNeedsActivity, so one binder also serves subclasses; it writes the
 * target's fields directly, so those fields cannot be private.
 */
public class SendNeedsActivity$$ViewBinder<T extends SendNeedsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that includes the quoted description when the id is
        // absent, and castView fails the same way when the view is not a NestedScrollView, so a
        // layout mismatch surfaces here rather than as a later null.
        target.mNestedScrollView =
        (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.mNestedScrollView, "field 'mNestedScrollView'"),
                R.id.mNestedScrollView, "field 'mNestedScrollView'");
        target.templateContainerLayout =
        (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.templateContainerLayout,
                "field 'templateContainerLayout'"), R.id.templateContainerLayout, "field 'templateContainerLayout'");
        target.tv_bar_title =
        (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'"),
                R.id.tv_bar_title, "field 'tv_bar_title'");
        // One local is reused for every view that needs both a field and a listener, so the
        // listener is attached to the very instance stored in the field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.sendBtTV, "field 'sendBtTV' and method 'onClick'");
        target.sendBtTV =
        (TextView) finder.castView(view, R.id.sendBtTV, "field 'sendBtTV'");
        // ButterKnife's debouncing listener drops a second tap that arrives before the first has
        // been handled, so a double tap on send triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredView already returns a View, so fields typed as plain View skip the castView
        // step.
        target.recordingOutLayout = (View) finder.findRequiredView(source, R.id.recordingOutLayout,
                "field 'recordingOutLayout'");
        view = (View) finder.findRequiredView(source, R.id.recordingBtIV,
                "field 'recordingBtIV' and method 'onTouch'");
        target.recordingBtIV =
        (ImageView) finder.castView(view, R.id.recordingBtIV, "field 'recordingBtIV'");
        // The touch handler is not debounced: the target must see every down, move and up event,
        // and its boolean result decides whether the event is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.playBtIV, "field 'playBtIV' and method 'onClick'");
        target.playBtIV=
        (ImageView) finder.castView(view, R.id.playBtIV, "field 'playBtIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cancelBtIV, "field 'cancelBtIV' and method 'onClick'");
        target.cancelBtIV=
                (ImageView) finder.castView(view, R.id.cancelBtIV, "field 'cancelBtIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.completeBtIV, "field 'completeBtIV' and method 'onClick'");
        target.completeBtIV=
                (ImageView) finder.castView(view, R.id.completeBtIV, "field 'completeBtIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recordLabelTV =
        (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recordLabelTV, "field 'recordLabelTV'"),
                R.id.recordLabelTV, "field 'recordLabelTV'");
        target.topHeadLayout = (View) finder.findRequiredView(source, R.id.topHeadLayout, "field 'topHeadLayout'");
        target.avatarIV = (ImageView)
                finder.castView((View) finder.findRequiredView(source, R.id.avatarIV,
                "field 'avatarIV'"), R.id.avatarIV, "field 'avatarIV'");
        target.nameTV =
        (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'"),
                R.id.nameTV, "field 'nameTV'");
        target.ageTV =
        (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ageTV, "field 'ageTV'"),
                R.id.ageTV, "field 'ageTV'");
        target.auth_orange_label =
        (TextView) finder.castView((View) finder.findRequiredView(source, R.id.auth_orange_label, "field 'auth_orange_label'"),
                R.id.auth_orange_label, "field 'auth_orange_label'");
        target.auth_green_label =
        (TextView) finder.castView((View) finder.findRequiredView(source, R.id.auth_green_label, "field 'auth_green_label'"),
                R.id.auth_green_label, "field 'auth_green_label'");
        target.ratingBar =
        (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'"),
                R.id.ratingBar, "field 'ratingBar'");
        target.distanceTV =
        (TextView) finder.castView((View) finder.findRequiredView(source, R.id.distanceTV, "field 'distanceTV'"),
                R.id.distanceTV, "field 'distanceTV'");
        // The back arrow has a listener but no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
        view.setOnClickListener(
        new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like the back arrow, this layout only routes its clicks to target.onClick and is never
        // stored on the target.
        view = (View) finder.findRequiredView(source, R.id.recordingTopLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the same 18 fields that bind assigns, dropping the activity's references to the views;
     * the listeners set in bind stay attached to those views.
     */
    @Override public void unbind(T target) {
        target.mNestedScrollView = null;
        target.templateContainerLayout = null;
        target.tv_bar_title = null;
        target.sendBtTV = null;
        target.recordingOutLayout = null;
        target.recordingBtIV = null;
        target.playBtIV=null;
        target.cancelBtIV=null;
        target.completeBtIV=null;
        target.recordLabelTV = null;
        target.topHeadLayout = null;
        target.avatarIV =null;
        target.nameTV = null;
        target.ageTV = null;
        target.auth_orange_label = null;
        target.auth_green_label = null;
        target.ratingBar = null;
        target.distanceTV=null;
    }
}
