/*
 * Lists plain strings in a RecyclerView and passes the tapped text and its position to an optional
 * listener. Each row is styled by a mode fixed in the constructor. In ORDERS mode rows use dark
 * grey text and show a divider; any other mode value gives green text and hides the divider. A
 * null list shows no rows, since getItemCount returns zero for it.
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

import java.util.ArrayList;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {

    private Context mContext;
    private int mType;
    private ArrayList<String> mDatas;
    /**
     * Mode values for mType; only ORDERS is tested, so OTHERS and any other number look the same.
     */
    public static final int ORDERS = 1;
    public static final int OTHERS = 2;
    private OnTextClickListener mClick;

    public void setmClick(OnTextClickListener click) {
        this.mClick = click;
    }

    public TextAdapter(ArrayList<String> datas, Context context, int type) {
        this.mType = type;
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_text, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only reached when getItemCount is above zero, so mDatas is not null here.
        final String strText = mDatas.get(position);
        holder.mTitle.setText(strText);
        // Both branches set colour and divider visibility, so a reused view never keeps an earlier
        // look.
        if (mType == ORDERS) {
            holder.mTitle.setTextColor(Color.parseColor("#4D4D4D"));
            holder.mDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mTitle.setTextColor(Color.parseColor("#00C369"));
            holder.mDivider.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so setmClick still works after rows
                // are bound; with none set, taps are ignored.
                if (mClick != null) {
                    mClick.onTextClick(v, strText, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        View mDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mDivider = itemView.findViewById(R.id.v_divider);
        }
    }

    /**
     * Receives the tapped view, its text and the adapter position captured when the row was bound.
     */
    public interface OnTextClickListener {
        void onTextClick(View view, String text, int position);
    }

}
