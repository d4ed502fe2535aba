/*
 * Lists watched-course history rows grouped under date headings, with a selection mode for
 * choosing entries to delete. Each row shows title, grade, a video or article icon, progress text
 * and a thumbnail loaded through Picasso; a date heading appears on a row only when its day
 * differs from the previous row's. Chosen state is kept per position in mChosen, with mShowAll as
 * the default for rows never toggled, and notifyDataSetChange and notifyDataDelete reset that
 * state and the mode flags before a full refresh. Choice toggles go to HistoryDeleteClickListener;
 * plain taps outside selection mode go to HistoryItemClick.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HistoryVideoAdapter extends RecyclerView.Adapter<HistoryVideoAdapter.ViewHolder> {

    private ArrayList<HisCourseBean> mDates;
    private Context mContext;
    /**
     * True while selection mode is on: rows show the choose box instead of the arrow, and row taps
     * toggle the choice.
     */
    private boolean mIsShowChose;
    private HistoryDeleteClickListener mClick;
    private HistoryItemClick mItemClick;
    /**
     * Chosen state used for positions with no entry in mChosen, which lets a select-all apply to
     * every row at once.
     */
    private boolean mShowAll;
    /**
     * Per-position chosen flags written by user toggles; it is cleared whenever the mode or the
     * list is reset.
     */
    private SparseBooleanArray mChosen = new SparseBooleanArray();

    public HistoryVideoAdapter(ArrayList<HisCourseBean> dates, Context context) {
        this.mDates = dates;
        this.mContext = context;
        mIsShowChose = false;
    }

    public void setmClick(HistoryDeleteClickListener mClick) {
        this.mClick = mClick;
    }

    public void setmItemClick(HistoryItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.list_item_history_video, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // last_time is parsed as a long and formatted to a day string, which is compared below
        // with the previous row's day and with today and yesterday.
        final HisCourseBean hisCourseBean = mDates.get(position);
//最近观看时间转换成日期格式
        String date = DateUtils.toDate(Long.parseLong(hisCourseBean.last_time));
        holder.mTitle.setText(hisCourseBean.title);
        holder.mGrade.setText(hisCourseBean.grade_title);
        //记录看到了多少节课
        int count = hisCourseBean.number + 1;
        Drawable nav_up;
        // Type 1 marks a video and also shows the play button; any other type gets the article
        // icon and hides it.
        if (hisCourseBean.type == 1) {
            nav_up = mContext.getResources().getDrawable(R.drawable.video_ic);
            holder.mIbPlay.setVisibility(View.VISIBLE);
        } else {
            nav_up = mContext.getResources().getDrawable(R.drawable.article_ic);
            holder.mIbPlay.setVisibility(View.GONE);
        }
        // count is number plus one, so it is 0 only when number is -1, which shows the finished
        // text; number 2, for example, reads lesson 3.
        if (count == 0) {
            holder.mWhere.setText("观看结束");
        } else {
            holder.mWhere.setText("观看至第" + count + "课");
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        holder.mGrade.setCompoundDrawables(null, null, nav_up, null);
        holder.mPermission.setVisibility(View.GONE);
        if (!mIsShowChose) {
            holder.mNext.setVisibility(View.VISIBLE);
            holder.mDeleChose.setVisibility(View.GONE);
        } else {
            holder.mNext.setVisibility(View.GONE);
            holder.mDeleChose.setVisibility(View.VISIBLE);
        }
        // The choose state is kept per position. Rows without their own state follow mShowAll.
        if (mChosen.get(position, mShowAll)) {
            holder.mChose = true;
            holder.mDeleChose.setBackgroundResource(R.drawable.delate_choose);
        } else {
            holder.mChose = false;
            holder.mDeleChose.setBackgroundResource(R.drawable.delate_no_choose);
        }

        // Toggles the row's flag and icon, stores the new state in the view tag and in mChosen so
        // a rebind keeps it, then reports it with the position.
        holder.mDeleChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mChose) {
                    holder.mChose = false;
                    holder.mDeleChose.setBackgroundResource(R.drawable.delate_no_choose);
                } else {
                    holder.mChose = true;
                    holder.mDeleChose.setBackgroundResource(R.drawable.delate_choose);

                }
                v.setTag(holder.mChose);
                mChosen.put(position, holder.mChose);
                if (mClick != null) {
                    mClick.onClick(v, holder.mChose, position);
                }
            }
        });
        Picasso.with(mContext)
                .load(hisCourseBean.thumbnail)
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img)
                .resize(DensityUtils.dp2px(mContext, 120), DensityUtils.dp2px(mContext, 60))
                .into(holder.mIv);
        // Each heading check looks only at the row above, so rows of one day share a single
        // heading only when adjacent; rows dated today, today, yesterday show headings at
        // positions 0 and 2.
        if (position == 0) {
            holder.mSort.setVisibility(View.VISIBLE);
        } else {
            String lastdate = DateUtils.toDate(Long.parseLong(mDates.get(position - 1).last_time));
            if (lastdate.equals(date)) {
                holder.mSort.setVisibility(View.GONE);
            } else {
                holder.mSort.setVisibility(View.VISIBLE);
            }
        }
        // Today's and yesterday's days get relative labels; any other day shows its formatted
        // date.
        if (DateUtils.getDate().equals(date)) {
            holder.mSortDate.setText("今天");
        } else if (DateUtils.getLastDay().equals(date)) {
            holder.mSortDate.setText("昨天");
        } else {
            holder.mSortDate.setText(date);
        }
        // Without an item listener a tap does nothing. In selection mode it toggles the row
        // exactly like the choose box; otherwise it reports the position and the entry's id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    if (mIsShowChose) {
                        if (holder.mChose) {
                            holder.mChose = false;
                            holder.mDeleChose.setBackgroundResource(R.drawable.delate_no_choose);
                        } else {
                            holder.mChose = true;
                            holder.mDeleChose.setBackgroundResource(R.drawable.delate_choose);

                        }
                        v.setTag(holder.mChose);
                        mChosen.put(position, holder.mChose);
                        if (mClick != null) {
                            mClick.onClick(v, holder.mChose, position);
                        }
                    } else {
                        mItemClick.onClick(v, position, mIsShowChose, hisCourseBean.id);
                    }
                }
            }
        });
        holder.mMoney.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }

    /**
     * Switches selection mode and the select-all default; per-row choices are dropped, so every
     * row starts from isShowAll.
     */
    public void notifyDataSetChange(boolean isShowChose, boolean isShowAll) {
        mChosen.clear();
        this.mIsShowChose = isShowChose;
        this.mShowAll = isShowAll;
        notifyDataSetChanged();
    }


    /**
     * Replaces the list and resets selection, so flags stored under old positions do not carry
     * over to the new rows.
     */
    public void notifyDataDelete(ArrayList<HisCourseBean> hisVideoBeen, boolean isShowChose, boolean isShowAll) {
        this.mDates = hisVideoBeen;
        mChosen.clear();
        this.mIsShowChose = isShowChose;
        this.mShowAll = isShowAll;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv;
        private TextView mTitle;
        private TextView mGrade;
        private TextView mWhere;
        private TextView mPermission;
        private ImageView mNext;
        private ImageView mDeleChose;
        /**
         * Chosen flag of the row currently bound; reset from mChosen on every bind.
         */
        private boolean mChose;
        private LinearLayout mSort;
        private TextView mSortDate;
        private TextView mMoney;
        private ImageButton mIbPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            mDeleChose = (ImageView) itemView.findViewById(R.id.ib_dele_chose);
            mNext = (ImageView) itemView.findViewById(R.id.result_next);
            mIv = (ImageView) itemView.findViewById(R.id.iv_result);
            mGrade = (TextView) itemView.findViewById(R.id.tv_result_grade);
            mTitle = (TextView) itemView.findViewById(R.id.tv_result_title);
            mWhere = (TextView) itemView.findViewById(R.id.tv_result_count);
            mSort = (LinearLayout) itemView.findViewById(R.id.ll_sort_bac);
            mSortDate = (TextView) itemView.findViewById(R.id.tv_grade_sort_title);
            mMoney = (TextView) itemView.findViewById(R.id.tv_result_money);
            mPermission = (TextView) itemView.findViewById(R.id.tv_no_permission);
            mIbPlay = (ImageButton) itemView.findViewById(R.id.ib_play);
            mChose = false;
        }
    }

    /**
     * Gets the toggled view, its new chosen state and the row position.
     */
    public interface HistoryDeleteClickListener {
        void onClick(View v, boolean isChoose, int position);
    }

    public interface HistoryItemClick {
        /**
         * type_id receives the entry's id; isShowChose is false whenever this is called from the
         * row tap.
         */
        void onClick(View v, int position, boolean isShowChose, int type_id);
    }
}
