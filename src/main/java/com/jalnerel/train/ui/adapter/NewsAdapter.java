/*
 * Shows a paged news list in a RecyclerView, with an extra footer row once the list holds at least
 * 10 items. getItemCount decides whether that footer exists, getItemViewType marks the slot after
 * the last item as the footer, and onCreateViewHolder and onBindViewHolder inflate and fill it
 * from the is_no_data_more flag. New pages arrive only through setmDatas: page 0 replaces the
 * list, later pages append, and an empty page sets the flag and refreshes the footer. Tapping a
 * news row opens CommonWebViewActivity for that item's id.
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
import com.jalnerel.train.model.news.NewsMainItem;
import com.jalnerel.train.ui.activity.CommonWebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder class serves both layouts: IS_FOOTER gets the footer layout and every other
        // view type gets the news row layout.
        ViewHolder holder;
        if (viewType == IS_FOOTER) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_recruit_footer, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_news, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final NewsAdapter.ViewHolder holder, int position) {
        // The footer shows one of two states. If the last fetched page was empty, the spinner is
        // hidden and the end-of-list text is shown. Otherwise the spinner is shown with the
        // in-progress text.
        if (holder.getItemViewType() == IS_FOOTER) {
            if (is_no_data_more) {
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            } else {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");
            }
        } else {
            final NewsMainItem data = mDatas.get(position);
            if (data != null) {
                if (!TextUtil.isEmpty(data.getThumbnail())) {
                    Picasso.with(mContext)
                            .load(data.getThumbnail())
                            .placeholder(R.drawable.loading_img_s)
                            .error(R.drawable.loading_img_s)
                            .into(holder.mIv);
                } else {
                    // Cancels any pending load on this recycled ImageView, so an earlier row's
                    // thumbnail cannot arrive after the placeholder is set.
                    Picasso.with(mContext).cancelRequest(holder.mIv);
                    holder.mIv.setImageResource(R.drawable.loading_img_s);
                }
                holder.mTitle.setText(data.getTitle());
                holder.mTime.setText(data.getCreated_at_alias());
                holder.mCount.setText("阅读  " + data.getHits());
                // The listener is set again on each bind, so a recycled row always opens the item
                // it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                        intent.putExtra("is_share_key",0);
                        intent.putExtra("type_key", CommonWebViewActivity.TYPE_NEWS);
                        intent.putExtra("post_id", data.getId());//文章分享如果文章分享就是文章的id
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last item index is the footer. With 12 items, positions 0 to 11
        // are news and 12 is the footer.
        if (position <= mDatas.size() - 1) {
            return IS_NORMAL;
        } else {
            return IS_FOOTER;
        }
    }

    @Override
    public int getItemCount() {
        // Below 10 items there is no footer row, so a short list shows no loading row.
        if (mDatas.size() < 10) {
            return mDatas.size();
        } else {
            return mDatas.size() + 1;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv;
        private TextView mTitle;
        private TextView mCount;
        private TextView mTime;
        private ProgressBar mProgress;
        private TextView mTvFooter;

        /**
         * findViewById returns null for views missing from the inflated layout. Footer holders
         * only get mProgress and mTvFooter, and news holders only get the other four views.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
            mTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
            mCount = (TextView) itemView.findViewById(R.id.tv_count);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIv = (ImageView) itemView.findViewById(R.id.iv_news);
        }
    }

    private ArrayList<NewsMainItem> mDatas;
    private Context mContext;

    /**
     * These are view-type keys and only need to differ from each other.
     */
    private final static int IS_FOOTER = 1000;
    private final static int IS_NORMAL = 2000;

    public NewsAdapter(ArrayList<NewsMainItem> mDatas, Context mContext) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    private boolean is_no_data_more = false;

    /**
     * The adapter keeps the list object it was given, so appending a later page also changes the
     * caller's list. A null or empty page of any number, including 0, leaves the items as they are
     * and marks the end of data.
     */
    public void setmDatas(ArrayList<NewsMainItem> mDatas, int page) {
        int size = this.mDatas.size();
        if (mDatas != null && mDatas.size() > 0) {
            if (page == 0) {
                this.mDatas = mDatas;
                is_no_data_more = false;
                notifyDataSetChanged();
            } else {
                this.mDatas.addAll(mDatas);
                // The insert count adds one when this page first brings the list to 10 or more,
                // because the footer appears at the same moment. For example, 6 items plus 5 new
                // gives 11, so 6 positions are inserted from index 6: five rows and the footer.
                notifyItemRangeInserted(size, mDatas.size() + (size < 10 && this.mDatas.size() >= 10 ? 1 : 0));
            }
        } else {
            is_no_data_more = true;//前方没有路了，好忧桑！
            // The footer sits at the index equal to the item count, so this rebinds just that row
            // to show the end-of-list text.
            notifyItemChanged(this.mDatas.size());
        }
    }

}
