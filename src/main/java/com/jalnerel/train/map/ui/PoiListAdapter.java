/*
 * Shows a list of map search results, where every row uses one fixed layout and its holder fills a
 * title and a snippet from a PoiItem. Views are injected by ButterKnife through the generated
 * binder, and the base adapter's click listener is passed to every holder.
 */
package com.jalnerel.train.map.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.jalnerel.train.R;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;

public class PoiListAdapter extends BaseRecyclerViewAdapter {

    public PoiListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.activity_site_map_poi_list_item_view;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        // itemLayoutRootView and mOnItemClickListener are fields of BaseRecyclerViewAdapter, not
        // declared in this class.
        return new PoiListViewHolder(itemLayoutRootView, this, mOnItemClickListener);
    }


    public class PoiListViewHolder extends BaseViewHolder {
        @Bind(R.id.mainTextTV)
        TextView mainTextTV;
        @Bind(R.id.secondTextTV)
        TextView secondTextTV;

        public PoiListViewHolder(View itemView, BaseRecyclerViewAdapter adapter, OnItemClickListener onItemClickListener) {
            super(itemView, adapter, onItemClickListener);
        }

        @Override
        public void bindView(View itemView) {
            // ButterKnife.bind uses PoiListAdapter$PoiListViewHolder$$ViewBinder to set both
            // TextView fields, which is why findView below can stay empty.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void findView(View itemView) {

        }

        @Override
        public void bindItemData(Object data, int position) {
            // Each item must be a PoiItem; any other type throws ClassCastException here.
            PoiItem poiItem = (PoiItem) data;
            mainTextTV.setText(poiItem.getTitle());
            secondTextTV.setText(poiItem.getSnippet());
        }
    }
}
