/*
 * Shows a list of job postings in a RecyclerView with two row layouts and one trailing footer row.
 * getItemViewType picks the detailed layout for non-null entries with job type 0, the compact
 * layout for every other entry including null ones, and the footer for the position just past the
 * data. Paging callers feed pages through setmDatas, whose end-of-data flag decides the footer
 * text. A row click records its position in mPosition so that setmPosition can later remove that
 * same entry. The click then either goes to the registered listener or opens a details screen.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.recruit.RecruitItems;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.PositionDetailsActivity;
import com.jalnerel.train.ui.activity.RecruitJobDetailsActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class RecruitPositionAdapter extends RecyclerView.Adapter<RecruitPositionAdapter.ViewHolder>{
    private static final int IS_FOOTER = 0;
    private static final int IS_NORMAL_NEW = 1;
    private static final int IS_NORMAL_ORIGN = 2;
    private ArrayList<RecruitItems> mDatas;//招聘实体类

    private Context mContext;
    /**
     * Index of the last clicked data row, written by both row click handlers and read by
     * setmPosition; it stays -1 until a row is clicked.
     */
    private int mPosition = -1;
    /**
     * Optional; when it is null, detailed rows open RecruitJobDetailsActivity themselves instead
     * of delegating.
     */
    private OnItemClickListener mClick;
    /**
     * Set when a load-more page comes back empty, which switches the footer from its loading text
     * to its end-of-list text; a full reload or a non-empty page clears it again.
     */
    private boolean is_no_data = false;

    public void setmClick(OnItemClickListener mClick) {
        this.mClick = mClick;
    }

    public RecruitPositionAdapter(ArrayList<RecruitItems> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == IS_NORMAL_NEW){
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_recruit_main,parent,false));
        }else if(viewType == IS_NORMAL_ORIGN){
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_recruit,parent,false));
        }else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_recruit_footer,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(holder.getItemViewType() == IS_NORMAL_NEW){
            final RecruitItems recruitItem = mDatas.get(position);
            // Auth flag 1 shows the certification badge and any other value hides it; both
            // branches are needed because holders are recycled between rows.
            if(recruitItem.getUser_is_auth() ==1){
                holder.mIsCer.setVisibility(View.VISIBLE);
            }else{
                holder.mIsCer.setVisibility(View.GONE);
            }
            holder.mPositionName.setText(recruitItem.getTitle());

            String years = recruitItem.getExperience_level_title();
            holder.mYears.setText(years);

            holder.mSalary.setText(recruitItem.getSalary_level_title());

            holder.mCompany.setText(recruitItem.getOrganization_title());
            // The update time is in seconds; multiplying by the long 1000L gives milliseconds for
            // DateUtils.toDate, and the formatted string is then compared with today's and
            // yesterday's strings to show 今天 or 昨天 in place of a date.
            String creattime = DateUtils.toDate(recruitItem.getUpdate_time_unix() * 1000L);
            if(DateUtils.getDate().equals(creattime)){
                holder.mCreatTime.setText("今天");
            }else if(DateUtils.getLastDay().equals(creattime)){
                holder.mCreatTime.setText("昨天");
            }else{
                holder.mCreatTime.setText(creattime);
            }
            // Only null counts as no requirement and shows 不限; an empty string is shown as it is.
            if(recruitItem.getEducation_level_title() == null) {
                holder.mDegree.setText("不限");
            }else{
                holder.mDegree.setText(recruitItem.getEducation_level_title());
            }
            //未使用，已使用标题
            if(recruitItem.getStatus() == 1){
                // Status 1 hides the marker image and every other status shows it.
                holder.mNoUse.setVisibility(View.GONE);
            }else{
                holder.mNoUse.setVisibility(View.VISIBLE);
            }

            holder.mLocation.setText(recruitItem.getCity());
            // A null job title becomes "", so the label is the user name, a space, then the title;
            // name "A" with no title gives "A " with a trailing space.
            String realname = recruitItem.getUser_job_title() == null? "" : recruitItem.getUser_job_title();
            String name = recruitItem.getUser_name() +" "+realname;
            holder.mDirector.setText(name);

            // The company size tag is hidden when its text is null or empty, and is made visible
            // again otherwise, since a recycled holder may still carry GONE from an earlier row.
            if(TextUtil.isEmpty(recruitItem.getOrganization_size_level_title())){
                holder.mSize.setVisibility(View.GONE);
            }else{
                holder.mSize.setVisibility(View.VISIBLE);
                holder.mSize.setText(recruitItem.getOrganization_size_level_title());
            }
            // Picasso loads the avatar resized to 40dp square and shows the no_photo drawable
            // while loading and on failure.
            Picasso.with(mContext).load(recruitItem.getUser_avatar()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).
                    resize(DensityUtils.dp2px(mContext,40),DensityUtils.dp2px(mContext,40)).into(holder.mPhoto);

            // position and recruitItem are captured when the row is bound; removal through
            // setmPosition calls notifyDataSetChanged, which rebinds every row and so refreshes
            // these captured values.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches store the position first, so that setmPosition can remove this
                    // entry once the caller is done with it.
                    if (mClick!= null){
                        mPosition = position;
                        mClick.OnItemClick(view,recruitItem.getId());
                    }else {
                        mPosition = position;
                        Intent i = new Intent(mContext, RecruitJobDetailsActivity.class);
                        i.putExtra("id",recruitItem.getId());
                        mContext.startActivity(i);
                    }
                }
            });
        }else if(holder.getItemViewType() == IS_NORMAL_ORIGN){
            final RecruitItems recruitItem = mDatas.get(position);
            // Null entries are routed here by getItemViewType and show blank text with no click action.
            if (recruitItem != null){

               holder.mTitle.setText(recruitItem.getTitle());
                String creattime = DateUtils.toDate(recruitItem.getUpdate_time_unix() * 1000L);
                if(DateUtils.getDate().equals(creattime)){
                    holder.mCreatTime.setText("今天");
                }else if(DateUtils.getLastDay().equals(creattime)){
                    holder.mCreatTime.setText("昨天");
                }else{
                    holder.mCreatTime.setText(creattime);
                }
                holder.mLocation.setText("地址："+recruitItem.getStreet());
                holder.mSalary.setText(recruitItem.getSalary_level_title());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening the details needs a non-empty token from MyApplication; without
                        // one the user gets a toast and is sent to LoginActivity, and mPosition is
                        // left unchanged.
                        if(!TextUtils.isEmpty(MyApplication.getApplication().getToken())){
                            mPosition = position;
                            Intent i = new Intent(mContext,PositionDetailsActivity.class);
                            i.putExtra("id",recruitItem.getId());
                            mContext.startActivity(i);
                        }else{
                            MyToast.showToast("登录后才能查看详情哦");
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
            }else{
                holder.mTitle.setText("");
                holder.mCreatTime.setText("");
                holder.mLocation.setText("");
                holder.mSalary.setText("");
                // Clearing the listener stops a recycled holder from opening the posting it showed
                // before.
                holder.itemView.setOnClickListener(null);
            }
        }else{
            // The footer shows only once the list holds ten or more items; for shorter lists its
            // views become INVISIBLE, which keeps the footer row's space but draws nothing.
            if(mDatas.size() >= 10){
                if(is_no_data){
                    holder.mBar.setVisibility(View.GONE);
                    holder.mFooter.setVisibility(View.VISIBLE);
                    holder.mFooter.setText("前方没有路了，好忧桑！");
                } else{
                    holder.mBar.setVisibility(View.VISIBLE);
                    holder.mFooter.setVisibility(View.VISIBLE);
                    holder.mFooter.setText("正在加载...");
                }
            }else{
                holder.mBar.setVisibility(View.INVISIBLE);
                holder.mFooter.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 map to data entries and position size is the footer; with 5
        // entries, positions 0–4 are rows and 5 is the footer.
        if (position <= mDatas.size()-1){
            if(mDatas.get(position)!=null&&mDatas.get(position).getJob_type() == 0){
                return IS_NORMAL_NEW;
            }else{
                return IS_NORMAL_ORIGN;
            }
        }else{
            return IS_FOOTER;
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the footer; otherwise the count is always
        // one more than the list size.
        if (mDatas != null){
            return mDatas.size()+1;
        }
        return 0;
    }

    //重新获取数据，加载更多
    public void setmDatas(ArrayList<RecruitItems> mList,int last) {
        // The current list must be non-null, because its size is read first so that
        // notifyItemRangeInserted starts at the first new index; last 0 means a full reload that
        // replaces the list, and any other value means a load-more page.
        int size = mDatas.size();
        if (last == 0) {
            is_no_data = false;
            this.mDatas = mList;
            notifyDataSetChanged();
        } else {
            if(mList != null && mList.size() > 0){
                is_no_data = false;
                mDatas.addAll(mList);
                // Example: with 10 rows, a page of 10 inserts positions 10–19, which pushes the
                // footer from position 10 to position 20.
                notifyItemRangeInserted(size,mList.size());
            }else{
                is_no_data = true;
                // Index mDatas.size() is the footer, so only the footer rebinds to show the end
                // text.
                notifyItemChanged(mDatas.size());
            }
        }
    }

    //删除点击条目
    public void setmPosition(){
        // ArrayList.remove(int) removes by index, so a row click must have set mPosition first;
        // the initial -1 is not a valid index.
        mDatas.remove(mPosition);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mNoUse;
        private PersonalCircleImageView mPhoto;
        private TextView mPositionName;
        private TextView mSalary;
        private TextView mLocation;
        private TextView mIsCer;
        private TextView mYears;
        private TextView mDegree;
        private TextView mCompany;
        private TextView mDirector;
        private TextView mSize;
        private TextView mCreatTime;
        private TextView mTitle;
        private TextView mFooter;
        private ProgressBar mBar;

        public ViewHolder(View itemView) {
            super(itemView);

            mNoUse = (ImageView) itemView.findViewById(R.id.iv_no_use);
            mPhoto = (PersonalCircleImageView) itemView.findViewById(R.id.iv_photo);
            mPositionName = (TextView) itemView.findViewById(R.id.tv_position_name);
            mSalary = (TextView) itemView.findViewById(R.id.tv_salary);
            mLocation = (TextView) itemView.findViewById(R.id.tv_location);
            mIsCer = (TextView) itemView.findViewById(R.id.tv_is_cer);
            mYears = (TextView) itemView.findViewById(R.id.tv_years);
            mDegree = (TextView) itemView.findViewById(R.id.tv_degree);
            mCompany = (TextView) itemView.findViewById(R.id.tv_company);
            mDirector = (TextView) itemView.findViewById(R.id.tv_name_position);
            mSize = (TextView) itemView.findViewById(R.id.tv_size);
            mCreatTime = (TextView) itemView.findViewById(R.id.tv_time);
            mBar = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mFooter = (TextView) itemView.findViewById(R.id.tv_footer);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
    /**
     * Receives the clicked row view and the posting id, and only from detailed rows; compact rows
     * never call it.
     */
    public interface OnItemClickListener{
        public void OnItemClick(View v,int id);
    }
}
