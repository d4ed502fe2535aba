/*
 * Lists news categories as text rows and tracks one selected row, whose title is drawn in a
 * highlight colour. A tap stores the tapped index in mPosition and reports the category's id, name
 * and index to the OnViewClickListener if one is set. It then rebinds every row so that both the
 * old and the new selection repaint.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.IdAndNameData;

import java.util.ArrayList;

public class NewsTypeAdapter extends RecyclerView.Adapter<NewsTypeAdapter.ViewHolder> {

    public void setmClick(OnViewClickListener mClick) {
        this.mClick = mClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private ArrayList<IdAndNameData> mDatas;
    private Context mContext;
    private OnViewClickListener mClick;
    /**
     * Index of the selected row. It starts at 0, so the first row is highlighted before any tap,
     * and setmDatas does not reset it.
     */
    private int mPosition;

    public NewsTypeAdapter(ArrayList<IdAndNameData> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public NewsTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.list_item_news_type, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(final NewsTypeAdapter.ViewHolder holder, final int position) {
        final IdAndNameData data = mDatas.get(position);
        // The colour is set on both branches because holders are recycled and would otherwise keep
        // an earlier row's highlight.
        if (mPosition == position) {
            holder.mTitle.setTextColor(Color.parseColor("#00AEDF"));
        } else {
            holder.mTitle.setTextColor(Color.parseColor("#4A4A4A"));
        }
        if (data != null) {
            holder.mTitle.setText(data.getName());
            holder.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPosition = position;
                    if (mClick != null) {
                        mClick.onViewClick(v, data.getId(), data.getName(), position);
                    }
                    // A full refresh is used because the previously selected row and the new one
                    // both need their colours changed.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }

    public void setmDatas(ArrayList<IdAndNameData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public interface OnViewClickListener {
        public void onViewClick(View view, int id, String name, int position);
    }
}
