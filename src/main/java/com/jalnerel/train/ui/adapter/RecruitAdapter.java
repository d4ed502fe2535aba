/*
 * Shows recruitment entries as rows, with an optional loading footer after them. The footer exists
 * only while the list holds at least 10 entries and hidden is false. It reads "loading" or "no
 * more", depending on is_no_data_more. setmDatas either replaces the list on refresh or appends on
 * load-more, and it sends the matching insert or change notices so that row and footer positions
 * stay consistent with getItemCount. Row taps pass the entry and its position to the listener.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.RecruitItems;
import com.jalnerel.train.utils.DateUtils;

import java.util.ArrayList;

/**
 * 招聘列表适配器
 */
public class RecruitAdapter extends RecyclerView.Adapter<RecruitAdapter.ViewHolder> {

    private ArrayList<RecruitItems> mDatas;
    private Context mContext;
    private OnItemClickListener mClick;
    private static final int IS_NORMAL = 1;
    private static final int IS_FOOTER = 0;
    /**
     * When true, no footer is counted and setmDatas never flags the end of the data.
     */
    private boolean hidden = false;
    /**
     * Set once an empty page arrives, and cleared by a refresh that returns data.
     */
    private boolean is_no_data_more = false;

    public void setmClick(OnItemClickListener mClick) {
        this.mClick = mClick;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public RecruitAdapter(ArrayList<RecruitItems> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == IS_NORMAL ? new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_recruit, parent, false)) :
                new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder.getItemViewType() == IS_NORMAL) {
            // A null entry leaves its row unbound and without a click listener.
            final RecruitItems data = mDatas.get(position);
            //数据填充
            if (data != null) {
                holder.mTitle.setText(data.getTitle());

                // The timestamp is in seconds. Multiplying by 1000L turns it into milliseconds and
                // does the arithmetic in long.
                String date = DateUtils.toDate(data.getUpdate_time_unix() * 1000L);
                // If the formatted date matches today's or yesterday's, a relative word is shown;
                // otherwise the date itself.
                if (DateUtils.getDate().equals(date)) {
                    holder.mTime.setText("今天");
                } else if (DateUtils.getLastDay().equals(date)) {
                    holder.mTime.setText("昨天");
                } else {
                    holder.mTime.setText(date);
                }
                holder.mLocation.setText("地址：" + data.getStreet());
                holder.mSalary.setText(data.getSalary_level_title());

                //设置行添加点击
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {
                            mClick.onItemClick(v, data, position);
                        }
                    }
                });
            }
        } else {
            if (is_no_data_more) {
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            } else {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This is the same as position < size. Any position past the last entry is the footer.
        if (position <= mDatas.size() - 1) {
            return IS_NORMAL;
        }
        return IS_FOOTER;
    }


    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        if (hidden) {
            return mDatas.size();
        }
        // Small lists get no footer. For example, 8 entries give 8 rows, while 12 entries give 13
        // rows, the last being the footer.
        return (mDatas.size() >= 10) ? mDatas.size() + 1 : mDatas.size();
    }

    /**
     * 获取数据刷新列表
     */
    public void setmDatas(ArrayList<RecruitItems> list, int loadType) {
        // The old size is captured first because it is the insertion start for an append.
        int size = mDatas.size();

        // An empty or null page changes no rows, even on a refresh. It only marks the end of the
        // data and redraws the footer slot at index size.
        if (list == null || list.size() <= 0) {
            if (!hidden) {
                is_no_data_more = true;//没有更多了
                notifyItemChanged(mDatas.size());//刷新最后一条
            }
        } else {
            // A refresh adopts the caller's list itself, so later appends add to that list.
            if (loadType == 0) {
                mDatas = list;
                is_no_data_more = false;
                notifyDataSetChanged();
            } else {
                mDatas.addAll(list);
                // The insert count includes the footer when this append first lifts the list to 10
                // or more. For example, 5 entries plus 7 new gives 12, so 8 positions are inserted
                // starting at 5.
                notifyItemRangeInserted(size, list.size() + (!hidden && size < 10 && mDatas.size() >= 10 ? 1 : 0));
            }
        }
    }

    public void setPositionData(RecruitItems item, int position){
        // The position must be an existing entry index. Only that row is rebound.
        mDatas.set(position,item);
        notifyItemChanged(position);
    }

    /**
     * One holder class serves both layouts. The footer views are null in entry rows, and the entry
     * views are null in the footer.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private TextView mSalary;
        private TextView mTime;
        private TextView mLocation;
        private TextView mTvFooter;
        private ProgressBar mProgress;


        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mSalary = (TextView) itemView.findViewById(R.id.tv_salary);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mLocation = (TextView) itemView.findViewById(R.id.tv_location);
            mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecruitItems data, int position);
    }
}
