/*
 * Lists the user's favorite jobs and reloads them from the server on each resume. With no network
 * it only shows the no-network panel, and tapping that panel retries. Otherwise it fetches the
 * favorites with a GET that carries the user's token and fills the RecruitPositionAdapter. It
 * switches to the empty panel when the list is empty or null.
 */
package com.jalnerel.train.ui.activity;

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
import com.jalnerel.train.model.recruit.FavoriteJobDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.RecruitPositionAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class FavouriteJobActivity extends BaseNetCompatActivity implements View.OnClickListener {

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rv_favorite_job)
    RecyclerView mRvJob;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;
    private RecruitPositionAdapter mAdapter;


    @Override
    protected void init() {
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here covers the first load, since init only builds the views, and refreshes
        // the list after returning from another screen.
        requestData();
    }

    private void requestData() {
        // Without network no request is sent; the panel stays until it is tapped or the next
        // resume retries.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            BaseVolleyRequest<FavoriteJobDataBean> request = new BaseVolleyRequest<>(Request.Method.GET
                    , HttpURLAPI.buildGetURL("https://www.service.example/v2/jobs/recruit/favorite", params)
                    , FavoriteJobDataBean.class, new Response.Listener<FavoriteJobDataBean>() {
                @Override
                public void onResponse(FavoriteJobDataBean bean) {
                    dismissLoadingDialog();
                    if (bean != null && bean.isReturnSuccess()) {
                        // A null or empty list clears the adapter and shows the empty panel, so
                        // stale rows do not remain.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            mAdapter.setmDatas(bean.getData(), 0);
                            mNoContent.setVisibility(View.GONE);
                        } else {
                            mAdapter.setmDatas(new ArrayList<>(), 0);
                            mNoContent.setVisibility(View.VISIBLE);
                        }
                    } else if (bean != null) {
                        Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            });
            executeRequest(request.setParams(params));
        }
    }

    private void initView() {
        mBarTitle.setText("职位收藏");
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mAdapter = new RecruitPositionAdapter(new ArrayList<>(), this);
        mRvJob.setAdapter(mAdapter);
        mRvJob.setLayoutManager(new LinearLayoutManager(this));
        // Tapping the no-network panel calls requestData again.
        mNoNet.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.rl_no_network:
                requestData();
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_favorite_job;
    }

}
