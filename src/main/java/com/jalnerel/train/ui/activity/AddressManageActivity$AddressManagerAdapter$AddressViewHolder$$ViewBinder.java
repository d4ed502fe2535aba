/*
 * Looks up the name, phone and address text views inside one address row and stores them in the
 * row holder's fields; bind fails when any of the three is missing, and unbind clears all three
 * references. No click listeners are set here.
 */
package com.jalnerel.train.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class AddressManageActivity$AddressManagerAdapter$AddressViewHolder$$ViewBinder<T extends AddressManageActivity.AddressManagerAdapter.AddressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = (TextView) finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.phoneTV, "field 'phoneTV'");
    target.phoneTV = (TextView) finder.castView(view, R.id.phoneTV, "field 'phoneTV'");
    view = finder.findRequiredView(source, R.id.addressTV, "field 'addressTV'");
    target.addressTV = (TextView) finder.castView(view, R.id.addressTV, "field 'addressTV'");
  }
  @Override
  public void unbind(T target) {
    target.nameTV = null;
    target.phoneTV = null;
    target.addressTV = null;
  }
}
