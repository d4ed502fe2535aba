/*
 * Shows a list of CourseData rows in a RecyclerView, each built from one item layout with a title,
 * view count, grade with a type icon, a thumbnail loaded by Picasso and a price for paid items. A
 * boolean select mode switches every row between normal display, where a tap goes to the
 * HistoryItemClick listener, and marking mode, where a tap toggles the item's delete mark in
 * place. Callers swap the list or the mode through the setter and notify methods, and each of
 * these asks RecyclerView to rebind. The adapter keeps the list it is given, so marks set by taps
 * can be read back through getmDates.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.CourseData;
import com.jalnerel.train.utils.DensityUtils;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 课程.课件的列表适配器
 */
public class MyCourseListAdapter extends RecyclerView.Adapter<MyCourseListAdapter.ViewHolder> {

    private HistoryItemClick mItemClick;
    //数据集合
    private ArrayList<CourseData> mDatas = Lists.newArrayList();
    private Context mContext;
    /**
     * When true, rows show the delete marker in place of the price and arrow, and taps toggle
     * marks instead of calling mItemClick.
     */
    private boolean mIsShowChose;
    private String mStr;

    public ArrayList<CourseData> getmDates() {
        return mDatas;
    }

    /**
     * Replaces the whole list and rebinds every visible row, so the count and the contents stay in
     * step.
     */
    public void setmDates(ArrayList<CourseData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void setmItemClick(HistoryItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    public MyCourseListAdapter(ArrayList<CourseData> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mContext = context;
        mIsShowChose = false;
        mStr = "";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_history_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final CourseData mHistory = mDatas.get(position);
        // Starts hidden. The mode and free checks below then set the final visibility, and because
        // holders are reused every path must set it again.
        holder.mMoney.setVisibility(View.GONE);
        holder.mTitle.setText(mHistory.getTitle());
        holder.mCount.setText("观看次数" + mHistory.getViews());
        holder.mGrade.setText(mHistory.getGrade_title());

        Drawable drawable;
        // Type 1 gets the video icon and a visible play button. Every other value gets the article
        // icon with the play button hidden.
        if (mHistory.getType() == 1) {
            //视频
            drawable = mContext.getResources().getDrawable(R.drawable.video_ic);
            holder.mIbPlay.setVisibility(View.VISIBLE);
        } else {
            //课件
            drawable = mContext.getResources().getDrawable(R.drawable.article_ic);
            holder.mIbPlay.setVisibility(View.GONE);
        }
        // setCompoundDrawables draws the drawable inside the bounds already set on it, so without
        // this line the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.mGrade.setCompoundDrawables(null, null, drawable, null);

        // Picasso resizes the thumbnail to 120 by 70 dp converted to pixels, and it uses the same
        // image for the placeholder and the error case.
        Picasso.with(mContext)
                .load(mHistory.getThumbnail())
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img)
                .resize(DensityUtils.dp2px(mContext, 120), DensityUtils.dp2px(mContext, 70)).into(holder.mIv);

        // This mode block runs before the free check. The free check then decides mMoney's
        // visibility, showing the price only outside select mode.
        if (!mIsShowChose) {
            holder.mMoney.setVisibility(View.VISIBLE);
            holder.mNext.setVisibility(View.VISIBLE);
            holder.mDeleChose.setVisibility(View.GONE);
        } else {
            holder.mMoney.setVisibility(View.GONE);
            holder.mNext.setVisibility(View.GONE);
            holder.mDeleChose.setVisibility(View.VISIBLE);
        }
        //判断是否是免费
        if (mHistory.getIs_free() == 0) {
            //收费
            holder.mMoney.setVisibility(mIsShowChose ? View.GONE : View.VISIBLE);
            holder.mMoney.setText("\u00a5" + mHistory.getPrice());
        } else {
            holder.mMoney.setVisibility(View.GONE);
        }
        // A mark of 1 shows the chosen background and any other value shows the unchosen one, so
        // rebinding after a mode switch keeps earlier marks visible.
        if (mHistory.getIs_delete_mark() == 1) {
            holder.mDeleChose.setBackgroundResource(R.drawable.delate_choose);
        } else {
            holder.mDeleChose.setBackgroundResource(R.drawable.delate_no_choose);
        }
        //item的点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured when this row was bound, not at the
                // holder's current position.
                CourseData item = mDatas.get(position);
                // In select mode the mark is flipped on the data object and the marker background
                // is changed directly, with no notify call, so only this row redraws.
                if (mIsShowChose) {
                    if (item.getIs_delete_mark() == 1) {
                        item.setIs_delete_mark(0);
                        holder.mDeleChose.setBackgroundResource(R.drawable.delate_no_choose);
                    } else {
                        item.setIs_delete_mark(1);
                        holder.mDeleChose.setBackgroundResource(R.drawable.delate_choose);
                    }
                } else {
                    if (mItemClick != null) {
                        // mIsShowChose is always false on this path.
                        mItemClick.onClick(v, position, mIsShowChose);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mCount, mTitle, mGrade, mMoney;
        private ImageView mIv, mNext, mDeleChose;
        private LinearLayout mSort;
        private ImageButton mIbPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            mDeleChose = (ImageView) itemView.findViewById(R.id.ib_dele_chose);
            mNext = (ImageView) itemView.findViewById(R.id.result_next);
            mMoney = (TextView) itemView.findViewById(R.id.tv_result_money);
            mIv = (ImageView) itemView.findViewById(R.id.iv_result);
            mGrade = (TextView) itemView.findViewById(R.id.tv_result_grade);
            mTitle = (TextView) itemView.findViewById(R.id.tv_result_title);
            mCount = (TextView) itemView.findViewById(R.id.tv_result_count);
            mSort = (LinearLayout) itemView.findViewById(R.id.ll_sort_bac);
            mIbPlay = (ImageButton) itemView.findViewById(R.id.ib_play);
            // The sort bar in the shared layout is hidden for every row of this list.
            mSort.setVisibility(View.GONE);
        }
    }


    /*****************************************
     * 公共方法
     ****************************************/
    public interface HistoryItemClick {
        void onClick(View v, int position, boolean isShowChose);
    }

    public interface HistoryDeleteClickListener {
        void onClick(View v, boolean isSelect, int position);
    }

    //切换显示状态
    public void notifyDataSetChange(boolean isChose) {
        // Switches mode and rebinds all rows so the price, arrow and marker visibilities follow
        // the new mode.
        mStr = "";
        mIsShowChose = isChose;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list and sets the mode in one step, which needs only a single full rebind.
     */
    public void notifyDataDelete(ArrayList<CourseData> items, boolean isChose) {
        mDatas = items;
        mStr = "";
        mIsShowChose = isChose;
        notifyDataSetChanged();
    }

    public void setPositionData(CourseData data, int position) {
        // ArrayList.set throws IndexOutOfBoundsException unless the position is between 0 and size
        // minus 1. Only that one row is rebound.
        mDatas.set(position, data);
        notifyItemChanged(position);
    }
}
