/*
 * Shows a paged list of courses for the class id passed in the intent, filtered by grade, type and
 * fee. init builds the views and then requests page 0. Each response hands that page to the
 * adapter with its page number and advances mPage, and scrolling to the last item asks for the
 * next page until an empty page sets mPage to NO_LOAD_ANY_MORE. The three filter headers open one
 * shared option panel that showScreen fills; picking a row writes mScreenCondition through
 * screenClass and reloads from page 0. Tapping a course opens the video player for a result that
 * can reload or refresh the list.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.course.ClassRoomDataBean;
import com.jalnerel.train.model.course.ClassRoomGrades;
import com.jalnerel.train.model.course.CourseData;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.ClassAdapter;
import com.jalnerel.train.ui.adapter.DividerItemDecoration;
import com.jalnerel.train.ui.adapter.FullyLinearLayoutManager;
import com.jalnerel.train.ui.adapter.ScreenAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程列表页面 —— 课程列表查看
 */
public class ClassRoomActivity extends BaseNetCompatActivity implements View.OnClickListener, ClassAdapter.OnItemClickListener {

    /**
     * Marker in a mScreenCondition slot meaning no filter; requestDatas leaves the matching query
     * parameter out for any slot holding it.
     */
    private static final int ALL_GRADES = -2;
    /**
     * Value of mPage after an empty page. The scroll listener checks mPage != -1 before loading
     * more, so paging stays stopped until a filter change or reload sets mPage back to 0.
     */
    private static final int NO_LOAD_ANY_MORE = -1;
    /**
     * Request code for the course player; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_VIDEO = 100;
    /**
     * Filled by ClassRoomActivity$$ViewBinder; initView sets a click listener on it, so it must be
     * bound by then.
     */
    @Bind(R.id.sv_screen)
    ScrollView mSvScreen;

    private RecyclerView mRvClass;
    private RecyclerView mRvScreen; // 筛选条件列表
    private TextView mGrade;
    private TextView mMoney;
    private TextView mType;
    private TextView mTitle;            // 标签
    private LinearLayout mLlScreen;     // 展开屏幕筛选布局
    private ImageView mBack;
    private Drawable mDrawUp;           // 箭头向上
    private Drawable mDrawDown;         // 箭头向下

    private int mClassId;
    /**
     * True means the grade panel is not open, so the next click on the grade header opens it, and
     * false means the next click closes it; mIsShowMoney and mIsShowType follow the same rule.
     */
    private boolean mIsShowGrade;       // 判断课程年级选项筛选是否展开
    private boolean mIsShowMoney;
    private boolean mIsShowType;
    private ArrayList<CourseData> mClass; // 课程数据集合
    private ArrayList<CourseData> mLists;
    private ClassAdapter mClassAdapter;
    private ScreenAdapter mScreenAdapter;
    private ArrayList<String> mScreenType; // 筛选类型集合
    private RelativeLayout mRlNoCourse;
    private RelativeLayout mNoNet;
    /**
     * Grade options taken from the first-page response; showScreen lists their titles, and
     * screenClass maps a chosen title back to its id.
     */
    private ArrayList<ClassRoomGrades> grades;
    private MyApplication mApplication;
    /**
     * Next page to request, starting at 0, or NO_LOAD_ANY_MORE after an empty page.
     */
    private int mPage;
    /**
     * Last visible adapter position, updated on every scroll so the idle check can tell whether
     * the end of the list is on screen.
     */
    private int lastVisibleItem;
    /**
     * Three slots: 0 holds a grade id, 1 a type (1 or 2) and 2 a fee flag (0 or 1), each set to
     * ALL_GRADES when unfiltered.
     */
    private ArrayList<Integer> mScreenCondition; // 筛选条件
    /**
     * True while a request is running, so the scroll listener does not start a second one; both
     * response callbacks clear it.
     */
    private boolean is_refresh = false;

