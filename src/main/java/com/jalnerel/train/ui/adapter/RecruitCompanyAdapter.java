/*
 * Shows companies as rows, followed by a footer row that is always present whenever the list is
 * non-null, even an empty one. The footer's text and spinner are visible only when there are at
 * least 10 companies; otherwise they are INVISIBLE, so the space stays. Tapping a row opens
 * CompanyDetailsActivity with the company id. setmDatas replaces the list on refresh, appends on
 * load-more, and on an empty load-more switches the footer to its "no more" text.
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
import com.jalnerel.train.model.recruit.Company;
import com.jalnerel.train.model.recruit.CompanyList;
import com.jalnerel.train.ui.activity.CompanyDetailsActivity;
import com.jalnerel.train.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 招聘公司适配器
 */
public class RecruitCompanyAdapter extends RecyclerView.Adapter<RecruitCompanyAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<CompanyList> mDatas;
    private static final int IS_NORMAL = 1;
    private static final int IS_FOOTER = 0;
    /**
     * Set by an empty load-more and cleared by any refresh or any non-empty load-more.
     */
    private boolean is_no_data = false;

    public RecruitCompanyAdapter(ArrayList<CompanyList> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == IS_NORMAL ? new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_company, parent, false)) :
                new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_recruit_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == IS_NORMAL) {
            // Each list element wraps a Company. The job count is read from the wrapper, not from
            // the Company.
            final Company data = mDatas.get(position).getCompany();
            // A null company skips binding entirely, including the click listener.
            if (data != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(mContext, CompanyDetailsActivity.class);
                        // The details screen receives the company's id under the "id" extra.
                        it.putExtra("id", data.getId());
                        mContext.startActivity(it);
                    }
                });
                holder.mName.setText(data.getTitle());
                holder.mLocation.setText(data.getAddress().getCity());
                holder.mSize.setText("公司规模" + data.getSize_level_title());
                holder.mCount.setText("共有" + mDatas.get(position).getRecruit_count() + "个职位");
                // Only the first image is loaded, scaled to a 90dp square; rows without images
                // show the placeholder.
                if (data.getImages() != null && data.getImages().size() > 0) {
                    Picasso.with(mContext)
                            .load(data.getImages().get(0))
                            .placeholder(R.drawable.loading_img_s)
                            .error(R.drawable.loading_img_s)
                            .resize(DensityUtils.dp2px(mContext, 90), DensityUtils.dp2px(mContext, 90))
                            .into(holder.mIv);
                } else {
                    // Cancelling first stops a load still pending from an earlier bind of this
                    // recycled view from later replacing the placeholder.
                    Picasso.with(mContext).cancelRequest(holder.mIv);
                    holder.mIv.setImageResource(R.drawable.loading_img_s);
                }
            }
        } else {
            // Below 10 companies, the footer is kept in the list but its contents are hidden.
            if (mDatas.size() >= 10) {
                if (is_no_data) {
                    holder.mBar.setVisibility(View.GONE);
                    holder.mFooter.setVisibility(View.VISIBLE);
                    holder.mFooter.setText("前方没有路了，好忧桑！");
                } else {
                    holder.mBar.setVisibility(View.VISIBLE);
                    holder.mFooter.setVisibility(View.VISIBLE);
                    holder.mFooter.setText("正在加载...");
                }
            } else {
                holder.mBar.setVisibility(View.INVISIBLE);
                holder.mFooter.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Indices from 0 to size-1 are companies. Index size is the footer.
        if (position <= mDatas.size() - 1) {
            return IS_NORMAL;
        }
        return IS_FOOTER;
    }

    @Override
    public int getItemCount() {
        // The footer is counted even when the list is empty, so an empty list still has 1 item.
        // Only a null list gives 0.
        if (mDatas != null) {
            return mDatas.size() + 1;
        }
        return 0;
    }

    public void setmDatas(ArrayList<CompanyList> list, int loadType) {
        // The old size is the start index for the inserted rows, and the footer moves down behind
        // them.
        int size = mDatas.size();//列表的大小
        if (loadType == 0) {//下拉刷新的时候
            is_no_data = false;
            // A refresh adopts whatever is passed, including an empty list, and redraws
            // everything.
            mDatas = list;
            notifyDataSetChanged();
        } else {
            if (list != null && list.size() > 0) {//上拉刷新的时候
                is_no_data = false;
                mDatas.addAll(list);
                // Only the new company rows are reported. The footer is not counted here because
                // getItemCount always includes it.
                notifyItemRangeInserted(size, list.size());
            } else {
                is_no_data = true;
                // Index mDatas.size() is the footer. Redrawing it alone shows the "no more" text
                // without rebinding the companies.
                notifyItemChanged(mDatas.size());//上拉刷新没有更多数据的时候只刷新最后一行
            }
        }
    }

    /**
     * One holder class serves both layouts. The company views are null in the footer, and the
     * footer views are null in company rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mLocation;
        private TextView mSize;
        private TextView mCount;
        private ImageView mIv;
        private ProgressBar mBar;
        private TextView mFooter;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mLocation = (TextView) itemView.findViewById(R.id.tv_location);
            mSize = (TextView) itemView.findViewById(R.id.tv_size);
            mCount = (TextView) itemView.findViewById(R.id.tv_count);
            mIv = (ImageView) itemView.findViewById(R.id.iv_com);

            mBar = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mFooter = (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }
}
