/*
 * Binds the seven views of one order list row to the fields of OrdersMainViewHolder. Each view is
 * looked up by id in the row's source and cast to the field's type, and unbind nulls the same
 * seven fields. Each lookup is required, so a row layout missing any of these ids makes bind fail
 * rather than leave a field null.
 */
package com.jalnerel.train.ui.fragment.needs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class OrdersMainFragment$OrdersMainAdapter$OrdersMainViewHolder$$ViewBinder<T extends com.jalnerel.train.ui.fragment.needs.OrdersMainFragment.OrdersMainAdapter.OrdersMainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message string names the field, so a failed lookup or cast reports which binding broke.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.iv_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.tv_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.tv_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.ll_photos, "field 'mPhotos'");
    target.mPhotos = finder.castView(view, R.id.ll_photos, "field 'mPhotos'");
    view = finder.findRequiredView(source, R.id.tv_deadline, "field 'mDead'");
    target.mDead = finder.castView(view, R.id.tv_deadline, "field 'mDead'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mItem'");
    target.mItem = finder.castView(view, R.id.ll_item, "field 'mItem'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields that bind sets, so a released holder keeps no references to the row's
    // views.
    target.mImage = null;
    target.mTitle = null;
    target.mType = null;
    target.mCount = null;
    target.mPhotos = null;
    target.mDead = null;
    target.mItem = null;
  }
}
