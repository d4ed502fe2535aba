/*
 * Shows an employer a paged talent list filtered by work type, salary, experience, education and
 * sort order. init wires the views, then initRequestData loads the three filter option lists and
 * checks for company info. When that info is present, requestTalentWorkType picks the first work
 * type and loads page 0. Every active filter lives in conditionsMap, which buildParams appends to
 * the list URL, and mPage tracks the next page to fetch. A single ConditionSelectAdapter shows one
 * filter list at a time, and its type tells hideConditionDialog which filter a picked row belongs
 * to.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.personal.PersonalData;
import com.jalnerel.train.model.recruit.DegreeDataBean;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.model.recruit.ResumeCaptureDetails;
import com.jalnerel.train.model.recruit.ResumeDetails;
import com.jalnerel.train.model.recruit.ResumeDetailsBaseModel;
import com.jalnerel.train.model.recruit.TalentListResult;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.RecruitCreateEnterpriseInfoActivity;
import com.jalnerel.train.ui.activity.RecruitEnterpriseManagerActivity;
import com.jalnerel.train.ui.activity.RecruitPositionInfoEditActivity;
import com.jalnerel.train.ui.activity.RecruitPositionManagerActivity;
import com.jalnerel.train.ui.activity.RecruitTalentDetailsActivity;
import com.jalnerel.train.ui.adapter.CollectResumeAdapter;
import com.jalnerel.train.ui.adapter.OnlyTextAdapter;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.fragment.HTabRecruitFragment;
import com.jalnerel.train.ui.view.SyLinearLayoutManager;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.AnimationController;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 企业招聘主页UI
 * 该类实现了人才列表的查看并根据不同条件进行筛选
 */
public class EnterpriseHomeFragment extends RecruitHomeBaseFragment {

    /**
     * Stored in mPage once a later page comes back empty; the scroll listener then stops loading
     * more, until a refresh or filter change resets mPage to 0.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;
    /**
     * Matched in onActivityResult to update the favourite flag of the talent opened from the list.
     */
    private static final int REQUEST_CODE_TALENT_INFO = 1101;
    /**
     * Values sent as the type parameter under the "type" key of conditionsMap; init seeds the map
     * with DATA_TYPE_NEWEST before any request.
     */
    private static final int DATA_TYPE_RECOM = 1;
    private static final int DATA_TYPE_NEWEST = 2;
    private static final int DATA_TYPE_HOTTEST = 3;

    /**
     * 接口地址
     */
    private interface ApiContants {
        /**
         * 薪资查询
         */
        String REQUEST_PATH_SALARY = "https://www.recruit-service.example/index-api.php?m=System&a=salary_level";
        /**
         * 经验查询
         */
        String REQUEST_PATH_EXPERIENCE = "https://www.recruit-service.example/index-api.php?m=System&a=experience_levels";
        /**
         * 学历查询
         */
        String REQUEST_PATH_EDUCATION = "https://www.recruit-service.example/v2/app/defined/degrees_filter";
        /**
         * 工种查询
         */
        String REQUEST_PATH_WORK_TYPE = "https://www.recruit-service.example/index-api.php?m=Company&a=get_grade";

        /**
         * 人才列表查询
         参数                含义
         token               认证token
         page                页码
         page_size           页大小
         job_grade_id        工种id
         type                1 最适合/2 最新/3 最热
         salary_level_id     薪资级别id
         experience_level_id 经验级别id
         education_level_id  学历级别id
         */
        String POST_REQUEST_PATH_TALENT_LIST = "https://www.recruit-service.example/v2/jobs/resume/list?";
    }

    /**
     * Tags which list the shared condition adapter is showing. It stays NONE until the first
     * showConditionDialog, and hideConditionDialog with NONE only hides the overlay.
     */
    enum ConditionType {
        NONE, SALARY, EXPERIENCE, EDUCATION
    }

