/*
 * Fills the five view fields of a catalogue row holder from its item layout. bind looks up each
 * required id and casts every view except the row root to ImageView or TextView, and unbind sets
 * the same five fields to null. The holder's constructor runs this through ButterKnife.bind, so
 * every field is set before bindItemData first uses it.
 */
package com.jalnerel.train.ui.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;

public class VideoCatalogueFragment$CatalogueRecyclerAdapter$CatalogueViewHolder$$ViewBinder<T extends VideoCatalogueFragment.CatalogueRecyclerAdapter.CatalogueViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The root is kept as a plain View, so it needs no cast. Any missing id makes the lookup fail
    // with the field name in the message.
    target.catalogRootLayout = (View) finder.findRequiredView(source, R.id.catalog_root_layout, "field 'catalogRootLayout'");
    target.catalogLeftIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.catalog_left_iv, "field 'catalogLeftIv'"), R.id.catalog_left_iv, "field 'catalogLeftIv'");
    target.catalogItemType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.catalog_item_type, "field 'catalogItemType'"), R.id.catalog_item_type, "field 'catalogItemType'");
    target.catalogItemTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.catalog_item_time, "field 'catalogItemTime'"), R.id.catalog_item_time, "field 'catalogItemTime'");
    target.catalogTitleTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.catalog_title_tv, "field 'catalogTitleTV'"), R.id.catalog_title_tv, "field 'catalogTitleTV'");
  }

  @Override public void unbind(T target) {
    target.catalogRootLayout = null;
    target.catalogLeftIv = null;
    target.catalogItemType = null;
    target.catalogItemTime = null;
    target.catalogTitleTV = null;
  }
}
