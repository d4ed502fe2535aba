/*
 * Connects the login screen's layout to CommonLoginFragment. bind finds the back icon, the phone
 * and password fields and the title by id and stores them in the fragment. It also sends clicks on
 * the login, forgot-password and register views to the fragment's single onClick, which tells them
 * apart by view id. unbind clears the four view fields but leaves the click listeners on the
 * views.
 */
package com.jalnerel.train.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class CommonLoginFragment$$ViewBinder<T extends CommonLoginFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is not in the layout, so every id here must exist in
        // the inflated view; the quoted text names the field in that failure.
        target.iv_bar_back = finder.findRequiredView(source, R.id.iv_bar_back, "field 'iv_bar_back'");
        target.mPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'mPhone'"), R.id.et_phone, "field 'mPhone'");
        target.mPassWord = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'mPassWord'"), R.id.et_password, "field 'mPassWord'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'title'"), R.id.tv_bar_title, "field 'title'");

        ((View) finder.findRequiredView(source, R.id.tv_login, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });

        ((View) finder.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });

        ((View) finder.findRequiredView(source, R.id.tv_to_register, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // After this the fragment's view fields are null, so fragment code that runs after
        // unbinding must not use them.
        target.iv_bar_back = null;
        target.mPhone = null;
        target.mPassWord = null;
        target.title = null;
    }
}
