/*
 * Screen where the user views and edits a list of job intentions. On init it fetches the list from
 * the server and shows it in a RecyclerView, and a single form of four picker fields (work type,
 * grade, city, salary) serves both to add a new entry and to edit an existing one. Adapter
 * callbacks set handle_tag and position, picker results fill the form texts and their ids, and the
 * confirm button, enabled only when all four fields have text, writes the form into mDatas and
 * posts the whole list back. After a successful save the list is reloaded, or in the creation flow
 * the screen moves on to RecruitEntryActivity.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.Address;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.model.recruit.JobIntension;
import com.jalnerel.train.model.recruit.JobIntensionDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.DividerItemDecoration;
import com.jalnerel.train.ui.adapter.JobIntensionAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 求职申请界面
 */
public class RecruitObjectiveActivity extends BaseNetCompatActivity implements View.OnClickListener, TextWatcher, JobIntensionAdapter.onViewClick {

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;

    @Bind(R.id.tv_ensure)
    TextView mEnsure;

    @Bind(R.id.tv_position)
    TextView mTvPosition;

    @Bind(R.id.tv_name)
    TextView mTvName;

    @Bind(R.id.tv_city)
    TextView mCity;

    @Bind(R.id.tv_money)
    TextView mMoney;

    /**
     * mLlFirst is shown when the list is empty or when an add or edit starts, and hidden after a
     * save, a delete or a back press during editing.
     */
    @Bind(R.id.ll_for_first)
    LinearLayout mLlFirst;

    @Bind(R.id.rv_job_intention)
    RecyclerView mRvIntension;

    @Bind(R.id.tv_bar_right)
    TextView mDelete;

    /**
     * TAG_ADD and TAG_MODIFY serve both as values of handle_tag and as the param codes that the
     * adapter passes to onClick(View, int, int).
     */
    public static final int TAG_ADD = 100;      //添加标记
    public static final int TAG_MODIFY = 101;   //修改标记
    public static final int TAG_ENSURE = 103;   //保存标记
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * form field a returned id and name belong to.
     */
    private static final int REQUEST_TYPE = 1000;       //请求工种
    private static final int REQUEST_GRADE = 1001;      //请求等级
    private static final int REQUEST_CITY = 1002;       //请求城市
    private static final int REQUEST_SALARY = 1003;     //请求薪资

    /**
     * Compared with the "tag" extra; together with MODEL_MY it decides whether a save or a back
     * press leads on to RecruitEntryActivity.
     */
    public static final String TAG_CREAT = "creat";     //点击创建标记
    /**
     * Used both as the extra key and as the value it is compared against, so the check is
     * model.equals("model_my").
     */
    public static final String MODEL_MY = "model_my";   //模块我的标记

    private ArrayList<IdAndNameData> data;
    /**
     * The ids behind the four form fields, sent with each saved entry; they default to 0 and keep
     * their last value until a picker result or an opened entry overwrites them.
     */
    private int type_grade_id;      //工种等级ID
    private int salary_id;      //期望薪资ID
    private int city_id;        //所在城市ID
    private int work_type_id;       //工种ID
    private String tag;         //标记
    private String model;       //模块标记
    /**
     * Holds TAG_ADD or TAG_MODIFY; it starts as TAG_ADD, so the first confirm on an empty list
     * appends a new entry.
     */
    private int handle_tag;     //处理标记
    /**
     * True while the form is open from the list for adding or editing; a back press then closes
     * the form instead of leaving the screen.
     */
    private boolean is_modify;      //是否处于修改状态

    private ArrayList<JobIntension> mDatas;         //所有求职意向集合
    /**
     * The entry being edited; after a TAG_MODIFY click it is the same object that mDatas holds, so
     * its setters change the list item directly.
     */
    private JobIntension jobIntensionData = new JobIntension();     //单个求职意向数据
    private JobIntensionAdapter mAdapter;           //求职意向列表适配器

