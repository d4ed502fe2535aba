/*
 * Shows the detail entries for one error code in a vertical list. init reads the code's id and
 * title from the launching intent, builds the list, then fetches the entries over the network with
 * the user's token. initView has to run first because the response callback notifies the adapter
 * that initView creates. The adapter has no list of its own: it reads the activity's mDatas field,
 * so the callback swaps that field and then calls setmDatas to redraw. Two overlay panels cover a
 * missing network, which can be tapped to retry, and an empty answer.
 */
package com.jalnerel.train.ui.activity;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.errorcode.ErrorCodeDetailsData;
import com.jalnerel.train.model.errorcode.ErrorCodeDetailsDataBean;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ErrorCodeDetailsActivity extends BaseNetCompatActivity {
    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    @Bind(R.id.rv_error_details)
    RecyclerView mRvDetails;
    @Bind(R.id.rl_no_network)
    RelativeLayout mRlNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;
    /**
     * Intent extra keys a caller uses to pass the title text and the integer id of the error code.
     */
    public static final String TITLE_KEY = "title";
    public static final String ID_KEY = "id";
    private ArrayList<ErrorCodeDetailsData> mDatas = Lists.newArrayList();
    private int id;
    private String title;
    /**
     * Bound to the back arrow and the no-network panel; a tap on the panel runs requestDatas
     * again, which hides the panel once the network is back.
     */
    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.rl_no_network})
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.rl_no_network:
                requestDatas();
                break;
        }
    }
    private ErrorDetailsAdapter mAdapter;


    @Override
    protected void init() {
        // A missing id extra falls back to 0, and that 0 is still sent as the query id.
        id = getIntent().getIntExtra(ID_KEY, 0);
        title = getIntent().getStringExtra(TITLE_KEY);
        initView();
        requestDatas();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_errorcode_details;
    }

    private void requestDatas() {
        // Without a connection only the retry panel is shown; no request is made and no loading
        // dialog is opened.
        if(!NetworkUtil.isNetworkAvailable(mContext)){
            mRlNoNet.setVisibility(View.VISIBLE);
            return;
        } else {
            mRlNoNet.setVisibility(View.GONE);
        }
        Map<String,String> map = new HashMap<>();
        map.put("token",mApplication.getToken());
        showLoadingDialog();
        String url = "https://www.api.example/v2/errcode/detail?id="+id;
        BaseVolleyRequest<ErrorCodeDetailsDataBean> request = new BaseVolleyRequest<ErrorCodeDetailsDataBean>(Request.Method.GET ,url, ErrorCodeDetailsDataBean.class, new Response.Listener<ErrorCodeDetailsDataBean>() {
            @Override
            public void onResponse(ErrorCodeDetailsDataBean response) {
                dismissLoadingDialog();
                // A null body or a failed status keeps the current list; only a non-null failed
                // body shows its error message.
                if (response !=null && response.isReturnSuccess()) {
                    // Replacing the field is enough for the adapter, since getItemCount and
                    // onBindViewHolder read mDatas directly.
                    mDatas = response.getData();
                    // An empty or null list shows the no-content panel over the list instead of
                    // redrawing it.
                    if(mDatas == null || mDatas.size() <= 0){
                        mRlNoContent.setVisibility(View.VISIBLE);
                    } else {
                        mAdapter.setmDatas();
                        mRlNoContent.setVisibility(View.GONE);
                    }
                } else {
                    if(response != null)
                        MyToast.showToast(response.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors close the loading dialog and show a fixed failure toast; the
                // list and panels stay as they were.
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        }).setParams(map);
        executeRequest(request);
    }

    private void initView() {
        mTitle.setText(title);
        mAdapter = new ErrorDetailsAdapter();
        // Entries are stacked vertically, one row per detail record.
        mRvDetails.setLayoutManager(new LinearLayoutManager(mContext));

        mRvDetails.setAdapter(mAdapter);
    }

    class ErrorDetailsAdapter extends RecyclerView.Adapter<ErrorDetailsAdapter.ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_error_code_details,parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Null entries are skipped without binding any text.
            ErrorCodeDetailsData errorCodeDetailsData = mDatas.get(position);
            if(errorCodeDetailsData == null){
                return;
            }
            // Rows are numbered from 1 rather than 0, so position 0 shows the label followed by 1
            // and position 2 by 3.
            holder.mCar.setText("相关车型"+(position+1));
            holder.mSys.setText(errorCodeDetailsData.getSystem());
            holder.mCode.setText(errorCodeDetailsData.getCode());
            holder.mArea.setText(errorCodeDetailsData.getRange());
            holder.mCn.setText(errorCodeDetailsData.getInfo_cn());
            holder.mEn.setText(errorCodeDetailsData.getInfo_en());
            holder.mDetails.setText(errorCodeDetailsData.getDesc());
        }

        @Override
        public int getItemCount() {
            // the server may answer with no data list
            return mDatas == null ? 0 : mDatas.size();
        }

        /**
         * Triggers a full redraw after mDatas has been replaced; it takes no list because the
         * adapter reads the activity's field.
         */
        public void setmDatas() {
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mSys;
            private TextView mCar;
            private TextView mCode;
            private TextView mArea;
            private TextView mCn;
            private TextView mEn;
            private TextView mDetails;
            public ViewHolder(View itemView) {
                super(itemView);
                mCode = (TextView) itemView.findViewById(R.id.tv_code);
                mArea = (TextView) itemView.findViewById(R.id.tv_area);
                mEn = (TextView) itemView.findViewById(R.id.tv_en);
                mCn = (TextView) itemView.findViewById(R.id.tv_cn);
                mDetails = (TextView) itemView.findViewById(R.id.tv_details);
                mSys = (TextView) itemView.findViewById(R.id.tv_system);
                mCar = (TextView) itemView.findViewById(R.id.tv_car);
            }
        }
    }

}
