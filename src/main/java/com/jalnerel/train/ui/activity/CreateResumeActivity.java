/*
 * Lets the user create or edit a resume made of education and work-experience entries, a work
 * status, a self-introduction and up to eight work pictures. init reads the 'tag' extra. Any tag
 * other than 'create' loads the saved resume over Volley and fills the lists and views through
 * handleData, and 'modify' also switches the screen to its edit layout. Sub-screens started for
 * result return JSON or plain values, which onActivityResult merges into the educations and
 * experiences lists before redrawing the rows. Picked pictures are keyed by local path in
 * worksPicPathMap and uploaded to OSS one at a time, and submitData posts only after every value
 * has become an http URL.
 */
package com.jalnerel.train.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.jalnerel.train.R;
import com.jalnerel.train.alicloud.ActionSheetPicSelectUtils;
import com.jalnerel.train.alicloud.OSSInfoResult;
import com.jalnerel.train.alicloud.OSSUtils;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.fastjson.FastJsonHelper;
import com.jalnerel.train.model.recruit.Educations;
import com.jalnerel.train.model.recruit.Experiences;
import com.jalnerel.train.model.recruit.MyResumeDateBean;
import com.jalnerel.train.model.recruit.ResumeDetails;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.CustomView.CustomItemEduBack;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历编辑编辑和修改的页面
 */

