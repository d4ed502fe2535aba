/*
 * Lists a user's exam papers and starts a paper when its row is tapped. Course mode applies when
 * the exam_id extra is above zero; otherwise the general exam list is loaded. Each onResume
 * reloads the list, and handleData groups and orders the papers before handing them to
 * RankExamAdapter. Starting a paper may first fetch the user's sign-up info, which is cached in
 * examIdInfoBean. If the cached name is empty, a dialog asks for name and phone and posts them
 * before ExamingActivity is launched with request code 100, whose result onActivityResult reads to
 * show an upgrade message.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.course.ExamIdInfoBean;
import com.jalnerel.train.model.course.ExamIdInfoResult;
import com.jalnerel.train.model.personal.Paper;
import com.jalnerel.train.model.personal.RankExamDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.DividerItemDecoration;
import com.jalnerel.train.ui.adapter.RankExamAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.MyToast;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class RankExamActivity extends BaseNetCompatActivity implements View.OnClickListener, RankExamAdapter.OnStartClickListener{

    private RecyclerView mRcvExam;
    private RankExamAdapter mAdapter;
    /**
     * Starts empty and is handed to the adapter in initView; handleData later replaces it with the
     * server's list, while the adapter receives the reordered list through notifyDataSetChange.
     */
    private ArrayList<Paper> mDatas = Lists.newArrayList();
    private TextView mTitle;
    private ImageView mBack;
    private MyApplication mApplication;
    private boolean up_grade;
    /**
     * Defaults to -1 when the extra is absent; any value above zero selects course mode in
     * onResume and is passed to the adapter as a flag in handleData.
     */
    private int exam_id;
    /**
     * Defaults to 0 and is sent as a string parameter with both list requests.
     */
    private int is_org;

    @Override
    protected void init() {
        exam_id = getIntent().getIntExtra("exam_id",-1);
        is_org = getIntent().getIntExtra("is_org",0);
        up_grade = false;
        mApplication = MyApplication.getApplication();
        initView();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_rank_exam;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Course mode also prefetches the sign-up info with a null paper, so a successful fetch
        // only fills the cache and no dialog or exam start follows.
        if (exam_id > 0) {
            requestInfoData(null);
            requestDataFromCourse();
        } else {
            requestData();
        }
    }

    private void requestInfoData(final Paper data) {
        // Once the info is cached no request is sent, so it is fetched again only while a previous
        // fetch left it null.
        if(examIdInfoBean != null)
            return;

        // 0 = GET
        HttpUtils.request(0, "https://api.exam.example/v2/yt/info", null, ExamIdInfoResult.class, new RequestCallBack<ExamIdInfoResult>() {
            @Override
            public void onSuccess(ExamIdInfoResult result) {
                examIdInfoBean = result.data;
                // A response without data keeps the cache null, so the next start tap fetches
                // again.
                if(examIdInfoBean == null){
                    MyToast.showToast("数据异常");
                }else{
                    //判断是否需要弹窗提示用户问卷报名信息
                    if (TextUtils.isEmpty(examIdInfoBean.name)) {
                        if (data != null)
                            showInfoDialog(data);
                    } else {
                        if (data != null)
                            executeStart(data);
                    }
                }
            }

            @Override
            public void onRequestError(String errorMsg) {
                // The error toast appears only for a fetch triggered by a start tap, not for the
                // prefetch from onResume.
                if (data != null)
                    MyToast.showToast("获取数据失败");
            }

            @Override
            public void onResponseError(int statusCode, String msg) {

            }

        });
    }

    /**
     * Holds the sign-up info from the last successful fetch or submission; null means not yet
     * known, and both onSatrt and requestInfoData test it.
     */
    ExamIdInfoBean examIdInfoBean = null;
    //首次问卷需要填写个人信息接口
    private void updateInfoData(ExamIdInfoBean bean, final Paper data) {
        // Posts the entered name and phone; on success the submitted bean replaces the cache, so
        // later taps see a non-empty name and skip the dialog, and the given paper is started.
        Map infoMap = Maps.newHashMap();
        infoMap.put("name",bean.getName());
        infoMap.put("phone",bean.getPhone());

        final ExamIdInfoBean filled = bean;
        // 1 = POST
        HttpUtils.request(1, "https://api.exam.example/v2/yt/info", infoMap, BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override
            public void onSuccess(BaseObject bean) {
                examIdInfoBean = filled;
                executeStart(data);
            }

            @Override
            public void onRequestError(String errorMsg) {
                MyToast.showToast("提交失败");
            }

            @Override
            public void onResponseError(int statusCode, String msg) {

            }
        });
    }

    /**
     * Course-mode list request with the token, is_org and exam_id; unlike requestData it shows no
     * loading dialog and passes the response to handleData without checking isReturnSuccess.
     */
    private void requestDataFromCourse() {
        Map params = Maps.newHashMap();
        params.put("token", mApplication.getToken());
        params.put("is_org", is_org + "");
        params.put("exam_id", exam_id + "");
        HttpUtils.request(0, "https://api.exam.example/index-api.php?m=User&a=course_exam", params, RankExamDataBean.class, new RequestCallBack<RankExamDataBean>() {
            @Override
            public void onSuccess(RankExamDataBean rankExamDataBean) {
                handleData(rankExamDataBean);
            }

            @Override
            public void onRequestError(String errorMsg) {
                MyToast.showToast("获取数据失败");
            }

            @Override
            public void onResponseError(int statusCode, String msg) {

            }
        });
    }

    /**
     * General list request through Volley. The loading dialog is dismissed in both listeners; a
     * response that is not a success shows the server's err_msg, and a null response shows
     * nothing.
     */
    private void requestData() {
        Map params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("is_org", is_org + "");
        showLoadingDialog();
        // The parameters are encoded into the GET URL and are also set on the request with
        // setParams below.
        BaseVolleyRequest<RankExamDataBean> request = new BaseVolleyRequest<RankExamDataBean>(Request.Method.GET, HttpURLAPI.buildGetURL("https://api.exam.example/index-api.php?m=User&a=exam&token=", params), RankExamDataBean.class,
                new Response.Listener<RankExamDataBean>() {
                    @Override
                    public void onResponse(RankExamDataBean rankExamDataBeans) {
                        dismissLoadingDialog();
                        if (rankExamDataBeans != null && rankExamDataBeans.isReturnSuccess()) {
                            handleData(rankExamDataBeans);
                        } else if (rankExamDataBeans!=null){
                            Toast.makeText(getApplicationContext(), rankExamDataBeans.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
        request.setParams(params);
        executeRequest(request);
    }

    /**
     * Papers with a non-null is_passed are grouped first, sorted by is_passed from high to low,
     * followed by the papers with null in server order. current becomes the index of the first
     * grouped paper whose is_passed is 0, or the group size when none is 0, and stays null when
     * the group is empty. Example: is_passed [null, 1, 0, null, 1] gives the order [1, 1, 0, null,
     * null] and current 2; [1, null] gives current 1.
     */
    private void handleData(RankExamDataBean datas) {
        mDatas = datas.getData().getPapers();
        ArrayList<Paper> finishList = new ArrayList<>();
        ArrayList<Paper> unFinishList = new ArrayList<>();
        Integer current = null;
        //将已完成的和未完成的分组
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getIs_passed()!=null) {
                finishList.add(mDatas.get(i));
            } else {
                unFinishList.add(mDatas.get(i));
            }
        }
        //已完成排序
        Collections.sort(finishList, new Comparator<Paper>() {
            @Override
            public int compare(Paper paper, Paper t1) {
                // Comparing the second paper's value against the first yields descending order;
                // Collections.sort is stable, so equal values keep their server order.
                int a = t1.getIs_passed().intValue();
                int b = paper.getIs_passed().intValue();
                return a == b ? 0 : (a > b ? 1 : -1);
            }
        });
        //已完成里面未完成为current
        if (finishList.size() > 0) {
            for (int i = 0; i < finishList.size(); i++) {
                // The null check on current keeps the first match, so later zeros do not move it.
                if (finishList.get(i).getIs_passed().intValue() == 0&&current==null) {
                    current = i;
                }
            }
            if (current==null)
                current = finishList.size();
        }
        finishList.addAll(unFinishList);
        mTitle.setText(datas.getData().getTitle());
        // Hands over the merged list, the remark, the current index and whether course mode is
        // active.
        mAdapter.notifyDataSetChange(finishList, datas.getData().getRemark(), current, exam_id>0?true:false);
    }


    private void initView() {
        mRcvExam = (RecyclerView) findViewById(R.id.rv_exam);
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);
        // The adapter starts with the empty mDatas list; setmClick registers this activity so a
        // row's start tap reaches onSatrt.
        mAdapter = new RankExamAdapter(mDatas, this, getSupportFragmentManager());
        mRcvExam.setAdapter(mAdapter);
        mRcvExam.setLayoutManager(new LinearLayoutManager(this));
        mRcvExam.addItemDecoration(new DividerItemDecoration(this, 1));
        mAdapter.setmClick(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click here closes the screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK&&data!=null) {
            up_grade = data.getBooleanExtra("up_grade", false);
            String msg = data.getStringExtra("greeting_msg");
            // Request code 100 is the one executeStart uses; the dialog has no cancel button and
            // cannot be dismissed by back, and its button with id 1 closes this screen.
            if (requestCode==100&&up_grade) {
                HTabPersonalFragment.isNeedRequest = true;
                WarningDialog warningDialog = new WarningDialog();
                warningDialog.setMessage(msg);
                warningDialog.setHiddenCancelBtn(true);
                warningDialog.setCancelable(false);
                warningDialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog warningDialog, int id) {
                        if (id == 1) {
                            finish();
                        }
                    }
                });
                warningDialog.show(getSupportFragmentManager(), "up_grade");
            }
        }
    }

    @Override
    public void onSatrt(View view, final Paper paper) {
        // Checks run in order: a paper with is_online 0 shows its remark as HTML, a paper with
        // count above 0 goes through the sign-up check, and any other paper shows an
        // out-of-attempts message. The dialog's button only dismisses it.
        final WarningDialog warningDialog = new WarningDialog();
        warningDialog.setHiddenCancelBtn(true);
        warningDialog.setmEnsure("确认");
        warningDialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog dialog, int id) {
                warningDialog.dismiss();
            }
        });
        if (paper.getIs_online()== 0) {
            warningDialog.setHtml5Msg(paper.getRemark());
            warningDialog.show(getSupportFragmentManager(), "exam_not_onlion");
        } else if (paper.getCount()>0) {

            // With no cached info the fetch carries this paper, and its callback continues with
            // the dialog or the start, the same as the branch below.
            if (examIdInfoBean == null)
                requestInfoData(paper);
            else {
                //判断是否需要弹窗提示用户问卷报名信息
                if (TextUtils.isEmpty(examIdInfoBean.name)) {
                    showInfoDialog(paper);
                } else {
                    executeStart(paper);
                }
            }
        } else {
            warningDialog.setMessage("次数已用完，不能再次答题");
            warningDialog.show(getSupportFragmentManager(), "exam_not_onlion");
        }
    }


    /**
     * Prefills the fields from the cached info, which both callers have checked to be non-null.
     * Confirm (id 1) with an empty name or phone shows a toast and submits nothing; otherwise
     * updateInfoData posts the values and continues with the paper.
     */
    private void showInfoDialog(final Paper data){
        final WarningDialog warningDialog = new WarningDialog();
        View dialogView = inflateView(R.layout.activity_exam_apply_info_dialog_view);
        final EditText nameET = (EditText) dialogView.findViewById(R.id.nameET);
        final EditText phoneET = (EditText) dialogView.findViewById(R.id.phoneET);
        nameET.setText(examIdInfoBean.getName());
        phoneET.setText(examIdInfoBean.getPhone());
        warningDialog.setmView(dialogView);
        warningDialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog warningDialog, int id) {
                if (id == 1) {
                    String name = nameET.getText().toString();
                    String phone = phoneET.getText().toString();
                    if (TextUtils.isEmpty(name))
                        MyToast.showToast("请填写姓名");
                    else if (TextUtils.isEmpty(phone))
                        MyToast.showToast("请填写手机号");
                    else {
                        ExamIdInfoBean bean = new ExamIdInfoBean(name, phone);
                        updateInfoData(bean, data);
                    }
                }
            }
        });
        // runOnUiThread shows the dialog at once when already on the main thread, or posts it
        // there when called from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                warningDialog.show(getSupportFragmentManager(), "apply_info");
            }
        });
    }

    /**
     * Request code 100 is the value onActivityResult checks before showing the upgrade dialog.
     */
    private void executeStart(Paper paper){
        Intent intent = new Intent(mContext, ExamingActivity.class);
        intent.putExtra("paper_id", paper.getId());
        startActivityForResult(intent, 100);
    }
}
