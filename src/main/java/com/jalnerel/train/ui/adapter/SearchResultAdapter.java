/*
 * Lists course search results with the search term highlighted in each title, and adds a loading
 * footer only once the list holds 100 or more items. notifyDataSetChange replaces the results for
 * a new search, and notifyDataSetAdd appends a further page, setting the end-of-data flag when a
 * page comes back empty. Tapping a result copies its fields into a HisCourseBean, opens
 * CourseVideoPlayerActivity marked as coming from search, and bumps the row's view count locally.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.CourseData;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.ui.activity.CourseVideoPlayerActivity;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    private static final int IS_FOOTER=0;
    private static final int IS_NORMAL=1;//正常条目类型

    private ArrayList<CourseData> mDates;

    private Context mContext;
    /**
     * The search term passed to the title highlighter; it starts empty.
     */
    private String mCondition ="";//搜索内容
    /**
     * Set by an empty appended page and cleared only by notifyDataSetChange; it decides which
     * footer text shows.
     */
    private boolean is_no_data_more= false;//没有更多

    public SearchResultAdapter(ArrayList<CourseData> mDates, Context mContext) {
        this.mDates = mDates;
        this.mContext = mContext;
        mCondition = "";
        is_no_data_more =false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == IS_FOOTER) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_footer, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_search_result, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder.getItemViewType() == IS_NORMAL){
            final CourseData data=mDates.get(position);

            holder.mGrade.setText(data.getGrade_title());

            Drawable drawable;
            // Type 1 gets the video icon and the play overlay; every other type gets the article
            // icon and no overlay.
            if (data.getType()==1){
                drawable=mContext.getResources().getDrawable(R.drawable.video_ic);
                holder.mIvPlay.setVisibility(View.VISIBLE);
            }else {
                drawable=mContext.getResources().getDrawable(R.drawable.article_ic);
                holder.mIvPlay.setVisibility(View.GONE);
            }
            // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to
            // its minimum size here; without them the icon beside the grade would not appear.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            // The thumbnail is resized to 120×70 dp, with loading_img shown while loading and on
            // error.
            Picasso.with(mContext).load(data.getThumbnail()).placeholder(R.drawable.loading_img).error(R.drawable.loading_img).
                    resize(DensityUtils.dp2px(mContext, 120), DensityUtils.dp2px(mContext, 70)).into(holder.mIv);
            // Free courses (flag 1) hide the price; others show it prefixed with ¥, so price 99
            // shows ¥99.
            if(data.getIs_free() == 1){
                holder.mMoney.setVisibility(View.GONE);
            }else{
                holder.mMoney.setVisibility(View.VISIBLE);
                holder.mMoney.setText("¥"+data.getPrice());
            }
            holder.mGrade.setCompoundDrawables(null,null,drawable,null);
            // The title, the current search term and the accent color go to
            // StringUtils.setSpecifiedTextsColor to build the shown text.
            holder.mTitle.setText(StringUtils.setSpecifiedTextsColor(data.getTitle(),mCondition, Color.parseColor("#00AEDF")));
            holder.mCount.setText("观看次数"+data.getViews());
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    //跳转到播放界面
                    Intent i = new Intent(mContext,CourseVideoPlayerActivity.class);
                    //封装历史记录包
                    HisCourseBean hisCourseBean = new HisCourseBean();
                    hisCourseBean.id = data.getId();
                    hisCourseBean.type = data.getType();
                    hisCourseBean.job_type = data.getJob_type();
                    // A grade of zero or below becomes 1, so grade 0 is sent as 1 while grade 3
                    // stays 3.
                    hisCourseBean.grade = data.getGrade()<=0?1:data.getGrade();
                    hisCourseBean.grade_title = data.getGrade_title();
                    hisCourseBean.is_free = data.getIs_free();
                    hisCourseBean.price = data.getPrice();
                    hisCourseBean.is_private = data.getIs_private();
                    hisCourseBean.owner_name = data.getOwner_name();
                    hisCourseBean.title = data.getTitle();
                    hisCourseBean.thumbnail = data.getThumbnail();

                    i.putExtra("hisCourseBean",hisCourseBean);
                    // Tells the player screen that the launch came from search results.
                    i.putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.SEARCH);
                    mContext.startActivity(i);

                    //更新界面上更新的view
                    data.setViews(data.getViews()+1);
                    // The same object is written back at the bound position, and notifyItemChanged
                    // rebinds that row so the new count shows; a course with 41 views shows 42
                    // after the tap.
                    mDates.set(position,data);
                    notifyItemChanged(position);
                }
            });
        }else{
            // The end-of-data text replaces the spinner; otherwise the spinner and the loading
            // text show.
            if (is_no_data_more){
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            }else{
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position size is the footer, but that position exists only when getItemCount adds it.
        if (position<=mDates.size()-1){
            return IS_NORMAL;
        }else {
            return IS_FOOTER;
        }
    }

    @Override
    public int getItemCount() {
        // Below 100 items the count equals the list size, so the footer is never laid out; at 100
        // items the count is 101 and position 100 is the footer.
        if (mDates.size()>=100){
            return mDates.size()+1;
        }else{
            return mDates.size();
        }
    }

    public void notifyDataSetAdd(ArrayList<CourseData> courseDatas,String mCondition){
        // The old size is taken first so the inserted range starts right after the previous last
        // row; 100 rows plus 20 new ones inserts positions 100–119 and moves the footer to 120.
        int n=mDates.size();
        if (courseDatas!=null&&courseDatas.size()>0){
            mDates.addAll(courseDatas);
            notifyItemRangeInserted(n,courseDatas.size());
        }else {
            is_no_data_more = true;
            // Index mDates.size() is the footer's position when the footer is present.
            notifyItemChanged(mDates.size());
        }
        // The term is stored after the notify call; RecyclerView rebinds on its next layout pass,
        // so rows bound then already use the new term.
        this.mCondition = mCondition;
    }

    /**
     * Replaces the list and term, and clears the end-of-data flag.
     */
    public void notifyDataSetChange(ArrayList<CourseData> date,String mCondition){
        mDates = date;
        is_no_data_more = false;
        notifyDataSetChanged();
        this.mCondition = mCondition;
    }

    /**
     * One holder class serves both layouts; fields whose ids are missing from the inflated layout
     * stay null and are not touched by that view type's bind branch.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mIv;
        private TextView mTitle,mGrade,mCount,mMoney;
        private ProgressBar mProgress;//上拉加载
        private TextView mTvFooter;//提示
        private ImageView mIvPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_result_title);
            mGrade = (TextView) itemView.findViewById(R.id.tv_result_grade);
            mCount = (TextView) itemView.findViewById(R.id.tv_result_count);
            mMoney = (TextView) itemView.findViewById(R.id.tv_result_money);
            mIv= (ImageView) itemView.findViewById(R.id.iv_result);
            mIvPlay= (ImageView) itemView.findViewById(R.id.iv_play);
            mProgress= (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mTvFooter= (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }

}
