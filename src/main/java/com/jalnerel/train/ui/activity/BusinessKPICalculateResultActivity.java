/*
 * Shows the calculated KPI results and the base data for one organization and month, and lets the
 * user pick another month or edit the current month's data. init takes the model from the intent
 * when one is supplied; otherwise requestData fetches it. Either way, initUI rebuilds the result
 * and base sections through initUIData. Picking a month in the title's picker updates
 * selectedDate, selectedCalendar and the modify button, then reloads. The modify button opens
 * BusinessKPICalculateActivity in modify mode with showModel, and onActivityResult reloads when
 * that screen reports is_modify.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.business.CalculateDataModel;
import com.jalnerel.train.model.business.CalculateTotalResult;
import com.jalnerel.train.model.business.ItemBaseDataBean;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

public class BusinessKPICalculateResultActivity extends BaseNetCompatActivity {
    private static final String DATE_FORMAT = "yyyy年MM月";
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.resultDataLayout)
    LinearLayout resultDataLayout;
    @Bind(R.id.baseDataLayout)
    LinearLayout baseDataLayout;
    @Bind(R.id.rl_no_content)
    View rl_no_content;
    public static final String CALCULATE_RESULT_OID_KEY="calculate_oid_key";
    public static final String CALCULATE_RESULT_DATE_KEY="calculate_result_date_key";
    public static final String CALCULATE_RESULT_IS_SCAN_HIS_KEY="calculate_result_is_scan_his_key";
    public static final String CALCULATE_DATA_KEY="calculate_data_key";
    int oid;
    /**
     * Chosen month as epoch millis; kept in step with selectedCalendar, which is what requests
     * use.
     */
    long selectedDate;
    Calendar selectedCalendar;
    /**
     * Set to the time init runs; it is the picker's upper bound and the reference month for the
     * modify button.
     */
    Calendar currentCalendar;
    /**
     * Last model shown; handed to the modify screen as its default data.
     */
    CalculateDataModel showModel;
    boolean isScanHis;
    private static final int REQUEST_CODE_MODIFY_DATA =3001;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_kpi_calculate_result_layout;
    }

    @Override
    protected void init() {
        selectedCalendar = GregorianCalendar.getInstance();
        currentCalendar = GregorianCalendar.getInstance();
        oid = getIntent().getIntExtra(CALCULATE_RESULT_OID_KEY,-1);
        // An invalid organization id shows the empty view and skips all loading.
        if(oid<0){
            MyToast.showToast("数据错误");
            rl_no_content.setVisibility(View.VISIBLE);
            return;
        }
        isScanHis = getIntent().getBooleanExtra(CALCULATE_RESULT_IS_SCAN_HIS_KEY,false);
        selectedDate = getIntent().getLongExtra(CALCULATE_RESULT_DATE_KEY,
                System.currentTimeMillis());
        selectedCalendar.setTimeInMillis(selectedDate);
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        // Only callers that already hold the data supply this extra; the calculate screen does
        // not, so that path fetches the data.
        showModel = (CalculateDataModel) getIntent().getParcelableExtra(CALCULATE_DATA_KEY);
        tv_bar_right.setText("修改数据");
        initTopRightBt();
        tv_bar_title.setText(
                CommonUtils.getFormatTimeStr(selectedDate,DATE_FORMAT));
        tv_bar_title.setCompoundDrawablePadding(CommonUtils.dip2px(mContext,6f));
        // The arrow to the right of the title marks it as the month picker. setCompoundDrawables
        // uses the drawable's existing bounds, so they must be set first.
        Drawable drawable= getDrawableResource(R.drawable.pull_up_ic_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_bar_title.setCompoundDrawables(null,null,drawable,null);
        if(showModel==null){
            requestData(selectedCalendar);
        }else{
            initUI(showModel);
        }
    }

    /**
     * Shows the modify button only when not in history mode and the selected year and month equal
     * the current ones. Picking the previous month, or arriving from the history button, hides it.
     */
    private void initTopRightBt() {
        if(!isScanHis&&selectedCalendar.get(Calendar.YEAR)==currentCalendar.get(Calendar.YEAR)
                &&selectedCalendar.get(Calendar.MONTH)==currentCalendar.get(Calendar.MONTH)){
            tv_bar_right.setVisibility(View.VISIBLE);
        }else{
            tv_bar_right.setVisibility(View.GONE);
        }
    }

    /**
     * Clears both sections, and shows the empty view when there is no model or the model has
     * neither a result nor a base part. It dismisses the loading dialog on every path, including
     * init's direct call, where no dialog was shown.
     */
    private void initUI(CalculateDataModel model){
        resultDataLayout.removeAllViews();
        baseDataLayout.removeAllViews();
        if(model==null||(model.result==null&&model.base==null)){
            rl_no_content.setVisibility(View.VISIBLE);
        }else{
            rl_no_content.setVisibility(View.GONE);
            if(model.result!=null){
                initUIData(resultDataLayout, model.result.list, true);
            }
            if(model.base!=null){
                initUIData(baseDataLayout, model.base.list, false);
            }
        }
        dismissLoadingDialog();
    }
    /**
     * Adds a header titled for the section, then one row per item. Result rows open the details
     * list for this organization and item key, and color their value from the item's color string;
     * base rows are plain. The list must not be null, since initUI checks only the model parts.
     */
    private void initUIData(LinearLayout layout,List<ItemBaseDataBean> list,boolean isResult){
        layout.removeAllViews();
        TextView title  = new TextView(this);
        title.setLayoutParams(new LinearLineWrapLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,CommonUtils.dip2px(mContext,45)));

        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        title.setTextColor(Color.parseColor("#FF4a4a4a"));
        title.setPadding(CommonUtils.dip2px(mContext,12f),0,0,0);
        layout.addView(title);
        if(isResult){
            title.setText("计算结果");
        }else{
            title.setText("基础数据");
        }
        int size = list.size();
        for(int i=0;i<size;i++){
            final ItemBaseDataBean item = list.get(i);
            View v;
            if(isResult){
                v = mLayoutInflater.inflate(R.layout.activity_business_kpi_calculate_result_item_view, null);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,BusinessKPIDetailsListActivity.class);
                        intent.putExtra("kpi_details_list_oid_key",oid);
                        intent.putExtra("kpi_details_list_item_key_key",item.key);
                        startActivity(intent);
                    }
                });
            }else{
                v = mLayoutInflater.inflate(R.layout.activity_business_kpi_calculate_result_base_item_view, null);
            }
            v.setBackgroundResource(R.drawable.selector_list_item_common);
            TextView labelTV = (TextView) v.findViewById(R.id.labelTV);
            labelTV.setText(item.name);
            TextView valueTV = (TextView)v.findViewById(R.id.valueTV);
            valueTV.setText(item.text);
            if(isResult){
                // A color string that Color.parseColor cannot read falls back to a fixed color
                // instead of aborting the whole build.
                try {
                    valueTV.setTextColor(Color.parseColor(item.color));
                }catch (Exception e){
                    Timber.d("initUIData: valueTV.setTextColor happened exception");
                    e.printStackTrace();
                    valueTV.setTextColor(Color.parseColor("#FF00C369"));
                }

            }
            valueTV.setTag(item.key);
            layout.addView(v);
        }
    }
    /**
     * Fetches the model for the given month, sending MONTH plus one because Calendar months start
     * at zero, so December (MONTH 11) is sent as month 12. On success initUI renders the data and
     * dismisses the dialog; the failure branches dismiss it themselves.
     */
    private void requestData(Calendar date){
        showLoadingDialog();
        String token = mApplication.getToken();
        String uri = "https://www.kpi-service.example/v2/organization/kpi/detail?token=" +
                token+"&oid="+oid+"&year="+ date.get(Calendar.YEAR)+"&month="+
                (date.get(Calendar.MONTH)+1);
        BaseVolleyRequest<CalculateTotalResult> request=new BaseVolleyRequest<CalculateTotalResult>(uri,
                CalculateTotalResult.class,
                new Response.Listener<CalculateTotalResult>() {
                    @Override
                    public void onResponse(CalculateTotalResult response) {
                        if(response==null||!response.isReturnSuccess()||response.data==null){
                            MyToast.showToast("网络异常");
                            dismissLoadingDialog();
                            return;
                        }
                        // A null detail is passed on as it is, and initUI then shows the empty
                        // view.
                        showModel = response.data.detail;
                        initUI(showModel);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        });
        executeRequest(request);
    }
    @OnClick({R.id.iv_bar_back,R.id.tv_bar_right,R.id.tv_bar_title})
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
                // Sends the current showModel and the selected month. The calculate screen needs a
                // non-empty base list in that model to build its form.
                Intent intent = new Intent(mContext,BusinessKPICalculateActivity.class);
                intent.putExtra(BusinessKPICalculateActivity.KPI_MODE_KEY,
                        BusinessKPICalculateActivity.KPI_MODE_MODIFY);
                intent.putExtra(BusinessKPICalculateActivity.KPI_CALCULATE_OID_KEY,oid);
                intent.putExtra(BusinessKPICalculateActivity.KPI_DEFAULT_DATA_KEY,
                        showModel);
                intent.putExtra(BusinessKPICalculateActivity.KPI_CALCULATE_DATE_KEY,
                        selectedCalendar.getTimeInMillis());
                // Started for a result so that its is_modify reply can trigger a reload here.
                startActivityForResult(intent, REQUEST_CODE_MODIFY_DATA);
                break;
            case R.id.tv_bar_title:
                // Year-month picker bounded from a fixed start to the time captured in init,
                // opening on selectedDate. A pick updates the title, the calendar and the modify
                // button before reloading that month.
                DateUtils.showTimeSelected(mContext, "",
                        TimeSelector.Mode.YM, "2016-01-01 00:00",
                        CommonUtils.getFormatTimeStr(currentCalendar.getTimeInMillis(),
                                "yyyy-MM-dd HH:mm:ss"),
                        selectedDate, new TimeSelector.ResultHandler() {
                            @Override
                            public void timeHandle(String time, long dateTime) {
                                selectedDate = dateTime;
                                tv_bar_title.setText(
                                        CommonUtils.getFormatTimeStr(selectedDate, DATE_FORMAT));
                                selectedCalendar.setTimeInMillis(selectedDate);
                                initTopRightBt();
                                requestData(selectedCalendar);
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_MODIFY_DATA:
                // Reloads the selected month only when the calculate screen reported a change;
                // pressing back there returns no data, so nothing is reloaded.
                if(data!=null&&data.getBooleanExtra("is_modify",false)){
                    requestData(selectedCalendar);
                }
                break;
        }
    }
}
