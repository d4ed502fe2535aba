/*
 * Shows one company's job postings in a list, fetched from the server for the id passed in the
 * starting intent. init reads the id, builds the list and its adapter, and then starts the
 * request. The response fills the adapter and sets the title from the first posting, while the
 * no-network and no-content panels cover the other outcomes. Tapping the no-network panel retries
 * the request, and tapping a posting opens a detail screen.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.ComDetailsDataBean;
import com.jalnerel.train.model.recruit.RecruitItems;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.RecruitPositionAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComPositionActivity extends BaseNetCompatActivity implements View.OnClickListener, RecruitPositionAdapter.OnItemClickListener {

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rv_favorite_job)
    RecyclerView mRvJob;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;
    private RecruitPositionAdapter mAdapter;
    private int user_id;

    @Override
    protected void init() {
        // A missing extra falls back to 0, which is then sent as the company id unchanged.
        user_id = getIntent().getIntExtra("user_id", 0);
        // initView has to run before requestData, because the response handler writes into
        // mAdapter and the bar title.
        initView();
        requestData();
    }

    private void requestData() {
        // Without a network no request is made, and the panel stays visible until the user taps it
        // to retry.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        } else mNoNet.setVisibility(View.GONE);
        Map<String, String> param = new HashMap<>();
        param.put("token", mApplication.getToken());
        param.put("user_id", user_id + "");
        String url = "https://www.app-server.example/v2/jobs/company/detail?token=" + mApplication.getToken() + "&id=" + user_id;
        executeRequest(new BaseVolleyRequest(Request.Method.GET, url, ComDetailsDataBean.class, new Response.Listener<ComDetailsDataBean>() {
            @Override
            public void onResponse(ComDetailsDataBean response) {
                dismissLoadingDialog();
                // A null response shows nothing, and a failed one shows the server's error
                // message. A successful one with an empty or missing recruit list shows the
                // no-content panel.
                if (response != null && response.isReturnSuccess()) {
                    if (response.getData() != null
                            && response.getData().getRecruits() != null
                            && response.getData().getRecruits().size() > 0) {
                        // The bar title takes the user name of the first posting only, so a list
                        // of three postings shows the first one's name.
                        mAdapter.setmDatas(response.getData().getRecruits(), 0);
                        mBarTitle.setText(response.getData().getRecruits().get(0).getUser_name());
                        mNoContent.setVisibility(View.GONE);
                    } else mNoContent.setVisibility(View.VISIBLE);
                } else if (response != null)
                    Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures only show a fixed toast, and the list keeps whatever it showed
                // before.
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(param));
    }

    private void initView() {
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mAdapter = new RecruitPositionAdapter(new ArrayList<>(), this);
        mRvJob.setAdapter(mAdapter);
        mRvJob.setLayoutManager(new LinearLayoutManager(this));
        mNoNet.setOnClickListener(this);
        mAdapter.setmClick(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.rl_no_network:
                requestData();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemClick(View itemView, int position) {
        Intent intent = new Intent(mContext, RecruitJobDetailsActivity.class);
        // The row's list position is what goes out as the id extra, so tapping the first row sends
        // 0.
        intent.putExtra("id", position);
        mContext.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_favorite_job;
    }
}
