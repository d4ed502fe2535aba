/*
 * Lists NewbieItem tasks followed by one extra footer row. getItemCount adds one to the list size
 * and getItemViewType gives the footer type to the position after the last item, so
 * onCreateViewHolder inflates the footer layout there and onBindViewHolder fills only normal rows.
 * A status of 1 styles a row as completed and removes its tap handler. Any other status styles it
 * as pending and passes taps to OnNewbieItemClickListener with the row position.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.newbie.NewbieItem;

import java.util.ArrayList;

/**
 * 新手任务适配器
 */
public class NewbieTaskAdapter extends RecyclerView.Adapter<NewbieTaskAdapter.ViewHolder> {

    /**
     * The two view types: task rows and the single trailing footer.
     */
    private static final int IS_NORMAL = 1;
    private static final int IS_FOOTER = 2;

    private Context mContext;
    private ArrayList<NewbieItem> mDatas;
    //监听
    private OnNewbieItemClickListener mClick;

    public void setmClick(OnNewbieItemClickListener mClick) {
        this.mClick = mClick;
    }

    public NewbieTaskAdapter(Context context, ArrayList<NewbieItem> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == IS_NORMAL) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_newbie_task, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_newbie_task_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Footer rows have no data, so binding fills only task rows.
        if (holder.getItemViewType() == IS_NORMAL) {
            NewbieItem mItem = mDatas.get(position);
            // A null entry skips every setter, so a reused holder keeps what it showed before.
            if (mItem != null) {
                holder.mMoney.setText(mItem.getReward());
                holder.mNumber.setText(mItem.getName());
                holder.mCondition.setText(mItem.getDesc());
                //赋予每一项的颜色
                //判断是否完成
                if (mItem.getStatus() == 1) {
                    holder.mDivider.setBackgroundResource(R.color.color_evaluate_btn);
                    holder.mRlItem.setBackgroundResource(R.drawable.shape_task_already_back);
                    //设置点击不可用
                    holder.itemView.setOnClickListener(null);
                    holder.mGo.setText("已完成");
                    holder.mGo.setBackgroundResource(R.drawable.shape_task_already);
                } else {
                    holder.mDivider.setBackgroundColor(Color.parseColor("#D7C2F3"));
                    holder.mRlItem.setBackgroundResource(R.drawable.selector_task_not_back);
                    holder.mGo.setBackgroundResource(R.drawable.shape_task_not);
                    holder.mGo.setText("做任务");
                    //设置点击
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClick != null) {
                                // Passes the position captured when the row was bound.
                                mClick.onItemClick(v, position);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 are task rows and position 3 is the footer. With an empty
        // list the bound is -1, so position 0 is the footer.
        if (position <= mDatas.size() - 1) {
            return IS_NORMAL;
        } else {
            return IS_FOOTER;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows one row.
        return mDatas.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mGo, mMoney, mCondition, mNumber;
        //分割线
        private View mDivider;
        //item
        private RelativeLayout mRlItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mGo = (TextView) itemView.findViewById(R.id.tv_go);
            mMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mCondition = (TextView) itemView.findViewById(R.id.tv_condition);
            mNumber = (TextView) itemView.findViewById(R.id.tv_num);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mDivider = itemView.findViewById(R.id.v_divider);
        }
    }

    public void setmDatas(ArrayList<NewbieItem> mDatas) {
        // Replaces the list and rebinds every row, which also moves the footer to the new end.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /*****************************************
     * 公共类
     ****************************************/
    public interface OnNewbieItemClickListener {
        //Item的监听
        void onItemClick(View v, int position);
    }
}
