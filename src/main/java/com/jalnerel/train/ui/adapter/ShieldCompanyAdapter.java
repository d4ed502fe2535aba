/*
 * Lists ShieldData entries by title, each with a delete icon whose tap passes that entry's id to a
 * DeleteClickListener. Only the icon reacts to taps, not the whole row. Both getItemCount and
 * onBindViewHolder read the list without a null check, so the constructor and setmDatas need a
 * non-null list. setmDatas swaps the list and redraws all rows.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.ShieldData;

import java.util.ArrayList;

public class ShieldCompanyAdapter extends RecyclerView.Adapter<ShieldCompanyAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ShieldData> mDatas;
    private DeleteClickListener mClick;

    /**
     * Optional; while it is null, taps on the delete icon do nothing.
     */
    public void setmClick(DeleteClickListener click) {
        this.mClick = click;
    }

    public ShieldCompanyAdapter(ArrayList<ShieldData> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_shield, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShieldData data = mDatas.get(position);
        // A null entry skips binding, so the reused view keeps the title and click listener it
        // showed before.
        if (data != null) {
            holder.mName.setText(data.getTitle());
            // Rebound on every bind so the icon reports the id of the entry now shown, not one
            // from an earlier use of this view.
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        mClick.onViewClick(v, data.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No null check, so a null list throws here.
        return mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private ImageView mDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Takes the caller's list as is and calls notifyDataSetChanged, so every row is rebound.
     */
    public void setmDatas(ArrayList<ShieldData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public interface DeleteClickListener {
        void onViewClick(View view,int id);
    }

}
