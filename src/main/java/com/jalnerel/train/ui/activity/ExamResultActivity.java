/*
 * Shows the scored result of an exam and lets the user step through the questions they got wrong.
 * init takes the result either as JSON from the launching intent or, when none is passed, fetches
 * it by id. Both paths fill the two-column result grid, decide whether the ranking button shows,
 * and keep the list of failed questions in mNoPass. Tapping a result item either restarts the exam
 * by paper_id or opens an overlaid analysis panel at that question. The panel's previous and next
 * buttons move mPosition through mNoPass, and a back press closes the panel before it leaves the
 * screen. A course link inside the analysis looks up the course and opens its video player at the
 * given lesson.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.course.CourseData;
import com.jalnerel.train.model.course.CourseDataResult;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.fastjson.FastJsonHelper;
import com.jalnerel.train.model.personal.MyExamResultData;
import com.jalnerel.train.model.personal.MyExamResultDataBean;
import com.jalnerel.train.model.personal.NoPass;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.ErrorAnalyzeAdapter;
import com.jalnerel.train.ui.adapter.ExamResultAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.UpGradeDialog;
import com.jalnerel.train.utils.MyToast;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExamResultActivity extends BaseNetCompatActivity implements View.OnClickListener,
        ExamResultAdapter.ErrorAnalyzeClickListener, ErrorAnalyzeAdapter.OnClickListener {
    private TextView mTitle;
    private RecyclerView mRcvResult;
    private ExamResultAdapter mAdapterResult;
    private RelativeLayout mErrorRl;
    /**
     * True while the wrong-answer analysis panel is showing; onBackPressed uses it to close the
     * panel instead of finishing.
     */
    private boolean mIs_error;
    private RecyclerView mRcvError;
    private ErrorAnalyzeAdapter mErrorAdapter;
    private TextView mNextPro;
    /**
     * Index into mNoPass of the question shown in the analysis panel.
     */
    private int mPosition;
    private TextView mLastPro;
    private ArrayList<NoPass> mNoPass;
    private RelativeLayout mBack;
    private TextView mRight;
    private int id;
    private int paper_id;
    private MyExamResultData data;
    @Override
    protected void init() {
        mPosition = 0;
        mNoPass = new ArrayList<NoPass>();
        mIs_error = false;
        // id identifies the exam result to fetch and to open rankings for; paper_id is the paper
        // that gets retaken. Both fall back to 0 when missing.
        id = getIntent().getIntExtra("id", 0);
        paper_id = getIntent().getIntExtra("paper_id", 0);
        String json = getIntent().getStringExtra("json");
        initView();
        // A JSON extra makes the network request unnecessary; this path is also the only one that
        // can show the upgrade dialog.
        if(json != null){
            MyExamResultDataBean dataBean = FastJsonHelper.deserialize(json,MyExamResultDataBean.class);
            data = dataBean.getData();
            mAdapterResult.notifyDataSetChange(data);
            // The ranking button is offered only when is_org equals 1.
            if(data.getIs_org()  == 1){
                mRight.setVisibility(View.VISIBLE);
            } else {
                mRight.setVisibility(View.GONE);
            }
            mNoPass = data.getNo_pass();
            if(data.getIs_upgraded() == 1){
                showUpgrade();
            }
        } else {
            requestDatas();
        }
    }

    private void showUpgrade() {
        final UpGradeDialog dialog = new UpGradeDialog();
        dialog.setGrade(data.getGrade_title());
        dialog.setMsg(data.getGreeting_msg());
        dialog.setmOnClickListener(new UpGradeDialog.EvaluateClickListener() {
            @Override
            public void onClick(int position) {
                // The dialog reports which button was tapped: 0 only closes it, 1 opens the
                // upgrade tree screen and then closes it, and other values do nothing.
                switch (position){
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        startActivity(new Intent(ExamResultActivity.this, UpGradeTreeActivity.class));
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(),"to_upgrade");
    }

    private void requestDatas() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", mApplication.getToken());
        // The token and result id go into the GET query built from this map.
        map.put("id", id+"");
        showLoadingDialog();
        String url = HttpURLAPI.buildGetURL( "https://www.api.example/index-api.php?m=User&a=exam_paper", map );
        BaseVolleyRequest result_request = new BaseVolleyRequest<MyExamResultDataBean>( Request.Method.GET, url, MyExamResultDataBean.class, new Response.Listener<MyExamResultDataBean>() {
            @Override
            public void onResponse(MyExamResultDataBean bean) {
                dismissLoadingDialog();
                // On success each use of data is guarded, so a success without a data object hides
                // the ranking button and keeps the previous failed-question list.
                if (bean != null && bean.isReturnSuccess()) {
                    data = bean.getData();
                    if (data != null)
                        mAdapterResult.notifyDataSetChange( bean.getData());
                    if(data != null && data.getIs_org() == 1){
                        mRight.setVisibility(View.VISIBLE);
                    } else {
                        mRight.setVisibility(View.GONE);
                    }

                    if (data != null) {
                        mNoPass = data.getNo_pass();
                    }
                } else {
                    if(bean != null)
                    Toast.makeText( getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT ).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors only close the dialog and show a fixed toast; the screen keeps
                // whatever it already had.
                dismissLoadingDialog();
                Toast.makeText( getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT ).show();
            }
        } ).setParams( map );
        executeRequest( result_request );
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTitle.setText("考试成绩");
        mRight = (TextView) findViewById(R.id.tv_bar_right);
        mRight.setText("我的排名");
        // The ranking button starts hidden and is shown once loaded data has is_org equal to 1.
        mRight.setVisibility(View.GONE);
        mRight.setOnClickListener(this);
        mBack = (RelativeLayout) findViewById(R.id.top_left_layout);
        mBack.setOnClickListener(this);
        mRcvResult = (RecyclerView) findViewById(R.id.rv_exam_result);
        mAdapterResult = new ExamResultAdapter(new ArrayList<>(), this);
        mRcvResult.setAdapter(mAdapterResult);
        GridLayoutManager manager = new GridLayoutManager(ExamResultActivity.this,2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first and last items span both columns, and the rest share rows two at a
                // time; with 6 items, positions 0 and 5 are full width and positions 1 to 4 form
                // two rows of two.
                return (position == 0 || position == mAdapterResult.getItemCount()-1 )?2:1;
            }
        });
        mRcvResult.setLayoutManager(manager);
        mAdapterResult.setmClick(this);
        mErrorRl = (RelativeLayout) findViewById(R.id.rl_error);
        // The analysis panel starts hidden and is only revealed by onResultItemClick.
        mErrorRl.setVisibility(View.GONE);
        mErrorAdapter = new ErrorAnalyzeAdapter(this);
        mErrorAdapter.setmClick(this);
        mRcvError = (RecyclerView) findViewById(R.id.rv_error_analyze);
        mRcvError.setAdapter(mErrorAdapter);
        mRcvError.setLayoutManager(new LinearLayoutManager(this));

        mLastPro = (TextView) findViewById(R.id.tv_last_problem);
        mLastPro.setOnClickListener(this);
        mNextPro = (TextView) findViewById(R.id.tv_next_problem);
        mNextPro.setOnClickListener(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_exam_result;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.top_left_layout:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                intent = new Intent(this,MyRankActivity.class);
                // Prefers the id from the loaded result and falls back to the intent's id when
                // nothing is loaded yet.
                intent.putExtra("id",data!=null?data.getId():id);
                startActivity(intent);
                break;
            case R.id.tv_last_problem:
                // Previous stops at index 0 with a toast; otherwise it steps back and rebinds the
                // analysis adapter to that question.
                if(mPosition == 0){
                    Toast.makeText(this,"已经到第一题",Toast.LENGTH_SHORT).show();
                }else {
                    mPosition--;
                    mErrorAdapter.notifyDataSetChange(mNoPass.get(mPosition));
                }
                break;
            case R.id.tv_next_problem:
                // Next stops at the last index of mNoPass; with 3 failed questions it stops at
                // mPosition 2.
                if(mPosition == mNoPass.size()-1){
                    Toast.makeText(this,"已经到最后一题",Toast.LENGTH_SHORT).show();
                }else {
                    mPosition ++;
                    mErrorAdapter.notifyDataSetChange(mNoPass.get(mPosition));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the analysis panel is open, back closes it: clearAnimation drops the filled-after
        // fade so the panel can hide, the title is restored, and the ranking button comes back
        // under the same is_org rule.
        if(mIs_error){
            mIs_error = false;
            mErrorRl.clearAnimation();
            mTitle.setText("考试成绩");
            if(data != null && data.getIs_org() == 1){
                mRight.setVisibility(View.VISIBLE);
            }
            mErrorRl.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onResultItemClick(View v, int position, boolean is_error) {
        // is_error true marks the retake item: it restarts the exam with paper_id and finishes
        // this screen, so going back does not return to the old result.
        if(is_error){
            Intent intent = new Intent(this,ExamingActivity.class);
            intent.putExtra("paper_id",paper_id);
            startActivity(intent);
            finish();
        } else {
            // The clicked position is used directly as the index into mNoPass, and the adapter is
            // filled before the panel appears.
            mPosition = position;
            mErrorAdapter.notifyDataSetChange(mNoPass.get(mPosition));
            mTitle.setText("错题解析");
            mIs_error = true;
            // After a 250 ms delay the panel fades in from 10% to full opacity over another 250
            // ms, and fillAfter keeps it opaque once the animation ends; the ranking button is
            // hidden only at that point.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation = new AlphaAnimation(0.1f,1.0f);
                    mErrorRl.setVisibility(View.VISIBLE);
                    animation.setDuration(250);
                    animation.setFillAfter(true);
                    mErrorRl.startAnimation(animation);
                    mRight.setVisibility(View.GONE);
                }
            },250);
        }
    }

    @Override
    public void onClickListener(View v, final int courseId, final int lesson_number) {
        // Called by the analysis adapter with the course and lesson linked to a question.
        requestCourseInfo(courseId, lesson_number);
    }

    private void requestCourseInfo(final int courseId,final int lesson_number) {
        Map<String, String> params = Maps.newHashMap();
        params.put("id", "" + courseId);
        // Fetches the course by id only, then copies its fields into a HisCourseBean for the video
        // player.
        BaseVolleyRequest mRequest = new BaseVolleyRequest(HttpURLAPI.buildGetURL("http://www.api.example/index-api.php?m=Course&a=info", params), CourseDataResult.class,
                new Response.Listener<CourseDataResult>() {
                    @Override
                    public void onResponse(CourseDataResult response) {
                        if (response != null && response.isReturnSuccess()) {
                            CourseData cd = response.data;
                            Intent intent = new Intent(mContext, CourseVideoPlayerActivity.class);
                            HisCourseBean hisCourseBean = new HisCourseBean();
                            hisCourseBean.id = cd.getId();
                            hisCourseBean.type = cd.getType();
                            hisCourseBean.job_type = cd.getJob_type();
                            // A grade of 0 or below is replaced by 1, so a grade of -1 or 0
                            // becomes 1 while a grade of 3 stays 3.
                            hisCourseBean.grade = (cd.getGrade() > 0 ? cd.getGrade() : 1);
                            hisCourseBean.grade_title = cd.getGrade_title();
                            hisCourseBean.is_free = cd.getIs_free();
                            hisCourseBean.price = cd.getPrice();
                            hisCourseBean.is_private = cd.getIs_private();
                            hisCourseBean.owner_name = cd.getOwner_name();
                            hisCourseBean.title = cd.getTitle();
                            hisCourseBean.thumbnail = cd.getThumbnail();
                            hisCourseBean.number = lesson_number;
                            intent.putExtra("hisCourseBean", hisCourseBean);
                            // The lesson number from the question and the ERROR_ANALYZE source
                            // travel with the course bean to the player.
                            intent.putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.ERROR_ANALYZE);
                            mContext.startActivity(intent);
                        } else {
                            // A failed answer and a transport error show the same course failure
                            // toast.
                            MyToast.showToast("获取课程信息失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.showToast("获取课程信息失败");
            }
        });
        executeRequest(mRequest);
    }
}
