/*
 * Adapts a list of items to a RecyclerView with an optional header row at position 0 and an
 * optional load-more footer as the last row, shifting data indexes by one while the header is on.
 * getItemCount, getItemViewType and onBindViewHolder all derive the row layout from the same
 * inputs: headerIsEnable, the data size and hasLoadMore. Subclasses supply the item layout and
 * create the holders, and onCreateViewHolder inflates the layout first and leaves it in
 * itemLayoutRootView for createViewHolder to use. The footer shows a loading or finished state
 * driven by setNoAnyMore, and callers can guard paging requests with enableLoadMore and
 * setLoadding.
 */
package com.jalnerel.train.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<ITEM, VH extends BaseViewHolder<ITEM>> extends RecyclerView.Adapter<VH> {
    public static final int NO_LOAD_ANY_MORE = -9999;

    protected static final int ITEM_TYPE_NORMAL = 0;
    protected static final int ITEM_TYPE_FOOTER = 1;
    protected static final int ITEM_TYPE_HEADER = 2;

    /**
     * Replaced by a copy in bindDatas and cleared in place when null is passed; appendDatas2End
     * adds to it in place.
     */
    protected List<ITEM> mDatas = Lists.newArrayList();
    /**
     * Only set through setRecyclerView; getLastFullVisiblePosition returns -1 while it is null.
     */
    RecyclerView mRecyclerView;
    /**
     * Holds the view inflated by the latest onCreateViewHolder call; createViewHolder gets no view
     * argument, so subclasses read the inflated row from here.
     */
    protected View itemLayoutRootView;
    protected boolean noAnyMore;
    protected Context mContext;

    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    /**
     * Minimum number of items before the footer row appears, as checked in hasLoadMore.
     */
    protected int pageTotal = 10; //默认pageTotal = 10
    protected boolean footerIsEnable = false;
    protected boolean headerIsEnable = false;
    protected boolean isCustomHeaderViewHolder = false;//是否是自定义的 header ViewHolder

    protected int headerLayoutId;
    protected int footerLayoutId;

    private boolean isLoading = false;

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * @param id                     布局id
     * @param isCustomHeaderViewHolder true代表自定义布局时对应生成自定义的 {@link com.jalnerel.train.ui.adapter.base.BaseViewHolder},
     *                                 false默认是采用 {@link com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter.CommonHeaderViewHolder}
     */
    public void setHeaderLayoutId(int id, boolean isCustomHeaderViewHolder) {
        headerLayoutId = id;
        this.isCustomHeaderViewHolder = isCustomHeaderViewHolder;
        // A negative id turns the header off; zero or more turns it on, and every position
        // calculation then counts one extra row at the top.
        if (headerLayoutId >= 0) {
            headerIsEnable = true;
        } else {
            headerIsEnable = false;
        }
    }

    public int getHeaderLayoutId() {
        return headerLayoutId;
    }

    public boolean isHeaderIsEnable() {
        return headerIsEnable;
    }

    public boolean isFooterIsEnable() {
        return footerIsEnable;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public void setFooterLayoutId(int id) {
        footerLayoutId = id;
        // A negative id leaves footerIsEnable as it was; the footer also needs at least pageTotal
        // items before it is shown.
        if (footerLayoutId >= 0) footerIsEnable = true;
    }

    private int getFooterLayoutId() {
        return footerLayoutId;
    }
    
    public BaseRecyclerViewAdapter() {
    }
    
    public BaseRecyclerViewAdapter(Context cxt) {
        mContext = cxt;
    }

    public BaseRecyclerViewAdapter(List<ITEM> list, Context cxt) {
        mContext = cxt;
        bindDatas(list);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public void bindDatas(List<ITEM> data) {
        // Null clears the current list; otherwise the list is copied, so later changes to the
        // caller's list do not reach the adapter.
        if (null == data) mDatas.clear();
        else mDatas = Lists.newArrayList(data);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        if (mDatas != null) {
            mDatas.clear();
        } else {
            mDatas = Lists.newArrayList();
        }
        notifyDataSetChanged();
    }

    /**
     * Append items to the end of the existing data set
     *
     * @param data - the list of lines adding to the bottom of the existing data
     */
    public void appendDatas2End(List<ITEM> data) {
        if (data != null) {
            // Old data size; with a header, the first new row sits one adapter position further
            // down.
            int position = mDatas.size();
            boolean hadFooter = hasLoadMore();
            mDatas.addAll(data);
            // The count also includes the footer row when this append first brings the size up to
            // pageTotal. Example: header on, pageTotal 10, 6 items, appending 5 notifies 6 rows
            // inserted from position 7.
            notifyItemRangeInserted(headerIsEnable ? (position + 1) : position,
                    data.size() + ((!hadFooter && hasLoadMore()) ? 1 : 0));
        }
    }

    /**
     * Append items to the head of existing data set
     */
    public void appendDatas2Head(List<ITEM> data) {
        if (data != null) {
            // The caller's list is changed: the current items go after its own, and bindDatas then
            // copies the result and refreshes every row.
            data.addAll(mDatas);
            bindDatas(data);
        }
    }

    public List<ITEM> getDatas() {
        return mDatas;
    }

    /**
     * 设置是否已全部加载完成，并刷新最后一项（底部）
     *
     * @param noMore true时底部显示加载完成状态<br>
     *               false时底部显示正在加载
     */
    public void setNoAnyMore(boolean noMore) {
        noAnyMore = noMore;
        // Refreshes the last adapter position, which is the footer row only while hasLoadMore is
        // true.
        notifyItemChanged(getItemCount() - 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            itemLayoutRootView = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayoutId(), parent, false);
            // Custom header holders are built by the subclass and find the inflated header view in
            // itemLayoutRootView.
            if (isCustomHeaderViewHolder) {
                return createViewHolder(viewType);
            }
            return (VH) new CommonHeaderViewHolder(itemLayoutRootView, this, mOnItemClickListener, mOnItemLongClickListener);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            itemLayoutRootView = LayoutInflater.from(parent.getContext()).inflate(getFooterLayoutId(), parent, false);
            return (VH) new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        } else {
            itemLayoutRootView = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
            return createViewHolder(viewType);
        }
    }

    /**
     * 绑定ViewHolder
     *
     * @param vh
     * @param position
     */
    @Override
    public void onBindViewHolder(VH vh, int position) {
        // Header and footer rows get null data; normal rows map to data indexes by dropping the
        // header row.
        if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
            if (headerIsEnable) {
                // Example: with a header, adapter position 1 binds mDatas.get(0).
                position--;
            }
            ITEM data = mDatas.get(position);
            vh.bindItemData(data, position);
        } else {
            vh.bindItemData(null, position);
        }
    }

    /**
     * 存在有头部跟底部
     *
     * @return 头部返回ITEM_TYPE_HEADER，加载更多的底部返回ITEM_TYPE_FOOTER，其余由getItemNormalContentType决定
     */
    @Override
    public int getItemViewType(int position) {
        // The header is checked before the footer, and every other position is a normal row.
        if (headerIsEnable && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        if (hasLoadMore() && position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        }
        // Receives the adapter position, header included; a subclass returning 1 or 2 here would
        // get a footer or header holder from onCreateViewHolder.
        return getItemNormalContentType(position);
    }

    /**
     * 正常内容的ItemType类型,主要是正常布局多样性，子类继承实现
     */
    public int getItemNormalContentType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    /**
     * True only when the footer row is present and no load is in progress; synchronized together
     * with setLoadding so the flag is read and written under the adapter's lock.
     */
    public synchronized boolean enableLoadMore() {
        return hasLoadMore() && !isLoading();
    }

    /**
     * 是否包含底部
     *
     * @return true<br>
     *         false
     */
    private boolean hasLoadMore() {
        // Example: pageTotal 10 with 9 items gives no footer, with 10 items one footer row.
        return (footerIsEnable && mDatas.size() >= pageTotal);
    }

    public synchronized void setLoadding(boolean loadding) {
        isLoading = loadding;
    }

    private boolean isLoading() {
    	 Timber.d("isLoading = %s", isLoading);
        return isLoading;
    }

    @Override
    public int getItemCount() {
        // Example: header on, footer on, 10 items with pageTotal 10 gives 12 rows: header, 10
        // items, footer.
        int size = mDatas.size();
        if (hasLoadMore()) size++;
        return headerIsEnable ? (size + 1) : size;
    }

    /**
     * 获得RecyclerView中最后一个完整可见条目的位置
     *
     * @return -1 代表LayoutManager不是LinearLayoutManager
     */
    public int getLastFullVisiblePosition() {
        // The returned value is an adapter position, so it counts the header row when one is
        // enabled.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        } else {
            return -1;
        }
    }

    public abstract VH createViewHolder(int viewType);

    public abstract int getItemLayout();

    /**
     * ItemViewClick监听
     */
    public static abstract class OnItemClickListener {
        /**
         * Receives the data index, already reduced by one when the header is enabled; a click on
         * the header goes to onHeaderItemClick instead.
         */
        public abstract void onItemClick(View itemView, int pos);

        public void onHeaderItemClick(View headerView) {
        }
    }

    /**
     * ItemViewLongClick监听
     */
    public static abstract class OnItemLongClickListener {
        public abstract boolean onItemLongClick(View itemView, int pos);

        public void onHeaderItemLongClick(View headerView) {
        }
    }

    /**
     * Footer holder tied to the outer adapter so it can read noAnyMore; its views are bound by
     * ButterKnife after the base constructor has run.
     */
    public class CommonFooterViewHolder<ITEM_MODEL> extends BaseViewHolder<ITEM_MODEL> {
        @Bind(R.id.progress_bar_footer)
        ProgressBar progresBarFooter;
        @Bind(R.id.tv_footer)
        TextView tvFooter;

        public CommonFooterViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            // Passes no adapter to the base constructor and sets the outer adapter right after, so
            // click positions are adjusted for the header.
            super(itemView, null, onItemClickListener, onItemLongClickListener);
            ButterKnife.bind(this, itemView);
            setBaseAdapter(BaseRecyclerViewAdapter.this);
        }

        @Override
        protected void findView(View itemView) {

        }

        @Override
        public void bindItemData(ITEM_MODEL bean, int position) {
            // When noAnyMore is false the spinner shows with the loading text; when true the
            // spinner is gone and the end-of-list text shows.
            if (!noAnyMore) {
                progresBarFooter.setVisibility(View.VISIBLE);
                tvFooter.setText("正在加载...");
            } else {
                progresBarFooter.setVisibility(View.GONE);
                tvFooter.setText("前方没有路了，好忧桑!");
            }
        }
    }

    /**
     * Header holder for a plain header layout; it binds no data, so the layout's content is shown
     * as inflated.
     */
    public class CommonHeaderViewHolder<ITEM_MODEL> extends BaseViewHolder<ITEM_MODEL> {

        public CommonHeaderViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            // The base constructor used here takes no adapter, so setBaseAdapter below supplies
            // the outer one.
            super(itemView, onItemClickListener, onItemLongClickListener);
            ButterKnife.bind(this, itemView);
            setBaseAdapter(BaseRecyclerViewAdapter.this);
        }

        public CommonHeaderViewHolder(View itemView, BaseRecyclerViewAdapter adapter, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, adapter, onItemClickListener, onItemLongClickListener);
            ButterKnife.bind(this, itemView);
            setBaseAdapter(BaseRecyclerViewAdapter.this);
        }

        @Override
        protected void findView(View itemView) {

        }

        @Override
        public void bindItemData(ITEM_MODEL bean, int position) {

        }
    }

}
