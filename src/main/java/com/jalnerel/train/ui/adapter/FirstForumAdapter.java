/*
 * Shows a list of labels that each have an id and a name, in one of two layouts chosen by mType.
 * TYPE_ONE is a plain list where each position is an item bound to mDatas.get(position). Any other
 * type adds a header at 0, items at 1 to n and a confirm footer at n + 1. In TYPE_TWO mode each
 * item toggles its own selected look when tapped. All taps go to OnItemClickListener, and
 * is_finish is true only for the footer. setmDatas swaps in a new list and refreshes the whole
 * view.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.IdAndNameData;

import java.util.ArrayList;

public class FirstForumAdapter extends RecyclerView.Adapter<FirstForumAdapter.ViewHolder> {

    /**
     * View types returned by getItemViewType. TYPE_ONE only ever uses IS_NORMAL.
     */
    private static final int IS_HEADER = 0;     //头部view
    private static final int IS_NORMAL = 1;     //普通View
    private static final int IS_FOOTER = 2;     //底部确定view

    private ArrayList<IdAndNameData> mDatas;
    private Context mContext;
    /**
     * Icons for the unselected and selected states are loaded once. setCompoundDrawables draws
     * only with bounds set, so the constructor gives each its minimum size.
     */
    private Drawable no, yes;

    public static final int TYPE_ONE = 100;
    public static final int TYPE_TWO = 200;

    /**
     * Layout, view type and count check for TYPE_ONE, but the multi-select binding checks for
     * TYPE_TWO. A value that is neither gets a header and footer plus single-tap items.
     */
    private int mType;

    private OnItemClickListener mClick;

    public void setmClick(OnItemClickListener click) {
        this.mClick = click;
    }

    public FirstForumAdapter(ArrayList<IdAndNameData> data, Context context,int type) {
        this.mType = type;
        this.mDatas = data;
        this.mContext = context;

        no = this.mContext.getResources().getDrawable(R.drawable.unselect_ic);
        yes = this.mContext.getResources().getDrawable(R.drawable.select_bule_ic);

        no.setBounds(0, 0, no.getMinimumWidth(), no.getMinimumHeight());
        yes.setBounds(0, 0, yes.getMinimumWidth(), yes.getMinimumHeight());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == IS_HEADER) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_first_forum_header, parent, false));
        } else if (viewType == IS_NORMAL) {
            if (mType == TYPE_ONE) {

                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_first_forum_one, parent, false));
            } else {

                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_first_forum, parent, false));
            }
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_first_forum_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (holder.getItemViewType() == IS_NORMAL) {

            final IdAndNameData data;
            // TYPE_ONE has no header, so there is no offset. Other modes subtract 1 for the
            // header.
            if (mType == TYPE_ONE) {
                data = mDatas.get(position);
            }else {
                data = mDatas.get(position -1);
            }
            holder.mItem.setText(data.getName());

            // 多选时
            if (mType == TYPE_TWO) {
                //选中状态边框
                if (data.getSelected() == 1) {
                    holder.is_select = true;
                    holder.mItem.setBackgroundResource(R.drawable.shape_first_forum_item_s);
                    holder.mItem.setTextColor(Color.parseColor("#00AEDF"));
                    holder.mItem.setCompoundDrawables(null, null, yes, null);
                } else {
                    holder.is_select = false;
                    holder.mItem.setBackgroundResource(R.drawable.shape_first_forum_item);
                    holder.mItem.setTextColor(Color.parseColor("#9B9B9B"));
                    holder.mItem.setCompoundDrawables(null, null, no, null);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //边框状态切换
                        if (holder.is_select) {
                            holder.is_select = false;
                            holder.mItem.setBackgroundResource(R.drawable.shape_first_forum_item);
                            holder.mItem.setTextColor(Color.parseColor("#9B9B9B"));
                            holder.mItem.setCompoundDrawables(null, null, no, null);
                        } else {
                            holder.is_select = true;
                            holder.mItem.setBackgroundResource(R.drawable.shape_first_forum_item_s);
                            holder.mItem.setTextColor(Color.parseColor("#00AEDF"));
                            holder.mItem.setCompoundDrawables(null, null, yes, null);
                        }

                        if (mClick != null) {
                            mClick.onItemClcik(v, data.getId(), data.getName(), holder.is_select, position - 1, false);
                        }
                    }
                });
            } else {
                // In single-tap mode the background is a selector resource, and the listener gets
                // the raw adapter position, which is the list index in TYPE_ONE.
                holder.mItem.setBackgroundResource(R.drawable.selector_select_forum_label);

                holder.mItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {
                            mClick.onItemClcik(v, data.getId(), data.getName(), holder.is_select, position, false);
                        }
                    }
                });
            }

        } else if (holder.getItemViewType() == IS_FOOTER) {
            // The footer confirms the choice.
            holder.mEnsure.setText("确定");

            holder.mEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        // The confirm tap sends id 0, an empty name, position 0 and is_finish set
                        // to true.
                        mClick.onItemClcik(v, 0, "", false, 0, true);
                    }
                }
            });
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItem;
        private TextView mEnsure;
        /**
         * This is the selection state for each holder in multi-select mode, and it is false for a
         * new holder.
         */
        private boolean is_select;

        public ViewHolder(View view) {
            super(view);
            mItem = view.findViewById(R.id.tv_item);
            mEnsure = view.findViewById(R.id.tv_complete);
            is_select = false;
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (mType == TYPE_ONE) {
            return IS_NORMAL;
        } else {
            // For example, with 4 items position 0 is the header, positions 1 to 4 are items and
            // position 5 is the footer, for a count of 6.
            if (position == 0) {
                return IS_HEADER;
            } else if (position == mDatas.size() + 1) {
                return IS_FOOTER;
            } else {
                return IS_NORMAL;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mType == TYPE_ONE) {
            // A null list shows nothing in either mode.
            return mDatas!=null ? mDatas.size() : 0;
        }
        // Two extra slots hold the header and the confirm footer.
        return mDatas!= null ?mDatas.size() + 2 : 0;
    }


    public interface OnItemClickListener {
        void onItemClcik(View v, int id, String name, boolean is_select, int position, boolean is_finish);
    }

    public void setmDatas(ArrayList<IdAndNameData> data) {
        // A null list is allowed here and counts as empty.
        this.mDatas = data;
        notifyDataSetChanged();
    }
}