public class CreateResumeActivity extends BaseNetCompatActivity implements View.OnClickListener, CustomItemEduBack
        .onItemClickListener {

    /**
     * These fields are package-visible so the view binder in the same package can assign them
     * directly. Each id must exist in the layout returned by initLayout, or binding fails.
     */
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_complete)
    TextView mNext;
    @Bind(R.id.rl_education)
    RelativeLayout mRlEdu;
    @Bind(R.id.rl_work_experience)
    RelativeLayout mRlExperience;
    @Bind(R.id.rl_work_state)
    RelativeLayout mRlWorkState;
    @Bind(R.id.ll_edu_back)
    LinearLayout mLlEdu;
    @Bind(R.id.ll_edu_back_item)
    LinearLayout mBackItem;
    @Bind(R.id.ll_work_experience)
    LinearLayout mLlExperience;
    @Bind(R.id.ll_work_experience_item)
    LinearLayout mWorkItem;
    @Bind(R.id.tv_work_state)
    TextView mWorkState;
    @Bind(R.id.rl_add_edu_back)
    RelativeLayout mRlAddEdu;
    @Bind(R.id.rl_add_experience)
    RelativeLayout mRlAddExp;
    @Bind(R.id.tv_self_introduction)
    TextView mIntroduction;
    @Bind(R.id.iv_works)
    ImageView mIvWorks;
    @Bind(R.id.sv_resume)
    ScrollView mSvResume;
    /**
     * Holds one thumbnail per picture. handleData keeps its last child when clearing, and
     * addWorksView inserts at index worksPicPathMap.size() so each new thumbnail lands after the
     * existing ones and ahead of that trailing child.
     */
    @Bind(R.id.ll_works)
    LinearLineWrapLayout worksLayout;

    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them to decide
     * how to read the returned Intent.
     */
    private static final int REQUEST_EDU = 1000;
    private static final int REQUEST_EXP = 1001;
    private static final int REQUEST_STATE = 1002;
    private static final int REQUEST_POPURSE = 1003;
    private static final int REQUEST_INTRODUCTION = 1004;
    private static final int REQUEST_WORKS = 1005;
    /**
     * HASRESUME is the boolean extra that exit() returns to the caller. MODEL_MY serves both as an
     * extra key and as the value compared against it.
     */
    public static final String HASRESUME = "has_resume";
    public static final String MODEL_MY = "model_my";
    public static final String CREAT = "create";
    /**
     * Holds the value of the 'tag' extra. 'create' skips loading the saved resume and makes a
     * successful submit move on to RecruitObjectiveActivity. 'modify' selects the edit layout.
     * exit() treats an empty tag specially.
     */
    private String START_TAG = "";
    /**
     * Server id of the chosen work status, sent as work_status_id. It comes from the loaded resume
     * or from the WorkStateActivity result, and is 0 when that result carries no id.
     */
    private int work_state_id;
    private ArrayList<Educations> educations;
    private ArrayList<Experiences> experiences;
    private CustomItemEduBack mItem;
    private MyApplication mApplication;
    private String model;
    /**
     * Counters for local ids given to new entries that have no server id yet, so those entries can
     * be found again when they are edited or deleted. Education ids start at 100 and experience
     * ids at 10, and each counter increments after use.
     */
    private int edu_local_id = 100;
    private int exp_local_id = 10;
    /**
     * Filled by requestOSSBucket. While either value is empty, uploadPic2Alicloud refuses to
     * upload and asks for them again.
     */
    private String bucket = "";
    private String endpoint = "";
    /**
     * Each key is the thumbnail's tag, either a local path or a loaded URL. Each value starts as
     * that same string and becomes the public URL after a successful upload. The linked order
     * keeps the submitted URLs in display order, and the map's size is the picture count checked
     * against the limit of eight.
     */
    private Map<String, String> worksPicPathMap = Maps.newLinkedHashMap();// 作品本地地址路径集合
    /**
     * Set only after a successful submit in create mode. It changes what onBackPressed and exit
     * report.
     */
    private boolean creat_success = false;
    /**
     * Handshake between the upload worker thread and the OSS callbacks. It is cleared before each
     * upload and set on success, failure or refusal so the worker can move to the next picture. It
     * is volatile so the worker sees writes made on other threads.
     */
    volatile boolean isUploaded = false;
    /**
     * Passed both to the bucket query and to OSSUtils.getObjectKey, so object keys are built for
     * the same bucket type that was requested.
     */
    String ossBucketType = "normal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_create_resume;
    }

    @Override
    protected void init() {
        // The bucket query starts first so it can finish while the user fills in the form. The
        // lists are created empty here and replaced wholesale when handleData runs.
        requestOSSBucket();
        educations = new ArrayList<>();
        experiences = new ArrayList<>();
        mApplication = MyApplication.getApplication();
        // Both extras must be read before initView, because initView branches on START_TAG and a
        // null tag would fail there.
        START_TAG = getIntent().getStringExtra("tag");
        model = getIntent().getStringExtra(MODEL_MY);
        initView();
        if (!START_TAG.equals(CREAT)) {
            requstData();
        }
    }

    // 获取用户简历
    private void requstData() {
        // The token goes both into the URL and into the params map. On success only the detail
        // part of the response reaches handleData, and a response with no data part leaves the
        // form as it is.
        Map params = new HashMap();
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        String url = "https://www.jobs-api.example/v2/jobs/resume/self?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET, url, MyResumeDateBean.class, new
                Response.Listener<MyResumeDateBean>() {
                    @Override
                    public void onResponse(MyResumeDateBean response) {
                        dismissLoadingDialog();
                        // A null response shows nothing at all. A failed response with a body
                        // shows the server's err_msg.
                        if (response != null && response.isReturnSuccess()) {
                            if (response.getData() != null) {
                                handleData(response.getData().getDetail());
                            }

                        } else {
                            if (response != null) {
                                Toast.makeText(getApplicationContext(), response.getErr_msg(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });

        request.setParams(params);
        executeRequest(request);
    }

    // POST 上传数据
    private void submitData() {
        // Refuses to post while any value is still a local path, that is, a picture whose upload
        // has not yet replaced the path with a URL. Otherwise all values are sent in insertion
        // order, so the server receives the pictures in display order.
        ArrayList<String> urls = new ArrayList<>();
        for (String value : worksPicPathMap.values()) {
            if (!value.startsWith("http")) {
                MyToast.showToast("图片上传未完成");
                return;
            }
        }
        urls.addAll(worksPicPathMap.values());
        Map params = new HashMap();
        params.put("token", mApplication.getToken());
        params.put("work_status_id", work_state_id);
        params.put("remark", mIntroduction.getText().toString());
        params.put("product_picture_urls", urls);
        params.put("educations", educations);
        params.put("experiences", experiences);
        showLoadingDialog();
        String url = "https://www.jobs-api.example/index-api.php?m=user&a=resume&token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.POST, url, BaseObject.class, new Response
                .Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    // In edit mode a successful save just closes the screen. In create mode it
                    // records success and opens RecruitObjectiveActivity with tag 'creat'. When
                    // this screen was opened with MODEL_MY, it also returns RESULT_OK and forwards
                    // that marker.
                    if (!START_TAG.equals(CREAT)) {
                        finish();
                    } else {
                        creat_success = true;
                        Intent intent = new Intent(CreateResumeActivity.this, RecruitObjectiveActivity.class);
                        intent.putExtra("tag", "creat");
                        if (model != null && model.equals(MODEL_MY)) {
                            setResult(RESULT_OK);
                            intent.putExtra(MODEL_MY, MODEL_MY);
                        }
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (response != null) {
                        Toast.makeText(getApplicationContext(), response.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "提交简历失败！", Toast.LENGTH_SHORT).show();
            }
        });
        request.setParams(params);
        executeRequest(request);

    }

    /**
     * Replaces both lists with the server's lists, so later edits operate on those objects, then
     * redraws the rows from them. Work pictures are rebuilt only when the server sends at least
     * one URL. In that case the map and all thumbnails except the trailing child are cleared, and
     * each URL is added as a network picture whose key and value are both the URL, so submitData
     * accepts it without an upload.
     */
    private void handleData(ResumeDetails data) {
        if (data != null) {
            work_state_id = data.getWork_status_id();
            educations = data.getEducations();
            experiences = data.getExperiences();
            String info = data.getRemark();
            mIntroduction.setText(info);
            addEduItem();
            addExpItem();
            mWorkState.setText(data.getWork_status_title());

            if (data.getProduct_picture_urls() != null && data.getProduct_picture_urls().size() > 0) {
                worksPicPathMap.clear();
                // Removes from the front until one child remains, which keeps the trailing child
                // in place.
                while (worksLayout.getChildCount() > 1) {
                    worksLayout.removeViewAt(0);
                }

                for (String url : data.getProduct_picture_urls()) {
                    addWorksView(url, 1);
                }
            }
        }
    }

    /**
     * Rebuilds every education row from scratch. With no entries, the add prompt mRlEdu is shown
     * instead of the list. Each row is tagged with its entry's server id and reports taps to
     * onItemClick through setmClick.
     */
    private void addEduItem() {
        mBackItem.removeAllViews();
        if (educations == null || educations.size() < 1) {
            mRlEdu.setVisibility(View.VISIBLE);
            mLlEdu.setVisibility(View.GONE);
        } else {
            mRlEdu.setVisibility(View.GONE);
            mLlEdu.setVisibility(View.VISIBLE);

            for (int i = 0; i < educations.size(); i++) {
                mItem = new CustomItemEduBack(CreateResumeActivity.this, educations.get(i), 0);
                mItem.setTag(educations.get(i).getId());
                mBackItem.addView(mItem);
                mItem.setmClick(this);
                mItem.setClickable(false);
            }

        }

    }

    /**
     * Same rebuild for experience rows, passing 1 where the education rows pass 0. Empty or null
     * lists show the mRlExperience prompt instead.
     */
    private void addExpItem() {
        mWorkItem.removeAllViews();
        if (experiences == null || experiences.size() < 1) {
            mRlExperience.setVisibility(View.VISIBLE);
            mLlExperience.setVisibility(View.GONE);

        } else {
            mRlExperience.setVisibility(View.GONE);
            mLlExperience.setVisibility(View.VISIBLE);
            for (int i = 0; i < experiences.size(); i++) {
                mItem = new CustomItemEduBack(CreateResumeActivity.this, experiences.get(i), 1);
                mItem.setTag(experiences.get(i).getId());
                mWorkItem.addView(mItem);
                mItem.setmClick(this);
                mItem.setClickable(false);

            }
        }

    }

    /**
     * Edit layout: shows both lists and both add buttons and relabels the right-hand button.
     * addEduItem and addExpItem can hide a list again later if the loaded data has no entries.
     */
    private void initCheckView() {
        mBarTitle.setText("修改简历");
        mNext.setVisibility(View.VISIBLE);
        mLlEdu.setVisibility(View.VISIBLE);
        mRlEdu.setVisibility(View.GONE);
        mLlExperience.setVisibility(View.VISIBLE);
        mRlExperience.setVisibility(View.GONE);
        mRlAddEdu.setVisibility(View.VISIBLE);
        mRlAddExp.setVisibility(View.VISIBLE);
        mRlWorkState.setOnClickListener(this);
        mNext.setText("保存");
    }

    /**
     * Create layout only sets the labels and leaves visibility as the layout defines it.
     */
    private void initCreateView() {
        mBarTitle.setText("创建简历");
        mNext.setText("下一步");
        mRlWorkState.setOnClickListener(this);
    }


    /**
     * Routes every tappable view to onClick. The layout branch depends on START_TAG, which init
     * reads before calling this method.
     */
    private void initView() {
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mNext.setOnClickListener(this);
        mRlEdu.setOnClickListener(this);
        mRlExperience.setOnClickListener(this);
        mRlAddEdu.setOnClickListener(this);
        mRlAddExp.setOnClickListener(this);
        mRlWorkState.setOnClickListener(this);
        mIvWorks.setOnClickListener(this);
        mIntroduction.setOnClickListener(this);
        if (START_TAG.equals("modify")) {
            initCheckView();
        } else {
            initCreateView();
        }
    }

    private void showFinishDialog() {
        final WarningDialog dialog = new WarningDialog();
        dialog.setMessage("操作未保存，是否确认退出？");
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog clickedDialog, int which) {
                // Button 0 dismisses the dialog and keeps the form open; button 1 leaves through
                // exit(). Any other value is ignored.
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        exit();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "finish");
    }

    /**
     * Always returns result code 513 with HASRESUME. HASRESUME is true only when the tag is empty
     * and a submit has succeeded.
     */
    private void exit() {
        Intent intent = new Intent();
        if (START_TAG.equals("") && creat_success) {
            intent.putExtra(HASRESUME, true);
        } else {
            intent.putExtra(HASRESUME, false);
        }
        setResult(513, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation whenever any part of the form has content; pictures count only
        // before a successful submit. For example, one education entry and nothing else still
        // shows the dialog, while an empty form exits straight away.
        if ((educations != null && educations.size() > 0)
                || (experiences != null && experiences.size() > 0)
                || (!mWorkState.getText().toString().equals(""))
                || !mIntroduction.getText().toString().equals("") || (worksPicPathMap.size() > 0 && !creat_success)) {
            showFinishDialog();
        } else {
            exit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_complete:
                // Submits only when both the work status and the introduction are non-empty.
                // Otherwise a toast names the first one that is missing, checking the work status
                // first.
                if (!mWorkState.getText().toString().equals("") && !mIntroduction.getText().toString().equals("")) {
                    submitData();
                } else {
                    if (mWorkState.getText().toString().equals("")) {
                        MyToast.showToast("请填写工作状态");
                    } else if (mIntroduction.getText().toString().equals("")) {
                        MyToast.showToast("请填写自我介绍");
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.rl_add_edu_back:
                // Opens the education editor with no 'edu' extra, unlike onItemClick, which passes
                // the tapped entry's JSON.
                Intent intent = new Intent(CreateResumeActivity.this, EduBackgroundActivity.class);
                intent.putExtra("tag", "edu_back");
                startActivityForResult(intent, REQUEST_EDU);
                break;
            case R.id.rl_add_experience:
                startActivityForResult(new Intent(CreateResumeActivity.this, RecruitWorkExperienceActivity.class),
                        REQUEST_EXP);
                break;
            case R.id.rl_education:
                startActivityForResult(new Intent(CreateResumeActivity.this, EduBackgroundActivity.class), REQUEST_EDU);
                break;
            case R.id.rl_work_experience:
                startActivityForResult(new Intent(CreateResumeActivity.this, RecruitWorkExperienceActivity.class),
                        REQUEST_EXP);
                break;
            case R.id.rl_work_state:
                Intent intent1 = new Intent(this, WorkStateActivity.class);
                intent1.putExtra("request_type", WorkStateActivity.RequestType.WORK_STATE);
                startActivityForResult(intent1, REQUEST_STATE);
                break;
            case R.id.tv_self_introduction:
                Intent in = new Intent(this, TextInputActivity.class);
                in.putExtra("title", "自我介绍");
                in.putExtra("text", mIntroduction.getText().toString());
                startActivityForResult(in, REQUEST_INTRODUCTION);
                break;
            case R.id.iv_works:
                // Caps the collection at eight pictures. openPicSelect then allows only the
                // remaining slots: with 5 pictures held, the picker allows 3.
                if (worksPicPathMap.size() >= 8) {
                    MyToast.showToast("最多添加8张");
                } else {
                    openPicSelect(REQUEST_WORKS);
                }
                break;

        }
    }

    /**
     * 打开相册，选择照片
     */
    private void openPicSelect(int requestCode) {
        // The max count is 8 minus the pictures already held, so the limit still holds across
        // several separate picks.
        ImageSelector.getInstance()
                .setSelectModel(1)
                .setShowCamera(true)
                .setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary))
                .setMaxCount(8 - worksPicPathMap.size())
                .startSelect(mContext, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or carry no data are ignored entirely. Education and
        // experience results carry the entry as JSON under 'json', and any non-null 'is_delete'
        // extra means the entry should be deleted.
        if (data != null && resultCode == RESULT_OK) {

            if (requestCode == REQUEST_EDU) {
                // The list is shown before the entry is routed, even if a delete then empties it.
                // In that case addEduItem switches back to the prompt.
                mLlEdu.setVisibility(View.VISIBLE);
                mRlEdu.setVisibility(View.GONE);
                String is_delete = data.getStringExtra("is_delete");
                Educations edu = FastJsonHelper.deserialize(data.getStringExtra("json"), Educations.class);
                // An entry with neither a server id nor a local id is new. It gets the next local
                // id, is appended, and gets its row added directly; the first such entry gets 100
                // and leaves the counter at 101. An entry with a server id replaces the list
                // element with the same server id. An entry with only a local id replaces the
                // element with that local id. Either update then redraws all rows.
                if (is_delete == null) {
                    if (edu.getId() == null && edu.getLocal_id() == null) {
                        edu.setLocal_id(edu_local_id);
                        edu_local_id++;
                        educations.add(edu);
                        mItem = new CustomItemEduBack(CreateResumeActivity.this, edu, 0);
                        mBackItem.addView(mItem);
                        mItem.setmClick(this);
                    } else if (edu.getId() != null) {
                        for (int i = 0; i < educations.size(); i++) {
                            if (educations.get(i).getId() != null && educations.get(i).getId().equals(edu.getId())) {
                                educations.set(i, edu);
                            }
                        }
                        addEduItem();
                    } else {
                        for (int i = 0; i < educations.size(); i++) {
                            if (educations.get(i).getLocal_id() != null && educations.get(i).getLocal_id().equals(edu
                                    .getLocal_id())) {
                                educations.set(i, edu);
                            }
                        }
                        addEduItem();
                    }
                } else {
                    // Deletion matches on the server id when there is one, and otherwise on the
                    // local id, then redraws the rows.
                    if (edu.getId() != null) {
                        for (int i = 0; i < educations.size(); i++) {
                            if (educations.get(i).getId() != null && educations.get(i).getId().equals(edu.getId())) {
                                educations.remove(i);
                            }
                        }
                        addEduItem();
                    } else {
                        for (int i = 0; i < educations.size(); i++) {
                            if (educations.get(i).getLocal_id() != null && educations.get(i).getLocal_id()
                                    .equals(edu.getLocal_id())) {
                                educations.remove(i);
                            }
                        }
                        addEduItem();
                    }

                }
            } else if (requestCode == REQUEST_EXP) {
                // Uses the same routing as the education branch, with exp_local_id and the
                // experience rows.
                mLlExperience.setVisibility(View.VISIBLE);
                mRlExperience.setVisibility(View.GONE);
                String is_delete = data.getStringExtra("is_delete");
                Experiences exp = FastJsonHelper.deserialize(data.getStringExtra("json"), Experiences.class);
                if (is_delete == null) {
                    if (exp.getId() == null && exp.getLocal_id() == null) {
                        exp.setLocal_id(exp_local_id);
                        exp_local_id++;
                        experiences.add(exp);
                        mItem = new CustomItemEduBack(CreateResumeActivity.this, exp, 1);
                        mWorkItem.addView(mItem);
                        mItem.setmClick(this);
                    } else if (exp.getId() != null) {
                        for (int i = 0; i < experiences.size(); i++) {
                            if (experiences.get(i).getId() != null && experiences.get(i).getId().equals(exp.getId())) {
                                experiences.set(i, exp);
                            }
                        }
                        addExpItem();
                    } else {
                        for (int i = 0; i < experiences.size(); i++) {
                            if (experiences.get(i).getLocal_id() != null && experiences.get(i).getLocal_id().equals
                                    (exp.getLocal_id())) {
                                experiences.set(i, exp);
                            }
                        }
                        addExpItem();
                    }
                } else {
                    if (exp.getId() != null) {
                        for (int i = 0; i < experiences.size(); i++) {
                            if (experiences.get(i).getId() != null && experiences.get(i).getId().equals(exp.getId())) {
                                experiences.remove(i);
                            }
                        }
                        addExpItem();
                    } else {
                        for (int i = 0; i < experiences.size(); i++) {
                            if (experiences.get(i).getLocal_id() != null && experiences.get(i).getLocal_id().equals
                                    (exp.getLocal_id())) {
                                experiences.remove(i);
                            }
                        }
                        addExpItem();
                    }

                }
            } else if (requestCode == REQUEST_STATE) {
                // The displayed name is what makes the form count as filled in onClick and
                // onBackPressed, not the id.
                work_state_id = data.getIntExtra("id", 0);
                String name = data.getStringExtra("name");
                mWorkState.setText(name);
            } else if (requestCode == REQUEST_POPURSE) {
                // Closes this screen only when the answering activity reports 'success' under
                // 'finish'.
                String finish = data.getStringExtra("finish");
                if (finish.equals("success")) {
                    finish();
                }
            } else if (requestCode == REQUEST_INTRODUCTION) {
                String str = data.getStringExtra("content");
                // A missing 'content' extra keeps the current introduction.
                if (str != null) {
                    mIntroduction.setText(str);
                }
            } else if (requestCode == REQUEST_WORKS) {
                // ActionSheetPicSelectUtils hands back either a list of paths or a single path,
                // through one of the two callbacks below.
                ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils
                        .OnSelectCallBackListener() {
                    @Override
                    public void callBack(List<String> pathList, int requestCode) {
                        if (requestCode == REQUEST_WORKS) {
                            // Thumbnails and map entries are created first on this thread, one per
                            // path. Each message number is the map size just after that picture
                            // was added: with 2 pictures already held, the next three read 3, 4
                            // and 5.
                            final List<ImageView> childViews = new ArrayList<>();
                            final List<String> paths = new ArrayList<>();
                            final List<String> msgs = new ArrayList<>();
                            for (int i = 0; i < pathList.size(); i++) {
                                String path = pathList.get(i);
                                childViews.add(addWorksView(path, 0));
                                paths.add(path);
                                msgs.add("作品 " + worksPicPathMap.size() + "\n " + path);
                            }
                            // A worker thread walks the pictures in order. It starts each upload
                            // on the UI thread through mHandler after 100 ms, then waits until
                            // isUploaded is set before starting the next one, so uploads never
                            // overlap. It stops early once the activity is destroyed.
                            new Thread() {
                                @Override
                                public void run() {
                                    // 顺序上传图片，保证上传后的URL地址与相应的控件一一对应
                                    for (int i1 = 0; i1 < childViews.size(); i1++) {
                                        if (hasDestroyed()) {
                                            return;
                                        }
                                        final ImageView finalChildView = childViews.get(i1);
                                        final String path = paths.get(i1);
                                        final String msg = msgs.get(i1);
                                        isUploaded = false;
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                uploadPic2Alicloud(path, msg, finalChildView);
                                            }
                                        }, 100);
                                        // 等待当前图片上传结束后，再进行下一张图片的上传
                                        while (!isUploaded && !hasDestroyed()) {
                                        }
                                    }
                                }
                            }.start();
                        }
                    }

                    @Override
                    public void callBack(String path, int requestCode) {
                        ImageView childView = addWorksView(path, 0);
                        final ImageView finalChildView = childView;
                        String msg = "作品 " + worksPicPathMap.size() + "\n " + path;
                        uploadPic2Alicloud(path, msg, finalChildView);
                    }
                });
            }
        }
    }


    @Override
    public void onItemClick(View v, Educations educations, Experiences experiences) {
        if (educations != null) {
            Intent in = new Intent(CreateResumeActivity.this, EduBackgroundActivity.class);
            in.putExtra("edu", FastJsonHelper.serialize(educations));
            startActivityForResult(in, REQUEST_EDU);
        }
        if (experiences != null) {
            Intent in = new Intent(CreateResumeActivity.this, RecruitWorkExperienceActivity.class);
            in.putExtra("exp", FastJsonHelper.serialize(experiences));
            startActivityForResult(in, REQUEST_EXP);
        }
    }

    private void uploadPic2Alicloud(final String path, String msg, final ImageView childView) {
        // Without bucket information, this re-requests it, reports a failure and sets isUploaded
        // so a waiting worker does not stall. The picture stays in the map with its local path, so
        // submitData refuses to post until that picture is removed.
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("图片上传失败");
            isUploaded = true;
        } else {
            final ProgressDialog pd = this.createProgressLoadingDialog();
            pd.setProgress(0);
            pd.setMessage("正在上传" + msg);
            pd.show();
            Timber.d("uploadPic2Alicloud: upload_file_path = %s", path);
            // The object key comes from OSSUtils for the current bucket type and the file path.
            // The same key is reused below to build the public URL.
            final String finalObjectKey = OSSUtils.getObjectKey(this.ossBucketType, path);
            PutObjectRequest put = new PutObjectRequest(bucket, finalObjectKey, path);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Converts bytes to a whole percentage: 512 KB of 2048 KB gives
                    // (int)(512*100/2048) = 25. The dialog is then updated on the UI thread.
                    final int progress = (int) (currentSize * 100.0F / totalSize);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setProgress(progress);
                            pd.show();
                        }
                    });
                }
            });
            // Cleared again here so the flag is also reset on the single-picture path, which does
            // not go through the worker.
            isUploaded = false;
            OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    VolleyLog.d("uploadPic2Alicloud: PutObjectResult ResponseHeader=%s, StatusCode=%s", result.getResponseHeader
                            ().toString(), result.getStatusCode());
                    pd.cancel();
                    // Only status 200 counts as success; any other status still releases the
                    // waiting worker.
                    if (result.getStatusCode() == 200) {
                        // The URL is built as http, then bucket, a dot, the endpoint, a slash and
                        // the object key. It is stored under the thumbnail's tag, the key
                        // addWorksView used, so it replaces the local path and submitData accepts
                        // it.
                        final String url = "http://" + bucket + "." + endpoint + "/" + finalObjectKey;
                        worksPicPathMap.put((String) childView.getTag(), url);
                        isUploaded = true;
                    } else {
                        MyToast.showToast("上传失败");
                        isUploaded = true;
                    }

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException,
                                      ServiceException serviceException) {
                    Timber.d("uploadPic2Alicloud: onFailure: " + request.getUploadFilePath() + "\n上传失败");
                    MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
                    // Releases the worker before logging. The local path stays in the map.
                    isUploaded = true;
                    pd.cancel();
                    // Request exception
                    if (clientException != null) {
                        // Local exception, such as a network exception
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // Service exception
                        Log.e(TAG, "ErrorCode=" + serviceException.getErrorCode());
                        Log.e(TAG, "RequestId=" + serviceException.getRequestId());
                        Log.e(TAG, "HostId=" + serviceException.getHostId());
                        Log.e(TAG, "RawMessage=" + serviceException.getRawMessage());
                    }
                }
            });
        }
    }

    // 请求OSS存储空间信息
    private void requestOSSBucket() {
        // Asks the server for the bucket and endpoint of ossBucketType. Only status 1 fills them
        // in; a null or failed response leaves them empty, so the next upload asks again.
        Map<String, String> map = Maps.newHashMap();
        map.put("type", this.ossBucketType);
        String url = "https://www.jobs-api.example/index-api.php?m=system&a=oss_init";
        url = HttpURLAPI.buildGetURL(url, map);
        BaseVolleyRequest request = new BaseVolleyRequest(url, this)
                .setListener(new Response.Listener<OSSInfoResult>() {
                    @Override
                    public void onResponse(OSSInfoResult response) {
                        dismissLoadingDialog();
                        if (response == null) {
                            MyToast.showToast("数据解析异常");
                        } else {
                            if (response.status == 1) {
                                bucket = response.data.bucket;
                                endpoint = response.data.endpoint;
                            } else {
                                MyToast.showToast(response.err_msg);
                            }
                        }
                    }
                }).setClazz(OSSInfoResult.class);
        this.executeRequest(request);
    }

    /**
     * Inflates one thumbnail with a delete button and tags the image with its path, which then
     * serves as the map key. isNetWorkPic 0 decodes a local file; any other value loads the image
     * through Picasso. The view is inserted at the map size counted before the new entry is added.
     */
    private ImageView addWorksView(String path, int isNetWorkPic) {
        final View certificateView = mLayoutInflater.inflate(R.layout
                .activity_real_auth_child_layout_certificate_add, null);
        final ImageView certificateAddIV = (ImageView) certificateView.findViewById(R.id.certificateAddIV);
        certificateAddIV.setTag(path);
        ImageView certificateDelIV = (ImageView) certificateView.findViewById(R.id.certificateDelIV);
        certificateDelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by tag, so the map entry goes together with its view whether its value
                // is still the path or already a URL.
                String key = (String) certificateAddIV.getTag();
                worksPicPathMap.remove(key);
                worksLayout.removeView(certificateView);
            }
        });
        if (isNetWorkPic == 0) {
            this.showPic2ImageView(path, certificateAddIV);
        } else {
            Picasso.with(mContext).load(path).into(certificateAddIV);
        }

        // Each cell is a fixed 70 by 80 dp, converted to pixels for the current screen.
        ViewGroup.MarginLayoutParams certificateLayoutParams = new ViewGroup
                .MarginLayoutParams(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 80));

        worksLayout.addView(certificateView, worksPicPathMap.size(), certificateLayoutParams);
        worksPicPathMap.put(path, path);

        return certificateAddIV;
    }

    private void showPic2ImageView(String path, ImageView imageView) {
        // Two-pass decode: the first pass reads only the dimensions, and the second decodes with
        // inSampleSize set to the original width divided by 140. A 1120 by 840 photo gives 8, and
        // the height is scaled to keep the aspect ratio: 840 * 140 / 1120 = 105.
        int width = 140;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // 设置true，只解码图片尺寸，若设置false，会加载整个图片到内存中
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = opts.outWidth / width; // inSampleSize的值表示宽或者高缩小的比例，值为2，图片大小为原来的1/4，值为4，图片大小为原来的1/16
        int height = opts.outHeight * width / opts.outWidth;
        opts.inJustDecodeBounds = false;
        // ARGB_4444 stores two bytes per pixel.
        opts.inPreferredConfig = Bitmap.Config.ARGB_4444;//更省内存的图片格式
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        //重新定义图片的宽高
        opts.outWidth = width;
        opts.outHeight = height;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        imageView.setImageBitmap(bitmap);
    }
}
