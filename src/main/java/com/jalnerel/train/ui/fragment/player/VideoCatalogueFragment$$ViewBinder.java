/*
 * Binds VideoCatalogueFragment's mRecyclerView to the required rv_catalog RecyclerView in bind and
 * sets the field back to null in unbind, so the fragment releases the view.
 */
package com.jalnerel.train.ui.fragment.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class VideoCatalogueFragment$$ViewBinder<T extends VideoCatalogueFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_catalog, "field 'mRecyclerView'"), R.id.rv_catalog, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
