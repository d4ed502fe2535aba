/*
 * Drives a recruitment home screen that shows either a paged list of job positions or a paged list
 * of companies, switched by two radio buttons. init resets the filter state and wires the views.
 * When the network is up, it then requests the resume state and the job type, salary and
 * experience options, and the job type reply picks a current type and its title list before
 * loading the first position page. Position queries are built from shared fields (sort state, job
 * type, salary, experience, grade, page), which the sort buttons, the filter popup, the job type
 * dialog and pull-to-refresh change before asking again. Each list pages by its own counter, which
 * grows on a non-empty reply and is pinned to a stop value once a later page comes back empty,
 * while busy flags keep a second load from starting during a running one.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.personal.PersonalData;
import com.jalnerel.train.model.recruit.CompanyListDataBean;
import com.jalnerel.train.model.recruit.DegreeDataBean;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.model.recruit.RecruitPositionDataBean;
import com.jalnerel.train.model.recruit.ResumeStateData;
import com.jalnerel.train.model.recruit.ResumeStateDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.CreateResumeActivity;
import com.jalnerel.train.ui.activity.RecruitObjectiveActivity;
import com.jalnerel.train.ui.adapter.FullyLinearLayoutManager;
import com.jalnerel.train.ui.adapter.OnlyTextAdapter;
import com.jalnerel.train.ui.adapter.RecruitCompanyAdapter;
import com.jalnerel.train.ui.adapter.RecruitPositionAdapter;
import com.jalnerel.train.ui.fragment.HTabRecruitFragment;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.AnimationController;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the click listener for its own views and as the item listener for the filter option
 * list, so taps arrive in onClick and option choices arrive in onItemClick.
 */
public class JobWantedHomeFragment extends RecruitHomeBaseFragment implements View.OnClickListener, OnlyTextAdapter.ItemChoseClickListener {