    /**
     * Index into mDatas of the entry last opened for editing; both the modify path and the delete
     * path use it.
     */
    private int position = 0;           //编辑的ITEM的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Both extras may be absent, so every later check compares them in a null-safe way.
        model = getIntent().getStringExtra(MODEL_MY);
        tag = getIntent().getStringExtra("tag");
        city_id = 0;
        // A fresh screen starts in add mode with edit mode off.
        handle_tag = TAG_ADD;
        is_modify = false;
        // The empty list exists before initView builds the adapter, so the adapter never receives
        // null before the first response.
        mDatas = new ArrayList<>();
        initView();
        // The views must be set up first because the response handler writes to the adapter and to
        // the layouts.
        requestData();
    }

    /**
     * 获取求职意向列表数据
     */
    private void requestData() {

        Map<String, Object> param = new HashMap<>();
        // The token goes into the GET query through buildGetURL; setParams then attaches the same
        // map to the request as well.
        param.put("token", mApplication.getToken());
        showLoadingDialog();
        BaseVolleyRequest<JobIntensionDataBean> baseVolleyRequest = new BaseVolleyRequest<JobIntensionDataBean>(Request.Method.GET,
                HttpURLAPI.buildGetURL("https://api.example/index-api.php?m=user&a=job_intention", (Map) param), JobIntensionDataBean.class,
                new Response.Listener<JobIntensionDataBean>() {
                    @Override
                    public void onResponse(JobIntensionDataBean bean) {
                        dismissLoadingDialog();
                        // For a server-side failure the server's error message is shown; a null
                        // bean shows nothing.
                        if (bean != null && bean.isReturnSuccess()) {
                            // handleData replaces mDatas with the list from the server.
                            handleData(bean);
                        } else {
                            if (bean != null)
                                Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(param);
        executeRequest(baseVolleyRequest);
    }

    /**
     * 添加/编辑求职意向数据
     */
    private void submitData() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", mApplication.getToken());
        // The whole list is posted, not just the changed entry, so each save sends the full set of
        // intentions.
        param.put("items", mDatas);
        showLoadingDialog();
        // Here the token is appended to the URL by hand and is also sent in the parameter map.
        String url = "https://api.example/index-api.php?m=user&a=job_intention" + "&token=" + mApplication.getToken();
        BaseVolleyRequest<BaseObject> baseVolleyRequest = new
                BaseVolleyRequest<BaseObject>(Request.Method.POST, url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject baseObject) {
                        dismissLoadingDialog();
                        if (baseObject != null && baseObject.isReturnSuccess()) {
                            // In the creation flow (tag "creat") from any module other than
                            // "model_my", a successful save opens RecruitEntryActivity with mode 2
                            // and closes this screen; otherwise the list is fetched again so the
                            // local copy is replaced with the server's.
                            if (tag != null && tag.equals(TAG_CREAT) && (model == null || !model.equals(MODEL_MY))) {
                                Intent intent = new Intent(mContext, RecruitEntryActivity.class);
                                intent.putExtra("target_mode_key", 2);
                                startActivity(intent);
                                finish();
                            } else {
                                requestData();
                            }
                        } else {
                            if (baseObject != null)
                                Toast.makeText(getApplicationContext(), baseObject.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                // On a failed add, the entry appended in onClick is the last element, so it is
                // removed again; if that empties the list, mLlFirst is shown and the list hidden
                // as for an empty list. A failed edit keeps the local change.
                if (handle_tag == TAG_ADD && mDatas != null && !mDatas.isEmpty()) {
                    mDatas.remove(mDatas.size() - 1);
                    mAdapter.setmDatas(mDatas);
                    if (mDatas.isEmpty()) {
                        mRvIntension.setVisibility(View.GONE);
                        mLlFirst.setVisibility(View.VISIBLE);
                    }
                }
                Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(param);
        executeRequest(baseVolleyRequest);
    }

    /**
     * 处理数据
     */
    private void handleData(JobIntensionDataBean bean) {
        // A missing list is replaced with an empty one so that later adds to mDatas keep working.
        mDatas = bean.getData().getJob_intensions();
        if (mDatas == null)
            mDatas = new ArrayList<>();
        // A non-empty list hides mLlFirst and shows the RecyclerView; an empty list shows mLlFirst
        // instead.
        if (mDatas != null && mDatas.size() > 0) {
            mLlFirst.setVisibility(View.GONE);
            // The adapter receives the new list only in this branch; in the empty branch it keeps
            // its old list but is hidden.
            mAdapter.setmDatas(mDatas);
            mRvIntension.setVisibility(View.VISIBLE);
        } else {
            mLlFirst.setVisibility(View.VISIBLE);
            mRvIntension.setVisibility(View.GONE);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_objective;
    }

    /**
     * 初始化界面
     */
    private void initView() {

        // mDelete is the title bar's right button and is shown only while an existing entry is
        // open for editing.
        mDelete.setOnClickListener(this);
        mDelete.setVisibility(View.GONE);
        mDelete.setText("删除");
        mBarTitle.setText("求职意向");
        mEnsure.setText("完成");
        // Confirm starts disabled and has no click listener yet; afterTextChanged attaches one
        // once all four fields have text.
        mEnsure.setBackgroundResource(R.drawable.shape_cannot_click);
        mEnsure.setClickable(false);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        findViewById(R.id.rl_position).setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_city).setOnClickListener(this);
        findViewById(R.id.rl_money).setOnClickListener(this);
        // All four fields share one watcher, so any change to any of them re-checks whether
        // confirm is enabled.
        mTvName.addTextChangedListener(this);
        mTvPosition.addTextChangedListener(this);
        mCity.addTextChangedListener(this);
        mMoney.addTextChangedListener(this);

        mAdapter = new JobIntensionAdapter(mDatas, this);
        mAdapter.setmClick(this);
        mRvIntension.setAdapter(mAdapter);
        mRvIntension.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        divider.setLeft(20);
        divider.setRight(20);
        mRvIntension.addItemDecoration(divider);

    }

    @Override
    public void onBackPressed() {
        // While editing, back only closes the form and hides delete; a second back press then
        // leaves the screen.
        if (is_modify) {
            is_modify = false;
            mDelete.setVisibility(View.GONE);
            mLlFirst.setVisibility(View.GONE);
        } else {
            // Same creation-flow condition as after a save: go on to RecruitEntryActivity; in
            // every other case report RESULT_OK to the caller before finishing.
            if (tag != null && tag.equals(TAG_CREAT) && (model == null || !model.equals(MODEL_MY))) {
                Intent intent = new Intent(mContext, RecruitEntryActivity.class);
                intent.putExtra("target_mode_key", 2);
                startActivity(intent);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_ensure:
                // A save always ends edit mode at once, before the server replies.
                is_modify = false;
                mDelete.setVisibility(View.GONE);
                switch (handle_tag) {
                    case TAG_ADD:
                        // Add: build a new entry from the form ids and texts, append it and show
                        // the list immediately, then post; the error listener in submitData
                        // removes it again if the post fails.
                        JobIntension jobIntension = new JobIntension();
                        jobIntension.setJob_type_id(work_type_id);
                        jobIntension.setJob_title_id(type_grade_id);
                        jobIntension.setSalary_level_id(salary_id);
                        jobIntension.setJob_type_title(mTvPosition.getText().toString());
                        jobIntension.setJob_title(mTvName.getText().toString());
                        jobIntension.setSalary_level_title(mMoney.getText().toString());
                        Address address = new Address();
                        address.setXzcode(city_id);
                        address.setCity(mCity.getText().toString());
                        jobIntension.setAddress(address);
                        mDatas.add(jobIntension);
                        mAdapter.setmDatas(mDatas);
                        mRvIntension.setVisibility(View.VISIBLE);
                        mLlFirst.setVisibility(View.GONE);
                        submitData();
                        break;
                    case TAG_MODIFY:
                        // Modify: overwrite the fields of the edited entry in place and store it
                        // back at position; the city is replaced by a new Address built from
                        // city_id and the city text.
                        jobIntensionData.setJob_type_id(work_type_id);
                        jobIntensionData.setJob_title_id(type_grade_id);
                        jobIntensionData.setSalary_level_id(salary_id);
                        jobIntensionData.setJob_type_title(mTvPosition.getText().toString());
                        jobIntensionData.setJob_title(mTvName.getText().toString());
                        jobIntensionData.setSalary_level_title(mMoney.getText().toString());
                        Address address_m = new Address();
                        address_m.setXzcode(city_id);
                        address_m.setCity(mCity.getText().toString());
                        jobIntensionData.setAddress(address_m);
                        mDatas.set(position, jobIntensionData);
                        mAdapter.setmDatas(mDatas);
                        mLlFirst.setVisibility(View.GONE);
                        submitData();
                        break;
                    default:
                        // Reached only if handle_tag holds neither tag; this branch appends the
                        // entry locally and does not call submitData.
                        JobIntension jobIntensionDef = new JobIntension();
                        jobIntensionDef.setJob_type_id(work_type_id);
                        jobIntensionDef.setJob_title_id(type_grade_id);
                        jobIntensionDef.setSalary_level_id(salary_id);
                        jobIntensionDef.setJob_type_title(mTvPosition.getText().toString());
                        jobIntensionDef.setJob_title(mTvName.getText().toString());
                        jobIntensionDef.setSalary_level_title(mMoney.getText().toString());
                        Address address_d = new Address();
                        address_d.setXzcode(city_id);
                        address_d.setCity(mCity.getText().toString());
                        jobIntensionData.setAddress(address_d);
                        mDatas.add(jobIntensionDef);
                        mAdapter.setmDatas(mDatas);
                        mRvIntension.setVisibility(View.VISIBLE);
                        mLlFirst.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.tv_bar_right:
                deleteIntension();
                break;
            case R.id.rl_position:
                Intent intent_work = new Intent(RecruitObjectiveActivity.this, WorkStateActivity.class);
                intent_work.putExtra("request_type", WorkStateActivity.RequestType.WORK_TYPE);
                startActivityForResult(intent_work, REQUEST_TYPE);
                break;
            case R.id.rl_name:
                // Grade choices depend on the chosen work type, so the grade picker opens only
                // once a work type is set and receives work_type_id; with an empty position text
                // the user gets a toast instead.
                if (!mTvPosition.getText().toString().equals("")) {
                    Intent intent_grade = new Intent(RecruitObjectiveActivity.this, WorkStateActivity.class);
                    intent_grade.putExtra("request_type", WorkStateActivity.RequestType.GRADE_TYPE);
                    intent_grade.putExtra("work_type", work_type_id);            //工种ID放入
                    startActivityForResult(intent_grade, REQUEST_GRADE);
                } else
                    MyToast.showToast("请先选择工种");
                break;
            case R.id.rl_city:
                Intent intent_city = new Intent(RecruitObjectiveActivity.this, RecruitSelectCityActivity.class);
                startActivityForResult(intent_city, REQUEST_CITY);
                break;
            case R.id.rl_money:
                Intent intent_money = new Intent(RecruitObjectiveActivity.this, WorkStateActivity.class);
                intent_money.putExtra("request_type", WorkStateActivity.RequestType.SALARY_LEVEL);
                startActivityForResult(intent_money, REQUEST_SALARY);
                break;
        }
    }

    /**
     * 删除求职意向
     */
    private void deleteIntension() {
        // An entry whose id is null is removed from the list directly, without a request and
        // without the one-entry minimum.
        if (jobIntensionData.getId() == null) {
            MyToast.showToast("操作成功");
            mDatas.remove(position);
            mAdapter.setmDatas(mDatas);
            mLlFirst.setVisibility(View.GONE);
            mDelete.setVisibility(View.GONE);
            is_modify = false;
        } else {
            // An entry with an id can be deleted only while more than one entry remains; with a
            // single entry the user is told to keep at least one.
            if (mDatas != null && mDatas.size() > 1) {
                Map<String, Object> param = new HashMap<>();
                param.put("id", "" + jobIntensionData.getId());
                param.put("token", mApplication.getToken());
                showLoadingDialog();
                BaseVolleyRequest<BaseObject> baseVolleyRequest = new BaseVolleyRequest<BaseObject>(Request.Method.DELETE,
                        HttpURLAPI.buildGetURL("https://api.example/index-api.php?m=user&a=job_intention", (Map) param), BaseObject.class,
                        new Response.Listener<BaseObject>() {
                            @Override
                            public void onResponse(BaseObject baseObject) {
                                dismissLoadingDialog();
                                if (baseObject != null && baseObject.isReturnSuccess()) {
                                    MyToast.showToast("操作成功");
                                    // position is read when the reply arrives, so this removes
                                    // whichever index was last opened for editing.
                                    mDatas.remove(position);
                                    mAdapter.setmDatas(mDatas);
                                    mLlFirst.setVisibility(View.GONE);
                                    mDelete.setVisibility(View.GONE);
                                    is_modify = false;
                                } else {
                                    if (baseObject != null)
                                        Toast.makeText(getApplicationContext(), baseObject.getErr_msg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }).setParams(param);
                executeRequest(baseVolleyRequest);
            } else {
                MyToast.showToast("至少要保留一个求职意向哦");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data changes nothing; for a missing key getIntExtra
        // returns 0 and getStringExtra returns null.
        if (resultCode == RESULT_OK && data != null) {
            int work_type = data.getIntExtra("id", 0);
            String work_name = data.getStringExtra("name");
            int type_grade = data.getIntExtra("grade_id", 0);
            String grade_name = data.getStringExtra("grade");
            switch (requestCode) {
                case REQUEST_TYPE:
                    // A work-type result also carries a grade under grade_id and grade, so the
                    // grade field is set at the same time. If no grade is returned, the id becomes
                    // 0 and the grade text is cleared, which disables confirm.
                    type_grade_id = type_grade;
                    mTvName.setText(grade_name);
                    work_type_id = work_type;
                    mTvPosition.setText(work_name);
                    break;
                case REQUEST_GRADE:
                    // For grade and for salary, the picker's id and name extras are read as that
                    // field's id and text.
                    type_grade_id = work_type;
                    mTvName.setText(work_name);
                    break;
                case REQUEST_CITY:
                    try {
                        // xzcode arrives as a string; if it is missing or not numeric (for example
                        // "12a"), parseInt throws, the exception is only logged, and city_id keeps
                        // its previous value while the city text still updates.
                        city_id = Integer.parseInt(data.getStringExtra("xzcode"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String city = data.getStringExtra("city");
                    mCity.setText(city);
                    break;
                case REQUEST_SALARY:
                    salary_id = work_type;
                    mMoney.setText(work_name);
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Confirm is enabled only when all four texts are non-empty. Example: position, grade and
        // salary set but city empty gives the grey, unclickable button; once the city is set, the
        // button turns blue and gets its listener.
        String name = mTvPosition.getText().toString();
        String grade = mTvName.getText().toString();
        String city = mCity.getText().toString();
        String money = mMoney.getText().toString();
        if (!name.equals("") && !grade.equals("") && !money.equals("") && !city.equals("")) {
            mEnsure.setBackgroundResource(R.drawable.selector_btn_login_blue);
            mEnsure.setClickable(true);
            // Each qualifying change sets the listener again, which replaces it with the same one.
            mEnsure.setOnClickListener(this);
        } else {
            mEnsure.setBackgroundResource(R.drawable.shape_cannot_click);
            mEnsure.setClickable(false);
        }
    }

    @Override
    public void onClick(View view, int param, int position) {
        switch (param) {
            case RecruitObjectiveActivity.TAG_ADD:      //添加
                is_modify = true;
                // Add from the list: clear the form and open it, and the next confirm appends.
                // Clearing the texts disables confirm through afterTextChanged, while the id
                // fields keep their old values until the pickers set new ones.
                handle_tag = TAG_ADD;
                mLlFirst.setVisibility(View.VISIBLE);
                mTvPosition.setText("");
                mTvName.setText("");
                mMoney.setText("");
                mCity.setText("");
                break;
            case RecruitObjectiveActivity.TAG_MODIFY:       //修改、编辑
                is_modify = true;
                handle_tag = TAG_MODIFY;
                // Modify: remember the index and load that entry's ids and texts into the form,
                // which re-enables confirm through afterTextChanged when all four texts are
                // non-empty. If the entry has no address, the city text and city_id stay as they
                // were.
                this.position = position;
                jobIntensionData = mDatas.get(this.position);
                if (jobIntensionData != null) {
                    mDelete.setVisibility(View.VISIBLE);
                    work_type_id = jobIntensionData.getJob_type_id();
                    type_grade_id = jobIntensionData.getJob_title_id();
                    salary_id = jobIntensionData.getSalary_level_id();
                    if (jobIntensionData.getAddress() != null) {
                        city_id = jobIntensionData.getAddress().getXzcode();
                        mCity.setText(jobIntensionData.getAddress().getCity());
                    }
                    mTvPosition.setText(jobIntensionData.getJob_type_title());
                    mTvName.setText(jobIntensionData.getJob_title());
                    mMoney.setText(jobIntensionData.getSalary_level_title());
                }
                mLlFirst.setVisibility(View.VISIBLE);
                break;
        }
    }
}
