/*
 * Shows, creates and edits one job posting, switching between three modes that set the title,
 * which buttons are visible and whether rows open pickers. The launch extras give the starting
 * mode and, for view or edit, the posting held in bean. Edits go into tempBean, a fresh or cloned
 * copy, as picker screens return their choices through onActivityResult. Saving checks tempBean,
 * posts it as JSON and on success copies it back into bean. Opening, closing or deleting posts
 * only the id and a new status. resultVal records the last successful change, and exitPage hands
 * it back to the caller.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.Address;
import com.jalnerel.train.model.recruit.PositionBean;
import com.jalnerel.train.model.recruit.WelfareBean;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

/**
 * 用来编辑创建职位信息
 */
public class RecruitPositionInfoEditActivity extends BaseNetCompatActivity {
    /**
     * Request codes let onActivityResult tell which picker answered; each one is used by exactly
     * one row.
     */
    private static final int REQUEST_CODE_WORK_TYPE = 3001;//选择职位工种
    private static final int REQUEST_CODE_WORK_TYPE_GRADE = 3002;//选择工种等级
    private static final int REQUEST_CODE_SALARTRANGE = 3003;//选择薪资范围
    private static final int REQUEST_CODE_EXPERIENCE = 3004;//选择经验要求
    private static final int REQUEST_CODE_EDUCATION = 3005;//选择工作学历要求
    private static final int REQUEST_CODE_WELFARE = 3006;//选择福利待遇
    private static final int REQUEST_CODE_CITY = 3007;//选择工作城市
    private static final int REQUEST_CODE_DESC = 3008;//输入职位简介

    /**
     * intent extra key::职位信息的模式
     */
    public static final String RECRUIT_POSITION_INFO_MODE_KEY = "position_info_mode_key";
    /**
     * intent extra key::职位数据
     */
    public static final String RECRUIT_POSITION_BEAN_KEY = "position_bean_key";

    /**
     * 是否是从职位管理打开的
     */
    public static final String IS_POSITION_MANAGER_KEY = "is_position_manager_key";
    /**
     * 发布职位成功后传给招聘入口页面的标记
     */
    public static final String IS_FROM_SEND_POSITION_KEY = "is_from_send_position_key";

