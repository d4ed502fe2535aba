/*
 * Shows one lesson of a course as a web page and lets the user move between lessons with previous
 * and next buttons or a catalog panel. init takes the lesson list from the classBriefBean extra
 * and the starting index from the position extra. After that, mPosition and mLesson track the
 * shown lesson on every navigation path. Leaving the screen saves the index into the hisCourseBean
 * history record and returns it to the caller under HTML_COURSE_CURRENT_POSITION_KEY.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.ClassBrief;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.course.LessonsData;
import com.jalnerel.train.model.db_.data_manager.HisCourseBeanManager;
import com.jalnerel.train.ui.adapter.ArticalCatalogAdapter;
import com.jalnerel.train.ui.adapter.DividerItemDecoration;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.AnimationController;
import com.jalnerel.train.utils.MyToast;

import java.util.ArrayList;

public class ArticleActivity extends BaseNetCompatActivity implements View.OnClickListener,ArticalCatalogAdapter.CataLogItemClickListener {
    /**
     * Result extra that carries the index of the lesson shown when the screen is left.
     */
    public static final String HTML_COURSE_CURRENT_POSITION_KEY = "html_course_current_position_key";
    private ArrayList<LessonsData> mDatas;
    private WebView mWeb;
    private int mPosition;
    private FrameLayout mFlCata;
    private RecyclerView mRcvCata;
    private ArticalCatalogAdapter mAdapter;
    /**
     * True while the catalog panel is visible; the right-bar button flips it, and both closing
     * paths reset it.
     */
    private boolean show_cata = false;
    private TextView mTitle,mNext, mLast;
    private ImageView mBack;
    private TextView mTvRight;
    private AnimationController controller = new AnimationController();
    private LessonsData mLesson;
    private ClassBrief classBriefBean;
    private HisCourseBean hisCourseBean;

    @Override
    protected void init() {
        mDatas = new ArrayList<>();
        classBriefBean = getIntent().getParcelableExtra("classBriefBean");
        hisCourseBean = (HisCourseBean) getIntent().getParcelableExtra("hisCourseBean");
        if (classBriefBean != null) {
            mDatas = classBriefBean.getLessons();
        }
        // Defaults to the first lesson when the caller passes no position.
        mPosition = getIntent().getIntExtra("position", 0);
        if(mDatas != null){
            mLesson = mDatas.get(mPosition);
        }
        initView();
    }


    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTvRight = (TextView) findViewById(R.id.tv_bar_right);
        mTvRight.setText("目录");
        mTvRight.setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);

        mNext = (TextView) findViewById(R.id.tv_next_artical);
        mNext.setOnClickListener(this);
        mLast = (TextView) findViewById(R.id.tv_last_artical);
        mLast.setOnClickListener(this);

        mWeb = (WebView) findViewById(R.id.web_artical);
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setDisplayZoomControls(false);
        // Lesson pages run with scripts and file access enabled, and built-in zoom is on while its
        // on-screen buttons are hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(true);
        mWeb.loadUrl(mLesson.getUrl());
        mWeb.setWebChromeClient(new WebChromeClient());

        mFlCata = (FrameLayout) findViewById(R.id.fl_catalog);
        mFlCata.setVisibility(View.GONE);
        findViewById(R.id.v_black).setOnClickListener(this);
        mAdapter = new ArticalCatalogAdapter(mDatas, this);
        // The catalog adapter gets the starting index here and again on each previous or next
        // step.
        mAdapter.setmPosition(mPosition);
        mAdapter.setmClick(this);
        mRcvCata = (RecyclerView) findViewById(R.id.rv_catalog);
        mRcvCata.setAdapter(mAdapter);
        mRcvCata.setLayoutManager(new LinearLayoutManager(this));
        // Divider lines for the catalog, inset 40 on the left and 10 on the right.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, 1);
        itemDecoration.setLeft(40);
        itemDecoration.setRight(10);
        mRcvCata.addItemDecoration(itemDecoration);
        mTitle.setText(mLesson.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                // An open catalog is hidden at once after its animation is cleared; a closed one
                // is made visible and the controller's slideInRightX animation starts on the list.
                if (show_cata) {
                    show_cata = false;
                    mFlCata.clearAnimation();
                    mFlCata.setVisibility(View.GONE);
                } else {
                    show_cata = true;
                    mFlCata.setVisibility(View.VISIBLE);
                    controller.slideInRightX(mRcvCata, 300, 0);
                }
                break;
            case R.id.tv_last_artical:
                // Stops at index 0: on lesson 0 the toast is shown and nothing reloads.
                if (mPosition > 0) {
                    --mPosition;
                    mLesson = mDatas.get(mPosition);
                    mAdapter.setmPosition(mPosition);
                    mTitle.setText(mLesson.getTitle());
                    mWeb.loadUrl(mLesson.getUrl());
                } else {
                    MyToast.showToast("已经到达第一课");
                }
                break;
            case R.id.tv_next_artical:
                // With 5 lessons the last index is 4, so next moves from 0 up to 4 and shows the
                // toast on lesson 4.
                if (mPosition < mDatas.size() - 1) {
                    ++mPosition;
                    mLesson = mDatas.get(mPosition);
                    mAdapter.setmPosition(mPosition);
                    mTitle.setText(mLesson.getTitle());
                    mWeb.loadUrl(mLesson.getUrl());
                } else{
                    MyToast.showToast("已经到达最后一课");
                }
                break;
            // Tapping the v_black view closes the catalog the same way as the right-bar button.
            case R.id.v_black:
                show_cata = false;
                mFlCata.clearAnimation();
                mFlCata.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 保存课程
     */
    private void saveCourse() {
        //保存历史学习记录
        hisCourseBean.number = mPosition;
        // The record keeps the current lesson index and the save time as a millisecond string,
        // then the manager saves or updates it.
        hisCourseBean.last_time = System.currentTimeMillis() + "";
        HisCourseBeanManager.getInstance(mContext).saveAndUpdateHisCourse(hisCourseBean);
    }

    @Override
    public void onBackPressed() {
        // Saving runs before the result is set and covers the bar's back button too, because that
        // button calls this method.
        saveCourse();
        // 回传数据到上一页
        Intent intent = getIntent();
        // Reuses the launching intent, so the caller gets its original extras back along with the
        // current index.
        intent.putExtra(HTML_COURSE_CURRENT_POSITION_KEY, mPosition);
        // The caller receives this result with code 9002.
        setResult(9002, intent);

        super.onBackPressed();
    }

    @Override
    public void onItemClick(View view,int mId) {
        // Closes the catalog first, the same as tapping outside it.
        mFlCata.clearAnimation();
        mFlCata.setVisibility(View.GONE);
        show_cata = false;
        //根据id获取id所在位置
        for(int i=0;i<mDatas.size();i++ ){
            // Looks the lesson up by id, not by list position; with no match mPosition and mLesson
            // keep their values and the current lesson reloads below, and with duplicate ids the
            // last match wins.
            if(mDatas.get(i).getId() == mId){
                mPosition = i;
                mLesson = mDatas.get(mPosition);
            }
        }
        mTitle.setText(mLesson.getTitle());
        mWeb.loadUrl(mLesson.getUrl());
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_article;
    }
}
