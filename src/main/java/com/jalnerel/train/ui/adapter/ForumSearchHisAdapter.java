/*
 * Shows a forum search screen as one list: a header row of hot-search tags, one row per saved
 * search entry, and a footer row that clears the history. getItemViewType and getItemCount lay out
 * positions so that 0 is the header, 1..n map to mDates index position-1, and n+1 is the footer.
 * Deleting one row or clearing all removes entries both from the local store through
 * HisForumSearchDataBeanManager and from mDates, then refreshes the whole list. Taps on history
 * rows and hot tags go to the HistoryClickListener set through setmClick.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.SearchHis;
import com.jalnerel.train.model.db_.data_manager.HisForumSearchDataBeanManager;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Map;

public class ForumSearchHisAdapter extends RecyclerView.Adapter<ForumSearchHisAdapter.ViewHolder> {

    private ArrayList<SearchHis> mDates;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private static final int ITEM_HEADER = 0;
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_FOOTER = 2;
    private HistoryClickListener mClick;
    /**
     * Hot tags already placed in the header; its size is used as the insert index, so each new tag
     * goes after the previous ones.
     */
    private Map<IdAndNameData, IdAndNameData> HotMap = Maps.newHashMap();
    private LinearLayout hotSearch;
    /**
     * Hot-search entries for the header, replaced by setHeader; it starts empty, so the header
     * stays hidden until data arrives.
     */
    private ArrayList<IdAndNameData> idAndNameDatas = new ArrayList<>();

    public ForumSearchHisAdapter(ArrayList<SearchHis> dates, Context context) {
        this.mDates = dates;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setmClick(HistoryClickListener mClick) {
        this.mClick = mClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        View view;
        if (viewType == ITEM_HEADER) {
            view = mLayoutInflater.inflate(R.layout.list_item_forum_search_header, parent, false);
            holder = new ViewHolder(view);
        } else if (viewType == ITEM_NORMAL) {
            view = mLayoutInflater.inflate(R.layout.list_item_search_history, parent, false);
            holder = new ViewHolder(view);
        } else if (viewType == ITEM_FOOTER) {
            view = mLayoutInflater.inflate(R.layout.list_history_footer, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Footer: with history present the text acts as a clear-all button, otherwise it shows an
        // empty-state message.
        if (holder.getItemViewType() == ITEM_FOOTER) {
            if (mDates != null && mDates.size() > 0) {
                holder.mFooter.setText("清空搜索历史");
                holder.mFooter.setClickable(true);
                holder.mFooter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each entry is deleted from the store by its date value before the
                        // in-memory list is cleared, since this loop reads mDates.
                        for (int i = 0; i < mDates.size(); i++) {
                            HisForumSearchDataBeanManager.getInstance(mContext).deleteHisSearch(mDates.get(i).getDate());
                        }
                        mDates.clear();
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.mFooter.setText("暂无搜索历史");
            }
        } else if (holder.getItemViewType() == ITEM_NORMAL) {
            // The header takes position 0, so positions are shifted by one; position 3, for
            // example, shows mDates index 2.
            final String title = mDates.get(position - 1).getTitle();
            holder.mContent.setText(title);

            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; notifyDataSetChanged then rebinds
                    // every row, so the captured indexes are refreshed.
                    SearchHis his = mDates.get(position - 1);
                    HisForumSearchDataBeanManager.getInstance(mContext).deleteHisSearch(his.getDate());
                    mDates.remove(position - 1);
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setTag(holder.mContent.getText().toString());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        // History rows report id 0, since a saved search supplies only its title
                        // here.
                        mClick.onItemClick(v, title, 0);
                    }
                }
            });
        } else {
            // Header: rebuilt from idAndNameDatas on each bind, with HotMap cleared together with
            // the views so tag insertion starts again at index 0.
            if(idAndNameDatas != null && idAndNameDatas.size() > 0){
                holder.mLlHot.setVisibility(View.VISIBLE);
                HotMap.clear();
                holder.mLlHot.removeAllViews();
                for(int i = 0; i < holder.mLlHot.getChildCount() - 1; i ++){
                    holder.mLlHot.removeViewAt(i);
                }
                for(IdAndNameData data : idAndNameDatas){
                    this.addHotView(holder.mLlHot, data);
                }
            }else{
                holder.mLlHot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates one tag view, labels it with the entry's name and stores the entry as its tag; a
     * tap forwards name and id to the listener. The view is inserted at HotMap.size(), so with two
     * tags already placed the third goes to index 2, and the entry is then recorded in HotMap.
     */
    private TextView addHotView(LinearLineWrapLayout mFlowLayout, final IdAndNameData data) {
        View view = mLayoutInflater.inflate(R.layout.item_hot_search, null);
        TextView mTv = (TextView) view.findViewById(R.id.tv_hot);
        mTv.setTag(data);
        mTv.setText(data.getName());
        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mClick != null) {
                    mClick.onItemClick(v, data.getName(), data.getId());
                }
            }
        });
        mFlowLayout.addView(view, HotMap.size());
        HotMap.put(data, data);
        return mTv;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDates != null && mDates.size() > 0) {
            if (position == 0) {
                return ITEM_HEADER;
            } else if (position == mDates.size() + 1) {
                return ITEM_FOOTER;
            } else {
                return ITEM_NORMAL;
            }
        } else {
            if (position == 0) {
                return ITEM_HEADER;
            } else {
                return ITEM_FOOTER;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer wrap the entries; a null list yields only the header, so no footer row
        // is shown.
        return null == mDates ? 1 : mDates.size() + 2;
    }

    public void setmDates(ArrayList<SearchHis> dates) {
        this.mDates = dates;
        notifyDataSetChanged();
    }

    public void setHeader(ArrayList<IdAndNameData> idAndNameData) {
        this.idAndNameDatas = idAndNameData;
        // Only position 0 is rebound, because the hot tags live in the header row.
        notifyItemChanged(0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mContent;
        private ImageButton mDelete;
        private TextView mHistory;
        private TextView mFooter;
        private LinearLineWrapLayout mLlHot;

        public ViewHolder(View itemView) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.tv_search_content);
            mDelete = (ImageButton) itemView.findViewById(R.id.ib_delete);
            mHistory = (TextView) itemView.findViewById(R.id.tv_his_title);
            mFooter = (TextView) itemView.findViewById(R.id.tv_delete_all_his);
            mLlHot = (LinearLineWrapLayout) itemView.findViewById(R.id.ll_hot);
        }
    }

    /**
     * Receives the tapped view, the text to search and an id: 0 for history rows, the entry's id
     * for hot tags.
     */
    public interface HistoryClickListener {
        void onItemClick(View view, String content, int id);
    }
}
