/*
 * Fills the four TextView fields of a bill row holder from its item view by resource id and clears
 * them again. bind looks up each view as required, so ButterKnife fails with an error naming the
 * field if an id is missing from the layout. unbind sets every bound field back to null.
 */
package com.jalnerel.train.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

/**
 * The generic bound lets one binder serve BillViewHolder and any subclass of it.
 */
public class BillAdapter$BillViewHolder$$ViewBinder<T extends BillAdapter.BillViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remarkTV, "field 'remarkTV'");
    target.remarkTV = finder.castView(view, R.id.remarkTV, "field 'remarkTV'");
    view = finder.findRequiredView(source, R.id.amountTV, "field 'amountTV'");
    target.amountTV = finder.castView(view, R.id.amountTV, "field 'amountTV'");
    view = finder.findRequiredView(source, R.id.amountOverTV, "field 'amountOverTV'");
    target.amountOverTV = finder.castView(view, R.id.amountOverTV, "field 'amountOverTV'");
    view = finder.findRequiredView(source, R.id.timeTV, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.timeTV, "field 'timeTV'");
  }

  @Override public void unbind(T target) {
    target.remarkTV = null;
    target.amountTV = null;
    target.amountOverTV = null;
    target.timeTV = null;
  }
}
