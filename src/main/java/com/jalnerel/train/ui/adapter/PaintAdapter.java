/*
 * Backs two paged course lists with one adapter, and the constructor picks which. In TYPE_COM mode
 * it shows ComCourseData rows from datas and opens PaintClassRoomActivity on tap. In the default
 * mode it shows ClassListData rows from mDates, adds a label header whenever the label changes,
 * and opens ClassRoomActivity. Both modes add a footer row once they hold 10 or more items,
 * showing a spinner or the end-of-list text from is_no_data_more. setmDates feeds the default mode
 * and setCommDates feeds TYPE_COM.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.ClassListData;
import com.jalnerel.train.model.course.ComCourseData;
import com.jalnerel.train.ui.activity.ClassRoomActivity;
import com.jalnerel.train.ui.activity.PaintClassRoomActivity;
import com.jalnerel.train.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PaintAdapter extends RecyclerView.Adapter<PaintAdapter.ViewHolder> {
    @Override
    public PaintAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder = null;

        // Any view type other than IS_NORMAL gets the footer layout.
        if (viewType == IS_NORMAL) {
            holder = new ViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.list_item_paint, parent, false)
            );
        } else {
            holder = new ViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.list_footer, parent, false)
            );

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(PaintAdapter.ViewHolder holder, int position) {
        if (holder.getItemViewType() == IS_FOOTER) {
            if (is_no_data_more) {
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            } else {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");
            }
        } else {
            // Only the list for the current mode is read. The other list stays null because each
            // constructor sets just one.
            if (type == TYPE_COM) {
                final ComCourseData data = datas.get(position);
                holder.mTitle.setText(data.getTitle());
                holder.mCount.setText("共有" + data.getCurriculum_count() + "个课程");
                // TYPE_COM rows never show the label header.
                holder.mLabel.setVisibility(View.GONE);
                // Thumbnails are scaled to a 70 by 70 dp square, converted to pixels for this
                // screen.
                Picasso.with(mContext)
                        .load(data.getThumbnail())
                        .placeholder(R.drawable.loading_img_s)
                        .error(R.drawable.loading_img_s)
                        .resize(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70))
                        .into(holder.mIv);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(mContext, PaintClassRoomActivity.class);
                        intent.putExtra("organization_id",data.getId());
                        intent.putExtra("title",data.getTitle());
                        mContext.startActivity(intent);
                    }
                });
            }else{
                final ClassListData data = mDates.get(position);
                holder.mTitle.setText(data.getTitle());
                Picasso.with(mContext)
                        .load(data.getThumbnail())
                        .placeholder(R.drawable.loading_img_s)
                        .error(R.drawable.loading_img_s)
                        .resize(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70))
                        .into(holder.mIv);
                holder.mCount.setText("共有" + data.getLesson_count() + "个课程");
                // Rows are grouped by label: the header shows on the first row and wherever a
                // label differs from the row above. Labels A, A, B give headers at positions 0 and
                // 2. Grouping only works if rows with the same label are adjacent, and each label
                // must be non-null because equals is called on it.
                if (position == 0) {
                    holder.mLabel.setVisibility(View.VISIBLE);
                    holder.mLabel.setText(data.getLabel());
                } else {
                    if (data.getLabel().equals(mDates.get(position - 1).getLabel())) {
                        holder.mLabel.setVisibility(View.GONE);
                    } else {
                        holder.mLabel.setVisibility(View.VISIBLE);
                        holder.mLabel.setText(data.getLabel());
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ClassRoomActivity.class);
                        intent.putExtra("class_id", data.getId());
                        intent.putExtra("title", data.getTitle());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (type == TYPE_COM) {
            // Any position past the last item is the footer, in either mode.
            if (position <= datas.size() - 1) {
                return IS_NORMAL;
            } else {
                return IS_FOOTER;
            }
        } else {
            if (position <= mDates.size() - 1) {
                return IS_NORMAL;
            } else {
                return IS_FOOTER;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (type == TYPE_COM) {
            // A footer exists only from 10 items up. With 10 items the count is 11.
            if (datas.size() >= 10) {
                return datas.size() + 1;
            } else {
                return datas.size();
            }
        } else {
            if (mDates.size() >= 10) {
                return mDates.size() + 1;
            } else {
                return mDates.size();
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv;
        private TextView mTitle;
        private TextView mLabel;
        private TextView mCount;
        private ProgressBar mProgress;
        private TextView mTvFooter;

        public ViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iv_paint);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mLabel = (TextView) itemView.findViewById(R.id.tv_label);
            mCount = (TextView) itemView.findViewById(R.id.tv_count);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }

    private ArrayList<ClassListData> mDates;
    private ArrayList<ComCourseData> datas;
    private Context mContext;
    private String mLabel;
    private boolean is_no_data_more;
    private int type = 0;//默认是正常的
    public final static int TYPE_COM = 100;
    public final static int TYPE_NOR = 200;

    /**
     * These values only need to differ. IS_NORMAL picks the row layout in onCreateViewHolder.
     */
    private final static int IS_FOOTER = 0;
    private final static int IS_NORMAL = 1;


    /**
     * Default mode: type stays 0 and datas stays null, so only setmDates may be used.
     */
    public PaintAdapter(ArrayList<ClassListData> mDates, Context mContext) {
        this.mDates = mDates;
        this.mContext = mContext;
        this.mLabel = "";
        is_no_data_more = false;
    }

    /**
     * TYPE is stored as given. Only TYPE_COM switches to datas; any other value reads mDates,
     * which this constructor leaves null.
     */
    public PaintAdapter(ArrayList<ComCourseData> datas, Context mContext,int TYPE) {
        this.type=TYPE;
        this.datas = datas;
        this.mContext = mContext;
        this.mLabel = "";
        is_no_data_more = false;
    }

    /**
     * Page 0 replaces the list and clears the end flag. Later pages append to the kept list
     * object, which is shared with the caller. An empty or null page marks the end and refreshes
     * the footer at index size.
     */
    public void setmDates(ArrayList<ClassListData> mDates, int page) {
        int size = this.mDates.size();
        if (mDates != null && mDates.size() > 0) {
            if (page == 0) {
                this.mDates = mDates;
                is_no_data_more = false;
                notifyDataSetChanged();
            } else {
                this.mDates.addAll(mDates);
                // Adds one to the insert count when the append first reaches 10 items, since the
                // footer row appears too. For example, 8 items plus 4 gives 12, so 5 positions are
                // inserted from index 8.
                notifyItemRangeInserted(size, mDates.size() + (size < 10 && this.mDates.size() >= 10 ? 1 : 0));
            }
        } else {
            is_no_data_more = true;//前方没有路了，好忧桑！
            notifyItemChanged(this.mDates.size());
        }
    }

    /**
     * There is no page argument and no reset: every non-empty batch is appended to datas, and an
     * empty or null batch marks the end and rebinds the footer.
     */
    public void setCommDates(ArrayList<ComCourseData> mDates) {
        int size = this.datas.size();
        if (mDates != null && mDates.size() > 0) {
            this.datas.addAll(mDates);
            // Same footer rule as setmDates. For example, 7 items plus 3 gives 10, so 4 positions
            // are inserted from index 7: three rows and the new footer.
            notifyItemRangeInserted(size, mDates.size() + (size < 10 && this.datas.size() >= 10 ? 1 : 0));
        } else {
            is_no_data_more = true;//前方没有路了，好忧桑！
            notifyItemChanged(this.datas.size());
        }
    }
}