    /**
     * Each bound field below is filled from the fragment layout by the view binder and cleared
     * again on unbind, so the fields are only usable while the view exists.
     */
    @Bind(R.id.rb_company)
    RadioButton mRbCompany;
    @Bind(R.id.rb_position)
    RadioButton mRbPosition;
    @Bind(R.id.rg)
    RadioGroup mRg;
    @Bind(R.id.rv_recruit)
    RecyclerView mRvRecruit;
    @Bind(R.id.tv_manager)
    TextView mManager;
    @Bind(R.id.rl_sort_default)
    RelativeLayout mRlSortDefault;
    @Bind(R.id.ll_filter)
    LinearLayout mLlFilter;
    @Bind(R.id.ll_back)
    LinearLayout mBackDefault;
    @Bind(R.id.ll_sort)
    LinearLayout mLlSort;
    @Bind(R.id.tv_by_salary)
    TextView mBySalary;
    @Bind(R.id.tv_by_experience)
    TextView mByExperience;
    @Bind(R.id.tv_by_grade)
    TextView mByGrade;
    @Bind(R.id.rv_screen)
    RecyclerView mRvScreen;
    @Bind(R.id.ll_screen)
    LinearLayout mLlScreen;
    @Bind(R.id.tv_job_type)
    TextView mChangeJobType;
    @Bind(R.id.rv_recruit_com)
    RecyclerView mRvCom;
    @Bind(R.id.rb_default)
    RadioButton mRbDefault;
    @Bind(R.id.rb_new)
    RadioButton mRbNew;
    @Bind(R.id.rb_hot)
    RadioButton mRbHeat;
    @Bind(R.id.fl_sort)
    FrameLayout mFlSort;
    @Bind(R.id.tv_complete)
    TextView mToIntention;
    @Bind(R.id.iv_bar_back)
    ImageView mBack;
    @Bind(R.id.tv_msg)
    TextView mMsg;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_intention)
    RelativeLayout mNoIntention;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Plays the slide animations for the sort bar, the filter bar and the filter option list.
     */
    private AnimationController animationController = new AnimationController();
    //工种对应的职位
    private ArrayList<IdAndNameData> mJobDatas;
    //薪资选项
    private ArrayList<IdAndNameData> mSalarys;

    /**
     * Arrow icons shown to the right of the three filter labels: up while that filter's popup is
     * open, down otherwise.
     */
    private Drawable drawable_up;
    private Drawable drawable_down;

    private static final int DEFAULT_SORT = -100;
    /**
     * Stored in a page counter once a later page comes back empty. The scroll listeners stop
     * asking for more while the counter holds this value, and setting it back to 0 reopens paging.
     */
    private static final int NO_LOAD_ANY_MORE = -1;

    private Context mContext;
    private boolean show_salary;//标记 薪资筛选是否显示
    private boolean show_grade;//标记 职位筛选是否显示
    private boolean show_exp;//标记 经验筛选是否显示
    private static final int SCREEN_SALARY = 100;//标记 筛选薪资
    private static final int SCREEN_EXP = 200;//标记 筛选经验
    private static final int SCREEN_GRADE = 300;//标记 筛选级别
    /**
     * Request code for the resume and intention screens. onActivityResult hands every result
     * straight to the superclass.
     */
    private static final int TAG_INTENTION = 400;//标记 添加求职意向/简历
    /**
     * Values of mState: STATE_NEW sends order_by new, STATE_HEAT sends hit, and any other value,
     * such as the -1 set by the default radio button, sends sys.
     */
    private static final int STATE_NEW = 1000;//标记 排序方式为最新
    private static final int STATE_HEAT = 2000;//标记 排序方式为最热
    /**
     * request_type holds one of these two values to record which list is on screen, and
     * pull-to-refresh reads it to decide which list to reload.
     */
    private static final int REQUEST_POSI = 20000;//标记 请求职位数据
    private static final int REQUEST_COM = 100000;//标记 请求公司数据


    private ArrayList<IdAndNameData> mExps;//筛选项 经验数据
    private ArrayList<IdAndNameData> mGrades;//筛选项 级别数据
    private RecruitPositionAdapter mAdapter;//显示职位数据的适配器
    private RecruitCompanyAdapter mComAdapter;//显示公司数据的适配器
    private OnlyTextAdapter mScreenAdapter;//经验/职位筛选条件的适配器
    /**
     * For job_type, salary, grade and exp, -100 means unset. init starts them all there, and
     * requestPositionData leaves an unset salary, experience or grade out of the query.
     */
    private int job_type;//职业类型ID
    private int salary;//薪资ID
    private int grade;//级别ID
    private int exp;//经验ID
    /**
     * Next page to request for each list, starting at 0. The page number is passed to the adapter
     * along with the items and grows by one after each non-empty page.
     */
    private int mPage;//加载职位数据页数
    private int mPageCom;//加载公司数据页数
    private int mState = STATE_NEW;//职位排序状态，最新/最热/默认
    private int screen_type;//筛选条件类别
    /**
     * Set when the manager label opens the objective screen, so that onResume reloads job types
     * and positions from page 0 on return.
     */
    private boolean need_reload = false; // 标记从其他页面回来的时默认是否需要重新加载数据

    /**
     * Last visible adapter position. Both scroll listeners write this one field, so it holds the
     * value from whichever list scrolled most recently.
     */
    private int lastVisibleItem;

    /**
     * Set when a request goes out and cleared in both reply paths. This keeps an idle scroll at
     * the bottom from starting a second page load for the same list.
     */
    private boolean p_refresh = false;//标记 正在请求职位数据
    private boolean c_refresh = false;//标记 正在请求公司数据

    private int request_type;//标记当前显示的是公司/职位数据
    private MyApplication mApplication;


    /**
     * No-argument form that the platform uses when it recreates the fragment. parentFragment is
     * not set on this path.
     */
    public JobWantedHomeFragment() {

    }

    /**
     * Keeps the enclosing tab fragment both through the base constructor and in parentFragment.
     */
    public JobWantedHomeFragment(HTabRecruitFragment fragment) {
        super(fragment);
        parentFragment = fragment;
    }

    /**
     * Locks the host activity to portrait before the base class inflates the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The layout the base class inflates. It must contain every id the view binder requires, or
     * binding fails.
     */
    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_recruit_not_first;
    }

    /**
     * Resets all state, then calls initView before any request, because the reply handlers use the
     * adapters that initView creates. With no network only the no-network panel appears, and
     * tapping it later requests the option lists and job types again.
     */
    @Override
    public void init() {
        show_salary = false;
        show_exp = false;
        show_grade = false;
        drawable_up = this.getResources().getDrawable(R.drawable.pull_up_ic);
        drawable_down = this.getResources().getDrawable(R.drawable.pull_down_ic);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is given
        // its own minimum size once here and reused afterwards.
        drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
        drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
        // With job_type still unset, a position query would fall back to job type id 1. init
        // leaves the first position load to the job type reply instead.
        job_type = -100;
        salary = -100;
        exp = -100;
        grade = -100;
        mPage = 0;
        mPageCom = 0;
        screen_type = 0;
        mContext = getContext();
        mSalarys = new ArrayList<>();
        mGrades = new ArrayList<>();
        mExps = new ArrayList<>();
        mJobDatas = new ArrayList<>();
        mApplication = MyApplication.getApplication();
        // The position list is shown first, which matches initView leaving the company list
        // hidden.
        request_type = REQUEST_POSI;
        initView();
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            // The four requests run independently of one another. Only the job type reply goes on
            // to load positions.
            requestState();
            requestJobType();
            requestSalary();
            requestExp();
        }
    }

    /**
     * 判断求职者是否创建简历/填写求职意向
     */
    private void requestState() {
        // The token is sent both in the URL query and in the params map.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        String url = "https://www.recruit.example/v2/user/check/exists?token=" + mApplication.getToken();
        BaseVolleyRequest<ResumeStateDataBean> request = new BaseVolleyRequest<>(Request.Method.GET,
                url, ResumeStateDataBean.class, new Response.Listener<ResumeStateDataBean>() {
            @Override
            public void onResponse(ResumeStateDataBean recruitStateBean) {
                dismissLoadingDialog();
                // Both flags at 1 hide the prompt. has_resume 0 asks for a resume whatever the
                // intention flag says, and any other mix, such as resume 1 with intention 0, asks
                // for an intention.
                if (recruitStateBean != null && recruitStateBean.isReturnSuccess()) {
                    ResumeStateData data = recruitStateBean.getData();
                    if (data != null) {
                        if (data.getHas_resume() == 1 && data.getHas_intention() == 1) {
                            mNoIntention.setVisibility(View.GONE);
                        } else if (data.getHas_resume() == 0) {
                            mNoIntention.setVisibility(View.VISIBLE);
                            mMsg.setText("您的简历尚未填写，无法给您匹配优质的工作哦！赶快去填写吧！");
                            mToIntention.setText("创建简历");
                            // The button's listener is replaced on every reply, so it always opens
                            // the screen that matches the latest state.
                            mToIntention.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, CreateResumeActivity.class);
                                    intent.putExtra("tag", "create");
                                    startActivityForResult(intent, TAG_INTENTION);
                                }
                            });
                        } else {
                            mNoIntention.setVisibility(View.VISIBLE);
                            mMsg.setText("您的求职意向未填写，无法给您匹配优质的工作哦！赶快去填写吧！");
                            mToIntention.setText("填写求职意向");
                            mToIntention.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, RecruitObjectiveActivity.class);
                                    intent.putExtra("tag", "creat");
                                    startActivityForResult(intent, TAG_INTENTION);
                                }
                            });
                        }
                    }
                } else {
                    // A null reply is dropped without a message, and the prompt keeps whatever
                    // visibility it already had.
                    if (recruitStateBean != null)
                        Toast.makeText(mContext, recruitStateBean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
        executeRequest(request.setParams(params));
    }

    /**
     * need_reload is cleared before the reload so a later resume does not repeat it. The job type
     * reply then reloads page 0 of positions. The resume state is checked on every resume, which
     * picks up a resume or intention created on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (need_reload) {
            need_reload = false;
            mRvRecruit.scrollToPosition(0);
            mPage = 0;
            requestJobType();
        }
        requestState();
    }

    /**
     * Closes any open filter popup and puts all three filter labels back to grey with down arrows,
     * so the screen never comes back with a popup left open.
     */
    @Override
    public void onPause() {
        super.onPause();
        show_grade = false;
        show_exp = false;
        show_salary = false;
        mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
        mBySalary.setCompoundDrawables(null, null, drawable_down, null);
        mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
        mByExperience.setCompoundDrawables(null, null, drawable_down, null);
        mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
        mByGrade.setCompoundDrawables(null, null, drawable_down, null);
        mLlScreen.setVisibility(View.GONE);
    }

    /**
     * 请求职位数据
     */
    private void requestPositionData() {
        // When offline it returns without a request and without setting p_refresh, so scrolling
        // can try again later.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        } else {
            p_refresh = true;
            mNoNet.setVisibility(View.GONE);
        }
        HashMap<String, String> params = new HashMap<>();
        if (mState == STATE_NEW) {
            params.put("order_by", "new");
        } else if (mState == STATE_HEAT) {
            params.put("order_by", "hit");
        } else {
            params.put("order_by", "sys");
        }
        params.put("token", mApplication.getToken());
        // With no job type chosen, the query falls back to id 1.
        if (job_type != -100) {
            params.put("job_type_id", "" + job_type);
        } else {
            params.put("job_type_id", "1");
        }
        if (salary != -100) {
            params.put("salary_level_id", "" + salary);
        }
        if (exp != -100) {
            params.put("experience_level_year_min", "" + exp);
        }
        if (grade != -100) {
            params.put("job_title_id", "" + grade);
        }
        // The current mPage is sent as is. Callers reset it to 0 for a fresh query, and scrolling
        // sends the next page.
        params.put("page", "" + mPage);
        BaseVolleyRequest<RecruitPositionDataBean> request = new BaseVolleyRequest<>(Request.Method.GET,
                HttpURLAPI.buildGetURL("https://www.recruit.example/v2/jobs/recruit/list", params), RecruitPositionDataBean.class,
                new Response.Listener<RecruitPositionDataBean>() {
                    @Override
                    public void onResponse(RecruitPositionDataBean positionDataBean) {
                        // p_refresh is cleared before the detach check, so a reply that arrives
                        // after the fragment has left still frees the flag.
                        p_refresh = false;
                        if (isDetached() || isRemoving())
                            return;
                        dismissLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        // Example: pages 0 and 1 each return 10 items, so mPage goes 0 to 1 to 2.
                        // Page 2 returns none, so mPage becomes NO_LOAD_ANY_MORE and scrolling
                        // stops asking. An empty page 0 instead shows the no-content panel and
                        // leaves mPage at 0.
                        if (positionDataBean != null && positionDataBean.isReturnSuccess()) {
                            if (positionDataBean.getData() != null)
                                mAdapter.setmDatas(positionDataBean.getData().getItems(), mPage);
                            if (positionDataBean.getData() != null && positionDataBean.getData().getItems() != null && positionDataBean.getData()
                                    .getItems().size() > 0) {
                                mPage++;
                                mNoContent.setVisibility(View.GONE);
                            } else if (mPage != 0) {
                                mPage = NO_LOAD_ANY_MORE;
                            } else {
                                mNoContent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (positionDataBean != null)
                                Toast.makeText(mContext, positionDataBean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the no-content panel appears only when the list holds at most one
                // item. mPage is left unchanged, so the same page is asked for again on the next
                // bottom scroll.
                p_refresh = false;
                swipeRefreshLayout.setRefreshing(false);
                if (mAdapter.getItemCount() <= 1)
                    mNoContent.setVisibility(View.VISIBLE);
            }
        });
        executeRequest(request.setParams(params));
    }

    /**
     * 请求公司数据
     */
    private void requestComData(final int page) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        } else {
            c_refresh = true;
            mNoNet.setVisibility(View.GONE);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("page", "" + page);
        String url = "https://www.recruit.example/v2/jobs/company/list?token=" + mApplication.getToken() + "&page=" + page;
        BaseVolleyRequest<CompanyListDataBean> request = new BaseVolleyRequest<>(Request.Method.GET,
                url, CompanyListDataBean.class,
                new Response.Listener<CompanyListDataBean>() {
                    @Override
                    public void onResponse(CompanyListDataBean companyListDataBean) {
                        c_refresh = false;
                        if (isDetached() || isRemoving())
                            return;
                        dismissLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        if (companyListDataBean != null && companyListDataBean.isReturnSuccess()) {
                            if (companyListDataBean.getData() != null)
                                mComAdapter.setmDatas(companyListDataBean.getData().getList(), mPageCom);
                            // Same paging rule as for positions, applied to mPageCom: grow on
                            // items, stop on an empty later page, and show the no-content panel on
                            // an empty first page.
                            if (companyListDataBean.getData() != null && companyListDataBean.getData().getList()
                                    .size() > 0) {
                                mPageCom++;
                                mNoContent.setVisibility(View.GONE);
                            } else if (mPageCom != 0) {
                                mPageCom = NO_LOAD_ANY_MORE;
                            } else {
                                mNoContent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (companyListDataBean != null)
                                MyToast.showToast(companyListDataBean.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {
            // Unlike the position list, a failure here only shows a toast and never the no-content
            // panel.
            @Override
            public void onErrorResponse(VolleyError error) {
                c_refresh = false;
                swipeRefreshLayout.setRefreshing(false);
                MyToast.showToast("获取数据失败");
            }
        });
        executeRequest(request.setParams(params));
    }

    /**
     * 根据布局初始化控件
     */
    private void initView() {
        mRbCompany.setOnClickListener(this);
        mRbPosition.setOnClickListener(this);
        // Both adapters start empty and are filled by the request replies. The company list is
        // created hidden, and onClick swaps visibility between the two lists.
        mAdapter = new RecruitPositionAdapter(new ArrayList<>(), mContext);
        mComAdapter = new RecruitCompanyAdapter(new ArrayList<>(), mContext);
        mRvRecruit.setAdapter(mAdapter);


        final LinearLayoutManager layoutManager = new LinearLayoutManager(JobWantedHomeFragment.this.getContext());
        mRvRecruit.setLayoutManager(layoutManager);

        mRvCom.setAdapter(mComAdapter);
        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(JobWantedHomeFragment.this
                .getContext());
        mRvCom.setLayoutManager(layoutManager1);
        mRvCom.setVisibility(View.GONE);
        mManager.setOnClickListener(this);
        mLlFilter.setOnClickListener(this);
        mBackDefault.setOnClickListener(this);
        mChangeJobType.setOnClickListener(this);
        // Loads the next page when scrolling stops with the last item visible, no request running
        // and paging not ended. Example: with 20 items at positions 0 to 19, lastVisibleItem 19
        // gives 19 + 1 == 20, so the next page is requested.
        mRvRecruit.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvRecruit.getAdapter
                        ().getItemCount() && !p_refresh && mPage != NO_LOAD_ANY_MORE) {
                    requestPositionData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // lastVisibleItem has to be refreshed while scrolling because the idle check reads
                // it.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Same bottom check for the company list, gated by c_refresh and mPageCom and requesting
        // the page held in mPageCom.
        mRvCom.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvCom.getAdapter()
                        .getItemCount() && !c_refresh && mPageCom != NO_LOAD_ANY_MORE) {
                    requestComData(mPageCom);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager1.findLastVisibleItemPosition();
            }
        });

        mRbDefault.setOnClickListener(this);
        mRbNew.setOnClickListener(this);
        mRbHeat.setOnClickListener(this);
        mScreenAdapter = new OnlyTextAdapter(new ArrayList<IdAndNameData>(), mContext);
        mRvScreen.setAdapter(mScreenAdapter);
        mRvScreen.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mScreenAdapter.setmClick(this);
        mByExperience.setOnClickListener(this);
        mByGrade.setOnClickListener(this);
        mBySalary.setOnClickListener(this);
        mLlScreen.setOnClickListener(this);
        mNoNet.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // Refresh reloads the resume state and page 0 of whichever list is on screen. Without a
        // job type yet, it asks for job types instead, and their reply then loads positions.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestState();
                if (request_type == REQUEST_COM) {
                    mPageCom = 0;
                    requestComData(mPageCom);
                } else {
                    mPage = 0;
                    if (job_type != -100) {
                        requestPositionData();
                    } else {
                        requestJobType();
                    }
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(mActivity.refreshLayoutColors);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Closes the filters and sort bar and shows the company list. Companies are requested
            // only while mPageCom is 0, so switching back and forth keeps a list that has already
            // loaded.
            case R.id.rb_company:
                request_type = REQUEST_COM;
                show_salary = false;
                show_grade = false;
                show_exp = false;
                mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                mBySalary.setCompoundDrawables(null, null, drawable_down, null);
                mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                mByExperience.setCompoundDrawables(null, null, drawable_down, null);
                mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mByGrade.setCompoundDrawables(null, null, drawable_down, null);
                mLlScreen.setVisibility(View.GONE);
                mNoContent.setVisibility(View.GONE);
                mFlSort.setVisibility(View.GONE);
                mRvRecruit.setVisibility(View.GONE);
                mRvCom.setVisibility(View.VISIBLE);
                mRg.setBackgroundResource(R.drawable.title_change_bg2);
                if (mPageCom == 0) {
                    requestComData(mPageCom);
                }
                break;
            // Positions are requested only while mPage is 0, so switching back keeps a position
            // list that has already loaded.
            case R.id.rb_position:
                request_type = REQUEST_POSI;
                mNoContent.setVisibility(View.GONE);
                mFlSort.setVisibility(View.VISIBLE);
                mRvRecruit.setVisibility(View.VISIBLE);
                mRvCom.setVisibility(View.GONE);
                mRg.setBackgroundResource(R.drawable.title_change_bg1);
                if (mPage == 0) {
                    requestPositionData();
                }
                break;
            // Swaps the default sort bar out to the left and the filter bar in from the right.
            // ll_back runs the reverse slide and also closes every filter.
            case R.id.ll_filter:
                animationController.slideOutLeftX(mRlSortDefault, 300, 0);
                animationController.slideInRightX(mLlSort, 300, 0);
                break;
            case R.id.ll_back:
                show_salary = false;
                show_grade = false;
                show_exp = false;
                mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                mBySalary.setCompoundDrawables(null, null, drawable_down, null);
                mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                mByExperience.setCompoundDrawables(null, null, drawable_down, null);
                mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mByGrade.setCompoundDrawables(null, null, drawable_down, null);
                mLlScreen.setVisibility(View.GONE);
                animationController.slideInLeftX(mRlSortDefault, 300, 0);
                animationController.slideOutRightX(mLlSort, 300, 0);
                break;
            // Marks the list for a reload on return, because the objective screen can change what
            // positions match.
            case R.id.tv_manager:
                need_reload = true;
                startActivity(new Intent(mContext, RecruitObjectiveActivity.class));
                break;
            // Tapping an open filter closes it. Tapping a closed one highlights it, opens its
            // popup through screen and marks only that filter as open. The experience and grade
            // branches follow the same pattern.
            case R.id.tv_by_salary:
                if (show_salary) {
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setCompoundDrawables(null, null, drawable_down, null);
                    show_salary = false;
                    mLlScreen.setVisibility(View.GONE);
                } else {
                    mBySalary.setCompoundDrawables(null, null, drawable_up, null);
                    mByGrade.setCompoundDrawables(null, null, drawable_down, null);
                    mByExperience.setCompoundDrawables(null, null, drawable_down, null);
                    mBySalary.setTextColor(Color.parseColor("#00AEDF"));
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    screen(SCREEN_SALARY);
                    show_salary = true;
                    show_exp = false;
                    show_grade = false;
                }
                break;
            case R.id.tv_by_experience:
                if (show_exp) {
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mByExperience.setCompoundDrawables(null, null, drawable_down, null);
                    show_exp = false;
                    mLlScreen.setVisibility(View.GONE);
                } else {
                    mByExperience.setCompoundDrawables(null, null, drawable_up, null);
                    mByGrade.setCompoundDrawables(null, null, drawable_down, null);
                    mBySalary.setCompoundDrawables(null, null, drawable_down, null);
                    mByExperience.setTextColor(Color.parseColor("#00AEDF"));
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                    screen(SCREEN_EXP);
                    show_salary = false;
                    show_exp = true;
                    show_grade = false;
                }
                break;
            case R.id.tv_by_grade:
                if (show_grade) {
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mByGrade.setCompoundDrawables(null, null, drawable_down, null);
                    show_grade = false;
                    mLlScreen.setVisibility(View.GONE);
                } else {
                    mByGrade.setCompoundDrawables(null, null, drawable_up, null);
                    mBySalary.setCompoundDrawables(null, null, drawable_down, null);
                    mByExperience.setCompoundDrawables(null, null, drawable_down, null);
                    mByGrade.setTextColor(Color.parseColor("#00AEDF"));
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                    screen(SCREEN_GRADE);
                    show_salary = false;
                    show_exp = false;
                    show_grade = true;
                }
                break;
            // A tap on the popup container closes every filter and slides the option list back up.
            case R.id.ll_screen:
                show_grade = false;
                show_exp = false;
                show_salary = false;
                mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                mBySalary.setCompoundDrawables(null, null, drawable_down, null);
                mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                mByExperience.setCompoundDrawables(null, null, drawable_down, null);
                mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mByGrade.setCompoundDrawables(null, null, drawable_down, null);
                mLlScreen.setVisibility(View.GONE);
                animationController.slideOutUpY(mRvScreen, 350, 0);
                break;
            // Each sort button restarts paging at 0 before requesting. rb_default stores -1, which
            // requestPositionData sends as sys order.
            case R.id.rb_default:
                mPage = 0;
                mState = -1;
                requestPositionData();
                break;
            case R.id.rb_new:
                mPage = 0;
                mState = STATE_NEW;
                requestPositionData();
                break;
            case R.id.rb_hot:
                mPage = 0;
                mState = STATE_HEAT;
                requestPositionData();
                break;
            case R.id.tv_job_type:
                showJobTypeDialog();

                break;
            // Retrying after an offline start reloads the option lists and job types, and the job
            // type reply then loads positions.
            case R.id.rl_no_network:
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    mNoNet.setVisibility(View.VISIBLE);
                    return;
                } else {
                    requestJobType();
                    requestSalary();
                    requestExp();
                    mNoNet.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_bar_back:
                mActivity.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Results from the resume and intention screens get no handling here. onResume asks for the
     * resume state again on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 薪资/经验/级别的筛选逻辑
     */
    private void screen(int type) {
        animationController.slideInUpY(mRvScreen, 300, 0);
        mLlScreen.setVisibility(View.VISIBLE);
        switch (type) {
            case SCREEN_EXP:
                show_exp = true;
                screen_type = SCREEN_EXP;
                mScreenAdapter.setmDatas(mExps);
                break;
            case SCREEN_GRADE:
                show_grade = true;
                screen_type = SCREEN_GRADE;
                mScreenAdapter.setmDatas(mGrades);
                break;
            case SCREEN_SALARY:
                show_salary = true;
                screen_type = SCREEN_SALARY;
                mScreenAdapter.setmDatas(mSalarys);
                break;

        }
    }

    /**
     * 请求经验列表
     */
    private void requestExp() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        BaseVolleyRequest<DegreeDataBean> request = new BaseVolleyRequest<>(Request.Method.GET,
                "https://www.recruit.example/index-api.php?m=System&a=experience_levels", DegreeDataBean.class,
                new Response.Listener<DegreeDataBean>() {
                    @Override
                    public void onResponse(DegreeDataBean degreeDataBean) {
                        dismissLoadingDialog();
                        if (degreeDataBean != null && degreeDataBean.isReturnSuccess()) {
                            mExps = degreeDataBean.getData();
                        } else {
                            if (degreeDataBean != null)
                                Toast.makeText(mContext, degreeDataBean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();

            }
        });
        executeRequest(request.setParams(params));
    }

    /**
     * 请求薪资列表
     */
    private void requestSalary() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        BaseVolleyRequest<DegreeDataBean> request = new BaseVolleyRequest<>(Request.Method.GET,
                "https://www.recruit.example/v2/app/defined/salary", DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean degreeDataBean) {
                dismissLoadingDialog();
                if (degreeDataBean != null && degreeDataBean.isReturnSuccess()) {
                    mSalarys = degreeDataBean.getData();
                } else {
                    if (degreeDataBean != null)
                        Toast.makeText(mContext, degreeDataBean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
        executeRequest(request.setParams(params));
    }

    /**
     * 请求工种职位数据
     */
    private void requestJobType() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        BaseVolleyRequest<DegreeDataBean> request = new BaseVolleyRequest<>(Request.Method.GET,
                HttpURLAPI.buildGetURL("https://www.recruit.example/index-api.php?m=user&a=job_type", params), DegreeDataBean.class,
                new Response.Listener<DegreeDataBean>() {
                    @Override
                    public void onResponse(DegreeDataBean degreeDataBean) {
                        if (isDetached() || isRemoving())
                            return;
                        dismissLoadingDialog();
                        if (degreeDataBean != null && degreeDataBean.isReturnSuccess()) {
                            handleJobTypeData(degreeDataBean);
                        } else {
                            if (degreeDataBean != null)
                                Toast.makeText(mContext, degreeDataBean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
        executeRequest(request.setParams(params));
    }

    /**
     * 针对工种数据的处理
     */
    private void handleJobTypeData(DegreeDataBean degreeDataBean) {
        mJobDatas = degreeDataBean.getData();
        if (mJobDatas != null && mJobDatas.size() > 0) {
            PersonalData personalData = mApplication.getPersonalData();
            if (personalData != null) {
                // Example: types A, B and C with profile title B. At i = 0, A is set. At i = 1, B
                // matches, is set, and the loop stops. With no match, A stays.
                for (int i = 0; i < mJobDatas.size(); i++) {
                    String name;
                    if (mJobDatas.get(i).getName() == null) {
                        name = "";
                    } else {
                        name = mJobDatas.get(i).getName();
                    }
                    // The first job type stands until the profile's own one is found.
                    if (i > 0 && !name.equals(personalData.getJob_type_title())) continue;
                    mChangeJobType.setText(name);
                    job_type = mJobDatas.get(i).getId();
                    mGrades = mJobDatas.get(i).getJob_titles();
                    if (name.equals(personalData.getJob_type_title())) break;
                }
            } else {
                // Without profile data, the first job type is used.
                mGrades = mJobDatas.get(0).getJob_titles();
                mChangeJobType.setText(mJobDatas.get(0).getName());
                job_type = mJobDatas.get(0).getId();
            }
            // Positions load only when a token is present.
            if (!TextUtils.isEmpty(mApplication.getToken())) {
                requestPositionData();
            }
        }
    }

    /**
     * 显示职位类型选择框
     */
    private void showJobTypeDialog() {
        final WarningDialog dialog = new WarningDialog();

        final OnlyTextAdapter adapter = new OnlyTextAdapter(mJobDatas, mContext, job_type, SCREEN_SALARY);
        adapter.setmClick(new OnlyTextAdapter.ItemChoseClickListener() {
            @Override
            public void onItemClick(View view, String name, int id) {
                job_type = id;
                // The whole list is scanned. If several entries shared an id, the last one's
                // titles would be kept.
                for (int i = 0; i < mJobDatas.size(); i++) {
                    if (mJobDatas.get(i).getId() == id) {
                        mGrades = mJobDatas.get(i).getJob_titles();
                    }
                }
                mPage = 0;
                requestPositionData();
                mChangeJobType.setText(name);
                dialog.dismiss();
            }

        });
        dialog.setAdapter(adapter);
        dialog.setTitle("选择工种");
        dialog.show(getFragmentManager(), "job_type");
    }

    /**
     * Applies a choice from the filter popup to the filter named by screen_type, then restarts
     * from page 0. The 不限 option puts the label back to the filter's own name, while its id is
     * stored like any other.
     */
    @Override
    public void onItemClick(View view, String name, int id) {
        mLlScreen.setVisibility(View.GONE);
        mPage = 0;
        switch (screen_type) {
            case SCREEN_EXP:
                show_exp = false;
                mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                mByExperience.setCompoundDrawables(null, null, drawable_down, null);
                if (name.equals("不限")) {
                    name = "经验";
                }
                mByExperience.setText(name);
                exp = id;
                break;
            case SCREEN_GRADE:
                show_grade = false;
                mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mByGrade.setCompoundDrawables(null, null, drawable_down, null);
                if (name.equals("不限")) {
                    name = "级别";
                }
                mByGrade.setText(name);
                grade = id;
                break;
            case SCREEN_SALARY:
                show_salary = false;
                mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                mBySalary.setCompoundDrawables(null, null, drawable_down, null);
                if (name.equals("不限")) {
                    name = "薪资";
                }
                mBySalary.setText(name);
                salary = id;
                break;
        }
        // The position list is scrolled to the top while page 0 is requested again.
        requestPositionData();
        mRvRecruit.scrollToPosition(0);
    }

}
