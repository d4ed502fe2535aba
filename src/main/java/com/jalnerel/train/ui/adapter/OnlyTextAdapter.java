/*
 * Shows a list of named ids as plain text rows and highlights the row whose id equals last_id.
 * Taps are reported with the row's name and id to an ItemChoseClickListener. The highlight does
 * not follow taps by itself; the caller moves it by passing a new id to setWordDatas. The
 * four-argument constructor also sets a type that centres the text for TYPE_JOB and TYPE_TALENT
 * lists.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.IdAndNameData;

import java.util.ArrayList;

public class OnlyTextAdapter extends RecyclerView.Adapter<OnlyTextAdapter.ViewHolder> {
    public static final int TYPE_JOB = 100;
    public static final int TYPE_TALENT = 200;

    @Override
    public OnlyTextAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_only_text, parent, false));
    }

    @Override
    public void onBindViewHolder(OnlyTextAdapter.ViewHolder holder, int position) {
        if (mDatas != null) {
            final IdAndNameData data = mDatas.get(position);
            holder.mTitle.setText(data.getName());
            // Matching is by id, not position, so the highlight stays on the same entry when the
            // list is reordered or replaced.
            if (last_id == data.getId()) {
                holder.mTitle.setTextColor(Color.parseColor("#00AEDF"));
            } else {
                holder.mTitle.setTextColor(Color.parseColor("#4D4D4D"));
            }
            // Any other type, including the 0 left by the two-argument constructor, keeps the
            // layout's own gravity.
            if (mType == TYPE_TALENT || mType == TYPE_JOB) {
                holder.mTitle.setGravity(Gravity.CENTER);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        mClick.onItemClick(v, data.getName(), data.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setmDatas(ArrayList<IdAndNameData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows and the highlighted id in a single refresh.
     */
    public void setWordDatas(ArrayList<IdAndNameData> mDatas, int last_id) {
        this.mDatas = mDatas;
        this.last_id = last_id;
        notifyDataSetChanged();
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
    /**
     * -1 means nothing is highlighted, unless some entry has id -1.
     */
    private int last_id = -1;
    private int mType;
    private ItemChoseClickListener mClick;

    public void setmClick(ItemChoseClickListener mClick) {
        this.mClick = mClick;
    }

    public OnlyTextAdapter(ArrayList<IdAndNameData> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    /**
     * Copies the given rows into a new list, so later changes to the caller's list do not reach
     * this adapter. The two-argument constructor keeps the caller's list instead. A null list here
     * throws in addAll.
     */
    public OnlyTextAdapter(ArrayList<IdAndNameData> mDates, Context mContext, int last_id, int type) {
        this.mDatas = new ArrayList<>();
        this.mDatas.addAll(mDates);
        this.mContext = mContext;
        this.last_id = last_id;
        this.mType = type;
    }

    public interface ItemChoseClickListener {
        public void onItemClick(View view, String name, int id);
    }


}
