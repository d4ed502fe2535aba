/*
 * Shows a list of report reasons and sends the one the user taps. init() reads the target id and
 * report type from the launching Intent, builds an empty list, then fetches reasons for that type.
 * onItemClick() passes the tapped text to submitReport(), which posts type, id and text together
 * and closes the screen on success. The fetch callback and the list share mAdapter, so the view
 * must exist before the request starts.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.orders.ReportDataBean;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.orders.OnlyTextAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportActivity extends BaseNetCompatActivity implements OnlyTextAdapter.ItemChoseClickListener {
    /**
     * Report category sent as "type" in both requests; defaults to TYPE_DEMAND, but any int the
     * caller passes is used as is.
     */
    private int mType;
    public static final int TYPE_DEMAND = 1;
    public static final int TYPE_SERVICE = 2;
    public static final int TYPE_USER = 3;
    public static final int TYPE_RECRUIT = 4;
    /**
     * Id of the item being reported, sent as "data"; 0 when the Intent carries no ID_KEY extra.
     */
    private int id;
    public static final String TYPE_KEY = "type";
    public static final String ID_KEY = "id";
    @Bind(R.id.rv_report)
    RecyclerView mRv;
    private OnlyTextAdapter mAdapter;

    @Override
    protected void init() {
        id=getIntent().getIntExtra(ID_KEY,0);
        mType=getIntent().getIntExtra(TYPE_KEY,TYPE_DEMAND);
        // initView() must run first, because the fetch callback writes into mAdapter, which
        // initView() creates.
        initView();
        requestDatas();

    }

    private void requestDatas() {
        HashMap<String,String> params=new HashMap<>();
        params.put("type",mType+"");
        HttpUtils.request(0, "https://www.app.example/v_future/v1/common/report/messages", params, ReportDataBean.class, new RequestCallBack<ReportDataBean>() {
            @Override
            public void onSuccess(ReportDataBean result) {
                // Skips the update when hasDestroyed() is true, since the response can arrive
                // after the screen has closed.
                if(hasDestroyed()){
                    return;
                }
                // A null data list leaves the initially empty list in place.
                if(result.data!=null){
                    mAdapter.setmDatas(result.data);
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMessage) {

            }

            @Override
            public void onRequestError(String errorString) {
                MyToast.showToast("网络异常");
            }
        });
    }

    private void initView() {
        setToolbarTitle("举报");
        mAdapter=new OnlyTextAdapter(new ArrayList<String>(),mContext,"report");
        mAdapter.setmClick(this);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void onItemClick(View obj, String data) {
        // The tapped row's text becomes the report remark; each tap sends its own request.
        submitReport(data);
    }

    private void submitReport(String data) {
        HashMap<String,String> params=new HashMap<>();
        params.put("type",mType+"");
        params.put("data",id+"");
        params.put("remark",data);
        HttpUtils.request(1, "https://www.app.example/v2/app/report/list", params, BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override
            public void onSuccess(BaseObject result) {
                if (hasDestroyed()){
                    return;
                }
                MyToast.showToast("举报成功");
                finish();
            }

            @Override
            public void onResponseError(int errorCode, String errorMessage) {

            }

            @Override
            public void onRequestError(String errorString) {
                MyToast.showToast("网络异常");
            }
        });
    }
}
