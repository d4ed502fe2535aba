/*
 * Runs a timed exam: it fetches a paper's questions and shows the rules in a dialog that cannot be
 * dismissed. Only after the user confirms does it start a one-second timer and show the first
 * question. Each option selection is stored as the current question's answer and advances to the
 * next question, and the last one submits the answers and opens the result screen. The timer
 * thread counts mTimeRemain down and posts each value to MyHandler on the main thread, which shows
 * the clock and, at zero, opens a dialog that pads the unanswered questions and submits. Giving up
 * submits with the abandon flag and closes the screen.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.fastjson.FastJsonHelper;
import com.jalnerel.train.model.personal.ExamQuestion;
import com.jalnerel.train.model.personal.ExamQuestionData;
import com.jalnerel.train.model.personal.ExamQuestionDataBean;
import com.jalnerel.train.model.personal.MyExamResultData;
import com.jalnerel.train.model.personal.MyExamResultDataBean;
import com.jalnerel.train.model.personal.Options;
import com.jalnerel.train.model.personal.SubmitAnswer;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.ExamOptionsAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.StringUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @description: 正在考试界面
 */

public class ExamingActivity extends BaseNetCompatActivity implements View.OnClickListener, ExamOptionsAdapter.SubmitAnswerClickListener {

    private RecyclerView mRcvOptions;
    private TextView mTitle;
    private ExamOptionsAdapter mAdapter;
    /**
     * True while the exam is in progress, so onBackPressed offers to give up instead of returning
     * a result; set in initView and cleared once handleAnswerData submits.
     */
    private boolean mIs_GiveUp;
    private ImageView mBack;
    private TextView mGiveUp;
    private ArrayList<ExamQuestion> mQuestions = Lists.newArrayList();
    /**
     * Zero-based index of the question on screen, and also the slot in mAnswers where its
     * selection is stored.
     */
    private int mQuestionNumber = 0;
    private TextView mTvQuestionNum;
    private TextView mTvTime;
    /**
     * Written both by the timer thread and by onResume, so both access it inside synchronized on
     * the activity.
     */
    private int mTimeRemain; // 剩余时间(秒)
    private int mAllTime; // 总时间
    private static final int HANDLER_WHAT_UPDATE_TIME_REMAIN = 3;
    /**
     * Answers in question order; the whole list is sent as the questions parameter by
     * submitAnswer.
     */
    private ArrayList<SubmitAnswer> mAnswers = Lists.newArrayList();
    private MyHandler mHandler = new MyHandler();
    private int paper_id;
    /**
     * Wall-clock millis when the timer started; zero means not started, so onResume leaves
     * mTimeRemain alone until the rules dialog is confirmed.
     */
    private long start_time = 0;
    private MyExamResultData data;
    private ScheduledExecutorService mScheduled;
    /**
     * Set after onSaveInstanceState, when showing a DialogFragment would throw
     * IllegalStateException; the zero tick is then deferred through mFinishPending.
     */
    private boolean mStateSaved;
    /**
     * Marks a time-up tick that arrived while state was saved; onResume replays it as a message
     * with arg1 0.
     */
    private boolean mFinishPending;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread; clearing mHandler afterwards keeps a tick already running
        // from posting, because the runnable reads the field once and checks it for null.
        if (mScheduled != null) {
            mScheduled.shutdownNow();
        }
        mHandler = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStateSaved = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mStateSaved = false;
        // Recomputes the remaining seconds from elapsed wall-clock time rather than from the
        // ticks, e.g. mAllTime 600 with 90 s elapsed since start_time gives 510.
        if (start_time > 0) {
            int time=(int)((System.currentTimeMillis()- start_time)/1000);
            synchronized (this) {
                mTimeRemain=mAllTime-time;
            }
        }
        // Re-delivers the deferred time-up tick now that dialogs can be shown again.
        if (mFinishPending) {
            mFinishPending = false;
            Message msg = new Message();
            msg.arg1 = 0;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void init() {
        mQuestions = new ArrayList<>();
        mAnswers = new ArrayList<>();
        paper_id = getIntent().getIntExtra("paper_id", 0);
        initView();
        requestData(paper_id);
    }

    /**
     * Fetches the paper with GET. A successful bean goes to handleData, an unsuccessful one shows
     * its err_msg, and a network error shows a toast. A null bean only hides the loading dialog.
     */
    private void requestData(int pager_id) {
        Map<String,String> params= Maps.newHashMap();
        params.put("paper_id", pager_id + "");
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        String url= HttpURLAPI.buildGetURL("https://www.service.example/index-api.php?m=exam&a=paper",params);
        BaseVolleyRequest<ExamQuestionDataBean> request=new BaseVolleyRequest<ExamQuestionDataBean>(Request.Method.GET
                , url, ExamQuestionDataBean.class, new Response.Listener<ExamQuestionDataBean>() {
            @Override
            public void onResponse(ExamQuestionDataBean bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    handleData(bean);
                } else if (bean != null) {
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
        executeRequest(request);
    }

    /**
     * 处理请求回来的数据
     *
     * @param bean
     */
    private void handleData(final ExamQuestionDataBean bean) {
        final ExamQuestionData data = bean.getData();
        // time_limit is taken as seconds and seeds both the countdown and the total that onResume
        // subtracts from.
        mTimeRemain = data.getTime_limit();
        mAllTime=data.getTime_limit();
        // Whole minutes for the message, truncated: 1800 s gives 30, 90 s gives 1.
        final int totalMinu = mTimeRemain / 60;
        final ArrayList<ExamQuestion> questions = bean.getData().getQuestions();
        final WarningDialog dialog = new WarningDialog();
        dialog.setmEnsure("我知道了");
        String msg1 = "本套试题共" + questions.size() + "道题，";
        String msg2 = "限时" + totalMinu + "分钟内完成，";
        String msg3 = "成绩达到" + data.getScore_pass() + "分即可通过本次考试！请注意时间哦！祝您考试成功！";
        // Each part colors only its number, the pass score in green and the others in orange,
        // before the three are joined into one message.
        final SpannableStringBuilder spannableStringBuilder1 = StringUtils.setSpecifiedTextsColor(msg1, questions.size() + "", Color.parseColor("#FF7D12"));
        final SpannableStringBuilder spannableStringBuilder2 = StringUtils.setSpecifiedTextsColor(msg2, totalMinu + "分钟", Color.parseColor("#FF7D12"));
        final SpannableStringBuilder spannableStringBuilder3 = StringUtils.setSpecifiedTextsColor(msg3, data.getScore_pass() + "", Color.parseColor("#0DEC00"));
        dialog.setSpannableMsg(spannableStringBuilder1.append(spannableStringBuilder2).append(spannableStringBuilder3));
        dialog.setHiddenCancelBtn(true);
        // Back and outside touches cannot close the dialog, so the exam starts only through its
        // confirm button.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "exam");
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog dialog, int which) {
                switch (which) {
                    // Confirm starts the timer here, not when the data arrives, then shows the
                    // question at mQuestionNumber with a counter such as 1/20.
                    case 1:
                        creatTimer();
                        dialog.dismiss();
                        mQuestions = bean.getData().getQuestions();
                        if (mQuestions != null && mQuestions.size() > 0) {
                            final ExamQuestion question = mQuestions.get(mQuestionNumber);
                            mTvQuestionNum.setText((mQuestionNumber + 1) + "/" + mQuestions.size());
                            mAdapter.notifyDataSetChange(question.getOptions(), question.getBody(), question.getIs_multiple(), question.getId());
                        }
                        break;
                }
            }
        });
    }

    /**
     * 设置计时器,每隔一秒发送msg.arg1为剩余时间,在handler里面处理
     */
    private void creatTimer() {
        // Records the start for onResume's elapsed-time correction.
        start_time = System.currentTimeMillis();
        final ScheduledExecutorService scheduled = Executors.newSingleThreadScheduledExecutor();
        mScheduled = scheduled;
        // First tick after one second, then one per second on a single background thread.
        scheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                synchronized (ExamingActivity.this) {
                    // Posts the value before decrementing, so a 600-second limit posts 600, 599,
                    // and so on down to 0.
                    msg.arg1 = mTimeRemain--;
                }
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                // The executor shuts itself down after posting zero or less.
                if (msg.arg1 <= 0) {
                    scheduled.shutdown();
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }


    /**
     * 处理答案数据,未作答的题目以空答案补齐
     */
    private void handleAnswerData() {
        // Fills the slots from the current index to the end with empty answer lists, then submits
        // as a finished, non-abandoned attempt that opens the result screen on success.
        if (mAnswers.size() < mQuestions.size()) {
            for (int i = mQuestionNumber; i < mQuestions.size(); i++) {
                SubmitAnswer answer = new SubmitAnswer();
                answer.setId(mQuestions.get(i).getId());
                ArrayList submit_answer = new ArrayList();
                answer.setSubmit_answer(submit_answer);
                mAnswers.add(answer);
            }
        }
        submitAnswer(0,true);
        // From here a back press returns a result instead of offering to give up.
        mIs_GiveUp = false;
    }

    private void initView() {
        mIs_GiveUp = true;
        mRcvOptions = (RecyclerView) findViewById(R.id.rv_options);
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTitle.setText("考试中");
        mGiveUp = (TextView) findViewById(R.id.tv_bar_right);
        mGiveUp.setText("放弃考试");
        mGiveUp.setOnClickListener(this);
        mAdapter = new ExamOptionsAdapter(new ArrayList<>(), this);
        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);
        // The back arrow is hidden during the exam, so leaving goes through onBackPressed.
        mBack.setVisibility(View.GONE);
        mAdapter.setmClick(this);
        mRcvOptions.setAdapter(mAdapter);
        mRcvOptions.setLayoutManager(new LinearLayoutManager(ExamingActivity.this));
        mTvQuestionNum = (TextView) findViewById(R.id.tv_number);
        mTvTime = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_bar_right:
                showGiveUpDialog();
                break;
            case R.id.iv_bar_back:
                showGiveUpDialog();
                break;
        }
    }

