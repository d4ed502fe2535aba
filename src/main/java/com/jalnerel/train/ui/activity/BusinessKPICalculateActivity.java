/*
 * Shows a form of KPI base data for one organization and month, and posts the entered values to
 * the server for calculation. init reads the organization id, month and mode from the intent, then
 * initUI builds one label and edit row for each item of the passed model; the rows are kept in
 * etList. Pressing the start button runs calculateKPI, which copies the rows into formList through
 * checkField and sends them as JSON with the year and month. On success it either opens the result
 * screen (input mode) or returns an is_modify result to its caller (modify mode), and then
 * finishes.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.ActivitysManager;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.business.CalculateBaseData;
import com.jalnerel.train.model.business.CalculateDataModel;
import com.jalnerel.train.model.business.ItemBaseDataBean;
import com.jalnerel.train.model.business.UIModule;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class BusinessKPICalculateActivity extends BaseNetCompatActivity{
    private static final String DATE_FORMAT = "yyyy年MM月";
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.funLabelTV)
    TextView funLabelTV;
    @Bind(R.id.formLayout)
    LinearLayout formLayout;
    @Bind(R.id.rootLayout)
    View rootLayout;
    public static final String KPI_CALCULATE_OID_KEY="kpi_calculate_oid_key";
    public static final String KPI_CALCULATE_DATE_KEY="kpi_calculate_date_key";
    public static final String KPI_MODE_KEY="kpi_mode_key";
    public static final String KPI_DEFAULT_DATA_KEY ="kpi_default_data_key";
    public static final int KPI_MODE_INPUT =1;
    public static final int KPI_MODE_MODIFY =2;
    int oid;
    int mode;
    long currentDate;
    /**
     * One entry per form row, in list order; filled by initUI and read back by checkField.
     */
    List<UIModule> etList= Lists.newArrayList();
    /**
     * Rebuilt from etList on every checkField call and sent as the base list of the request model.
     */
    List<ItemBaseDataBean> formList=Lists.newArrayList();
    CalculateDataModel defaultModel;
    /**
     * Start button; null until initUI runs, and disabled until the keyboard visibility listener
     * fires.
     */
    TextView tv_complete;
    @Override
    protected int initLayout() {
        return R.layout.activity_business_kpi_calculate_layout;
    }

    @Override
    protected void init() {
        // A missing or negative organization id stops setup here, so the title and the form stay
        // empty.
        oid = getIntent().getIntExtra(KPI_CALCULATE_OID_KEY,-1);
        if(oid<0){
            MyToast.showToast("数据错误");
            return;
        }
        // Without a date extra the current time is used; only its year and month matter, both for
        // the title and for the request.
        currentDate = getIntent().getLongExtra(KPI_CALCULATE_DATE_KEY, System.currentTimeMillis());
        tv_bar_title.setText(
                CommonUtils.getFormatTimeStr(currentDate,DATE_FORMAT));
        // Touching the background hides the keyboard; returning false leaves the touch unconsumed.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                return false;
            }
        });
        // Fires once: on the first visibility change it enables the start button, if that button
        // exists yet, and then unregisters itself.
        addOnSoftKeyBoardVisibleListener(new KeyBoardVisibleChangeCallBack() {
            @Override
            public void callBack(boolean isVisible, int height) {
                if(tv_complete!=null){
                    tv_complete.setEnabled(true);
                }
                removeSoftKeyBoardVisibleListener();
            }
        });
        // A mode other than the two constants leaves the label and the right button as they were
        // laid out.
        mode = getIntent().getIntExtra(KPI_MODE_KEY,KPI_MODE_INPUT);
        if(mode==KPI_MODE_INPUT){
            funLabelTV.setText("请输入基础数据");
            tv_bar_right.setText("历史数据");
        }else if(mode==KPI_MODE_MODIFY){
            funLabelTV.setText("修改基础数据");
            tv_bar_right.setVisibility(View.GONE);
        }
        // The form needs a model with a non-empty base list; otherwise only a toast is shown and
        // no rows are built.
        defaultModel = (CalculateDataModel) getIntent().getParcelableExtra(KPI_DEFAULT_DATA_KEY);
        if(defaultModel==null||defaultModel.base==null||defaultModel.base.list==null||
                defaultModel.base.list.isEmpty()){
            MyToast.showToast("数据错误");
        }else{
            showLoadingDialog();
            // The rows are built on mHandler 10 ms later, after init returns, and the loading
            // dialog stays up until that finishes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initUI(defaultModel.base.list);
                    dismissLoadingDialog();
                }
            },10);

        }
    }
    /**
     * Appends one row per item to formLayout, then the start button. In modify mode the edit text
     * is prefilled with the item's value. The item key is stored as the edit text's tag so that
     * checkField can pair each typed value with its key.
     */
    private void initUI(List<ItemBaseDataBean> list){
        int size = list.size();
        for(int i=0;i<size;i++){
            ItemBaseDataBean item = list.get(i);
            View v = mLayoutInflater.inflate(R.layout.activity_business_kpi_calculate_item_view, null);
            TextView labelTV = (TextView) v.findViewById(R.id.labelTV);
            labelTV.setText(item.name);
            EditText valueET = (EditText)v.findViewById(R.id.valueET);
            if(mode==KPI_MODE_MODIFY){
                valueET.setText(String.valueOf(item.value));
            }
            valueET.setTag(item.key);
            formLayout.addView(v);
            UIModule uiModule = new UIModule(labelTV, valueET);
            etList.add(uiModule);
        }
        View bt_view = mLayoutInflater.inflate(R.layout.btn_blue_44, null);
        tv_complete = (TextView) bt_view.findViewById(R.id.tv_complete);
        tv_complete.setText("开始计算");
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateKPI();
            }
        });
        // Created disabled; only the keyboard listener registered in init enables it.
        tv_complete.setEnabled(false);
        formLayout.addView(bt_view);
    }
    @OnClick({R.id.iv_bar_back,R.id.tv_bar_right})
    public void onClick(View v) {
        // Prevent rapid clicks
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_bar_back:// 返回
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                // History view: passing true makes the result screen hide its modify button.
                jump2KPIResult(oid,currentDate,true);
                break;
        }
    }

    /**
     * No model is passed, so the result screen loads the month's data from the server itself.
     */
    private void jump2KPIResult(int oid,long date,boolean isScanHis) {
        Intent intent = new Intent(mContext,BusinessKPICalculateResultActivity.class);
        intent.putExtra(BusinessKPICalculateResultActivity.CALCULATE_RESULT_OID_KEY,oid);
        intent.putExtra(BusinessKPICalculateResultActivity.CALCULATE_RESULT_DATE_KEY
                ,date);
        intent.putExtra(BusinessKPICalculateResultActivity.CALCULATE_RESULT_IS_SCAN_HIS_KEY,isScanHis);
        startActivity(intent);
    }
    /**
     * Builds a CalculateDataModel from the form and posts it as JSON. The month is the zero-based
     * Calendar field plus one, so a date in March gives MONTH 2 and month 3.
     */
    private void calculateKPI(){
        if(!checkField()){
            return;
        }
        CalculateDataModel model= new CalculateDataModel();
        model.organization_id = oid;
        Calendar datefmt = GregorianCalendar.getInstance();
        datefmt.setTimeInMillis(currentDate);
        model.year = datefmt.get(Calendar.YEAR);
        model.month = (datefmt.get(Calendar.MONTH) + 1);
        model.base=new CalculateBaseData();
        model.base.list=formList;
        // The dialog is dismissed in both the success and the error listener.
        showLoadingDialog();
        String url = "https://www.kpi-service.example/v2/organization/kpi/create?token=" +
                mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.POST,
                url,
                BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject response) {
                        dismissLoadingDialog();
                        if(response==null||!response.isReturnSuccess()){
                            MyToast.showToast("计算失败");
                        }else{
                            // Input mode moves on to a fresh result screen with isScanHis false.
                            // Modify mode instead reports is_modify to the result screen that
                            // started it, which reloads when it sees that flag.
                            if(mode==KPI_MODE_INPUT){
                                jump2KPIResult(oid, currentDate,false);
                            }else{
                                Intent data = new Intent();
                                data.putExtra("is_modify",true);
                                setResult(Activity.RESULT_OK,data);
                            }
                            // Finishes this screen in both modes once the server reports success;
                            // on failure the screen stays open so the values can be sent again.
                            ActivitysManager.getAppManager().
                                    finishTargetActivity(BusinessKPICalculateActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("计算失败");
            }
        });
        request.setRequestBody(gson.toJson(model));
        executeRequest(request);
    }
    /**
     * Copies every row into formList in etList order, clearing the list first so repeated presses
     * do not pile up items. Key, value and name come from the edit text's tag, its text and the
     * label text; the method returns true.
     */
    private boolean checkField(){
        formList.clear();
        for(UIModule uiModule:etList){
            String value = uiModule.valueET.getText().toString();
            String label = uiModule.labelTV.getText().toString();
            // Empty values are accepted
            TextUtil.isEmpty(value);
            ItemBaseDataBean item = new ItemBaseDataBean();
            item.key = (String)uiModule.valueET.getTag();
            item.value=value;
            item.name=label;
            formList.add(item);
        }
        return true;
    }
}
