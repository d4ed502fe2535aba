/*
 * Shows four collection lists as pages of a ViewPager under a row of four tabs, with a tab line
 * that slides beneath them. init first measures the screen and sizes the line to a quarter of its
 * width, then initView builds the four fragments, the pager adapter over them and the tab
 * listeners. Tapping a tab sets the pager page. The pager's callbacks then move the line while
 * scrolling and restyle the labels when a page settles. currentIndex, shared by these callbacks,
 * holds the last selected page and is the base from which the line's offset is computed.
 */
package com.jalnerel.train.ui.activity;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.forum.FavoriteTopicFragment;
import com.jalnerel.train.ui.fragment.player.MyCurriculumFragment;
import com.jalnerel.train.ui.fragment.recruit.FavoriteJobFragment;
import com.jalnerel.train.ui.fragment.recruit.RecruitCollectResumeListFragment;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * <p>
 * 收藏
 * <p>
 */
public class MyCollectionActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    @Bind(R.id.viewPager)
    ViewPager mPageVp;
    @Bind(R.id.rl_class)
    RelativeLayout mRlClass;
    @Bind(R.id.v_class)
    View mVclass;
    @Bind(R.id.v_class_bottom)
    View mVclassBottom;
    @Bind(R.id.tv_class)
    TextView mTvClass;
    @Bind(R.id.rl_topic)
    RelativeLayout mRlTopic;
    @Bind(R.id.v_topic)
    View mVtopic;
    @Bind(R.id.v_topic_bottom)
    View mVtopicBottom;
    @Bind(R.id.tv_topic)
    TextView mTvTopic;
    @Bind(R.id.rl_job)
    RelativeLayout mRlJob;
    @Bind(R.id.v_job)
    View mVjob;
    @Bind(R.id.v_job_bottom)
    View mVjobBottom;
    @Bind(R.id.tv_job)
    TextView mTvJob;
    @Bind(R.id.rl_resume)
    RelativeLayout mRlResume;
    @Bind(R.id.v_resume)
    View mVresume;
    @Bind(R.id.v_resume_bottom)
    View mVresumeBottom;
    @Bind(R.id.tv_resume)
    TextView mTvResume;
    @Bind(R.id.id_tab_line_iv)
    ImageView mTabLineIv;

    //屏幕宽
    private int screenWidth;
    //内容区填充的fragment
    private List<BaseFragment> mFragmentList = Lists.newArrayList();
    private FragmentPagerAdapter mFragmentAdapter;
    /**
     * Last page reported by onPageSelected. It starts at 0, matching the first page set in
     * initView.
     */
    private int currentIndex;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_collection;
    }

    @Nullable
    @OnClick({R.id.iv_bar_back})
    public void OnClick(View v) {
        // Back only closes this activity.
        if (v.getId() == R.id.iv_bar_back) {
            finish();

        }
    }


    @Override
    protected void init() {
        // Must run before initView, because it sets screenWidth, which the page scroll callback
        // reads.
        initTabLineWidth();
        initView();
    }

    private void initView() {
        mTitle.setText("我的收藏");
        // The list order is the page order and must match the indexes given to the tab listeners
        // below: 0 class, 1 topic, 2 job, 3 resume.
        MyCurriculumFragment mMyCurriculumFragment = new MyCurriculumFragment();
        mFragmentList.add(mMyCurriculumFragment);
        FavoriteTopicFragment mFavoriteTopicFragment = new FavoriteTopicFragment();
        mFragmentList.add(mFavoriteTopicFragment);
        FavoriteJobFragment mFavoriteJobFragment = new FavoriteJobFragment();
        mFragmentList.add(mFavoriteJobFragment);
        RecruitCollectResumeListFragment mMyResumeFragment = new RecruitCollectResumeListFragment();
        mFragmentList.add(mMyResumeFragment);


        mRlClass.setOnClickListener(new MyOnClickListener(0));
        mRlTopic.setOnClickListener(new MyOnClickListener(1));
        mRlJob.setOnClickListener(new MyOnClickListener(2));
        mRlResume.setOnClickListener(new MyOnClickListener(3));

        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public BaseFragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        };
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setCurrentItem(0);
        // A limit of 5 is above the three other pages, so all four fragments stay alive while
        // switching.
        mPageVp.setOffscreenPageLimit(5);
        mPageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The cast requires the tab line's parent to be a LinearLayout. The same params
                // object is changed and set back on each scroll callback.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();

                // 指示线宽为屏幕的四分之一，随四个标签移动
                if (currentIndex <= position) {
                    // Scrolling forward from currentIndex: the line starts at its tab and moves
                    // right by the offset fraction of a tab. For example, screenWidth 1080 gives a
                    // tab width of 270, and currentIndex 0, position 0, offset 0.5 gives
                    // leftMargin 135.
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 4)
                            + currentIndex * (screenWidth / 4));
                } else if (currentIndex > position) {
                    // Scrolling back: position is one below currentIndex, so the line moves left
                    // from its tab. For example, currentIndex 1, position 0, offset 0.75 gives
                    // -0.25 * 270 + 270 = 202 after the int cast.
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 4) + currentIndex
                            * (screenWidth / 4));

                } else {
                    lp.leftMargin = 0 + 0;
                }
                mTabLineIv.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                //去掉字体底下的线和改变字体颜色
                resetTextView(currentIndex);
                // resetTextView clears every tab whatever index it gets; then only the new tab
                // gets its underline and highlight color. Positions other than 0 to 3 leave all
                // tabs plain.
                switch (position) {
                    case 0:
                        mVclassBottom.setVisibility(View.VISIBLE);
                        mTvClass.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                    case 1:
                        mVtopicBottom.setVisibility(View.VISIBLE);
                        mTvTopic.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                    case 2:
                        mVjobBottom.setVisibility(View.VISIBLE);
                        mTvJob.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                    case 3:
                        mVresumeBottom.setVisibility(View.VISIBLE);
                        mTvResume.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                }
                // Stored last so the next scroll computes the line from the newly selected tab.
                currentIndex = position;
            }
        });
    }

    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        // Full display width in pixels; the line width and all offsets are taken as quarters of
        // it.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();

        // For example, a 1080-pixel screen gives a 270-pixel line.
        lp.width = screenWidth / 4;
        mTabLineIv.setLayoutParams(lp);
    }

    /**
     * 改变字体颜色和背面标示
     */
    private void resetTextView(int index) {
        // Restores the plain color and drops fake bold on all four labels, then hides all four
        // underlines.
        mTvClass.setTextColor(Color.parseColor("#9B9B9B"));
        mTvClass.getPaint().setFakeBoldText(false);

        mTvJob.setTextColor(Color.parseColor("#9B9B9B"));
        mTvJob.getPaint().setFakeBoldText(false);

        mTvResume.setTextColor(Color.parseColor("#9B9B9B"));
        mTvResume.getPaint().setFakeBoldText(false);

        mTvTopic.setTextColor(Color.parseColor("#9B9B9B"));
        mTvTopic.getPaint().setFakeBoldText(false);
        mVclassBottom.setVisibility(View.INVISIBLE);
        mVjobBottom.setVisibility(View.INVISIBLE);
        mVresumeBottom.setVisibility(View.INVISIBLE);
        mVtopicBottom.setVisibility(View.INVISIBLE);
    }

    /**
     * Built with a tab index. A tap switches the pager to that page, which runs onPageSelected to
     * restyle the tabs when the page actually changes.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPageVp.setCurrentItem(index);
        }
    }
}