    //---------------------------------------------------------------------IOC View绑定---------------------------------------------------------------------
    @Bind(R.id.mConditionRecyclerView)
    RecyclerView mConditionRecyclerView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mPositionRecyclerView)
    RecyclerView mPositionRecyclerView;
    @Bind(R.id.rl_no_content)
    View rl_no_content;
    @Bind(R.id.rl_no_network)
    View rl_no_network;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_bar_right)
    TextView tvBarRight;
    @Bind(R.id.workTypeTV)
    TextView workTypeTV;
    @Bind(R.id.conditionsTwoLayout)
    View conditionsTwoLayout;
    @Bind(R.id.salaryConditionTV)
    TextView salaryConditionTV;
    @Bind(R.id.experienceConditionTV)
    TextView experienceConditionTV;
    @Bind(R.id.educationConditionTV)
    TextView educationConditionTV;
    @Bind(R.id.conditionListLayout)
    View conditionListLayout;
    @Bind(R.id.noTalentLayout)
    View noTalentLayout;
    @Bind(R.id.properConditionRG)
    RadioGroup properConditionRG;
    @Bind(R.id.recommendRB)
    RadioButton recommendRB;
    @Bind(R.id.newestRB)
    RadioButton newestRB;
    @Bind(R.id.hottestRB)
    RadioButton hottestRB;

    //动画控制类
    private AnimationController animationController = new AnimationController();
    /**
     * Held so onResume can dismiss the company-info prompt once personal data reports
     * has_company_info == 1.
     */
    WarningDialog infoWd;

    //筛选条件列表数据
    private List<IdAndNameData> workTypeList = Lists.newArrayList();
    /**
     * Each condition list starts empty and is replaced only by a successful, non-empty response;
     * an empty list makes the matching filter tap request it again.
     */
    private List<IdAndNameData> salaryList = Lists.newArrayList();
    private List<IdAndNameData> experienceList = Lists.newArrayList();
    private List<IdAndNameData> educationList = Lists.newArrayList();
    /**
     * Query parameters for the talent list: type and job_grade_id are stored as Integer, the three
     * level ids as String. The work type dialog casts job_grade_id back to Integer, so it must
     * stay an Integer. Because this is a HashMap, the parameter order in the URL is not fixed.
     */
    private Map<String,Object> conditionsMap = Maps.newHashMap();

    //筛选条件重用布局
    ConditionSelectAdapter mConditionAdapter;
    //人才列表控件
    CollectResumeAdapter mAdapter;
    /**
     * Index of the next page to request: 0 means start over, it goes up by one after each
     * non-empty page, and it is set to NO_LOAD_ANY_MORE when the end is reached.
     */
    private int mPage = 0;
    private int mPageSize = 10;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Refreshed on every scroll so onScrollStateChanged can tell whether the last adapter position
     * is on screen.
     */
    private int lastVisibleItem;
    //最后一次点击的item位置
    private int mCurrentPosition = -1 ;

    /**
     * No-argument constructor used when the fragment is recreated; parentFragment is then only
     * what the base class sets.
     */
    public EnterpriseHomeFragment() {
    }

    /**
     * Passes the parent to the base and also stores it in the inherited parentFragment field.
     */
    public EnterpriseHomeFragment(HTabRecruitFragment parentFragment) {
        super(parentFragment);
        this.parentFragment = parentFragment;
    }

    /**
     * Called once the views are bound. Listeners are attached before initRequestData, so the
     * responses it triggers find a configured list and refresh layout.
     */
    @Override
    public void init() {
        tvBarTitle.setText("人才列表");
        tvBarRight.setText("职位管理");
        fragmentRoot.findViewById(R.id.enterpriseManagerTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, RecruitEnterpriseManagerActivity.class));
            }
        });

        // Both placeholder views start hidden; the request callbacks show them later as results
        // arrive.
        rl_no_content.setVisibility(View.GONE);
        rl_no_network.setVisibility(View.GONE);

        conditionsMap.put("type", DATA_TYPE_NEWEST);
        // Each check change bolds the chosen button, stores its sort code under "type" and reloads
        // from page 0. For example, picking hottestRB stores 3 and clears the list before
        // requesting page 0.
        properConditionRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Timber.d("onCheckedChanged: checkedId = %s", checkedId);
                switch (checkedId) {
                    case R.id.recommendRB:
                        recommendRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style_bold);
                        newestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);
                        hottestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);
                        //最适合
                        conditionsMap.put("type", DATA_TYPE_RECOM);
                        break;
                    case R.id.newestRB:
                        newestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style_bold);
                        recommendRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);
                        hottestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);
                        //最新
                        conditionsMap.put("type", DATA_TYPE_NEWEST);
                        break;
                    case R.id.hottestRB:
                        hottestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style_bold);
                        recommendRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);
                        newestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);
                        //最热
                        conditionsMap.put("type", DATA_TYPE_HOTTEST);
                        break;
                }
                executeRequestTalentData();
            }
        });

        //初始化筛选条件重用布局
        mConditionAdapter = new ConditionSelectAdapter(mActivity);
        // hideConditionDialog must run first, because it writes the picked row's id into
        // conditionsMap before executeRequestTalentData builds the URL.
        mConditionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                hideConditionDialog(position);
                executeRequestTalentData();
            }
        });
        SyLinearLayoutManager manager = new SyLinearLayoutManager(mActivity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mConditionRecyclerView.setLayoutManager(manager);
        mConditionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mConditionRecyclerView.setAdapter(mConditionAdapter);

        //初始化人才列表列表控件
        mAdapter = new CollectResumeAdapter(mActivity);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        //点击item
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores a second tap on a row that comes too soon after the first, so the
                // details screen is not opened twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                mCurrentPosition = position;
                Intent intent = new Intent(mActivity, RecruitTalentDetailsActivity.class);
                // Remembers the row so the result can update it. The item is cast to Parcelable,
                // so every adapter item must be Parcelable.
                intent.putExtra("resume_bean_key_key", (Parcelable) mAdapter.getDatas().get(position));
                startActivityForResult(intent,REQUEST_CODE_TALENT_INFO);
            }
        });
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mPositionRecyclerView.setLayoutManager(linearLayoutManager);
        mPositionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPositionRecyclerView.setAdapter(mAdapter);
        mPositionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new page loads only when scrolling stops with the last adapter position
                // visible, the adapter allows loading more, and the end has not been reached. For
                // example, after two full pages mPage is 2, so page 2 is requested next.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 && mAdapter.enableLoadMore() && mPage != NO_LOAD_ANY_MORE) {
                    requestTalensData(mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        // A pull to refresh re-requests only the condition lists that are still empty. If work
        // types are loaded it restarts at page 0; otherwise it loads the work types, which then
        // load page 0 themselves. The list is not cleared here; the page 0 result replaces its
        // contents.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (salaryList == null || salaryList.isEmpty()) {
                    requestTalentConditionList(ApiContants.REQUEST_PATH_SALARY, ConditionType.SALARY);
                }
                if (experienceList == null || experienceList.isEmpty()) {
                    requestTalentConditionList(ApiContants.REQUEST_PATH_EXPERIENCE, ConditionType.EXPERIENCE);
                }
                if (educationList == null || educationList.isEmpty()) {
                    requestTalentConditionList(ApiContants.REQUEST_PATH_EDUCATION, ConditionType.EDUCATION);
                }
                if (workTypeList != null && !workTypeList.isEmpty()) {
                    mPage = 0;
                    requestTalensData(mPage);
                } else {
                    requestTalentWorkType();
                }
            }
        });

        initRequestData();

        // The one-time tip after a position is published; writing false back into the activity's
        // intent keeps it from showing again if init runs once more.
        if (mActivity.getIntent().getBooleanExtra("is_from_send_position_key", false)) {
            WarningDialog dialog = new WarningDialog();
            dialog.setMessage("职位发布成功，在我的中点击“职位管理”即可查看发布的职位哦！");
            dialog.setHiddenCancelBtn(true);
            dialog.setmEnsure("我知道了");
            dialog.show(getChildFragmentManager(), "show_tips");
            mActivity.getIntent().putExtra("is_from_send_position_key", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Responses with no data intent are ignored, so nothing changes when the details screen
        // closes without setting a result.
        if (requestCode == REQUEST_CODE_TALENT_INFO && data != null) {
            // Returns when no row has been clicked yet (mCurrentPosition is still -1).
            if (mCurrentPosition < 0 || mCurrentPosition > mAdapter.getItemCount()) {
                return;
            }
            // A deleted resume is shown as not favourited (0); otherwise the item is marked
            // favourited (1). Both item types carry the flag, and other item types are left
            // unchanged.
            boolean isDelete = data.getBooleanExtra("is_delete_resume_key", false);
            Object object = mAdapter.getDatas().get(mCurrentPosition);
            if (object instanceof ResumeDetails) {
                ((ResumeDetails) object).setIs_favorite(isDelete ? 0 : 1);
            } else if (object instanceof ResumeCaptureDetails) {
                ((ResumeCaptureDetails) object).is_favorite = isDelete ? 0 : 1;
            }
            mAdapter.notifyItemChanged(mCurrentPosition, object);
        }
    }

    /**
     * The three condition requests are independent and may finish in any order; only
     * checkCompanyInfo leads on to the talent list.
     */
    private void initRequestData() {
        requestTalentConditionList(ApiContants.REQUEST_PATH_SALARY, ConditionType.SALARY);
        requestTalentConditionList(ApiContants.REQUEST_PATH_EXPERIENCE, ConditionType.EXPERIENCE);
        requestTalentConditionList(ApiContants.REQUEST_PATH_EDUCATION, ConditionType.EDUCATION);
        checkCompanyInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once personal data says company info exists, for example after the user returns from
        // creating it, the blocking prompt is closed and dropped.
        if (mActivity.mApplication.getPersonalData() != null && mActivity.
                mApplication.getPersonalData().getHas_company_info() == 1) {
            if (infoWd != null && infoWd.isVisible()) {
                infoWd.dismiss();
                infoWd = null;
            }
        }

    }

    /**
     * Blocks the list behind a non-cancelable prompt when personal data exists and
     * has_company_info is not 1. The ensure button (1) opens enterprise creation, and any other
     * button backs out of the activity. If personal data is null, or the company exists, the
     * refresh spinner is shown after a 20 ms post and work types are requested.
     */
    private void checkCompanyInfo() {
        if (mActivity.mApplication.getPersonalData() != null && mActivity.
                mApplication.getPersonalData().getHas_company_info() != 1) {
            noTalentLayout.setVisibility(View.VISIBLE);
            infoWd = new WarningDialog();
            infoWd.setCancelable(false);
            infoWd.setMessage("请先填写您的公司信息！");
            infoWd.setmEnsure("马上填写");
            infoWd.setCancelBtn("取消");
            infoWd.setIsUpdateCancel(false);
            infoWd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog warningDialog, int i) {
                    switch (i) {
                        case 1:

                            Intent intent = new Intent(mActivity, RecruitCreateEnterpriseInfoActivity.class);
                            intent.putExtra("enterprise_info_mode_key", RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.CREATE);
                            intent.putExtra("target_mode_key", RecruitCreateEnterpriseInfoActivity.TARGET_MODE_SEND_ORDER_OR_POSITION);
                            intent.putExtra("target_clazz_key", RecruitPositionInfoEditActivity.class);
                            startActivity(intent);
                            break;

                        default:

                            mActivity.onBackPressed();
                            break;
                    }
                }
            });
            infoWd.show(getChildFragmentManager(), "show_alert_");
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    requestTalentWorkType();
                }
            }, 20);
        }
    }

    private void requestTalentWorkType() {
        // Only this lookup carries the token; the base path already has a query string, so the
        // token is joined with "&".
        String url = ApiContants.REQUEST_PATH_WORK_TYPE + "&token=" + mActivity.mApplication.getToken();
        executeRequest(new BaseVolleyRequest<>(url, TalentWorkTypeResult.class, new Response.Listener<TalentWorkTypeResult>() {
            @Override
            public void onResponse(TalentWorkTypeResult result) {
                // Responses arriving after the fragment is detached or removed, or after the
                // activity is destroyed, are dropped so no view is touched.
                if (isDetached() || isRemoving() || mActivity.hasDestroyed()) {
                    return;
                }
                if (result != null && result.isReturnSuccess()) {
                    if (result.data != null && result.data.list != null && !result.data.list.isEmpty()) {
                        // A copy of the list is kept, and its first entry becomes the default work
                        // type: its name is shown, its id goes into conditionsMap, and page 0 is
                        // requested.
                        workTypeList = Lists.newArrayList(result.data.list);
                        IdAndNameData data = workTypeList.get(0);
                        workTypeTV.setText(data.name);
                        conditionsMap.put("job_grade_id", data.id);
                        mPage = 0;
                        requestTalensData(mPage);
                        rl_no_content.setVisibility(View.GONE);
                        noTalentLayout.setVisibility(View.GONE);
                    } else {
                        //没有数据直接显示没有上传人才信息的界面
                        Timber.d("requestTalentWorkType: 获取人才筛选工种为空");
                        // No work types means no talent to show, so noTalentLayout is shown
                        // instead of a list.
                        mSwipeRefreshLayout.setRefreshing(false);
                        noTalentLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Timber.d("requestTalentWorkType: 获取人才筛选工种失败");
                    mSwipeRefreshLayout.setRefreshing(false);
                    rl_no_content.setVisibility(View.VISIBLE);
                    MyToast.showToast("获取数据失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("requestTalentWorkType: 获取人才筛选工种网络异常");
                mSwipeRefreshLayout.setRefreshing(false);
                rl_no_content.setVisibility(View.VISIBLE);
                MyToast.showToast("网络异常");
            }
        }));
    }

    /**
     * Fetches one filter's options and, on a non-empty success, stores a copy in the list that
     * matches type. Empty, failed and network-error results are only logged, which leaves that
     * list empty so tapping the filter will request it again.
     */
    private void requestTalentConditionList(String url, final ConditionType type) {
        executeRequest(new BaseVolleyRequest<>(url, DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean degreeDataBean) {
                if (isDetached() || isRemoving() || mActivity.hasDestroyed()) {
                    return;
                }
                if (degreeDataBean != null && degreeDataBean.isReturnSuccess()) {
                    if (degreeDataBean.getData() != null && !degreeDataBean.getData().isEmpty()) {
                        switch (type) {
                            case SALARY:
                                salaryList = Lists.newArrayList(degreeDataBean.getData());
                                break;
                            case EXPERIENCE:
                                experienceList = Lists.newArrayList(degreeDataBean.getData());
                                break;
                            case EDUCATION:
                                educationList = Lists.newArrayList(degreeDataBean.getData());
                                break;
                            default:
                                Timber.d("requestTalentConditionList: 获取条件列表类型错误");
                                break;
                        }
                    } else {
                        Timber.d("requestTalentConditionList: 获取人才筛选条件 " + type + " 为空");
                    }
                } else {
                    Timber.d("requestTalentConditionList: 获取人才筛选条件 " + type + " 失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("requestTalentConditionList: 获取人才筛选条件 " + type + " 网络异常");
            }
        }));
    }

    private void requestTalensData(final int page) {
        // Only a first-page request checks connectivity: it stops the spinner and shows the
        // no-network view. Later pages go straight to the request.
        if (page == 0 && !NetworkUtil.isNetworkAvailable(mActivity)) {
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        }
        rl_no_network.setVisibility(View.GONE);

        // Marks the adapter as loading; both the response and the error paths clear the mark.
        mAdapter.setLoadding(true);
        String token = mActivity.mApplication.getToken();
        int pageSize = mPageSize;

        // The list path ends with "?", so token follows directly. For example, page 1 with type 2
        // and job grade 5 gives "token=T&page=1&page_size=10&type=2&job_grade_id=5", with the
        // filter parameters in map order.
        String apiUrl = ApiContants.POST_REQUEST_PATH_TALENT_LIST +
                "token=" + token + "&" +
                "page=" + page + "&" +
                "page_size=" + pageSize + buildParams(conditionsMap);

        executeRequest(new BaseVolleyRequest(apiUrl,TalentListResult.class, new Response.Listener<TalentListResult>() {
            @Override
            public void onResponse(TalentListResult resumeListResult) {
                // Cleared before the lifecycle check, so the adapter's loading state is reset even
                // when the response is otherwise ignored.
                mAdapter.setLoadding(false);
                if (isDetached() || isRemoving() || mActivity.hasDestroyed()) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                rl_no_network.setVisibility(View.GONE);
                if (resumeListResult != null && resumeListResult.isReturnSuccess() && resumeListResult.data != null) {

                   // parseList must run before realList is read, because the response arrives as
                   // raw JSON that it converts into typed items.
                   parseList(resumeListResult.data);
                    List<ResumeDetailsBaseModel> resultList = resumeListResult.data.realList;
                    if (resultList != null && !resultList.isEmpty()) {
                        handNoData(false);
                        mAdapter.setNoAnyMore(false);
                        // Page 0 replaces the list and later pages append to it; mPage then moves
                        // on to the next page.
                        if (page == 0) {
                            mAdapter.bindDatas(resultList);
                        } else {
                            mAdapter.appendDatas2End(resultList);
                        }
                        ++mPage;
                    } else {
                        // An empty first page shows the no-content view. An empty later page means
                        // the end of the data: mPage becomes the sentinel and the adapter shows
                        // the no-more state.
                        if (page == 0) {
                            handNoData(true);
                        } else {
                            //没有数据了
                            handNoData(false);
                            mPage = NO_LOAD_ANY_MORE;
                            mAdapter.setNoAnyMore(true);
                        }
                    }
                } else {
                    showErrorMsg();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                showErrorMsg();
            }
        }));
    }

    /**
     * Converts each element of the raw JSON list by its "mode" field: 0 becomes ResumeDetails, 1
     * becomes ResumeCaptureDetails, and other modes and null elements are skipped. Items are
     * appended to realList, which is created if null. Any exception, such as a missing "mode"
     * field or a non-object element, is logged and ends parsing, keeping the items already added.
     */
    public static void parseList(TalentListResult.TalentDataBean dataBean) {
        Timber.d("parseList: dataBean.list = %s", dataBean.list);
        try {
            JsonArray typeArray = dataBean.list;
            if (dataBean.realList == null) {
                dataBean.realList = Lists.newArrayList();
            }
            Gson gson = new Gson();
            for (int i = 0; i < typeArray.size(); i++) {
                JsonObject jo = (JsonObject) typeArray.get(i);
                if (jo != null) {
                    if (jo.get("mode").getAsInt() == 0) {
                        ResumeDetails resumeDetails = gson.fromJson(jo.toString(), ResumeDetails.class);
                        dataBean.realList.add(resumeDetails);
                    } else if (jo.get("mode").getAsInt() == 1) {
                        ResumeCaptureDetails resumeCaptureDetails = gson.fromJson(jo.toString(), ResumeCaptureDetails.class);
                        dataBean.realList.add(resumeCaptureDetails);
                    }
                }

            }
        } catch (Exception e) {
            Timber.d("parseList: dataBean.list parse error.");
            e.printStackTrace();
        }
    }

    /**
     * mPage <= 0 covers both a first-page failure and the NO_LOAD_ANY_MORE sentinel, and both show
     * "获取数据失败"; failures while paging show "加载失败".
     */
    private void showErrorMsg() {
        if (mPage <= 0) {
            MyToast.showToast("获取数据失败");
        } else {
            MyToast.showToast("加载失败");
        }
    }

    /**
     * true shows the no-content view and false hides it; the list view itself is never hidden
     * here.
     */
    private void handNoData(boolean isNoData) {
        if (isNoData) {
            rl_no_content.setVisibility(View.VISIBLE);
        } else {
            rl_no_content.setVisibility(View.GONE);
        }
    }

    /**
     * Turns every entry into "&key=value", with the value converted by StringBuilder.append and
     * nothing URL-encoded. A null or empty map gives an empty string. For example, {type=2} gives
     * "&type=2".
     */
    private String buildParams(Map<String,Object> paramsMap) {
        StringBuilder params = new StringBuilder();
        if (paramsMap != null && !paramsMap.isEmpty()) {
            Set<String> keySet = paramsMap.keySet();
            for (String key : keySet) {
                params.append("&");
                params.append(key);
                params.append("=");
                params.append(paramsMap.get(key));
            }
        }
        return params.toString();
    }

    /**
     * Used by every sort, filter and work type change: it resets to page 0, clears the shown list
     * and shows the spinner before requesting, so stale rows never mix with the new filter.
     */
    private void executeRequestTalentData() {
        mPage = 0;
        mAdapter.clearDatas();
        mSwipeRefreshLayout.setRefreshing(true);
        requestTalensData(mPage);
    }

    /**
     * One handler for every bound click; the view id selects the action.
     */
    @OnClick({R.id.iv_bar_back, R.id.tv_complete, R.id.iv_add, R.id.tv_bar_right, R.id.workTypeTV, R.id.switchConditionBt1, R.id.switchConditionBt2, R.id.salaryConditionTV, R.id.experienceConditionTV, R.id.educationConditionTV, R.id.conditionListLayout, R.id.conditionsTwoLayout, R.id.noTalentLayout})
    public void onClick(View view) {
        // A second guard on top of the binder's debouncing: taps that come too close together are
        // ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bar_back:
                mActivity.onBackPressed();
                break;
            case R.id.tv_complete:
                Intent intent = new Intent(mActivity, RecruitPositionInfoEditActivity.class);
                intent.putExtra("position_info_mode_key", RecruitPositionInfoEditActivity.PositionInfoMode.CREATE);
                startActivity(intent);
                break;
            case R.id.iv_add:
                //未登录跳登录
                if (TextUtil.isEmpty(MyApplication.getApplication().getToken())) {
                    Intent intent1 = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent1);
                } else if (!MainActivity.isFirstGetPersonalData) {
                    if (MyApplication.getApplication().getPersonalData().getAuth_status() < 0) {
                        MainActivity.requestRealNameAuthInfo(mActivity);
                    } else {
                        MainActivity.checkEnterpriseInfo(mActivity, MyApplication.getApplication().getPersonalData(), RecruitPositionInfoEditActivity.class);
                    }
                } else {
                    MainActivity.requestPersonalData(mActivity, new MainActivity.PersonalCallback() {
                        @Override
                        public void onSuccess(PersonalData personalData) {
                            if (personalData != null) {
                                if (personalData.getAuth_status() < 0) {
                                    MainActivity.requestRealNameAuthInfo(mActivity);
                                } else {
                                    MainActivity.checkEnterpriseInfo(mActivity, personalData, RecruitPositionInfoEditActivity.class);
                                }
                            } else {
                                Timber.d("MainActivity.onClick: 个人信息为空, 无法判断实名认证状态");
                            }
                        }
                    });
                }
                break;
            case R.id.tv_bar_right:
                Intent intentRecruitManager = new Intent(mActivity, RecruitPositionManagerActivity.class);
                startActivity(intentRecruitManager);
                break;
            case R.id.workTypeTV:
                final WarningDialog dialog = new WarningDialog();
                // The list is cast to ArrayList, which holds because workTypeList is only ever
                // built with Lists.newArrayList. The current job_grade_id marks the selected row
                // and is null before any work type has loaded.
                OnlyTextAdapter adapter = new OnlyTextAdapter((ArrayList<IdAndNameData>) workTypeList, mActivity, (Integer) conditionsMap.get("job_grade_id"),200);
                adapter.setmClick(new OnlyTextAdapter.ItemChoseClickListener() {
                    @Override
                    public void onItemClick(View view, String string, int i) {
                        // A callback value of -1 opens position management; any other value is
                        // stored as the new job_grade_id and the list reloads from page 0.
                        if (i == -1) {
                            startActivity(new Intent(mActivity,RecruitPositionManagerActivity.class));
                        } else {
                            workTypeTV.setText(string);
                            conditionsMap.put("job_grade_id", i);
                            executeRequestTalentData();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setAdapter(adapter);
                dialog.setTitle("选择工种");
                dialog.show(getFragmentManager(), "job_type");
                break;
            case R.id.switchConditionBt1:
                // The two switch buttons slide the second condition row in and out; switching out
                // also closes any open condition list.
                animationController.slideInRightX(conditionsTwoLayout, 200, 0);
                break;
            case R.id.switchConditionBt2:
                animationController.slideOutRightX(conditionsTwoLayout, 200, 0);
                hideConditionDialog(-1);
                break;
            case R.id.salaryConditionTV:
                // With no options loaded yet, the tap only requests them and returns; the user
                // must tap again after they arrive.
                if (salaryList.isEmpty()) {
                    requestTalentConditionList(ApiContants.REQUEST_PATH_SALARY, ConditionType.SALARY);
                    return;
                }
                // Tapping the filter whose list is already open closes it; tapping a different
                // filter swaps the shown list.
                if (mConditionAdapter.getType() == ConditionType.SALARY && mConditionAdapter.isShowing()) {
                    hideConditionDialog(-1);
                } else {
                    showConditionDialog(salaryList, ConditionType.SALARY);
                }
                break;
            case R.id.experienceConditionTV:
                if (experienceList.isEmpty()) {
                    requestTalentConditionList(ApiContants.REQUEST_PATH_EXPERIENCE, ConditionType.EXPERIENCE);
                    return;
                }
                if (mConditionAdapter.getType() == ConditionType.EXPERIENCE && mConditionAdapter.isShowing()) {
                    hideConditionDialog(-1);
                } else {
                    showConditionDialog(experienceList, ConditionType.EXPERIENCE);
                }
                break;
            case R.id.educationConditionTV:
                if (educationList.isEmpty()) {
                    requestTalentConditionList(ApiContants.REQUEST_PATH_EDUCATION, ConditionType.EDUCATION);
                    return;
                }
                if (mConditionAdapter.getType() == ConditionType.EDUCATION && mConditionAdapter.isShowing()) {
                    hideConditionDialog(-1);
                } else {
                    showConditionDialog(educationList, ConditionType.EDUCATION);
                }
                break;
            case R.id.conditionListLayout:
                hideConditionDialog(-1);
                break;
        }

    }

    /**
     * Highlights the chosen filter in blue with an up arrow and resets the other two to the
     * default colour with a down arrow. It then binds the list, records type and the showing flag,
     * and slides the list in. type must be set here because hideConditionDialog reads it to map a
     * row back to its list.
     */
    private void showConditionDialog(List<?> showList, ConditionType type) {
        Drawable up = getDrawable(R.drawable.pull_up_ic);
        // Bounds are set because setCompoundDrawables draws nothing for a drawable without bounds.
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        Drawable down = getDrawable(R.drawable.pull_down_ic);
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());

        switch (type) {
            case SALARY:
                salaryConditionTV.setTextColor(getColor(R.color.color_title_bar_blue));
                salaryConditionTV.setCompoundDrawables(null, null, up, null);
                experienceConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                experienceConditionTV.setCompoundDrawables(null, null, down, null);
                educationConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                educationConditionTV.setCompoundDrawables(null, null, down, null);
                break;
            case EXPERIENCE:
                experienceConditionTV.setTextColor(getColor(R.color.color_title_bar_blue));
                experienceConditionTV.setCompoundDrawables(null, null, up, null);
                salaryConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                salaryConditionTV.setCompoundDrawables(null, null, down, null);
                educationConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                educationConditionTV.setCompoundDrawables(null, null, down, null);
                break;
            case EDUCATION:
                educationConditionTV.setTextColor(getColor(R.color.color_title_bar_blue));
                educationConditionTV.setCompoundDrawables(null, null, up, null);
                salaryConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                salaryConditionTV.setCompoundDrawables(null, null, down, null);
                experienceConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                experienceConditionTV.setCompoundDrawables(null, null, down, null);
                break;
            case NONE:
                break;
        }
        mConditionAdapter.bindDatas(showList);
        mConditionAdapter.setType(type);
        mConditionAdapter.setIsShowing(true);
        conditionListLayout.setVisibility(View.VISIBLE);
        animationController.slideInUpY(mConditionRecyclerView, 200, 5);
    }

    /**
     * A position of 0 or more is a row picked from the list of the current type: its id is stored
     * as a String and its name shown. A position of -1 only closes the list. The type is not
     * reset, so it keeps the last filter shown.
     */
    private void hideConditionDialog(int position) {
        Drawable down = getDrawable(R.drawable.pull_down_ic);
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        switch (mConditionAdapter.getType()) {
            case SALARY:
                // position indexes the same list that showConditionDialog bound, since both use
                // the adapter's type; for example, row 2 of an open salary list stores
                // salaryList.get(2).id.
                if (position >= 0) {
                    IdAndNameData data = salaryList.get(position);
                    conditionsMap.put("salary_level_id", data.id + "");
                    salaryConditionTV.setText(data.name);
                }
                salaryConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                salaryConditionTV.setCompoundDrawables(null, null, down, null);
                break;
            case EXPERIENCE:
                if (position >= 0) {
                    IdAndNameData data = experienceList.get(position);
                    conditionsMap.put("experience_level_id",data.id + "");
                    experienceConditionTV.setText(data.name);
                }
                experienceConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                experienceConditionTV.setCompoundDrawables(null, null, down, null);
                break;
            case EDUCATION:
                if (position >= 0) {
                    IdAndNameData data = educationList.get(position);
                    conditionsMap.put("education_level_id",data.id + "");
                    educationConditionTV.setText(data.name);
                }
                educationConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                educationConditionTV.setCompoundDrawables(null, null, down, null);
                break;
            case NONE:
                break;
        }
        mConditionAdapter.setIsShowing(false);
        conditionListLayout.setVisibility(View.GONE);
        animationController.slideOutUpY(mConditionRecyclerView, 200, 5);
    }

    @Override
    public boolean onBackPressed() {
        // Back presses close an open condition list first and are consumed; only otherwise does
        // the base class handle them.
        if (conditionListLayout != null && conditionListLayout.getVisibility() != View.GONE) {
            hideConditionDialog(-1);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The spinner is stopped on pause so it does not stay on while requests are still pending;
        // the null check covers a pause with no bound views.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_recruit_enterprise_home_layout;
    }


    /**
     * One adapter serves all three condition lists: type records which list is bound and isShowing
     * records whether the overlay is open, so the click handlers can toggle it.
     */
    class ConditionSelectAdapter extends BaseRecyclerViewAdapter {

        //为了便于共用常规条件筛选窗口,设置类型
        ConditionType type = ConditionType.NONE;
        //筛选窗口的可见状态
        boolean isShowing = false;

        public ConditionSelectAdapter(Context context) {
            super(context);
        }

        public void setIsShowing(boolean isShowing) {
            this.isShowing = isShowing;
        }

        public boolean isShowing() {
            return isShowing;
        }

        public void setType(ConditionType type) {
            this.type = type;
        }

        public ConditionType getType() {
            return type;
        }

        @Override
        public int getItemLayout() {
            return R.layout.common_list_item_simple;
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // Passes the adapter's listeners through, so a row tap reaches the onItemClick set in
            // init with that row's position.
            return new ConditionSelectViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }

        class ConditionSelectViewHolder extends BaseViewHolder {

            @Bind(R.id.itemName)
            TextView itemName;

            public ConditionSelectViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longListener) {
                super(itemView, listener, longListener);
                // ButterKnife fills itemName here, which is why findView has nothing to do.
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void findView(View itemView) {

            }

            @Override
            public void bindItemData(Object object, int position) {
                // Rows must hold IdAndNameData; every list bound by showConditionDialog is one of
                // the three IdAndNameData lists.
                IdAndNameData data = (IdAndNameData) object;
                itemName.setText(data.name);
            }

        }
    }

    /**
     * 工种筛选项结果对象
     */
    public static class TalentWorkTypeResult extends BaseObject {

        /**
         * The work type payload; requestTalentWorkType reads data.list and treats a null data or
         * list the same as an empty result.
         */
        public TalentWorkTypeBean data;

        public static class TalentWorkTypeBean implements Parcelable {
            public List<IdAndNameData> list = Lists.newArrayList();

            public TalentWorkTypeBean() {

            }

            protected TalentWorkTypeBean(Parcel in) {
                // Reads the list written by writeTypedList in writeToParcel; the two must stay in
                // the same format.
                list = in.createTypedArrayList(IdAndNameData.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(list);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<TalentWorkTypeBean> CREATOR = new Creator<TalentWorkTypeBean>() {
                @Override
                public TalentWorkTypeBean createFromParcel(Parcel in) {
                    return new TalentWorkTypeBean(in);
                }

                @Override
                public TalentWorkTypeBean[] newArray(int size) {
                    return new TalentWorkTypeBean[size];
                }
            };
        }


        public TalentWorkTypeResult() {

        }

        protected TalentWorkTypeResult(Parcel in) {
            // The base fields are read first and data second, matching the order writeToParcel
            // writes them.
            super(in);
            data = in.readParcelable(TalentWorkTypeBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(data, flags);
        }

        public static final Creator<TalentWorkTypeResult> CREATOR = new Creator<TalentWorkTypeResult>() {
            @Override
            public TalentWorkTypeResult createFromParcel(Parcel in) {
                return new TalentWorkTypeResult(in);
            }

            @Override
            public TalentWorkTypeResult[] newArray(int size) {
                return new TalentWorkTypeResult[size];
            }
        };
    }
}
