/*
 * Edits one work-experience entry of a resume and returns it to the calling screen as JSON in the
 * result intent. An existing entry arrives as a JSON "exp" extra and fills the four fields;
 * without one the screen starts empty and delete stays hidden. Company and position are typed on a
 * text input screen and come back through onActivityResult, while the dates come from a picker
 * dialog as "year.MM" text. Every change to the four fields runs afterTextChanged, which enables
 * save once all are filled. Save then checks the date order and returns mExp.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.fastjson.FastJsonHelper;
import com.jalnerel.train.model.recruit.Experiences;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.CustomView.CustomEduTimePicker;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class RecruitWorkExperienceActivity extends BaseNetCompatActivity implements View.OnClickListener, TextWatcher {

    @Bind(R.id.tv_complete)
    TextView mComplete;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_job_type)
    TextView mTvType;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.iv_bar_back)
    ImageView mBack;
    @Bind(R.id.tv_join)
    TextView mStartTime;
    @Bind(R.id.tv_leave)
    TextView mEndTime;
    @Bind(R.id.tv_bar_right)
    TextView mDelete;

    /**
     * The entry being edited; null means a new entry, which is created only when save passes the
     * date check.
     */
    private Experiences mExp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_work_experience;
    }

    @Override
    protected void init() {
        // initView treats a null result here as adding a new entry rather than editing one.
        mExp = FastJsonHelper.deserialize(getIntent().getStringExtra("exp"), Experiences.class);
        initView();

    }

    private void initView() {
        mComplete.setText("保存");
        mBarTitle.setText("工作经历");
        // Save starts greyed out and unclickable, with no click listener yet, so it ignores taps
        // until afterTextChanged finds all four fields filled.
        mComplete.setBackgroundResource(R.drawable.shape_cannot_click);
        mComplete.setClickable(false);

        findViewById(R.id.rl_company_name).setOnClickListener(this);
        findViewById(R.id.rl_position).setOnClickListener(this);
        findViewById(R.id.rl_join_time).setOnClickListener(this);
        findViewById(R.id.rl_end_time).setOnClickListener(this);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);

        // The watchers are added before the existing values are written below, so filling in an
        // existing entry also triggers afterTextChanged and enables save at once.
        mTvName.addTextChangedListener(this);
        mTvType.addTextChangedListener(this);
        mStartTime.addTextChangedListener(this);
        mEndTime.addTextChangedListener(this);

        // Delete is shown only for an existing entry, so its click handler can rely on mExp being
        // non-null.
        mDelete.setVisibility(View.GONE);
        mDelete.setOnClickListener(this);
        if (mExp != null) {
            mDelete.setVisibility(View.VISIBLE);
            mDelete.setText("删除");
            mTvName.setText(mExp.getCompany());
            mTvType.setText(mExp.getJob_title());

            // The stored times are multiplied by the long literal 1000L, so the product is
            // computed as a long and a large value does not wrap around.
            mStartTime.setText(DateUtils.getYearMonth(mExp.getBegin_time() * 1000L));
            mEndTime.setText(DateUtils.getYearMonth(mExp.getEnd_time() * 1000L));

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bar_right:
                // An entry without an id is not yet on the server, so it is returned with the
                // "is_delete" marker and no request. An entry with an id goes through deleteExp,
                // which returns the same marker only after the server confirms.
                if (mExp.getId() == null) {
                    Intent intent = new Intent();
                    intent.putExtra("is_delete", "delete");
                    intent.putExtra("json", FastJsonHelper.serialize(mExp));
                    setResult(RESULT_OK, intent);
                    finish();
                } else
                    deleteExp(mExp.getId());
                break;
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.rl_company_name:
                Intent intent0 = new Intent(RecruitWorkExperienceActivity.this, TextInputActivity.class);
                intent0.putExtra("text", mTvName.getText().toString());
                intent0.putExtra("title", "公司名称");
                // Request codes 0 and 1 tell onActivityResult which field the returned text
                // belongs to.
                startActivityForResult(intent0, 0);
                break;
            case R.id.rl_position:
                Intent intent2 = new Intent(RecruitWorkExperienceActivity.this, TextInputActivity.class);
                intent2.putExtra("text", mTvType.getText().toString());
                intent2.putExtra("title", "所在职位");
                startActivityForResult(intent2, 1);
                break;
            case R.id.rl_join_time:
                showTimeDialog(0);
                break;
            case R.id.rl_end_time:
                showTimeDialog(1);
                break;
            case R.id.tv_complete:
                String start = mStartTime.getText().toString();
                String end = mEndTime.getText().toString();
                // The dates are compared as strings, and the zero-padded month keeps text order
                // equal to date order. For example, "2016.03" against "2015.12" first differs at 6
                // versus 5, so it passes; equal dates pass too.
                if (end.compareTo(start) >= 0) {
                    Intent intent = new Intent();
                    if (mExp == null)
                        mExp = new Experiences();
                    // Appending ".01" makes the year and month a full date on the first of the
                    // month before DateUtils turns it into a number.
                    mExp.setEnd_time(DateUtils.toLong(end + ".01"));
                    mExp.setBegin_time(DateUtils.toLong(start + ".01"));
                    mExp.setJob_title(mTvType.getText().toString());
                    mExp.setCompany(mTvName.getText().toString());

                    intent.putExtra("json", FastJsonHelper.serialize(mExp));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MyToast.showToast("离职时间不能比入职时间小哦");
                }

                break;
        }
    }

    /**
     * Shows a picker in a dialog and writes the chosen value into the start field for type 0, or
     * into the end field otherwise.
     */
    private void showTimeDialog(final int type) {
        final WarningDialog dialog = new WarningDialog();
        dialog.setContentViewType(WarningDialog.CUSTOM_CONTENT);

        final CustomEduTimePicker picker = new CustomEduTimePicker(this, 1005);
        dialog.setmView(picker);
        if (type == 0)
            dialog.setTitle("选择入职时间");
        else
            dialog.setTitle("选择离职时间");
        dialog.show(getSupportFragmentManager(), "select_date");

        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog clickedDialog, int which) {
                switch (which) {
                    // which 0 closes the dialog without touching the fields; which 1 reads the
                    // picker.
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        String month = "";
                        // Pads the month to two digits, so getEnd 3 with getStart 2015 gives
                        // "2015.03"; without the padding, the string comparison on save would
                        // misorder months.
                        if (picker.getEnd() < 10) {
                            month = "0" + picker.getEnd();
                        } else {
                            month = "" + picker.getEnd();
                        }
                        String time = picker.getStart() + "." + month;
                        if (type == 0)
                            mStartTime.setText(time);
                        else
                            mEndTime.setText(time);
                        break;

                    default:
                        break;
                }
            }
        });

    }


    /**
     * Sends a DELETE for this entry and, on a successful reply, returns the same "is_delete"
     * result as a local delete.
     */
    private void deleteExp(Integer id) {
        Map<String, String> params = new HashMap<String, String>();
        // The id and token go both into the URL query built by buildGetURL and into the request
        // params set below.
        params.put("id", id + "");
        params.put("token", mApplication.getToken());


        // The loading dialog opened here is closed in both the response callback and the error
        // callback.
        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.DELETE,
                HttpURLAPI.buildGetURL("https://www.service.example/index-api.php?m=user&a=resume_experience", params),
                BaseObject.class, new Response.Listener<BaseObject>() {

            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {

                    MyToast.showToast("操作成功");
                    Intent intent = new Intent();
                    intent.putExtra("is_delete", "delete");
                    intent.putExtra("json", FastJsonHelper.serialize(mExp));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (response != null) {
                    Toast.makeText(getApplicationContext(), response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        });

        executeRequest(request.setParams(params));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves both fields unchanged.
        if (resultCode != RESULT_OK || data == null)
            return;
        String result = data.getStringExtra("content");
        switch (requestCode) {
            case 0:
                mTvName.setText(result);
                break;
            case 1:
                mTvType.setText(result);
                break;
        }

    }

    /**
     * Runs after any of the four watched views changes and re-checks all four, not just the one
     * that changed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String name = mTvName.getText().toString();
        String type = mTvType.getText().toString();
        String start = mStartTime.getText().toString();
        String end = mEndTime.getText().toString();
        // While any field is empty, nothing changes. Once all four are filled, save gets its
        // active background, becomes clickable and gets this activity as its listener.
        if (name.equals("") || type.equals("") || start.equals("") || end.equals("")) {
        } else {
            mComplete.setBackgroundResource(R.drawable.selector_btn_login_blue);
            mComplete.setClickable(true);
            mComplete.setOnClickListener(this);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