    /**
     * These fields are assigned by the view binder through direct field access, so they must not
     * become private.
     */
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_bar_right)
    TextView tvBarRightTV;
    @Bind(R.id.newPositionWorkTypeTV)
    TextView newPositionWorkTypeTV;
    @Bind(R.id.newPositionWorkTypeGradeTV)
    TextView newPositionWorkTypeGradeTV;
    @Bind(R.id.newPositionSalartRangeTV)
    TextView newPositionSalartRangeTV;
    @Bind(R.id.newPositionExperienceTV)
    TextView newPositionExperienceTV;
    @Bind(R.id.newPositionEducationTV)
    TextView newPositionEducationTV;
    @Bind(R.id.newPositionCityTV)
    TextView newPositionCityTV;
    @Bind(R.id.newPositionWelfareTV)
    TextView newPositionWelfareTV;
    @Bind(R.id.newPositionDescTV)
    TextView newPositionDescTV;

    @Bind(R.id.newPositionReleaseBT)
    View newPositionReleaseBT;
    @Bind(R.id.otherOperBtLayout)
    View otherOperBtLayout;
    @Bind(R.id.operPositionBtTV)
    TextView operPositionBtTV;

    //修改时，保存旧的数据
    PositionBean bean;
    //创建临时数据
    PositionBean tempBean;

    /**
     * This initial value is replaced in init by the launch extra. onClick, onBackPressed,
     * showUpdateError and the save callback all branch on it.
     */
    PositionInfoMode mode = PositionInfoMode.SCAN;
    /**
     * Holds the last successful change as one of the RESULT_VALUE constants. A later action
     * overwrites an earlier one: closing the posting and then deleting it reports
     * RESULT_VALUE_DEL.
     */
    private int resultVal = 0;
    /**
     * Status codes sent to the server and compared against bean.status. updateUI treats any value
     * other than open or closed as deleted.
     */
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_DEL = -1;

    /**
     * Values placed under RESULT_VALUE_KEY in the result intent by exitPage.
     */
    public static final int RESULT_VALUE_NOTHING = 0;
    public static final int RESULT_VALUE_ADD = 1;
    public static final int RESULT_VALUE_MODIFY = 2;
    public static final int RESULT_VALUE_DEL = 3;
    public static final String RESULT_VALUE_KEY = "RESULT_VALUE_KEY";

    /**
     * 职位信息的模式
     */
    public enum PositionInfoMode implements Serializable {
        /**
         * Serializable so the mode can travel as an intent extra and be read back with
         * getSerializableExtra.
         */
        CREATE, MODIFY, SCAN;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_create_new_position_layout;
    }

    @Override
    protected void init() {
        // Both extras are read without defaults. The mode extra must be present because changeMode
        // switches on it. bean must be present for MODIFY because changeMode clones it.
        mode = (PositionInfoMode) getIntent().getSerializableExtra(RECRUIT_POSITION_INFO_MODE_KEY);
        bean = getIntent().getParcelableExtra(RECRUIT_POSITION_BEAN_KEY);
        changeMode(mode);

    }

    /**
     * Fills every row from the given posting. City and welfare are skipped when absent, which
     * leaves whatever text those views already show.
     */
    private void updateUI(PositionBean bean){
        newPositionWorkTypeTV.setText(bean.job_type_name);
        newPositionWorkTypeGradeTV.setText(bean.job_title_name);
        newPositionSalartRangeTV.setText(bean.salary_level_name);
        newPositionExperienceTV.setText(bean.experience_level_name);
        newPositionEducationTV.setText(bean.education_level_name);
        if (bean.address != null) {
            newPositionCityTV.setText(bean.address.getCity());
        }
        if (bean.welfare != null) {
            // Joins the welfare names with the separator 、 and then drops the trailing one. Names
            // A and B give A、B、 and then A、B. An empty list leaves the builder empty, so nothing
            // is deleted and the row is blanked.
            StringBuilder sb = new StringBuilder();
            for (WelfareBean str : bean.welfare) {
                sb.append(str.name);
                sb.append("、");
            }
            sb = !TextUtils.isEmpty(sb) ? sb.deleteCharAt(sb.length() - 1) : sb;
            newPositionWelfareTV.setText(sb.toString());
        }
        newPositionDescTV.setText(bean.remark);
        // The button offers the opposite of the current status: an open posting shows close, a
        // closed one shows open, and any other status reports the posting as deleted.
        if (bean.status == STATUS_OPEN) {
            operPositionBtTV.setText("关闭该职位");
        }else if (bean.status == STATUS_CLOSE) {
            operPositionBtTV.setText("打开该职位");
        } else {
            operPositionBtTV.setText("该职位已删除");
        }
    }

    /**
     * Applies one mode to the screen and prepares tempBean for it. Called from init and each time
     * the mode changes.
     */
    private void changeMode(PositionInfoMode mode) {
        switch (mode) {
            case CREATE:
                tvBarTitle.setText("发布新职位");
                // The bar's right button is hidden in CREATE, so its CREATE branch in onClick is
                // never reached through a visible button.
                tvBarRightTV.setVisibility(View.GONE);
                newPositionReleaseBT.setVisibility(View.VISIBLE);
                otherOperBtLayout.setVisibility(View.GONE);
                showArrowIcon(true);
                // Creation starts from an empty posting, so checkParams requires every field to be
                // picked.
                tempBean = new PositionBean();
                break;
            case MODIFY:
                tvBarTitle.setText("修改职位");
                tvBarRightTV.setText("保存");
                newPositionReleaseBT.setVisibility(View.GONE);
                otherOperBtLayout.setVisibility(View.GONE);
                showArrowIcon(true);
                // Edits go into a clone, so bean stays unchanged until a save succeeds. That lets
                // a cancelled edit be undone by redrawing from bean.
                tempBean = bean.clone();
                break;
            case SCAN:
                tvBarTitle.setText("职位信息");
                tvBarRightTV.setText("删除");
                newPositionReleaseBT.setVisibility(View.GONE);
                otherOperBtLayout.setVisibility(View.VISIBLE);
                showArrowIcon(false);

                // View mode redraws from bean, which also throws away any unsaved edits shown
                // while in MODIFY. tempBean is left as it was and is cloned afresh on the next
                // edit.
                if (bean!=null){
                    updateUI(bean);
                }
                break;
        }
    }

    /**
     * Shows or hides the right-hand arrow on each selectable row; a null drawable removes it.
     */
    private void showArrowIcon(boolean isShow) {
        Drawable drawableDown = null;
        if (isShow) {
            drawableDown = getDrawableResource(R.drawable.next_ic);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size before use.
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        }
        newPositionWorkTypeTV.setCompoundDrawables(null, null, drawableDown, null);
        newPositionWorkTypeGradeTV.setCompoundDrawables(null, null, drawableDown, null);
        newPositionSalartRangeTV.setCompoundDrawables(null, null, drawableDown, null);
        newPositionExperienceTV.setCompoundDrawables(null, null, drawableDown, null);
        newPositionEducationTV.setCompoundDrawables(null, null, drawableDown, null);
        newPositionCityTV.setCompoundDrawables(null, null, drawableDown, null);
        newPositionWelfareTV.setCompoundDrawables(null, null, drawableDown, null);
    }

    @OnClick({R.id.operPositionBtTV,
            R.id.modifyPositionBtTV,
            R.id.newPositionWorkTypeRL,
            R.id.newPositionWorkTypeGradeRL,
            R.id.newPositionSalartRangeRL,
            R.id.newPositionExperienceRL,
            R.id.newPositionEducationRL,
            R.id.newPositionCityRL,
            R.id.newPositionWelfareRL,
            R.id.newPositionDescTV,
            R.id.newPositionReleaseBT,
            R.id.iv_bar_back,
            R.id.tv_bar_right})
    public void onClick(View view) {
        // One handler serves every bound view and dispatches on its id.
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                // The right bar button means save in MODIFY and delete in SCAN. In SCAN, deletion
                // only proceeds after the confirm dialog.
                if (mode == PositionInfoMode.MODIFY) {
                    updatePositionRequest();
                } else if (mode == PositionInfoMode.SCAN) {
                    final WarningDialog dialog = createWarnDialog();
                    dialog.setMessage("职位即将被删除");
                    dialog.setCancelBtn("保留");
                    dialog.setmEnsure("删除");
                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(com.jalnerel.train.ui.view.dialog.WarningDialog dialog, int which) {
                            // Only a which value of 1 sends the delete; any other choice keeps the
                            // posting.
                            if (which == 1) {
                                modifyStatusPositionRequest(STATUS_DEL);
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "del_alert_dialog");
                } else if (mode == PositionInfoMode.CREATE) {

                }
                break;
            case R.id.modifyPositionBtTV:
                // Entering edit mode makes changeMode clone bean into tempBean, so bean must
                // already be loaded.
                mode = PositionInfoMode.MODIFY;
                changeMode(mode);
                break;
            case R.id.newPositionReleaseBT:
                // The mode check makes release submit only while creating.
                if (mode == PositionInfoMode.CREATE) {
                    updatePositionRequest();
                }
                break;
            case R.id.operPositionBtTV:
                // Toggles the posting between open and closed. A posting whose status is neither
                // only gets a toast, and nothing happens when bean is null.
                if (bean!=null) {
                    if (bean.status == STATUS_CLOSE) {
                        modifyStatusPositionRequest(STATUS_OPEN);
                    } else if (bean.status == STATUS_OPEN) {
                        modifyStatusPositionRequest(STATUS_CLOSE);
                    } else {
                        MyToast.showToast("该职位已经被删除");
                    }
                }
                break;
            default:
                // Pickers open only while editing or creating; in SCAN, taps on the rows do
                // nothing.
                if (mode == PositionInfoMode.MODIFY || mode == PositionInfoMode.CREATE) {

                    // This shared picker intent is reused by the work type, grade, salary,
                    // experience and education rows, which differ only in the request_type extra.
                    Intent intent = new Intent(mContext, WorkStateActivity.class);
                    switch (view.getId()) {
                        case R.id.newPositionWorkTypeRL://工种
                            intent.putExtra("request_type", WorkStateActivity.RequestType.POSITION_WORK_TYPE);
                            startActivityForResult(intent, REQUEST_CODE_WORK_TYPE);
                            break;
                        case R.id.newPositionWorkTypeGradeRL://工种等级
                            // Grade options depend on the chosen work type, so the grade picker
                            // opens only once a type with a positive id and a name is set.
                            // Otherwise the tap is ignored.
                            if (TextUtils.isEmpty(tempBean.job_type_name) || tempBean.job_type_id <= 0) {
                                break;
                            }
                            intent.putExtra("request_type", WorkStateActivity.RequestType.GRADE_TYPE);
                            intent.putExtra("work_type", tempBean.job_type_id);
                            startActivityForResult(intent, REQUEST_CODE_WORK_TYPE_GRADE);
                            break;
                        case R.id.newPositionSalartRangeRL://薪资范围
                            intent.putExtra("request_type", WorkStateActivity.RequestType.POSITION_SALARY_LEVEL);
                            startActivityForResult(intent, REQUEST_CODE_SALARTRANGE);
                            break;
                        case R.id.newPositionExperienceRL:
                            intent.putExtra("request_type", WorkStateActivity.RequestType.POSITION_WORK_EXPERICENT);
                            startActivityForResult(intent, REQUEST_CODE_EXPERIENCE);
                            break;
                        case R.id.newPositionEducationRL:
                            intent.putExtra("request_type", WorkStateActivity.RequestType.POSITION_EDU_LIST_UNLIMITED);
                            startActivityForResult(intent, REQUEST_CODE_EDUCATION);
                            break;
                        case R.id.newPositionWelfareRL://福利
                            // Welfare and city use their own picker screens, so the shared intent
                            // built above is replaced.
                            intent = new Intent(mContext, RecruitWelfareSelectActivity.class);
                            if (tempBean.welfare != null) {
                                // Passes a copy of the current selection to the picker.
                                intent.putExtra("welfare_list_key", Lists.newArrayList(tempBean.welfare));
                            }
                            startActivityForResult(intent, REQUEST_CODE_WELFARE);
                            break;
                        case R.id.newPositionCityRL://城市
                            intent = new Intent(mContext, RecruitSelectCityActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_CITY);
                            break;
                        case R.id.newPositionDescTV:
                            // The description editor receives the current text and answers under
                            // REQUEST_CODE_DESC with a content extra.
                            TextInputActivity.start2TextInput(RecruitPositionInfoEditActivity.this, "职位描述", tempBean.remark, REQUEST_CODE_DESC, null);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.  The <var>resultCode</var> will be
     * {@link #RESULT_CANCELED} if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     * <p/>
     * <p>You will receive this call immediately before onResume() when your
     * activity is re-starting.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     * @see #startActivityForResult
     * @see #createPendingResult
     * @see #setResult(int)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data is applied. A null data intent only logs
        // and changes nothing.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_WORK_TYPE://工种类型
                    // A missing id defaults to -1, which checkParams later rejects.
                    tempBean.job_type_id = data.getIntExtra("id", -1);
                    tempBean.job_type_name = data.getStringExtra("name");
                    newPositionWorkTypeTV.setText(tempBean.job_type_name);

                    // Choosing a work type also replaces the grade with whatever the picker
                    // returns. When no grade comes back, the grade id becomes -1 and its name
                    // null, so a grade left over from a different type does not survive.
                    tempBean.job_title_id = data.getIntExtra("grade_id", -1);
                    tempBean.job_title_name = data.getStringExtra("grade");
                    newPositionWorkTypeGradeTV.setText(tempBean.job_title_name);
                    break;
                case REQUEST_CODE_WORK_TYPE_GRADE://工种等级
                    tempBean.job_title_id = data.getIntExtra("id", -1);
                    tempBean.job_title_name = data.getStringExtra("name");
                    newPositionWorkTypeGradeTV.setText(tempBean.job_title_name);
                    break;
                case REQUEST_CODE_SALARTRANGE://薪资范围
                    tempBean.salary_level_id = data.getIntExtra("id", -1);
                    tempBean.salary_level_name = data.getStringExtra("name");
                    newPositionSalartRangeTV.setText(tempBean.salary_level_name);

                    break;
                case REQUEST_CODE_EXPERIENCE://工作经验
                    tempBean.experience_level_id = data.getIntExtra("id", -1);
                    tempBean.experience_level_name = data.getStringExtra("name");
                    newPositionExperienceTV.setText(tempBean.experience_level_name);
                    break;
                case REQUEST_CODE_EDUCATION://学历
                    tempBean.education_level_id = data.getIntExtra("id", -1);
                    tempBean.education_level_name = data.getStringExtra("name");
                    newPositionEducationTV.setText(tempBean.education_level_name);
                    break;
                case REQUEST_CODE_WELFARE://福利
                    // The returned list replaces the old one. If the extra is absent,
                    // tempBean.welfare becomes null while the row keeps its old text, and
                    // checkParams then asks for welfare again.
                    tempBean.welfare = data.getParcelableArrayListExtra("welfare_list_key");
                    if (tempBean.welfare != null) {
                        StringBuilder sb = new StringBuilder();
                        for (WelfareBean str : tempBean.welfare) {
                            sb.append(str.name);
                            sb.append("、");
                        }
                        sb = !TextUtils.isEmpty(sb) ? sb.deleteCharAt(sb.length() - 1) : sb;
                        newPositionWelfareTV.setText(sb.toString());
                    }
                    break;
                case REQUEST_CODE_CITY://城市
                    if (tempBean.address == null) {
                        // A new posting has no address, so one is created on the first city
                        // choice.
                        tempBean.address = new Address();
                    }
                    tempBean.address.setCity(data.getStringExtra("city"));
                    // The region code arrives as a string. If it is missing or not a number, the
                    // parse throws, the error is only printed, and the previous code stays.
                    // checkParams then rejects it if it is not positive.
                    try {
                        tempBean.address.setXzcode(Integer.valueOf(data.getStringExtra("xzcode")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    newPositionCityTV.setText(tempBean.address.getCity());
                    break;
                case REQUEST_CODE_DESC:
                    tempBean.remark = data.getStringExtra("content");
                    newPositionDescTV.setText(tempBean.remark);
                    break;
            }

        } else {
            Timber.d("onActivityResult: data is null.");
        }
    }

    /**
     * Checks fields in screen order and toasts only the first one that fails. The work type and
     * the city code must be above zero, while the other ids only need to be non-negative. So an id
     * of 0 passes for those fields, but the -1 default fails.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(tempBean.job_type_name) || tempBean.job_type_id <= 0) {
            MyToast.showToast("请选择职位工种");
            return false;
        } else if (TextUtils.isEmpty(tempBean.job_title_name) || tempBean.job_title_id < 0) {
            MyToast.showToast("请选择职位名称");
            return false;
        } else if (TextUtils.isEmpty(tempBean.salary_level_name) || tempBean.salary_level_id < 0) {
            MyToast.showToast("请选择薪资范围");
            return false;
        } else if (TextUtils.isEmpty(tempBean.experience_level_name) || tempBean.experience_level_id < 0) {
            MyToast.showToast("请选择经验要求");
            return false;
        } else if (TextUtils.isEmpty(tempBean.education_level_name) || tempBean.education_level_id < 0) {
            MyToast.showToast("请选择学历要求");
            return false;
        } else if (tempBean.address == null || TextUtils.isEmpty(tempBean.address.getCity()) || tempBean.address.getXzcode() <= 0) {
            MyToast.showToast("请选择工作城市");
            return false;
        } else if (tempBean.welfare == null || tempBean.welfare.isEmpty()) {
            MyToast.showToast("请选择福利待遇");
            return false;
        } else if (TextUtils.isEmpty(tempBean.remark)) {
            MyToast.showToast("请填写职位描述");
            return false;
        }
        return true;
    }

    /**
     * Release and save share this path: the request is the same, and only the success handling
     * depends on mode. Nothing is sent when checkParams fails.
     */
    private void updatePositionRequest() {
        //检查参数
        if (!checkParams()) {
            return;
        }

        String token = mApplication.getToken();
        // Timestamp in whole seconds; for example, 12,345 ms gives 12.
        tempBean.created_at = System.currentTimeMillis() / 1000;
        // The whole posting is serialized with Gson and sent as the request body, with the token
        // added to the query string.
        String requestBean = gson.toJson(tempBean);
        showLoadingDialog();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, "https://www.api.example/index-api.php?m=Company&a=jobs_update&token=" + token, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                // The loading dialog is closed before any toast or navigation, on the error path
                // as well.
                dismissLoadingDialog();
                // A null response and one not marked successful both count as failure and keep
                // tempBean's edits for another try.
                if (response != null && response.isReturnSuccess()) {
                    // bean gets a copy, so later edits to tempBean cannot change the saved
                    // posting.
                    bean = tempBean.clone();
                    if (mode == PositionInfoMode.CREATE) {
                        MyToast.showToast("发布成功");
                        resultVal = RESULT_VALUE_ADD;
                        // When opened from the position manager, the screen returns there with the
                        // add result. Otherwise it opens the recruit entry screen, clears the
                        // screens above it and finishes itself without setting a result.
                        if (getIntent().getBooleanExtra(IS_POSITION_MANAGER_KEY, false)) {
                            exitPage();
                        }else {
                            Intent intent = new Intent(mContext, RecruitEntryActivity.class);
                            intent.putExtra("target_mode_key", 1);
                            intent.putExtra(IS_FROM_SEND_POSITION_KEY, true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    } else if (mode == PositionInfoMode.MODIFY) {
                        MyToast.showToast("保存成功");
                        resultVal = RESULT_VALUE_MODIFY;
                        // After a successful save the screen drops back to view mode, which
                        // redraws from the new bean.
                        mode = PositionInfoMode.SCAN;
                        changeMode(mode);
                    }
                } else {
                    showUpdateError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                showUpdateError();

            }
        });
        executeRequest(request.setRequestBody(requestBean));
    }

    private void showUpdateError(){
        // Only CREATE and MODIFY reach the update request, so no toast is needed for SCAN.
        if (mode == PositionInfoMode.CREATE) {
            MyToast.showToast("发布失败");
        } else if (mode == PositionInfoMode.MODIFY) {
            MyToast.showToast("保存失败");
        }
    }

    /**
     * 更改职位状态
     *
     * @param status 新的职位状态
     */
    private void modifyStatusPositionRequest(final int status) {
        // Sends the posting's id and the new status as form parameters, with the status as a
        // decimal string, such as -1 for delete. Unlike the save request, no loading dialog is
        // shown.
        String token = mApplication.getToken();
        Map<String, String> params = Maps.newHashMap();
        params.put("id",bean.id);
        params.put("status",""+status);
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, "https://www.api.example/index-api.php?m=Company&a=jobs_status&token=" + token, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                if (response != null && response.isReturnSuccess()) {
                    // The local status changes only after the server accepts, so a failed request
                    // leaves bean and the button label as they were.
                    bean.status = status;
                    switch (status) {
                        case STATUS_CLOSE:
                            MyToast.showToast("关闭职位成功");
                            operPositionBtTV.setText("打开该职位");
                            resultVal = RESULT_VALUE_MODIFY;
                            break;
                        case STATUS_OPEN:
                            MyToast.showToast("打开职位成功");
                            operPositionBtTV.setText("关闭该职位");
                            resultVal = RESULT_VALUE_MODIFY;
                            break;
                        case STATUS_DEL:
                            MyToast.showToast("删除职位成功");
                            // Deletion is reported as its own result, overriding any earlier
                            // modify result.
                            resultVal = RESULT_VALUE_DEL;
                            //提示是否返回上一级职位主页面
                            WarningDialog dialog = createWarnDialog();
                            dialog.setTitle("删除成功");
                            dialog.setMessage("点击“确定”回到职位管理");
                            dialog.setmEnsure("确认");
                            // This dialog cannot be dismissed and has no cancel button. Confirming
                            // goes through onBackPressed, which exits through exitPage while the
                            // screen is in view mode, where delete is offered.
                            dialog.setCancelable(false);
                            dialog.setHiddenCancelBtn(true);
                            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                                @Override
                                public void onClick(com.jalnerel.train.ui.view.dialog.WarningDialog dialog, int which) {
                                    if (which == 1) {
                                        onBackPressed();
                                    }
                                }
                            });
                            dialog.show(getSupportFragmentManager(),"del_label_dialog");
                            break;
                    }

                } else {
                   showError(status);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(status);
            }
        });
        executeRequest(request.setParams(params));
    }

    /**
     * Shows the failure toast that matches the requested status.
     */
    private void showError(int status){
        switch (status) {
            case STATUS_CLOSE:
                MyToast.showToast("关闭职位失败");
                break;
            case STATUS_OPEN:
                MyToast.showToast("打开职位失败");
                break;
            case STATUS_DEL:
                MyToast.showToast("删除职位失败");
        }
    }

    @Override
    public void onBackPressed() {
        // In MODIFY, back does not leave the screen. Confirming returns to SCAN and redraws from
        // bean, discarding unsaved edits.
        if (mode == PositionInfoMode.MODIFY) {
            final WarningDialog dialog = createWarnDialog();
            dialog.setMessage("确认退出编辑模式？");
            dialog.setCancelBtn("取消");
            dialog.setmEnsure("确认");
            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(com.jalnerel.train.ui.view.dialog.WarningDialog dialog, int which) {
                    if (which == 1) {
                        mode = PositionInfoMode.SCAN;
                        changeMode(mode);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(),"exit_edit");
        }else if (mode == PositionInfoMode.CREATE) {
            final WarningDialog dialog = createWarnDialog();
            dialog.setMessage("放弃发布新职位？");
            dialog.setCancelBtn("取消");
            dialog.setmEnsure("放弃");
            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(com.jalnerel.train.ui.view.dialog.WarningDialog dialog, int which) {
                    if (which == 1) {
                        exitPage();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(),"exit_edit");
        } else {
            // In SCAN, back exits at once and reports resultVal.
            exitPage();
        }
    }

    private void exitPage(){
        // The launching intent itself is returned as the result, so its original extras go back
        // too, with RESULT_VALUE_KEY added.
        Intent intent = getIntent();
        intent.putExtra(RESULT_VALUE_KEY,resultVal);
        // Only a modification sends the posting back, stamped with the current time in seconds;
        // add and delete results carry just the result value.
        if (resultVal == RESULT_VALUE_MODIFY) {
            bean.created_at = System.currentTimeMillis()/1000;
            intent.putExtra(RECRUIT_POSITION_BEAN_KEY, bean);
        }
        setResult(2002, intent);
        finish();
    }
}
