/*
 * Binds the offer list's RecyclerView to mRv on the target, looking it up by id in the source and
 * casting it to the field's type. A missing view makes the lookup fail, and unbind sets the field
 * back to null.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class OrdersOfferListActivity$$ViewBinder<T extends com.jalnerel.train.ui.activity.OrdersOfferListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_orders_offer, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv_orders_offer, "field 'mRv'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
  }
}
