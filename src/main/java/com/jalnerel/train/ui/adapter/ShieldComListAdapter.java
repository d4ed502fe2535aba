/*
 * Shows a list of ShieldData entries as single text rows in a RecyclerView and reports a tapped
 * row's title and id to a listener. The list comes from the constructor or from setmDatas, which
 * redraws every row. The listener is read when a click fires, so it may be set before or after the
 * rows are bound. A null list shows no rows.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.ShieldData;

import java.util.ArrayList;

public class ShieldComListAdapter extends RecyclerView.Adapter<ShieldComListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ShieldData> mDatas;
    private ItemChoseClickListener mClick;


    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    public void setmClick(ItemChoseClickListener click) {
        this.mClick = click;
    }

    public ShieldComListAdapter(ArrayList<ShieldData> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_only_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount reports zero rows for a null list, so this check only guards a list that
        // became null without a redraw.
        if (mDatas != null) {
            final ShieldData data = mDatas.get(position);
            holder.mTitle.setText(data.getTitle());
            // A fresh listener is set on each bind because views are reused for other positions;
            // the captured entry is always the one bound last to this view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        mClick.onItemClick(v, data.getTitle(),data.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null?0:mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Keeps the caller's list by reference and rebinds all rows; passing null empties the list.
     */
    public void setmDatas(ArrayList<ShieldData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public interface ItemChoseClickListener {
        void onItemClick(View view, String name ,int id);
    }

}
