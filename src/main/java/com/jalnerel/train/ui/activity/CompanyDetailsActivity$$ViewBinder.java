/*
 * Binds the six view fields of CompanyDetailsActivity, covering both the fading top bar and the
 * back and right controls shown over the list, and nulls them again on unbind.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class CompanyDetailsActivity$$ViewBinder<T extends CompanyDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A required lookup fails if the id is absent from the layout, so each of these six ids
        // must exist in the layout the activity inflates.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_com_details, "field 'mRvCom'");
        target.mRvCom = (RecyclerView) finder.castView(view, R.id.rv_com_details, "field 'mRvCom'");
        view = (View) finder.findRequiredView(source, R.id.bar, "field 'mBar'");
        target.mBar = (RelativeLayout) finder.castView(view, R.id.bar, "field 'mBar'");
        view = (View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
        target.mBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_bar_right, "field 'mBarRight'");
        target.mBarRight = (TextView) finder.castView(view, R.id.tv_bar_right, "field 'mBarRight'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mRight'");
        target.mRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mRight'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mBack'");
        target.mBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mBack'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the binder's references to the views, and any use of them
        // after unbind sees null.
        target.mRvCom = null;
        target.mBar = null;
        target.mBarTitle = null;
        target.mBarRight = null;
        target.mRight = null;
        target.mBack = null;
    }
}
