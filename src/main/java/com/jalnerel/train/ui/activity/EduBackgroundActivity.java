/*
 * Edits one education entry. It receives an existing entry as JSON in the "edu" extra, or none for
 * a new one, and returns the edited entry as JSON under "json" with RESULT_OK. Degree, school and
 * major are picked in child activities, and request codes 0, 1 and 2 link each
 * startActivityForResult call to its onActivityResult branch. Study years come from a picker
 * dialog. Save starts grey and unclickable and becomes active once school, major and degree all
 * have text. Delete calls the server for entries with an id, or returns an "is_delete" result
 * directly.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.fastjson.FastJsonHelper;
import com.jalnerel.train.model.recruit.Educations;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.CustomView.CustomEduTimePicker;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class EduBackgroundActivity extends BaseNetCompatActivity implements View.OnClickListener, TextWatcher {
    @Bind(R.id.rl_degree)
    RelativeLayout mRlDegree;
    @Bind(R.id.tv_name)
    TextView mTvSchName;
    @Bind(R.id.rl_time)
    RelativeLayout mRlTime;
    @Bind(R.id.tv_major)
    TextView mTvMajor;
    @Bind(R.id.tv_time)
    TextView mTime;
    @Bind(R.id.tv_degree)
    TextView mDegree;
    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    @Bind(R.id.tv_complete)
    TextView mComplete;
    @Bind(R.id.rl_school_name)
    RelativeLayout mShName;
    @Bind(R.id.rl_major)
    RelativeLayout mRlMajor;
    @Bind(R.id.tv_bar_right)
    TextView mDelete;
    /**
     * Kept apart from the displayed degree title; set from the incoming entry or from the degree
     * picker's "id" result, which defaults to 0.
     */
    private int degree_id;
    /**
     * Null when no entry was passed in; save creates a fresh Educations in that case.
     */
    private Educations mEdu;

    @Override
    protected int initLayout() {
        return R.layout.activity_edu_background;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // A null result is treated below as a new entry: rows stay blank and delete stays hidden.
        mEdu = FastJsonHelper.deserialize(getIntent().getStringExtra("edu"),
                Educations.class);
        initView();
    }

    private void initView() {
        mTitle.setText("教育背景");
        mRlDegree.setOnClickListener(this);
        mComplete.setText("保存");
        mRlTime.setOnClickListener(this);
        // Save stays disabled and has no click listener until afterTextChanged attaches one.
        mComplete.setBackgroundResource(R.drawable.shape_cannot_click);
        mComplete.setClickable(false);
        mShName.setOnClickListener(this);
        mRlMajor.setOnClickListener(this);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        // Only school, major and degree are watched, so the time row never affects whether save is
        // enabled.
        mTvSchName.addTextChangedListener(this);
        mTvMajor.addTextChangedListener(this);
        mDegree.addTextChangedListener(this);
        mDelete.setVisibility(View.GONE);
        mDelete.setOnClickListener(this);
        if (null != mEdu) {
            mTvSchName.setText(mEdu.getSchool_title());
            mTvMajor.setText(mEdu.getProfession_title());
            mDegree.setText(mEdu.getDegree_title());
            degree_id = mEdu.getDegree_id();
            // Stored times are multiplied by 1000 before formatting as years, so they are treated
            // as seconds. The row reads like "2010-2014", and a begin time of 0 or less shows an
            // empty row.
            if (mEdu.getBegin_time() > 0) {
                mTime.setText(DateUtils.getOnlyYear(mEdu.getBegin_time() * 1000) +
                        "-" + DateUtils.getOnlyYear(mEdu.getEnd_time() * 1000));
            } else {
                mTime.setText("");
            }
            mDelete.setVisibility(View.VISIBLE);
            mDelete.setText("删除");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.rl_time:
                WarningDialog dialog = new WarningDialog();
                dialog.setContentViewType(WarningDialog.CUSTOM_CONTENT);
                final CustomEduTimePicker picker = new CustomEduTimePicker(this,
                        1000);
                dialog.setmView(picker);
                dialog.setTitle("选择在校时间");
                dialog.show(getSupportFragmentManager(), "select_date");
                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog dialog1, int whichButton) {
                        switch (whichButton) {
                            case 0:
                                dialog.dismiss();
                                break;

                            case 1:
                                // The "start-end" text written here is what save later splits on
                                // "-" to rebuild the timestamps.
                                mTime.setText(picker.getStart() + "-" + picker.getEnd());
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_complete:
                Intent intent = new Intent();
                if (mEdu == null) {
                    mEdu = new Educations();
                }
                // Example: "2010-2014" splits into "2010" and "2014", which become "2010.01.01"
                // and "2014.01.01" for DateUtils.toLong. An empty row leaves the entry's existing
                // times unchanged.
                String time = mTime.getText().toString();
                if (!time.equals("")) {
                    String[] times = time.split("-");
                    mEdu.setBegin_time(DateUtils.toLong(times[0] + ".01.01"));
                    mEdu.setEnd_time(DateUtils.toLong(times[1] + ".01.01"));
                }
                // School, degree title, degree id and major are always overwritten from the
                // current views.
                mEdu.setSchool_title(mTvSchName.getText().toString());
                mEdu.setDegree_title(mDegree.getText().toString());
                mEdu.setDegree_id(degree_id);
                mEdu.setProfession_title(mTvMajor.getText().toString());
                intent.putExtra("json", FastJsonHelper.serialize(mEdu));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_degree:
                Intent intent1 = new Intent(this, WorkStateActivity.class);
                // Request code 0 marks the degree picker, whose result is read as "name" and "id".
                intent1.putExtra("request_type", WorkStateActivity.RequestType.EDU_BACK);
                startActivityForResult(intent1, 0);
                break;
            case R.id.rl_school_name:
                Intent intent2 = new Intent(this, TextInputActivity.class);
                intent2.putExtra("text", mTvSchName.getText().toString());
                intent2.putExtra("title", "学校名称");
                // Request codes 1 and 2 reuse TextInputActivity for school and major; it receives
                // the current text and a title and returns "content".
                startActivityForResult(intent2, 1);
                break;
            case R.id.rl_major:
                Intent intent3 = new Intent(this, TextInputActivity.class);
                intent3.putExtra("text", mTvMajor.getText().toString());
                intent3.putExtra("title", "专业");
                startActivityForResult(intent3, 2);
                break;
            case R.id.tv_bar_right:
                // An entry with a server id must be deleted remotely; without one it was never
                // saved, so the deletion is returned to the caller directly.
                if (mEdu.getId() != null) {
                    deleteEdu(mEdu.getId());
                } else {
                    Intent intent4 = new Intent();
                    intent4.putExtra("is_delete", "delete");
                    intent4.putExtra("json", FastJsonHelper.serialize(mEdu));
                    setResult(RESULT_OK, intent4);
                    finish();
                }
                break;
        }
    }

    /**
     * The id and token are put both into the query string via buildGetURL and into the request
     * params. On success it returns the same "is_delete" plus "json" result as the local delete
     * path.
     */
    private void deleteEdu(Integer id) {
        Map<String, String> param = new HashMap<>();
        param.put("id", "" + id);
        param.put("token", mApplication.getToken());
        showLoadingDialog();
        executeRequest(new BaseVolleyRequest<>(
                Request.Method.DELETE,
                HttpURLAPI.buildGetURL("https://www.app-service.example/index-api.php?m=user&a=resume_education", param),
                BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject response) {
                        dismissLoadingDialog();
                        // A null response only dismisses the loading dialog and leaves the screen
                        // open.
                        if (response != null && response.isReturnSuccess()) {
                            MyToast.showToast("操作成功");
                            Intent intent = new Intent();
                            intent.putExtra("is_delete", "delete");
                            intent.putExtra("json", FastJsonHelper.serialize(mEdu));
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (response != null) {
                            Toast.makeText(getApplicationContext(), response.getErr_msg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                }).setParams(param));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity or missing data leaves every field untouched; "content" is
        // read once for the school and major branches.
        if (resultCode == RESULT_OK && data != null) {
            String text = data.getStringExtra("content");
            switch (requestCode) {
                case 0:
                    String name = data.getStringExtra("name");
                    degree_id = data.getIntExtra("id", 0);
                    mDegree.setText(name);
                    break;
                case 1:
                    // setText on these watched views triggers afterTextChanged, which re-checks
                    // whether save can be enabled.
                    mTvSchName.setText(text);
                    break;
                case 2:
                    mTvMajor.setText(text);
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
        String sName = mTvSchName.getText().toString();
        String sMajor = mTvMajor.getText().toString();
        String sDegree = mDegree.getText().toString();
        // All three texts must be non-empty; for example, a school and major with no degree keeps
        // save grey.
        if (!(sName.equals("")) && !(sMajor.equals("")) && !(sDegree.equals(""))) {
            mComplete.setBackgroundResource(R.drawable.selector_btn_login_blue);
            mComplete.setClickable(true);
            mComplete.setOnClickListener(this);
        }
    }
}
