/*
 * Lists IdAndNameData entries in a simple layout with one name per row, building on the shared
 * base adapter. The base adapter supplies the inflated root view and the click and long-click
 * listeners passed into each holder. Views are bound by ButterKnife.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;

import java.util.List;

public class RealAuthWorkPositionTypeAdapter extends BaseRecyclerViewAdapter{
    public RealAuthWorkPositionTypeAdapter(List<?> datas, Context context) {
        super(datas, context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.common_list_item_simple;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        // One holder type is used for every view type, created from the base adapter's root view
        // and listeners.
        return new RealAuthWorkTypeViewHolder(itemLayoutRootView,mOnItemClickListener,mOnItemLongClickListener);
    }

    public class RealAuthWorkTypeViewHolder extends BaseViewHolder {

        @Bind(R.id.itemName)
        TextView itemName;

        public RealAuthWorkTypeViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            ButterKnife.bind(this,itemView);
        }

        @Override
        protected void findView(View view) {
            // Makes the whole row report clicks and long clicks to this holder, which passes them
            // to the listeners it was given.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }


        @Override
        public void bindItemData(Object data, int position) {
            // Any item that is not an IdAndNameData makes this cast throw ClassCastException.
            IdAndNameData item = (IdAndNameData) data;
            itemName.setText(item.name);
        }
    }
}
