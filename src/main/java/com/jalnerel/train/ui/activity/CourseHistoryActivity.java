/*
 * Lists course play history from HisCourseBeanManager in a RecyclerView and lets the user mark
 * entries and delete them. Each onResume resets the edit-state flags and calls initView, which
 * re-finds the views, reloads the list and builds a new adapter with fresh listeners, so returning
 * from the player shows current data. The bar-right button toggles an edit mode that animates a
 * delete bar in or out. While that bar is open, the per-item callback and the select-all button
 * keep each bean's is_delete flag and mSelectCount in step with the ensure button. Confirming
 * deletes the flagged ids and reloads the list.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.db_.data_manager.HisCourseBeanManager;
import com.jalnerel.train.ui.adapter.DividerItemDecoration;
import com.jalnerel.train.ui.adapter.HistoryVideoAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.DensityUtils;

import java.util.ArrayList;

public class CourseHistoryActivity extends BaseNetCompatActivity implements View.OnClickListener {

    private TextView mTittle;
    private TextView mRight;
    private ImageView mCancel;
    private TextView mDeleteAll;
    private TextView mEnsure;
    private RecyclerView mRcvHistory;
    private LinearLayout mLlDelete;
    private HistoryVideoAdapter mAdapter;
    /**
     * Replaced wholesale by the list returned from getHisCourseList, in initView and again after a
     * delete. The adapter receives this reference when it is built and the new list through
     * notifyDataDelete.
     */
    private ArrayList<HisCourseBean> mDatas = new ArrayList<>();
    /**
     * Number of beans currently flagged is_delete, shown in the ensure label. Zeroed on resume,
     * when the delete bar opens and when select-all clears everything.
     */
    private int mSelectCount = 0;
    /**
     * True means the next select-all press flags every item, false means it clears them. It turns
     * false once every item is checked.
     */
    private boolean mSelectAll;
    /**
     * True while not in edit mode. A bar-right press flips it to false, and animation(false) sets
     * it back.
     */
    private boolean mIsSelect;
    private RelativeLayout mNoHis;

    @Override
    protected int initLayout() {
        return R.layout.activity_history;
    }

    @Override
    protected void init() {

    }

    /**
     * Runs on every onResume, so views, listeners and the adapter are rebuilt each time rather
     * than only once.
     */
    private void initView() {
        mTittle = (TextView) findViewById(R.id.tv_bar_title);
        mTittle.setText("播放历史");
        mRight = (TextView) findViewById(R.id.tv_bar_right);
        mRight.setText("编辑");
        mRight.setOnClickListener(this);
        mCancel = (ImageView) findViewById(R.id.iv_bar_back);
        mCancel.setOnClickListener(this);
        mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);
        mLlDelete.setVisibility(View.GONE);
        mDeleteAll = (TextView) findViewById(R.id.btn_select_all);
        mDeleteAll.setOnClickListener(this);
        mEnsure = (TextView) findViewById(R.id.btn_ensure);
        mEnsure.setOnClickListener(this);
        // The ensure button starts grey and unclickable until an item is marked.
        setmEnsure(false);
        mNoHis = (RelativeLayout) findViewById(R.id.rl_no_history);
        mDatas.clear();
        mDatas = (ArrayList<HisCourseBean>) HisCourseBeanManager.getInstance(mContext).getHisCourseList(0, 20);
        // A null or empty result shows the no-history placeholder and hides the edit button, so
        // edit mode cannot be entered on an empty list.
        if (mDatas == null || mDatas.size() < 1) {
            mNoHis.setVisibility(View.VISIBLE);
            mRight.setVisibility(View.GONE);
        } else {
            mNoHis.setVisibility(View.GONE);
            mRight.setVisibility(View.VISIBLE);
        }
        mAdapter = new HistoryVideoAdapter(mDatas, this);
        mRcvHistory = (RecyclerView) findViewById(R.id.rv_history);
        mRcvHistory.setAdapter(mAdapter);
        mRcvHistory.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerRight = new DividerItemDecoration(this, 1);
        dividerRight.setLeft(DensityUtils.dp2px(this, 20));
        dividerRight.setRight(DensityUtils.dp2px(this, 20));
        HistoryVideoAdapter
                .HistoryDeleteClickListener
                historyDeleteClickListener = new HistoryVideoAdapter.HistoryDeleteClickListener() {

            @Override
            public void onClick(View v, boolean isSetect, int i) {
                if (isSetect) {
                    HisCourseBean historyProfile = mDatas.get(i);
                    historyProfile.setIs_delete(true);
                    mDatas.set(i, historyProfile);
                    mSelectCount++;
                    if (mSelectCount == mDatas.size()) {
                        mSelectAll = false;
                    }
                    setmEnsure(true);
                    mEnsure.setText("删除(" + mSelectCount + ")");
                } else {
                    // Unchecking any row means not everything is selected, so select-all goes back
                    // to flagging. At a count of zero the ensure label loses its number and the
                    // button is disabled.
                    mSelectAll = true;
                    HisCourseBean video = mDatas.get(i);
                    video.setIs_delete(false);
                    mDatas.set(i, video);
                    mSelectCount--;
                    if (mSelectCount == 0) {
                        mEnsure.setText("删除");
                        setmEnsure(false);
                    } else {
                        mEnsure.setText("删除(" + mSelectCount + ")");
                        setmEnsure(true);
                    }
                }

            }
        };
        mAdapter.setmClick(historyDeleteClickListener);
        HistoryVideoAdapter.HistoryItemClick itemClick = new HistoryVideoAdapter.HistoryItemClick() {
            @Override
            public void onClick(View v, int i, boolean isDelete, int local) {
                if (isDelete) {
                    mLlDelete.clearAnimation();
                    mLlDelete.invalidate();
                    mLlDelete.setVisibility(View.GONE);
                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) mRcvHistory.getLayoutParams();
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    mRcvHistory.setLayoutParams(layoutParams);
                }
                Intent videoPlayerIntent = new Intent(mContext, CourseVideoPlayerActivity.class);
                HisCourseBean hisCourseBean = mDatas.get(i);
                // A negative number is clamped to 0 on the shared bean before it goes to the
                // player as an extra. The list entry itself therefore changes too.
                if (hisCourseBean.number < 0) {
                    hisCourseBean.number = 0;
                }
                videoPlayerIntent.putExtra("hisCourseBean", hisCourseBean);
                videoPlayerIntent.putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.HISTORY);
                startActivity(videoPlayerIntent);
            }
        };
        mAdapter.setmItemClick(itemClick);
    }

    @Override
    public void onResume() {
        // The flags are reset before initView so the rebuilt list starts outside edit mode. The
        // delete bar is then hidden and the count zeroed after views exist.
        super.onResume();
        mIsSelect = true;
        mSelectAll = true;
        initView();
        mLlDelete.setVisibility(View.GONE);
        mSelectCount = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bar_right:
                // The first press enters edit mode and animates the bar in. The next press resets
                // mSelectAll and animates it out, and animation(false) restores mIsSelect.
                if (mIsSelect) {
                    mIsSelect = false;
                    mAdapter.notifyDataSetChange(true, false);
                    animation(true);
                } else {
                    mSelectAll = true;
                    mAdapter.notifyDataSetChange(false, true);
                    animation(false);
                }
                break;

            case R.id.iv_bar_back:
                finish();
                break;

            case R.id.btn_select_all:
                // Example: with 5 rows, the count becomes 5, the label shows that number and every
                // bean is flagged before the adapter is told to redraw.
                if (mSelectAll) {
                    mSelectCount = mDatas.size();
                    mEnsure.setText("删除(" + mSelectCount + ")");
                    setmEnsure(true);
                    mSelectAll = false;
                    for (int i = 0; i < mDatas.size(); i++) {
                        HisCourseBean video = mDatas.get(i);
                        video.setIs_delete(true);
                        mDatas.set(i, video);
                    }
                    mAdapter.notifyDataSetChange(true, true);
                } else {
                    for (int i = 0; i < mDatas.size(); i++) {
                        HisCourseBean video = mDatas.get(i);
                        video.setIs_delete(false);
                        mDatas.set(i, video);
                    }
                    mSelectCount = 0;
                    mSelectAll = true;
                    mEnsure.setText("删除");
                    setmEnsure(false);
                    mAdapter.notifyDataSetChange(true, false);
                }
                break;
            case R.id.btn_ensure:
                // Ids are gathered as strings from beans whose is_delete flag is set, then passed
                // in one call to deleteHisCourseList.
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getIs_delete()) {
                        ids.add(mDatas.get(i).id + "");
                    }
                }
                HisCourseBeanManager.getInstance(mContext).deleteHisCourseList(ids);
                mDatas.clear();
                // After deleting, the list is reloaded rather than edited in place. An empty
                // result shows the placeholder, and the bar closes through animation(false).
                mDatas = (ArrayList<HisCourseBean>) HisCourseBeanManager.getInstance(mContext).getHisCourseList(0, 20);
                if (mDatas == null || mDatas.size() < 1) {
                    mNoHis.setVisibility(View.VISIBLE);
                    mRight.setVisibility(View.GONE);
                }
                mAdapter.notifyDataDelete(mDatas, false, false);
                mSelectAll = true;
                animation(false);
                break;

            default:
                break;
        }
    }

    /**
     * true shows the bar and scales it vertically from 0 to full over 500ms, pivoting on its
     * bottom-center edge; it also zeroes the count and disables ensure. false scales it to 0 over
     * 300ms. fillAfter keeps each end state on screen, and the bar stays VISIBLE.
     */
    private void animation(final boolean isDelete) {
        if (isDelete) {
            mLlDelete.setVisibility(View.VISIBLE);
            mRight.setText("取消");
            Animation elmin = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            elmin.setDuration(500);
            elmin.setFillAfter(true);
            elmin.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation2) {
                }

                @Override
                public void onAnimationRepeat(Animation animation2) {
                }

                @Override
                public void onAnimationEnd(Animation animation2) {
                    // The list is shortened by the bar's 50dp once the bar is fully shown.
                    // Example: with a 1000px list and 50dp equal to 100px, the new height is
                    // 900px.
                    int height = mRcvHistory.getHeight();
                    FrameLayout.LayoutParams
                            layoutParams =
                            (FrameLayout.LayoutParams) mRcvHistory.getLayoutParams();
                    layoutParams.height =
                            height - DensityUtils.dp2px(CourseHistoryActivity.this, 50);
                    mRcvHistory.setLayoutParams(layoutParams);
                }
            });
            mSelectCount = 0;
            mEnsure.setText("删除");
            setmEnsure(false);
            mLlDelete.startAnimation(elmin);
        } else {
            mRight.setText("编辑");
            mIsSelect = true;
            Animation elmin = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1.0f
            );
            elmin.setDuration(300);
            elmin.setFillAfter(true);
            elmin.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation2) {
                }

                @Override
                public void onAnimationRepeat(Animation animation2) {
                }

                @Override
                public void onAnimationEnd(Animation animation2) {
                    FrameLayout.LayoutParams
                            layoutParams =
                            (FrameLayout.LayoutParams) mRcvHistory.getLayoutParams();
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    mRcvHistory.setLayoutParams(layoutParams);
                }
            });

            mLlDelete.startAnimation(elmin);
        }
    }

    /**
     * true gives the red selector background and makes the button clickable. false gives a flat
     * grey background and blocks clicks.
     */
    private void setmEnsure(boolean can) {
        if (can) {
            mEnsure.setBackgroundResource(R.drawable.selector_btn_red);
            mEnsure.setClickable(true);
        } else {
            mEnsure.setBackgroundColor(Color.parseColor("#D2D2D2"));
            mEnsure.setClickable(false);
        }
    }

}
