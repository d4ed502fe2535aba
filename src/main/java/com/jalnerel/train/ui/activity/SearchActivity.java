/*
 * Runs a search screen with a text box, a recent-search list and two swipeable result pages, one
 * for courses and one for forum topics. init() registers a receiver for "REFRESH" broadcasts that
 * put result counts on the tab labels, loads and sorts the stored history, builds the views, then
 * sizes the tab indicator. A search starts from the keyboard's search or Enter key, a history tap
 * or a retry tap. search() checks the network, stores the term and hands it to both page
 * fragments. Touching the box reloads the history and shows it.
 */
package com.jalnerel.train.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.SearchHis;
import com.jalnerel.train.model.db_.data_manager.HisForumSearchDataBeanManager;
import com.jalnerel.train.ui.adapter.SearchHistoryAdapter;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.CourseSearchFragment;
import com.jalnerel.train.ui.fragment.ForumSearchFragment;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseNetCompatActivity implements View.OnTouchListener,
        TextView.OnEditorActionListener {

    @Bind(R.id.et_search)
    EditText mSearch;
    @Bind(R.id.id_tab_line_iv)
    ImageView mTabLineIv;
    @Bind(R.id.v_course_bottom)
    View mCourse;
    @Bind(R.id.v_forum_bottom)
    View mForum;
    @Bind(R.id.tv_forum)
    TextView mTvForum;
    @Bind(R.id.tv_course)
    TextView mTvCourse;
    @Bind(R.id.rl_course)
    RelativeLayout mRlCourse;
    @Bind(R.id.rl_forum)
    RelativeLayout mRlForum;
    @Bind(R.id.vp_search)
    ViewPager mPageVp;
    private FragmentPagerAdapter mFragmentAdapter;
    @Bind(R.id.tv_search_cancel)
    TextView mCancel;
    /**
     * Page shown last, set in onPageSelected; onPageScrolled reads it to tell which way the
     * indicator is moving.
     */
    private int currentIndex;// 当前页卡编号
    /**
     * Holds the course fragment at index 0 and the forum fragment at index 1; the pager adapter
     * and onResume index into it.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private CourseSearchFragment courseSearchFragment;
    private ForumSearchFragment forumSearchFragment;
    /**
     * Display width in pixels, set by initTabLineWidth(); one third of it is both the indicator's
     * width and its step per page.
     */
    private int screenWidth;
    private RefreshReceiver mReceive;
    @Bind(R.id.rv_search_history)
    RecyclerView mRcvHistory;
    private SearchHistoryAdapter mSearchHis;
    private ArrayList<SearchHis> mSearchHistory=Lists.newArrayList();
    private InputMethodManager mInputManager;
    /**
     * Text last taken from the box or from a history tap; the no-network retry repeats it.
     */
    private String mCondition="";
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    private HisForumSearchDataBeanManager hisForumSearchDataBeanManager;

    @Override
    protected void init() {
        mReceive=new RefreshReceiver();
        // Registered here and unregistered in onDestroy(), so broadcasts reach the receiver only
        // between init() and onDestroy().
        IntentFilter intentFilter=new IntentFilter("REFRESH");
        registerReceiver(mReceive,intentFilter);
        hisForumSearchDataBeanManager = HisForumSearchDataBeanManager.getInstance(mContext);
        // Loads stored history with the "main" type, the same type that search() saves under.
        mSearchHistory=(ArrayList<SearchHis>)hisForumSearchDataBeanManager.getHisForumSearchList(0,20,"main");
        Collections.sort(mSearchHistory, new Comparator<SearchHis>() {
            @Override
            public int compare(SearchHis o1, SearchHis o2) {
                // Arguments are swapped to sort in descending order, so the entry whose date
                // compares largest, the latest search, comes first.
                return o2.getDate().compareTo(o1.getDate());
            }
        });
        initView();
        initTabLineWidth();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks the current page's fragment as visible on every resume; this relies on initView()
        // having filled mFragmentList.
        mFragmentList.get(mPageVp.getCurrentItem()).setUserVisibleHint(true);
    }

    @Nullable
    @OnClick({R.id.rl_no_network,R.id.tv_search_cancel})
    public void  OnClick(View v){
        switch (v.getId()){
            //重新加载数据
            case R.id.rl_no_network:
                // Retries with the stored term; if the network is still down, search() shows this
                // panel again.
                search(mCondition);
                break;
            case R.id.tv_search_cancel:
                onBackPressed();
                break;
        }
    }
    /**
     * 初始化ui
     */
    private void initView() {

        courseSearchFragment = new CourseSearchFragment();
        forumSearchFragment = new ForumSearchFragment();
        mSearch.requestFocus();
        mSearch.setOnTouchListener(this);
        // mInputManager is set here, as the history click and editor action use it. The keyboard
        // is shown on a Timer thread 300 ms later.
        mInputManager = (InputMethodManager) mSearch.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The task cancels its own Timer after running once, which ends the Timer's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                mInputManager.showSoftInput(mSearch, 0);
                timer.cancel();
            }
        }, 300);
        mSearch.setOnEditorActionListener(this);
        mSearchHis=new SearchHistoryAdapter(mSearchHistory,mContext);
        mSearchHis.setmClick(new SearchHistoryAdapter.HistoryClickListener() {
            @Override
            public void onItemClick(View view, String obj) {
                // Picking a history entry hides the list and the keyboard, fills the box with the
                // entry, puts the cursor at its end, then searches it.
                mRcvHistory.setVisibility(View.GONE);
                mInputManager.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
                mCondition=obj;
                mSearch.setText(mCondition);
                mSearch.setSelection(mSearch.getText().toString().length());
                search(mCondition);
            }
        });
        mRcvHistory.setLayoutManager(new LinearLayoutManager(mContext));
        mRcvHistory.setAdapter(mSearchHis);

        // 将要分页显示的View装入数组中
         mFragmentList.add(courseSearchFragment);
         mFragmentList.add(forumSearchFragment);

        mPageVp.setCurrentItem(0);
        mPageVp.setOffscreenPageLimit(2);

        // Tapping a tab header moves the pager to that page; each header's index must match its
        // fragment's position in mFragmentList.
        mRlCourse.setOnClickListener(new MyOnClickListener(0));
        mRlForum.setOnClickListener(new MyOnClickListener(1));

        // 每个页面的view数据
        mFragmentAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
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


            /*
             * positionOffset：当前页面偏移的百分比
positionOffsetPixels：当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator's leftMargin follows the swipe. With screenWidth 1080 each step is
                // 360: going from page 0 to 1 at offset 0.5 gives 0.5*360 + 0 = 180; going from
                // page 1 to 0 at offset 0.25 gives -(0.75)*360 + 1*360 = 90; once page 1 has
                // settled, the margin is 1*360 = 360.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                        .getLayoutParams();

                if (currentIndex == 0 && position == 0)// 0->1
                {
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));

                } else if (currentIndex == 1 && position == 0) // 1->0
                {
                    // Moving from page 1 to page 0 reports position 0 with an offset that falls
                    // toward 0, so (1 - positionOffset) is how far the line has already moved
                    // left.
                    lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));
                } else {
                    // Every other case, including a settled page, snaps the line to position times
                    // one third of the width.
                    lp.leftMargin = position * (screenWidth / 3);
                }
                mTabLineIv.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // Turns both tab labels grey and hides both underline views before the new page's
                // tab is highlighted.
                resetTextView(currentIndex);
                switch (position) {
                    case 0:
                        mCourse.setVisibility(View.VISIBLE);
                        mTvCourse.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                    case 1:
                        mForum.setVisibility(View.VISIBLE);
                        mTvForum.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                    default:
                        break;
                }
                currentIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * 设置滑动条的宽度为屏幕的1/3
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                .getLayoutParams();
        // Example: a display 1080 pixels wide gives an indicator 360 pixels wide, one third per
        // tab.
        lp.width = screenWidth / 3;
        mTabLineIv.setLayoutParams(lp);
    }

    private void resetTextView(int currentIndex) {
        mTvCourse.setTextColor(Color.parseColor("#9B9B9B"));
        mTvCourse.getPaint().setFakeBoldText(false);
        mTvForum.setTextColor(Color.parseColor("#9B9B9B"));
        mTvForum.getPaint().setFakeBoldText(false);
        mCourse.setVisibility(View.INVISIBLE);
        mForum.setVisibility(View.INVISIBLE);
    }

    /**
     * 头标点击监听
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

    @Override
    protected int initLayout() {
        return R.layout.activity_search_course_and_forum;
    }


    private void search(String condition){
        // With no network the term is neither saved nor passed to the fragments; the retry panel
        // is shown instead.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        }
        mNoNet.setVisibility(View.GONE);
        SearchHis searchHis=new SearchHis();
        searchHis.setTitle(condition);
        searchHis.setType("main");
        // The current time in milliseconds, stored as a string, is the value that the history
        // sorts in init() and onTouch compare.
        searchHis.setDate(System.currentTimeMillis()+"");
        // Saved before the fragments get the term, so the next history reload includes it.
        hisForumSearchDataBeanManager.saveAndUpdateHisSearch(searchHis);
        courseSearchFragment.setmCondition(condition);
        forumSearchFragment.setmCondition(condition);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //点击就将光标移动到搜索框文字的末尾
        mSearch.setSelection(mSearch.getText().toString().length());
        // Reloads history on every touch, so entries that search() saved since the last load
        // appear.
        mSearchHistory=(ArrayList<SearchHis>)hisForumSearchDataBeanManager.getHisForumSearchList(0,20,"main");
        Collections.sort(mSearchHistory, new Comparator<SearchHis>() {
            @Override
            public int compare(SearchHis o1, SearchHis o2) {
                return o2.getDate().compareTo(o1.getDate());
            }
        });
        mSearchHis.notifyDataSetChange(mSearchHistory);
        mRcvHistory.setVisibility(View.VISIBLE);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                mInputManager.showSoftInput(mSearch, 0);
                timer.cancel();
            }
        }, 300);
        // Returning true consumes the touch, so the EditText's own touch handling does not run;
        // that is why this method places the cursor and shows the keyboard itself.
        return true;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Fires on the keyboard's search action, or on any key event whose code is Enter; the null
        // check covers IME actions that come without a key event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            mCondition=mSearch.getText().toString();
            // Only the empty string is rejected; a term made only of spaces still goes on to
            // search().
            if(mCondition.equals("")){
                MyToast.showToast("搜索内容不能为空");
                return true;
            }
            mRcvHistory.setVisibility(View.GONE);
            mInputManager.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
            search(mCondition);
        }
        // Returns true for every action, so none falls through to the editor's default handling.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceive);
    }

    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Labels show counts from 1 to 99 in brackets, "99+" from 100 upward, and the bare
            // name when "count" is 0 or missing. For example, count 150 with action "course" shows
            // 课程（99+）. A negative count also passes count != 0 && count < 100 and is shown as it
            // is.
            if("REFRESH".equals(intent.getAction())){
                int count=intent.getIntExtra("count",0);
                String s=intent.getStringExtra("action");
                // An action other than "course" or "forum", or none at all, leaves both labels
                // unchanged.
                if (s == null) return;
                switch (s){
                    case "course":
                        if(count!=0&&count<100){
                            mTvCourse.setText("课程（"+count+"）");
                        }else if(count>=100){
                            mTvCourse.setText("课程（99+）");
                        }else{
                            mTvCourse.setText("课程");
                        }
                        break;
                    case "forum":
                        if(count!=0&&count<100){
                            mTvForum.setText("话题（"+count+"）");
                        }else if(count>=100){
                            mTvForum.setText("话题（99+）");
                        }else{
                            mTvForum.setText("话题");
                        }
                        break;
                }
            }
        }
    }
}
