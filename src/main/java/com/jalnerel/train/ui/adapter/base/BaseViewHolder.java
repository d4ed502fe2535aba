/*
 * Base holder for the adapter's rows: subclasses find their views and fill them from one item in
 * bindItemData. When listeners are passed, the holder registers itself for clicks and long clicks
 * on the whole row and converts the row's layout position into a data index. After that shift,
 * position -1 is reported as a header click; the adapter reference is needed only for this header
 * check.
 */
package com.jalnerel.train.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<ITEM> extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener {
    private BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener;
    private BaseRecyclerViewAdapter.OnItemLongClickListener mOnItemLongClickListener;
    private BaseRecyclerViewAdapter mBaseAdapter;

    public abstract void bindItemData(ITEM bean, int position);

    protected abstract void findView(View itemView);

    public BaseViewHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView);
        mBaseAdapter = adapter;
        bindView(itemView);
        // bindView and findView run inside this constructor, before a subclass's field
        // initializers and constructor body, so they must not rely on subclass fields.
        findView(itemView);
    }

    @Deprecated
    public BaseViewHolder(View itemView, BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener, BaseRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        // Holders built this way have no adapter until setBaseAdapter is called, so until then
        // click positions are not shifted for a header.
        this(itemView, (BaseRecyclerViewAdapter) null);
        mOnItemClickListener = onItemClickListener;
        mOnItemLongClickListener = onItemLongClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public BaseViewHolder(View itemView, BaseRecyclerViewAdapter mBaseAdapter, BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener, BaseRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        this(itemView, mBaseAdapter);
        mOnItemClickListener = onItemClickListener;
        mOnItemLongClickListener = onItemLongClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public BaseViewHolder(View itemView, BaseRecyclerViewAdapter mBaseAdapter, BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this(itemView, mBaseAdapter, onItemClickListener, null);
    }

    void setBaseAdapter(BaseRecyclerViewAdapter adapter) {
        this.mBaseAdapter = adapter;
    }

    public void bindView(View itemView) {
    }

    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            int pos = getLayoutPosition();
            // Example: with a header, layout position 3 reports index 2, and position 0 goes to
            // onHeaderItemClick.
            if (mBaseAdapter != null && mBaseAdapter.isHeaderIsEnable()) {
                --pos;
                if (pos == -1) {
                    mOnItemClickListener.onHeaderItemClick(v);
                    return;
                }
            }
            mOnItemClickListener.onItemClick(v, pos);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true, consuming the long click, whenever a listener is set, header long clicks
        // included; false lets the view handle it.
        if (mOnItemLongClickListener != null) {
            int pos = getLayoutPosition();
            if (mBaseAdapter != null && mBaseAdapter.isHeaderIsEnable()) {
                --pos;
                if (pos == -1) {
                    mOnItemLongClickListener.onHeaderItemLongClick(v);
                    return true;
                }
            }
            mOnItemLongClickListener.onItemLongClick(v, pos);
            return true;
        }
        return false;
    }
}
