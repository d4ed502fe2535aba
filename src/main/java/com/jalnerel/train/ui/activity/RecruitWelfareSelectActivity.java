/*
 * Lets the user pick welfare items. The launching intent may pass items already chosen; the screen
 * then fetches every available item from the server and shows one checkbox per item, ticked when
 * its id is already chosen. list is kept in step as boxes change. Leaving by either back path puts
 * list into the intent and returns it with RESULT_OK.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.DegreeDataBean;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.model.recruit.WelfareBean;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;

public class RecruitWelfareSelectActivity extends BaseNetCompatActivity {

    public static final String PARAMS_WELFARE_LIST_KEY = "welfare_list_key";
    @Bind(R.id.tv_bar_title)    TextView tvBarTitle;
    @Bind(R.id.welfareListLayout)
    LinearLineWrapLayout welfareListLayout;

    /**
     * Chosen items. It starts from the intent extra, or empty when none was passed, and the
     * checkbox listeners edit it.
     */
    ArrayList<WelfareBean> list;

    ArrayList<IdAndNameData> mDatas = Lists.newArrayList();

    @Override
    protected void init() {
        tvBarTitle.setText("福利待遇");

        list = getIntent().getParcelableArrayListExtra(PARAMS_WELFARE_LIST_KEY);
        Timber.d("welfare = %s",list);
        if (list == null) {
            list = Lists.newArrayList();
        }

        requestData();
    }

    /**
     * Loads all welfare options. Only a successful reply builds the checkboxes; a null, failed or
     * errored reply just toasts and leaves the layout empty.
     */
    private void requestData() {
        showLoadingDialog();
        executeRequest(new BaseVolleyRequest("http://www.api-host.example/index-api.php?m=System&a=welfare", DegreeDataBean.class,
                new Response.Listener<DegreeDataBean>() {
                    @Override
                    public void onResponse(DegreeDataBean bean) {
                        dismissLoadingDialog();
                        if(bean == null){
                            MyToast.showToast("获取数据失败");
                        }else{
                            if(bean.isReturnSuccess()){
                                mDatas = bean.getData();
                                updateUI();
                            }else{
                                MyToast.showToast(bean.getErr_msg());
                            }
                        }
                    }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        }));
    }

    private void updateUI() {
        // Each option gets one inflated row appended to the wrap layout. Matching against list is
        // by id, so items passed in as separate objects still count as chosen.
        for(IdAndNameData id : mDatas){
            RelativeLayout layout = (RelativeLayout) mLayoutInflater.inflate(R.layout.activity_recruit_select_welfare_item_view,null);
            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkboxWelfare);

            boolean isSelected = false;
            for(WelfareBean b : list){
                if(id.getId() == b.id){
                    isSelected = true;
                    break;
                }
            }

            // The tag holds a new item built from the option, and a later tick adds that item to
            // list.
            WelfareBean b = new WelfareBean();
            b.id = id.getId();
            b.name = id.getName();
            checkBox.setTag(b);
            // The initial state is set before the listener is attached, so this call does not fire
            // it and preselected items are not added to list a second time.
            checkBox.setChecked(isSelected);
            checkBox.setText(id.getName());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    WelfareBean b = (WelfareBean) checkBox.getTag();
                    // Unticking removes the first entry with the same id, which may be an object
                    // that came from the intent rather than the tag.
                    if(isChecked == false){
                        Iterator<WelfareBean> it = list.iterator();
                        while (it.hasNext()){
                            if(it.next().id == b.id){
                                it.remove();
                                break;
                            }
                        }
                    }else{
                        list.add(b);
                    }
                    Timber.d("welfare.select = %s",list);
                }
            });
            welfareListLayout.addView(layout);

        }

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_select_welfare_layout;
    }

    /**
     * The bar back icon goes through onBackPressed, so it returns the selection the same way as
     * the system back key.
     */
    @OnClick(R.id.iv_bar_back)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_bar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // setResult runs before super.onBackPressed finishes the activity, so the caller receives
        // the list. Reusing the launching intent also carries its other extras back.
        Intent it = getIntent();
        it.putExtra(PARAMS_WELFARE_LIST_KEY,list);

        setResult(RESULT_OK,it);
        super.onBackPressed();
    }
}
