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
import com.jalnerel.train.model.db_.data_manager.MsgBeanManager;
import com.jalnerel.train.model.message.PushMsgData;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.forum.MyIssueFragment;
import com.jalnerel.train.ui.fragment.forum.MyReplyFragment;
import com.jalnerel.train.utils.DataSharedPerferences;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ForumMyTopicActivity extends BaseNetCompatActivity {
    @Bind(R.id.vp_forum)
    ViewPager mPageVp;
    @Bind(R.id.id_tab_line_iv)
    ImageView mTabLineIv;
    @Bind(R.id.v_show_bottom)
    View mShow;
    @Bind(R.id.v_reply_bottom)
    View mVreply;
    @Bind(R.id.tv_my_show)
    TextView mTvShow;
    @Bind(R.id.tv_my_reply)
    TextView mTvReply;
    @Bind(R.id.rl_my_show)
    RelativeLayout mRlShow;
    @Bind(R.id.rl_my_reply)
    RelativeLayout mRlReply;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.v_show)
    View mPost;
    @Bind(R.id.v_reply)
    View mReply;

    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private FragmentPagerAdapter mFragmentAdapter;
    private int currentIndex;
    //屏幕宽度
    private int screenWidth;
    private int my_posts;
    private int my_comment;

    private String id = "0";

    public static final String ID_KEY = "id";//详情参数
    public boolean is_self = false;

    @Override
    protected void onResume() {
        super.onResume();
        my_posts = 0;
        my_comment = 0;
        //查询所有历史消息
        ArrayList<PushMsgData> msgList = (ArrayList<PushMsgData>) MsgBeanManager.getInstance(this)
                .getHisMsgList(0, Integer.MAX_VALUE, DataSharedPerferences.getString("user_phone", ""));
        if (msgList != null && msgList.size() > 0) {
            for (int i = 0; i < msgList.size(); i++) {
                if (msgList.get(i).getIs_read() == 0) {//未读消息
                    if (msgList.get(i).getMy_posts() != 0) {
                        my_posts++;
                    }
                    if (msgList.get(i).getMy_comments() != 0) {
                        my_comment++;
                    }
                }
            }
        } else {
            mPost.setVisibility(View.GONE);
            mReply.setVisibility(View.GONE);
        }
        if (my_posts > 0) {
            mPost.setVisibility(View.VISIBLE);
        } else {
            mPost.setVisibility(View.GONE);
        }
        if (my_comment > 0) {
            mReply.setVisibility(View.VISIBLE);
        } else {
            mReply.setVisibility(View.GONE);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_topic;
    }

    @Override
    protected void init() {
        is_self = getIntent().getBooleanExtra("is_self", false);
        id = getIntent().getStringExtra(ID_KEY);
        if (TextUtil.isEmpty(id))
            id = "0";
        initTabLineWidth();
        initView();
    }

    @Nullable
    @OnClick({R.id.iv_bar_back})
    public void OnClick(View view) {
        if (view.getId() == R.id.iv_bar_back) {
            finish();
        }
    }

    /**
     * 设置滑动条的宽度
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        lp.width = screenWidth / 3;
        mTabLineIv.setLayoutParams(lp);
    }

    private void initView() {
        if ("0".equals(id) || mApplication.getUserId_2().equals(id)) {
            mBarTitle.setText("我的话题");
            mTvShow.setText("我发布的");
            mTvReply.setText("我回复的");
        } else {
            mBarTitle.setText("TA的话题");
            mTvShow.setText("TA发布的");
            mTvReply.setText("TA回复的");
        }
        mFragmentList.add(new MyIssueFragment(id));
        mFragmentList.add(new MyReplyFragment(id));

        mRlShow.setOnClickListener(new MyOnClickListener(0));
        mRlReply.setOnClickListener(new MyOnClickListener(1));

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
        mPageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                // 0->1
                if (currentIndex == 0 && position == 0) {
                    mLayoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));

                }
                // 1->0
                else if (currentIndex == 1 && position == 0) {
                    mLayoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));
                } else {
                    mLayoutParams.leftMargin = 0;
                }
                mTabLineIv.setLayoutParams(mLayoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                resetTextView(currentIndex);
                switch (position) {
                    case 0:
                        mShow.setVisibility(View.VISIBLE);
                        mTvShow.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                    case 1:
                        mVreply.setVisibility(View.VISIBLE);
                        mTvReply.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                    default:
                        break;
                }
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void resetTextView(int index) {
        mTvShow.setTextColor(Color.parseColor("#9B9B9B"));
        mTvShow.getPaint().setFakeBoldText(false);
        mTvReply.setTextColor(Color.parseColor("#9B9B9B"));
        mTvReply.getPaint().setFakeBoldText(false);
        mShow.setVisibility(View.INVISIBLE);
        mVreply.setVisibility(View.INVISIBLE);
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View arg0) {
            mPageVp.setCurrentItem(index);
        }
    }

}