    /**
     * 显示放弃考试的对话框提示
     */
    private void showGiveUpDialog() {
        final WarningDialog dialog = new WarningDialog();
        dialog.setMessage("若放弃考试，本次成绩将不被记录哦！");
        dialog.setmEnsure("我知道了");
        dialog.setCancelBtn("取消");
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog dialog, int which) {
                switch (which) {
                    // 0 is the cancel button, 1 the confirm button.
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        // Submits with abandon 1 and no result screen, then closes at once without
                        // waiting for the response.
                        submitAnswer(1,false);
                        finish();
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "give_up");
    }

    @Override
    public void onBackPressed() {
        // While the exam is in progress, back asks to give up. Afterwards it returns RESULT_OK,
        // with up_grade true only when the stored result reports is_upgraded 1.
        if (mIs_GiveUp) {
            showGiveUpDialog();
        } else {
            Intent intent = new Intent();
            if (data == null || data.getIs_upgraded() != 1) {
                intent.putExtra("up_grade", false);
                intent.putExtra("greeting_msg", "哈哈哈哈");
            } else {
                intent.putExtra("up_grade", true);
                intent.putExtra("greeting_msg", data.getGreeting_msg());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(View view, ArrayList<Options> options, int questionId) {
        SubmitAnswer answer = new SubmitAnswer();
        ArrayList<Integer> submit_answer = new ArrayList<Integer>();
        ExamQuestion q = new ExamQuestion();
        // Collects the ids of options marked selected; a null is_select counts as not selected.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getIs_select() != null && options.get(i).getIs_select()) {
                submit_answer.add(options.get(i).getId());
            }
        }
        // At least one selection is needed to store an answer and move on.
        if (submit_answer != null && submit_answer.size() > 0) {
            answer.setSubmit_answer(submit_answer);
            answer.setId(questionId);
            // Replaces the slot if this question was already answered, otherwise appends.
            if (mAnswers.size() > mQuestionNumber) {
                mAnswers.set(mQuestionNumber, answer);
            } else {
                mAnswers.add(answer);
            }
            // On the last question, e.g. index 4 of 5, the answers are submitted instead of
            // advancing.
            if (mQuestionNumber == mQuestions.size() - 1) {
                submitAnswer(0,true);
            } else {
                // Scrolls back to the top before the next question's options and body replace the
                // adapter data.
                mRcvOptions.scrollToPosition(0);
                q = mQuestions.get(++mQuestionNumber);
                mTvQuestionNum.setText((mQuestionNumber + 1) + "/" + mQuestions.size());
                mAdapter.notifyDataSetChange(q.getOptions(), q.getBody(), q.getIs_multiple(), q.getId());
            }
        } else {
            Toast.makeText(ExamingActivity.this, "请选择答案", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 提交选项数据给服务器
     * @param abandon 0提交数据，1弃考
     * @param is_finish 是否完成考试并跳转到考试结果界面
     */
    private void submitAnswer(final int abandon, final boolean is_finish) {
        // Posts the token, abandon flag, paper id and the mAnswers list; the token is also in the
        // URL query.
        Map<String,Object> params= Maps.newHashMap();
        params.put("token",mApplication.getToken());
        params.put("abandon",abandon+"");
        params.put("id",paper_id+"");
        params.put("questions",mAnswers);
        showLoadingDialog();
        String url="https://www.service.example/index-api.php?m=User&a=question&token=" + mApplication.getToken();
        BaseVolleyRequest<MyExamResultDataBean> request=new BaseVolleyRequest<MyExamResultDataBean>(Request.Method.POST, url, MyExamResultDataBean.class, new Response.Listener<MyExamResultDataBean>() {

            @Override
            public void onResponse(MyExamResultDataBean bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    // A finished attempt opens the result screen with the serialized response,
                    // hands the upgrade flag and greeting back to the caller, and closes.
                    if (is_finish) {
                        Intent intent = new Intent(ExamingActivity.this, ExamResultActivity.class);
                        intent.putExtra("paper_id", paper_id);
                        intent.putExtra("json", FastJsonHelper.serialize(bean));
                        // Kept in the field so a later onBackPressed can build the same result.
                        data = bean.getData();
                        startActivity(intent);
                        Intent intent2 = new Intent();
                        if (data != null && data.getIs_upgraded() == 1) {
                            intent2.putExtra("up_grade", true);
                            intent2.putExtra("greeting_msg", bean.getData().getGreeting_msg());
                        } else {
                            intent2.putExtra("up_grade", false);
                        }
                        setResult(RESULT_OK, intent2);
                        finish();
                    } else if (abandon == 1) {
                        finish();
                    }
                } else if (bean != null) {
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "提交答案失败", Toast.LENGTH_SHORT).show();
            }
        });
        executeRequest(request.setParams(params));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_examing;
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 is seconds; formatting the millis in GMT gives a clock, e.g. 125 becomes
            // 00:02:05.
            final long millis = msg.arg1 * 1000;
            final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00:00"));
            final String remain = formatter.format(millis);
            mTvTime.setText(remain);
            // In the last three minutes (1 to 180 s) the time turns red, gets the alternate icon
            // and shakes on each tick.
            if (msg.arg1 > 0 && msg.arg1 <= 180) {
                mTvTime.setTextColor(Color.parseColor("#FF5F5F"));
                Drawable drawableleft = getResources().getDrawable(R.drawable.questions_time_ic2);
                drawableleft.setBounds(0, 0, drawableleft.getMinimumWidth(), drawableleft.getMinimumHeight());
                mTvTime.setCompoundDrawables(drawableleft, null, null, null);
                Animation shake = AnimationUtils.loadAnimation(ExamingActivity.this, R.anim.textview_timeremain_shake);
                mTvTime.startAnimation(shake);
            } else if (msg.arg1 == 0) {
                // A dialog cannot be shown after state is saved, so the zero tick is parked for
                // onResume.
                if (mStateSaved) {
                    mFinishPending = true;
                    return;
                }
                mTvTime.clearAnimation();
                final WarningDialog dialog = new WarningDialog();
                dialog.setHiddenCancelBtn(true);
                dialog.setCancelable(false);
                dialog.setMessage("考试已经结束，点击确认查看考试结果！");
                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog dialog, int which) {
                        // Confirm pads and submits the answers, which opens the result screen on
                        // success.
                        if (which == 1) {
                            handleAnswerData();
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "exam_finish");
            }
        }
    }

}
