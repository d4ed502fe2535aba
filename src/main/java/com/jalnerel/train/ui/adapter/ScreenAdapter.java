/*
 * Lists plain strings as selectable rows and highlights the one equal to the current selection.
 * Each row's view is tagged with its string and uses the adapter itself as its click handler,
 * which forwards the tag to the registered ScreenClickListener. notifyDataSetChange swaps both the
 * list and the selected value, then rebinds every row.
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

public class ScreenAdapter extends RecyclerView.Adapter<ScreenAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private ArrayList<String> mDatas;
    private ScreenClickListener mClick;
    /**
     * The selected string; it starts empty, so no row is highlighted until notifyDataSetChange
     * supplies a value.
     */
    private String mLast = "";

    public ScreenAdapter(ArrayList<String> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    public void setmClick(ScreenClickListener mClick) {
        this.mClick = mClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_screen,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String type = mDatas.get(position);
        holder.mText.setText(type);
        holder.itemView.setTag(type);
        holder.itemView.setOnClickListener(this);
        // equals is called on the entry, so the list must not hold null. The matching row gets the
        // accent color #00AEDF and every other row the gray #4A4A4A, which also resets the color
        // left on a recycled holder.
        if (type.equals(mLast)){
            holder.mText.setTextColor(Color.parseColor("#00AEDF"));
        }else{
            holder.mText.setTextColor(Color.parseColor("#4A4A4A"));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener the click is ignored.
        if (mClick!=null){
            mClick.onItemClick(v, (String) v.getTag());
        }
    }

    //注册点击事件
    public interface ScreenClickListener{
        public void onItemClick(View v,String type);
    }

    //用于更新数据
    public void notifyDataSetChange(ArrayList<String> datas,String mLast){
        mDatas = datas;
        this.mLast = mLast;
        notifyDataSetChanged();
    }

    //保存item
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mText;
        public ViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