    @Override
    public void onDestroy() {
        // Fields are released only after the base class has run its own teardown.
        super.onDestroy();
        mRvScreen = null;
        mRvClass = null;
        mScreenType = null;
        mClass = null;
        mLists = null;
        mLlScreen = null;

        mClassAdapter = null;
        mScreenAdapter = null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_classroom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        mApplication = MyApplication.getApplication();
        mDrawUp = this.getDrawableResource(R.drawable.pull_up_ic);
        mDrawDown = this.getDrawableResource(R.drawable.pull_down_ic);
        // setCompoundDrawables draws with the drawable's own bounds, so both arrows get their
        // minimum size here; without bounds they would not show on the headers.
        mDrawUp.setBounds(0, 0, mDrawUp.getMinimumWidth(), mDrawUp.getMinimumHeight());
        mDrawDown.setBounds(0, 0, mDrawDown.getMinimumWidth(), mDrawDown.getMinimumHeight());

        // A missing extra gives class id 0, which is still sent as curriculum_id.
        mClassId = getIntent().getIntExtra("class_id", 0);
        mPage = 0;
        mClass = new ArrayList<>();
        mLists = new ArrayList<>();
        grades = new ArrayList<>();
        mScreenCondition = new ArrayList<>();
        // One ALL_GRADES slot each for grade, type and fee. requestDatas reads indexes 0 to 2, so
        // the list must be filled before the first request.
        for (int i = 0; i < 3; i++) {
            mScreenCondition.add(ALL_GRADES);
        }

        // initView must come first, because requestDatas uses mNoNet and mRvClass, which initView
        // looks up.
        initView();
        requestDatas(mClassId, mPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            // The exam flag reloads everything from page 0 after clearing the adapter; the
            // favorite flag only asks the adapter to refresh. Both can be set on the same result.
            boolean isRefresh = data.getBooleanExtra("exam", false);
            boolean isReFresh = data.getBooleanExtra("favorite", false);
            if (requestCode == REQUEST_VIDEO) {
                if (isRefresh) {
                    mPage = 0;
                    mClassAdapter.clearData();
                    requestDatas(mClassId, mPage);
                }
                if (isReFresh) {
                    mClassAdapter.refresh(true);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the adapter to refresh with false on every return to the screen, while
        // onActivityResult passes true when the favorite flag came back.
        mClassAdapter.refresh(false);
    }

    // 请求数据
    private void requestDatas(int classId, final int page) {
        // Without a network the no-network layout is shown and nothing is sent. is_refresh stays
        // false, so tapping that layout or scrolling can retry with the same mPage.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
        }
        // The filter slots are read fresh on every call, so each request uses the latest choices
        // written by screenClass.
        int grade = mScreenCondition.get(0);
        int type = mScreenCondition.get(1);
        int money = mScreenCondition.get(2);
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("curriculum_id", "" + classId);
        // Ten items per page; paging ends only on an empty page, not on a short one.
        params.put("page_size", "" + 10);

        // Any slot holding ALL_GRADES is left out of the query. Example: after picking the 免费 row,
        // slot 2 is 1, so the URL carries is_free=1 while grade and type are absent.
        if (grade != ALL_GRADES) {
            params.put("grade", "" + grade);
        }
        if (money != ALL_GRADES) {
            params.put("is_free", "" + money);
        }
        if (type != ALL_GRADES) {
            params.put("type", "" + type);
        }

        params.put("page", "" + page);
        // Only a first-page load scrolls to the top and shows the loading dialog; later pages load
        // quietly at the end of the list.
        if (page == 0) {
            mRvClass.smoothScrollToPosition(0);
            showLoadingDialog();
        }
        BaseVolleyRequest<ClassRoomDataBean> request = new BaseVolleyRequest<ClassRoomDataBean>(
                Request.Method.GET, HttpURLAPI.buildGetURL("https://www.course-host.example/index-api.php?m=Course&a=filter", params),
                ClassRoomDataBean.class, new Response.Listener<ClassRoomDataBean>() {
            @Override
            public void onResponse(ClassRoomDataBean returnValue) {
                dismissLoadingDialog();
                is_refresh = false;
                if (returnValue != null && returnValue.isReturnSuccess()) {
                    // mClass now holds only this page's items, not the whole list.
                    mClass = returnValue.getData().getItems();
                    // Grade options are read only from first-page responses, which includes every
                    // reload after a filter change.
                    if (page == 0) {
                        grades = returnValue.getData().getGrades();
                    }

                    // The empty-state layout shows only when the first page comes back empty; an
                    // empty later page hides it, so the items already loaded stay visible.
                    if (mPage == 0) {
                        if (mClass == null || mClass.size() < 1) {
                            mRlNoCourse.setVisibility(View.VISIBLE);
                        } else {
                            mRlNoCourse.setVisibility(View.GONE);
                        }
                    } else {
                        mRlNoCourse.setVisibility(View.GONE);
                    }

                    if (mClass != null) {
                        // Sorts this page by ascending grade, with equal grades comparing as 0.
                        // Each page is sorted on its own, so items from different pages are not
                        // put into one shared order.
                        Collections.sort(mClass, new Comparator<CourseData>() {
                            @Override
                            public int compare(final CourseData object1, final CourseData object2) {
                                return object1.getGrade() > object2.getGrade() ? 1
                                        : (object1.getGrade() < object2.getGrade() ? -1 : 0);
                            }
                        });
                    }
                    // The page number and the user's grade from the response go to the adapter
                    // along with the items.
                    mClassAdapter.setmDates(mClass, page, returnValue.getData().getUser_grade());
                    // Example: a page of 10 items moves mPage from 2 to 3, while an empty or null
                    // list sets it to NO_LOAD_ANY_MORE and the scroll listener stops loading.
                    if (mClass == null || mClass.size() < 1) {
                        mPage = NO_LOAD_ANY_MORE;
                    } else {
                        mPage++;
                    }
                } else {
                    // A failed result with a body shows its error message; a null body shows
                    // nothing. In both cases mPage is left unchanged.
                    if (returnValue != null)
                        MyToast.showToast(returnValue.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                is_refresh = false;
                // Network or parse errors show the empty-state layout without changing mPage, so
                // the next try asks for the same page.
                mRlNoCourse.setVisibility(View.VISIBLE);
            }
        });
        // The params go both into the GET URL built above and onto the request through setParams.
        executeRequest(request.setParams(params));
    }

    private void initView() {
        // All three flags start true, meaning no panel is open, so the first click on any header
        // opens its panel.
        mIsShowGrade = true;
        mIsShowMoney = true;
        mIsShowType = true;
        mScreenType = new ArrayList<>();
        // The adapter starts with the empty list made in init; items arrive later through
        // setmDates.
        mClassAdapter = new ClassAdapter(mClass, this, mClassId);
        mClassAdapter.setmClick(this);

        mRvClass = (RecyclerView) findViewById(R.id.rv_class);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvClass.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        dividerItemDecoration.setLeft(25);
        dividerItemDecoration.setRight(25);
        mRvClass.addItemDecoration(dividerItemDecoration);
        mRvClass.setAdapter(mClassAdapter);
        mRvClass.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling stops with the last item visible, no request is
                // running and paging has not ended. Example: with 20 items, lastVisibleItem 19
                // gives 19 + 1 == 20, so page mPage is requested.
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停在列表末尾时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mClassAdapter.getItemCount() &&
                        !is_refresh && mPage != -1) {
                    requestDatas(mClassId, mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept here because onScrollStateChanged gets no position of its own.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        mGrade = (TextView) findViewById(R.id.tv_by_grade);
        mGrade.setOnClickListener(this);
        mMoney = (TextView) findViewById(R.id.tv_by_money);
        mMoney.setOnClickListener(this);
        mType = (TextView) findViewById(R.id.tv_by_type);
        mType.setOnClickListener(this);
        mLlScreen = (LinearLayout) findViewById(R.id.ll_screen);
        // Taps on the area around the option list close the panel through onClick.
        mSvScreen.setOnClickListener(this);
        mLlScreen.setOnClickListener(this);

        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        String title = getIntent().getStringExtra("title");
        // Without a title extra, the layout's own title text stays.
        if (title != null) {
            mTitle.setText(title);
        }
        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);
        // The option adapter gets mScreenType, which showScreen refills for each header.
        mScreenAdapter = new ScreenAdapter(mScreenType, this);
        mRvScreen = (RecyclerView) findViewById(R.id.rv_screen);
        mRvScreen.setLayoutManager(new FullyLinearLayoutManager(this));
        mRvScreen.setAdapter(mScreenAdapter);
        mRvScreen.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRlNoCourse = (RelativeLayout) findViewById(R.id.rl_no_content);

        mNoNet = (RelativeLayout) findViewById(R.id.rl_no_network);
        // Tapping the no-network layout retries the current page.
        mNoNet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                this.finish();
                break;
            case R.id.ll_screen:
            // Closing the panel resets all three headers to #4A4A4A with the down arrow and marks
            // every panel closed.
            case R.id.sv_screen:
                mType.setTextColor(Color.parseColor("#4A4A4A"));
                mType.setCompoundDrawables(null, null, mDrawDown, null);
                mGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mGrade.setCompoundDrawables(null, null, mDrawDown, null);
                mMoney.setTextColor(Color.parseColor("#4A4A4A"));
                mMoney.setCompoundDrawables(null, null, mDrawDown, null);
                mLlScreen.setVisibility(View.GONE);
                mIsShowMoney = true;
                mIsShowGrade = true;
                mIsShowType = true;
                break;
            case R.id.rl_no_network:
                // Retries with mPage as it stands, so a first load stopped by the network check
                // asks for page 0 again.
                requestDatas(mClassId, mPage);
                break;
            case R.id.tv_by_grade:
                // A second click on the open grade header closes the panel and returns without
                // touching the other headers.
                if (!mIsShowGrade) {
                    mGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mGrade.setCompoundDrawables(null, null, mDrawDown, null);
                    mLlScreen.setVisibility(View.GONE);
                    mIsShowGrade = true;
                    return;
                }
                // The grade header gets #00AEDF and the up arrow, and the other two are reset.
                // Only the grade flag becomes false, so moving from one header to another just
                // swaps the panel's content.
                showScreen(1);
                mGrade.setTextColor(Color.parseColor("#00AEDF"));
                mGrade.setCompoundDrawables(null, null, mDrawUp, null);
                mType.setTextColor(Color.parseColor("#4A4A4A"));
                mType.setCompoundDrawables(null, null, mDrawDown, null);
                mMoney.setTextColor(Color.parseColor("#4A4A4A"));
                mMoney.setCompoundDrawables(null, null, mDrawDown, null);
                mIsShowMoney = true;
                mIsShowGrade = false;
                mIsShowType = true;
                break;
            case R.id.tv_by_money:
                // Same toggle as the grade case, here with the fee options (screen type 3).
                if (!mIsShowMoney) {
                    mMoney.setTextColor(Color.parseColor("#4A4A4A"));
                    mMoney.setCompoundDrawables(null, null, mDrawDown, null);
                    mLlScreen.setVisibility(View.GONE);
                    mIsShowMoney = true;
                    return;
                }
                mGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mGrade.setCompoundDrawables(null, null, mDrawDown, null);
                mMoney.setTextColor(Color.parseColor("#00AEDF"));
                mMoney.setCompoundDrawables(null, null, mDrawUp, null);
                mType.setTextColor(Color.parseColor("#4A4A4A"));
                mType.setCompoundDrawables(null, null, mDrawDown, null);
                mIsShowMoney = false;
                mIsShowGrade = true;
                mIsShowType = true;
                showScreen(3);
                break;
            case R.id.tv_by_type:
                // Same toggle again, here with the type options (screen type 2).
                if (!mIsShowType) {
                    mType.setTextColor(Color.parseColor("#4A4A4A"));
                    mType.setCompoundDrawables(null, null, mDrawDown, null);
                    mLlScreen.setVisibility(View.GONE);
                    mIsShowType = true;
                    return;
                }
                mType.setTextColor(Color.parseColor("#00AEDF"));
                mType.setCompoundDrawables(null, null, mDrawUp, null);
                mGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mGrade.setCompoundDrawables(null, null, mDrawDown, null);
                mMoney.setTextColor(Color.parseColor("#4A4A4A"));
                mMoney.setCompoundDrawables(null, null, mDrawDown, null);
                mIsShowMoney = true;
                mIsShowGrade = true;
                mIsShowType = false;
                showScreen(2);
                break;
            default:
                break;
        }
    }


    /**
     * Refills the shared option list for screen type 1 (grade), 2 (type) or 3 (fee), each list led
     * by the 全部 row, and passes the header's current text so the adapter can mark the matching
     * row. The click listener is set again on every call so that it captures the current
     * screenType for screenClass. Any other screenType leaves the list as it was, with an empty
     * selection.
     */
    private void showScreen(final int screenType) {
        String select = "";
        switch (screenType) {
            case 1:
                mScreenType.clear();
                mScreenType.add("全部");
                // Null grade titles are listed as empty strings, which matches the lookup in
                // screenClass.
                for(int i=0; i < grades.size(); i++) {
                    mScreenType.add(grades.get(i).getTitle() == null ?
                                    "" : grades.get(i).getTitle());
                }
                select = mGrade.getText().toString();
                break;
            case 2:
                mScreenType.clear();
                mScreenType.add("全部");
                mScreenType.add("培训视频");
                mScreenType.add("培训资料");
                select = mType.getText().toString();
                break;
            case 3:
                mScreenType.clear();
                mScreenType.add("全部");
                mScreenType.add("付费");
                mScreenType.add("免费");
                select = mMoney.getText().toString();
                break;
        }
        mScreenAdapter.notifyDataSetChange(mScreenType, select);
        mScreenAdapter.setmClick(new ScreenAdapter.ScreenClickListener() {
            @Override
            public void onItemClick(View view, String type) {
                // Any pick closes the panel and resets the headers before screenClass records the
                // choice and reloads page 0.
                mLlScreen.setVisibility(View.GONE);
                mType.setTextColor(Color.parseColor("#4A4A4A"));
                mType.setCompoundDrawables(null, null, mDrawDown, null);
                mGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mGrade.setCompoundDrawables(null, null, mDrawDown, null);
                mMoney.setTextColor(Color.parseColor("#4A4A4A"));
                mMoney.setCompoundDrawables(null, null, mDrawDown, null);
                mLlScreen.setVisibility(View.GONE);
                mIsShowMoney = true;
                mIsShowGrade = true;
                mIsShowType = true;
                screenClass(type, screenType);
                mPage = 0;
            }
        });

        mLlScreen.setVisibility(View.VISIBLE);
        // Grows the option list downward from zero height over 300 ms and keeps the final scale
        // once it ends.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        scaleAnim.setDuration(300);
        scaleAnim.setFillAfter(true);
        mRvScreen.startAnimation(scaleAnim);
    }

    /**
     * Maps the chosen row text to a filter slot and a header label, then reloads from page 0 so
     * paging restarts under the new filter.
     */
    private void screenClass(String resource, int screenType) {
        String screenClassName = resource;
        if (screenType == 1) {
            if (resource.equals("全部")) {
                mScreenCondition.set(0, ALL_GRADES); // 特意设置的分类
                mGrade.setText("按等级");
            }
            else {
                // A grade title is matched by text against grades. If several entries share the
                // title, the last one's id wins; if none matches, slot 0 keeps its old value while
                // the header still shows the title.
                for (int i = 0; i < grades.size(); i++) {
                    if (resource.equals(grades.get(i).getTitle() == null ? "" : grades.get(i).getTitle()))
                        mScreenCondition.set(0, grades.get(i).getId());
                }
                mGrade.setText(resource);
            }
        } else {
            // Type and fee choices are told apart by their text; only 全部 needs screenType to know
            // which slot to clear.
            switch (resource) {
                case "全部":
                    switch (screenType) {
                        case 2:
                            mScreenCondition.set(1, ALL_GRADES); // 特意设置的分类
                            mType.setText("按类型");
                            break;
                        case 3:
                            mMoney.setText("按费用");
                            mScreenCondition.set(2, ALL_GRADES);
                            break;
                    }
                    break;

                case "付费":
                    // Fee slot 2 gets 0 for 付费 and 1 for 免费, and requestDatas sends it as is_free.
                    mScreenCondition.set(2, 0);
                    mMoney.setText(screenClassName);
                    break;

                case "免费":
                    mScreenCondition.set(2, 1);
                    mMoney.setText(screenClassName);
                    break;

                case "培训视频":
                    // Type slot 1 gets 1 for 培训视频 and 2 for 培训资料, sent as the type parameter.
                    mScreenCondition.set(1, 1);
                    mType.setText(screenClassName);
                    break;
                case "培训资料":
                    mScreenCondition.set(1, 2);
                    mType.setText(screenClassName);
                    break;
            }
        }
        // Setting mPage to 0 also clears NO_LOAD_ANY_MORE, so scrolling can load more under the
        // new filter.
        mPage = 0;
        requestDatas(mClassId, mPage);
    }


    @Override
    public void onItemClick(View view, int position, CourseData mClass) {
        Intent intent = new Intent(mContext, CourseVideoPlayerActivity.class);
        HisCourseBean bean = new HisCourseBean();
        bean.id = mClass.getId();
        bean.type = mClass.getType();
        bean.job_type = mClass.getJob_type();
        // A grade of 0 or below is sent to the player as 1.
        bean.grade = mClass.getGrade() > 0 ? mClass.getGrade() : 1;
        bean.grade_title = mClass.getGrade_title();
        bean.is_free = mClass.getIs_free();
        bean.price = mClass.getPrice();
        bean.is_private = mClass.getIs_private();
        bean.owner_name = mClass.getOwner_name();
        bean.title = mClass.getTitle();
        bean.thumbnail = mClass.getThumbnail();
        intent.putExtra("hisCourseBean", bean);
        intent.putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.NORMAL);
        startActivityForResult(intent, REQUEST_VIDEO);
        // The view count goes up by one here, and the item is handed back to the adapter at the
        // same position.
        mClass.setViews(mClass.getViews() + 1);
        mClassAdapter.setPositionData(mClass, position);
        // Records this course id as the last course for the current class, keyed by the class id
        // as a string.
        DataSharedPerferences.setLastCourse("" + mClassId, mClass.getId());
    }
}
