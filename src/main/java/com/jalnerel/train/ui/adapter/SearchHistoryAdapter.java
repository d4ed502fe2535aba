/*
 * Shows saved search history as a header row, one row per entry, and a footer that clears
 * everything. Positions are shifted by one for the header, so entry i sits at position i+1 and the
 * footer at size+1. Deleting one row or clearing all removes the records from
 * HisForumSearchDataBeanManager by each entry's date and from the in-memory list, then rebinds the
 * whole list. Tapping an entry passes its displayed title to the HistoryClickListener.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.SearchHis;
import com.jalnerel.train.model.db_.data_manager.HisForumSearchDataBeanManager;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private ArrayList<SearchHis> mDates;
    private HistoryClickListener mClick;
    private static final int ITEM_HEADER = 0;
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_FOOTER = 2;

    /**
     * Storage access shared by the single-delete and delete-all handlers.
     */
    private HisForumSearchDataBeanManager hisForumSearchDataBeanManager;

    public SearchHistoryAdapter(ArrayList<SearchHis> mDates, Context mContext) {
        this.mDates = mDates;
        this.mContext = mContext;
        int n = mDates.size();
        hisForumSearchDataBeanManager = HisForumSearchDataBeanManager.getInstance(mContext);
    }

    public void setmClick(HistoryClickListener mClick) {
        this.mClick = mClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEADER){
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_history_header, parent, false));
        }else if (viewType == ITEM_NORMAL) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_search_history, parent, false));
        }else if (viewType == ITEM_FOOTER){
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_history_footer,parent,false));
        }
    // Not reached in practice, since getItemViewType returns only the three handled types.
    return null;
}

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder.getItemViewType() == ITEM_FOOTER){
            // An empty list shows the no-history text with the button disabled;
            // setClickable(false) runs after any earlier setOnClickListener, so a recycled footer
            // that once had a listener stops responding.
            if (mDates!=null&&mDates.size()>0){
                holder.mFooter.setText("清空搜索历史");
                holder.mDeleteAll.setClickable(true);
                holder.mDeleteAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each record is deleted from storage by its date before the list is
                        // cleared; afterwards the count drops to 2 and the rebind shows the empty
                        // footer.
                        for(int i = 0;i<mDates.size();i++){
                            hisForumSearchDataBeanManager.deleteHisSearch(mDates.get(i).getDate());
                        }
                        mDates.clear();
                        notifyDataSetChanged();
                    }
                });
            }else{
                holder.mDeleteAll.setClickable(false);
                holder.mFooter.setText("暂无搜索历史");
            }
        }else if (holder.getItemViewType() == ITEM_NORMAL){
                // Subtracting one turns the position into a list index; with 3 entries, positions
                // 1–3 map to indices 0–2.
                String content  = mDates.get(position-1).getTitle();
                holder.mContent.setText(content);
                holder.mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The captured position stays correct because every delete calls
                        // notifyDataSetChanged, which rebinds all rows with their fresh positions.
                        hisForumSearchDataBeanManager.deleteHisSearch(mDates.get(position - 1).getDate());
                        mDates.remove(position - 1);
                        notifyDataSetChanged();
                    }
                });
                // The tag is the shown title, which the adapter's onClick hands to the listener.
                holder.itemView.setTag(holder.mContent.getText().toString());
                holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries the count is 5: 0 is the header, 1–3 are entries and 4 is the footer.
        // With none, position 0 is the header and 1 is the footer.
        if (mDates!=null&&mDates.size()>0){
            if (position == 0){
                return ITEM_HEADER;
            }else if (position ==mDates.size()+1) {
                return ITEM_FOOTER;
            }else return ITEM_NORMAL;
        }else{
            if (position == 0){
                return ITEM_HEADER;
            }else return ITEM_FOOTER;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives only the header row, so the footer is never bound.
        if (mDates == null){
            return 1;
        }
        return mDates.size()+2;
    }

    @Override
    public void onClick(View v) {
        if (mClick!=null){
            mClick.onItemClick(v, (String) v.getTag());
        }
    }

    //注册点击事件
    public interface HistoryClickListener{
        public void onItemClick(View v,String courseName);
    }

    //用于更新数据
    public void notifyDataSetChange(ArrayList<SearchHis> date){
        mDates = date;
        notifyDataSetChanged();
    }

    //保存item
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mContent;
        private ImageButton mDelete;
        private Button mDeleteAll;
        private TextView mHistory;
        private TextView mFooter;

        public ViewHolder(View itemView) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.tv_search_content);
            mDelete = (ImageButton) itemView.findViewById(R.id.ib_delete);
            // mDeleteAll and mFooter look up the same id, so both fields refer to the same button
            // in the footer layout.
            mDeleteAll = (Button) itemView.findViewById(R.id.tv_delete_all_his);
            mHistory = (TextView) itemView.findViewById(R.id.tv_his_title);
            mFooter = (TextView) itemView.findViewById(R.id.tv_delete_all_his);
        }
    }
}
