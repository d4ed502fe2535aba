/*
 * Shows a course's lesson list as a player tab and marks the lesson that is playing. init builds
 * the adapter and the list. refreshUI later stores the ClassBrief and passes its type and lessons
 * to the adapter, so init must run before refreshUI. A click listener given before init is held
 * and attached once the adapter exists. Each row shows a one-based lesson title, a highlight when
 * its index equals playingPosition, a connector icon chosen by the row's place in the list, and
 * either the lesson duration for type 1 or a type icon for other types.
 */
package com.jalnerel.train.ui.fragment.player;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.ClassBrief;
import com.jalnerel.train.model.course.LessonsData;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.utils.DateUtils;

/**
 * 视频目录
 */
public class VideoCatalogueFragment extends
        BaseVideoTabFragment {

    @Bind(R.id.rv_catalog)
    RecyclerView mRecyclerView;


    /**
     * Null until init creates it; setOnItemClickListener checks for null to decide whether to hold
     * the listener for later.
     */
    CatalogueRecyclerAdapter mAdapter;
    /**
     * Holds a listener that was set before the adapter existed; init attaches it.
     */
    BaseRecyclerViewAdapter.OnItemClickListener listener;
    /**
     * Last value passed to refreshUI, null included; getClassBriefBean returns it.
     */
    ClassBrief classBriefBean;

    public ClassBrief getClassBriefBean() {
        return classBriefBean;
    }


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_catalog;
    }

    @Override
    public void init() {
        mAdapter = new CatalogueRecyclerAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        if (listener != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    /**
     * A null brief is still stored, but the adapter keeps its earlier type and rows.
     */
    public void refreshUI(ClassBrief data) {

        classBriefBean = data;

        if (classBriefBean != null) {
            mAdapter.setCourseType(classBriefBean.getType());
            mAdapter.bindDatas(classBriefBean.getLessons());
        }
    }


    public CatalogueRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Only scrolls the list; the highlight moves through the adapter's setPlayingPosition.
     */
    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * After init the listener goes straight to the adapter. Before init, only the last listener
     * passed is kept for init to attach.
     */
    public void setOnItemClickListener(
            BaseRecyclerViewAdapter.OnItemClickListener listener) {
        if (mAdapter == null) {
            this.listener = listener;
        } else {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    /**
     * The rows are LessonsData items. The adapter also keeps the playing index and the course
     * type, which every row reads when it is bound.
     */
    public class CatalogueRecyclerAdapter extends BaseRecyclerViewAdapter {

        /**
         * -1 matches no position, so no row is highlighted until setPlayingPosition is called.
         */
        int playingPosition = -1;

        int courseType;

        /**
         * Rebinds every row, because both the old and the new playing row must redraw their
         * colours and icons.
         */
        public void setPlayingPosition(int playingPosition) {

            this.playingPosition = playingPosition;
            notifyDataSetChanged();
        }

        public CatalogueRecyclerAdapter(Context context) {
            super(context);
        }


        /**
         * Changes no rows by itself; rows pick up the new type the next time they are bound.
         */
        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        @Override
        public int getItemLayout() {

            return R.layout.list_item_catalog;
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {

            // Each new holder receives the base adapter's itemLayoutRootView and the adapter's
            // current click and long-click listeners.
            return new CatalogueViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);

        }

        class CatalogueViewHolder extends BaseViewHolder {

            @Bind(R.id.catalog_root_layout)
            View catalogRootLayout;

            @Bind(R.id.catalog_left_iv)
            ImageView catalogLeftIv;
            @Bind(R.id.catalog_item_type)
            ImageView catalogItemType;


            @Bind(R.id.catalog_item_time)
            TextView catalogItemTime;

            @Bind(R.id.catalog_title_tv)
            TextView catalogTitleTV;


            /**
             * Left-icon drawables: SELECT_* for the playing row and NORMAL_* for the others. NO is
             * for a single row, UP for the first row, DOWN for the last row and ALL for rows in
             * between.
             */
            private static final int LEFT_IV_RES_ID_SELECT_ALL = R.drawable.catalogue_item_icon_select_all;
            private static final int LEFT_IV_RES_ID_SELECT_NO = R.drawable.catalogue_item_icon_select_no;
            private static final int LEFT_IV_RES_ID_SELECT_UP = R.drawable.catalogue_item_icon_select_up;
            private static final int LEFT_IV_RES_ID_SELECT_DOWN = R.drawable.catalogue_item_icon_select_down;

            private static final int LEFT_IV_RES_ID_NORMAL_ALL = R.drawable.catalogue_item_icon_normal_all;
            private static final int LEFT_IV_RES_ID_NORMAL_NO = R.drawable.catalogue_item_icon_normal_no;
            private static final int LEFT_IV_RES_ID_NORMAL_UP = R.drawable.catalogue_item_icon_normal_up;
            private static final int LEFT_IV_RES_ID_NORMAL_DOWN = R.drawable.catalogue_item_icon_normal_down;

            public CatalogueViewHolder(View view, OnItemClickListener listener,
                                       OnItemLongClickListener itemLongClickListener) {
                super(view, listener, itemLongClickListener);

                // Views are bound here, so findView is left empty.
                ButterKnife.bind(this, view);
            }

            @Override
            public void bindItemData(Object o, int position) {
                LessonsData data = (LessonsData) o;


                // number is zero-based in the title: number 0 shows lesson 1, and number 4 shows
                // lesson 5.
                String titleStr = "第" + (data.number + 1) + "课    " + data.getTitle();
                catalogTitleTV.setText(titleStr);

                // The playing row gets the highlight colour on its title and time; every other row
                // uses the other colour.
                if (playingPosition == position) {
                    catalogTitleTV.setTextColor(Color.parseColor("#00AEDF"));
                    catalogItemTime.setTextColor(Color.parseColor("#00AEDF"));
                } else {
                    catalogTitleTV.setTextColor(Color.parseColor("#9B9B9B"));
                    catalogItemTime.setTextColor(Color.parseColor("#9B9B9B"));
                }

                // The single-row check comes first, so with one item, index 0 gets NO rather than
                // UP. With three rows and playingPosition 1: row 0 gets NORMAL_UP, row 1
                // SELECT_ALL and row 2 NORMAL_DOWN.
                if (playingPosition == position) {
                    if (getItemCount() == 1) {//全部
                        catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_SELECT_NO);
                    } else if (position == 0) {//上
                        catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_SELECT_UP);
                    } else if (position == getItemCount() - 1) {//下
                        catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_SELECT_DOWN);
                    } else {//中
                        catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_SELECT_ALL);
                    }

                } else {
                    if (getItemCount() == 1) {//全部
                        catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_NORMAL_NO);
                    } else if (position == 0) {//上
                        catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_NORMAL_UP);
                    } else if (position == getItemCount() - 1) {//下
                        catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_NORMAL_DOWN);
                    } else {//中
                        catalogLeftIv.setBackgroundResource(LEFT_IV_RES_ID_NORMAL_ALL);
                    }

                }

                // Type 1 rows show the duration formatted by DateUtils.secToTime and hide the type
                // icon. Any other type hides the time and shows the icon instead.
                if (courseType == 1) {//video
                    catalogItemTime.setVisibility(View.VISIBLE);
                    catalogItemType.setVisibility(View.GONE);

                    catalogItemTime.setText(DateUtils.secToTime(data.getDuration()));
                } else {
                    catalogItemTime.setVisibility(View.GONE);
                    catalogItemType.setVisibility(View.VISIBLE);

                }


                // The holder itself handles clicks on the row root, and the listener is set again
                // on every bind.
                catalogRootLayout.setOnClickListener(this);
            }

            @Override
            protected void findView(View mItemView) {

            }

        }
    }


}
