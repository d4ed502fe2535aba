/*
 * Wires a SiteMapActivity's views after its layout is inflated. bind looks up each required view
 * by id in the given source and casts it into the matching target field. For the title-bar right
 * label, the relocate icon and the back icon, it also attaches a debounced click listener that
 * forwards to target.onClick. unbind only reverses the field assignments and leaves the listeners
 * on the views, so it belongs after bind on the same target.
 */
package com.jalnerel.train.map.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.jalnerel.train.R;

public class SiteMapActivity$$ViewBinder<T extends SiteMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the inflated
   * layout, so every id used here must exist in the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'onClick'");
    target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // doClick, and the activity's own isFastDoubleClick check then filters a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addressLabelTV, "field 'addressLabelTV'");
    target.addressLabelTV = finder.castView(view, R.id.addressLabelTV, "field 'addressLabelTV'");
    view = finder.findRequiredView(source, R.id.mMapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mMapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.locationBtIV, "field 'locationBtIV' and method 'onClick'");
    target.locationBtIV = finder.castView(view, R.id.locationBtIV, "field 'locationBtIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchET, "field 'searchET'");
    target.searchET = finder.castView(view, R.id.searchET, "field 'searchET'");
    view = finder.findRequiredView(source, R.id.searchResultRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.searchResultRecyclerView, "field 'mRecyclerView'");
    // The back icon gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_bar_title = null;
    target.tv_bar_right = null;
    target.addressLabelTV = null;
    target.mapView = null;
    target.locationBtIV = null;
    target.searchET = null;
    target.mRecyclerView = null;
  }
}
