/*
 * Lists courses page by page. Rows are grouped under a grade heading wherever the grade changes
 * from the previous row. A course whose grade is above the user's grade gets a lock icon and a
 * no-permission label. The last-viewed course, loaded from shared preferences under the class id,
 * is highlighted. A footer row reporting loading or end of data follows the list once it holds at
 * least 10 courses. setmDates feeds pages and sets the user grade, and clicks record the row that
 * refresh(true) later updates.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.CourseData;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {

    private ArrayList<CourseData> mDatas;
    private Context mContext;
    private OnItemClickListener mClick;
    /**
     * Position of the last clicked row; it is set only in the click listener and used by
     * refresh(true) as a list index.
     */
    private int mLast = -1;
    /**
     * Starts as the stored last course for this class id, or -1 if there is none; a click replaces
     * it, and the highlight follows on the next rebind.
     */
    private int mLast_id;
    private final static int IS_FOOTER = 0;
    private final static int IS_NORMAL = 1;
    private boolean is_no_data_more;
    /**
     * Stays 0 until setmDates, which stores 1 in place of 0.
     */
    private int user_grade;
    private int class_id;


    public void setmClick(OnItemClickListener mClick) {
        this.mClick = mClick;
    }

    public ClassAdapter(ArrayList<CourseData> mDatas, Context context, int course_id) {
        this.mDatas = mDatas;
        this.mContext = context;
        this.is_no_data_more = false;
        // Preferences are initialised before getLastCourse reads them.
        DataSharedPerferences.InitDataShared(this.mContext);
        this.class_id = course_id;
        this.mLast_id = DataSharedPerferences.getLastCourse(class_id + "", -1);

    }

    @Override
    public ClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == IS_FOOTER) {
            View foot = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer, parent, false);
            return new ViewHolder(foot, IS_FOOTER);
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_history_video, parent, false), IS_NORMAL);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last course is the footer; getItemCount creates that extra
        // position only when there are at least 10 courses.
        if (position <= mDatas.size() - 1)
            return IS_NORMAL;
        else
            return IS_FOOTER;
    }

    @Override
    public void onBindViewHolder(ClassAdapter.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == IS_FOOTER) {
            if (is_no_data_more) {
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            } else {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");

            }
        } else {
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // minimum size first.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.lock_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            final CourseData data = mDatas.get(position);
            if (data.getId() == mLast_id) {
                // The ARGB string gives the last-viewed course a translucent tint; other rows use
                // the selector background.
                holder.mRl.setBackgroundColor(Color.parseColor("#2000AEDF"));
            } else {
                holder.mRl.setBackgroundResource(R.drawable.selector_btn_back);
            }
            // A grade heading is shown on row 0 and wherever the grade differs from the row above;
            // grades [1, 1, 2] get headings on rows 0 and 2.
            if (position == 0) {
                holder.mLl.setVisibility(View.VISIBLE);
            } else if (mDatas.get(position).getGrade() == mDatas.get(position - 1).getGrade()) {
                holder.mLl.setVisibility(View.GONE);
            } else {
                holder.mLl.setVisibility(View.VISIBLE);
            }
            holder.mSort.setText(data.getGrade_title());
            // Locked when the course grade is above the user's; with user_grade 1, a grade-2
            // course shows the lock and the label.
            if (data.getGrade() > user_grade) {
                holder.mNoPermission.setVisibility(View.VISIBLE);

                holder.mTitle.setCompoundDrawables(null, null, drawable, null);
            }else {
                holder.mNoPermission.setVisibility(View.GONE);

                holder.mTitle.setCompoundDrawables(null, null, null, null);

            }
            holder.mCount.setText("观看次数" + data.getViews());
            holder.mTitle.setText(data.getTitle());
            holder.mGrade.setText(data.getGrade_title());
            Drawable drawableTextView;
            // Type 1 gets the video icon and the play button; every other type gets the article
            // icon and no play button.
            if (data.getType() == 1) {
                drawableTextView = mContext.getResources().getDrawable(R.drawable.video_ic);
                holder.mIbPlay.setVisibility(View.VISIBLE);
            } else {
                drawableTextView = mContext.getResources().getDrawable(R.drawable.article_ic);
                holder.mIbPlay.setVisibility(View.GONE);
            }
            drawableTextView.setBounds(0, 0, drawableTextView.getMinimumWidth(), drawableTextView.getMinimumHeight());
            holder.mGrade.setCompoundDrawables(null, null, drawableTextView, null);
            Picasso.with(mContext).load(data.getThumbnail()).placeholder(R.drawable.loading_img).error(R.drawable.loading_img).
                    resize(DensityUtils.dp2px(mContext, 120.0F), DensityUtils.dp2px(mContext, 70.0F)).into(holder.mIv);
            // is_free 0 marks a paid course, shown with its price after a yen sign.
            if (data.getIs_free() == 0) {
                holder.mMoney.setVisibility(View.VISIBLE);
                holder.mMoney.setText("¥" + data.getPrice());
            } else {
                holder.mMoney.setVisibility(View.GONE);
            }
            // The listener captures the bound position and data. mLast and mLast_id change only
            // when mClick is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        mClick.onItemClick(v, position, data);
                        mLast = position;
                        mLast_id = data.getId();
                    }

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The footer row is added only for 10 or more courses: 12 courses give 13 rows with the
        // footer at 12, while 7 courses give 7 rows.
        return mDatas.size() >= 10 ? mDatas.size() + 1 : mDatas.size();
    }


    /**
     * true adds one to the clicked course's student_count and rebinds just that row; false rebinds
     * everything.
     */
    public void refresh(boolean refresh) {
        if (refresh) {
            CourseData data = mDatas.get(mLast);
            data.setStudent_count(data.getStudent_count() + 1);
            mDatas.set(mLast, data);
            notifyItemChanged(mLast);
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * @param page 页面重置=0
     */
    public void setmDates(ArrayList<CourseData> mDatas, int page, int grade) {
        // The old size is read before appending so the inserted range starts after the existing
        // rows; 10 existing and 10 new rows give notifyItemRangeInserted(10, 10).
        int currentItem = this.mDatas.size();
        user_grade = grade == 0 ? 1 : grade;
        if (mDatas != null && mDatas.size() > 0) {
            if (page == 0) {
                // Page 0 keeps the caller's list itself rather than copying it, and resets the
                // end-of-data flag.
                this.mDatas = mDatas;
                is_no_data_more = false;
                notifyDataSetChanged();
            } else {
                this.mDatas.addAll(mDatas);
                notifyItemRangeInserted(currentItem, mDatas.size());
            }
        } else {
            // An empty page 0 sets is_no_data_more and empties the list. An empty later page
            // sets is_no_data_more so the footer shows the end-of-data text.
            if (page == 0) {
                is_no_data_more = true;
                clearData();
            } else {
                is_no_data_more = true;
                notifyDataSetChanged();
            }
        }

    }


    /**
     * Clears the list in place, so after a page-0 load this also empties the list the caller
     * passed in.
     */
    public void clearData() {
        this.mDatas.clear();
        notifyDataSetChanged();
    }

    public void setPositionData(CourseData data, int position) {
        // Replaces one course and rebinds only that row.
        mDatas.set(position, data);
        notifyItemChanged(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mCount;
        private TextView mTitle;
        private TextView mGrade;
        private LinearLayout mLl;
        private ImageView mIv;
        private TextView mMoney;
        private RelativeLayout mRl;
        private TextView mSort;
        private ImageButton mIbPlay;
        private ProgressBar mProgress;
        private TextView mTvFooter;
        private TextView mNoPermission;
        /**
         * Every id is looked up whichever layout was inflated; onBindViewHolder reads only
         * mProgress and mTvFooter for footers, and only the other fields for courses.
         */
        public ViewHolder(View itemView, int ITEM_TYPE) {
            super(itemView);
            mCount = (TextView) itemView.findViewById(R.id.tv_result_count);
            mTitle = (TextView) itemView.findViewById(R.id.tv_result_title);
            mGrade = (TextView) itemView.findViewById(R.id.tv_result_grade);
            mIv = (ImageView) itemView.findViewById(R.id.iv_result);
            mMoney = (TextView) itemView.findViewById(R.id.tv_result_money);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            mSort = (TextView) itemView.findViewById(R.id.tv_grade_sort_title);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll_sort_bac);
            mIbPlay = (ImageButton) itemView.findViewById(R.id.ib_play);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
            mNoPermission = (TextView) itemView.findViewById(R.id.tv_no_permission);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position, CourseData data);
    }


}
