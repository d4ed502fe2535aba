/*
 * Binds a list of strings into RecyclerView rows, each inflated from one layout holding two text
 * views and a divider. The type string given to the constructor picks which text view shows the
 * string: the report view for TYPE_REPORT, the title view for anything else. A click on the shown
 * text passes the view and its string to the listener set through setmClick, if there is one.
 * setmDatas swaps in a new list and refreshes every row.
 */
package com.jalnerel.train.ui.adapter.orders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnerel.train.R;

import java.util.ArrayList;

public class OnlyTextAdapter extends RecyclerView.Adapter<OnlyTextAdapter.ViewHolder> {

    /**
     * Stays null until setmClick is called, and clicks are ignored while it is null.
     */
    private ItemChoseClickListener mClick;

    public void setmClick(ItemChoseClickListener mClick) {
        this.mClick = mClick;
    }

    /**
     * Compared with TYPE_REPORT in onBindViewHolder, where any other value, TYPE_POP included,
     * shows the title view; it must not be null, since equals is called on it.
     */
    private String mType;
    public static final String TYPE_POP = "pop";
    public static final String TYPE_REPORT = "report";

    private Context mContext;

    private ArrayList<String> mDatas;


    public OnlyTextAdapter(ArrayList<String> mDatas, Context mContext, String mType) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.mType = mType;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_only_text_2,parent,false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (mDatas != null) {
            // The divider is hidden only under the last row, and it is set both ways because
            // holders are recycled: a holder that last showed the final row would otherwise keep
            // its divider hidden.
            if (position == mDatas.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            final  String data =  mDatas.get(position);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        mClick.onItemClick(v, data);
                    }
                }
            };
            // Only the chosen text view is made visible here, so the other keeps the visibility
            // the layout gives it.
            if (mType.equals(TYPE_REPORT)) {
                holder.mReport.setVisibility(View.VISIBLE);
                holder.mReport.setText(data);
                holder.mReport.setOnClickListener(clickListener);
            } else {
                holder.mTitle.setText(data);
                holder.mTitle.setVisibility(View.VISIBLE);
                holder.mTitle.setOnClickListener(clickListener);
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setmDatas(ArrayList<String> mDatas) {
        this.mDatas = mDatas;
        this.notifyDataSetChanged();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private TextView mReport;
        private View divider;

        public ViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.tv_title);
            mReport = (TextView) v.findViewById(R.id.tv_report_title);
            divider = v.findViewById(R.id.v_divider);
        }
    }




    public  interface  ItemChoseClickListener{
        void onItemClick(View view, String powName);
    }
}
