/*
 * Links ForumQuestionActivity's annotated fields and its click handler to views looked up in the
 * given source. bind assigns eight view fields from required lookups. It sends clicks from the
 * publish button and from six optional views into the single target.OnClick method, which switches
 * on the view id. unbind clears the same eight fields again.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;

/**
 * Automatic generated class.<br/>
 * 请不要擅自更改本Class类内得任何代码!
 *
 */
public class ForumQuestionActivity$$ViewBinder<T extends ForumQuestionActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is not present in source, and the quoted field name
        // is used to label that failure.
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'mEnsure'");
        // This view is both stored in mEnsure and given a click listener, so it is the only
        // required view that also reports clicks.
        target.mEnsure = finder.castView(view, R.id.tv_complete, "field 'mEnsure'");
        // DebouncingOnClickListener merges clicks that arrive in quick succession, so a fast
        // double tap on publish reaches OnClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this binder forwards to the same OnClick, which chooses the
                // action from p0's id.
                target.OnClick(p0);
            }
        });
        // These seven fields are only assigned, not given listeners; castView converts each found
        // view to the declared field type.
        target.mLabel = finder.castView(finder.findRequiredView(source, R.id.tv_label, "field 'mLabel'"), R.id.tv_label, "field 'mLabel'");
        target.mCar = finder.castView(finder.findRequiredView(source, R.id.tv_car, "field 'mCar'"), R.id.tv_car, "field 'mCar'");
        target.mBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'"), R.id.tv_bar_title, "field 'mBarTitle'");
        target.mEtTitle = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'"), R.id.et_title, "field 'mEtTitle'");
        target.mEtContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'"), R.id.et_content, "field 'mEtContent'");
        target.mRlAdd = finder.castView(finder.findRequiredView(source, R.id.rl_add, "field 'mRlAdd'"), R.id.rl_add, "field 'mRlAdd'");
        target.topicsLayout = finder.castView(finder.findRequiredView(source, R.id.ll_topics, "field 'topicsLayout'"), R.id.ll_topics, "field 'topicsLayout'");
        // findOptionalView returns null when the layout lacks the id. In that case the view simply
        // gets no listener, and nothing else in this method depends on it.
        view = finder.findOptionalView(source, R.id.rb_skill, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.rb_not_skill, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // The label and car rows reach the activity only through these click listeners; no field
        // holds them.
        view = finder.findOptionalView(source, R.id.rl_label, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.rl_car, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // The add-attachment control is optional as well, so a layout without it gives no way to
        // add media.
        view = finder.findOptionalView(source, R.id.certificateAddActionIV, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind(T target) {

        // Only field references are cleared; the click listeners installed in bind stay attached
        // to their views.
        target.mEnsure = null;
        target.mLabel = null;
        target.mCar = null;
        target.mBarTitle = null;
        target.mEtTitle = null;
        target.mEtContent = null;
        target.mRlAdd = null;
        target.topicsLayout = null;
    }

}
