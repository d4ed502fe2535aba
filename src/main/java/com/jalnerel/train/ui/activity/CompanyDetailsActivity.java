/*
 * Shows a company's details in a list and lets the user block or unblock that company. init picks
 * the lookup key from the intent, builds the views and requests the details. The response stores
 * the company, sets is_shield from its blacklist flag and labels both block buttons to match. A
 * scroll listener swaps the overlay back and right buttons for a top bar that fades in as the list
 * moves down. shieldCom sends a DELETE to unblock or a POST to block, and it flips is_shield only
 * when the server reports success.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.ComDetailsDataBean;
import com.jalnerel.train.model.recruit.Company;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.ComDetailsAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class CompanyDetailsActivity extends BaseNetCompatActivity implements View.OnClickListener {


    @Bind(R.id.rv_com_details)
    RecyclerView mRvCom;
    @Bind(R.id.bar)
    RelativeLayout mBar;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_bar_right)
    TextView mBarRight;
    @Bind(R.id.tv_right)
    TextView mRight;
    @Bind(R.id.iv_back)
    ImageView mBack;
    private ComDetailsAdapter mAdapter;
    /**
     * Stays null until a successful details response arrives, and shieldCom does nothing while it
     * is null.
     */
    private Company companyBean;
    /**
     * Mirrors the server's blacklist state and chooses both which request shieldCom sends and
     * which label the buttons show.
     */
    private boolean is_shield = false;
    private int id;
    private String param;
    private String ali_id;

    @Override
    protected void init() {
        id = getIntent().getIntExtra("id", 0);
        ali_id = getIntent().getStringExtra("ali_id");
        // A non-empty ali_id takes precedence over the numeric id; without either extra, the query
        // asks for id 0.
        if (!TextUtils.isEmpty(ali_id))
            param = "&ali_id=" + ali_id;
        else param = "&id=" + id;
        initView();
        requestData();

    }

    private void initView() {
        mBarTitle.setText("公司详情");
        // The bar starts hidden and fully transparent, so at the top of the list only the overlay
        // back and right controls are visible.
        mBar.setVisibility(View.GONE);
        mBar.getBackground().setAlpha(0);
        mAdapter = new ComDetailsAdapter(this);
        mBarRight.setText("屏蔽该公司");
        mBarRight.setOnClickListener(this);
        mRight.setText("屏蔽该公司");
        mRight.setOnClickListener(this);
        mRvCom.setAdapter(mAdapter);
        mRvCom.setLayoutManager(new LinearLayoutManager(this));
        mRvCom.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sum of all vertical scroll deltas since creation, used as the list's current scroll
            // offset; a value below 1 means the list is at its top or has returned to it.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                if (totalDy < 1) {
                    mBar.setVisibility(View.GONE);
                    mRight.setVisibility(View.VISIBLE);
                    mBack.setVisibility(View.VISIBLE);
                } else {
                    mRight.setVisibility(View.GONE);
                    mBack.setVisibility(View.GONE);
                    mBar.setVisibility(View.VISIBLE);
                    // Before the bar is laid out its height is 0, so the fade step is skipped
                    // rather than dividing by zero.
                    if (mBar.getHeight() != 0) {
                        // fade the bar background in as the list scrolls down
                        float ratio = (float) totalDy / mBar.getHeight() * 0.5f;
                        if (ratio < 0) ratio = 0;
                        if (ratio > 1) ratio = 1;
                        // For example, with a bar 100 pixels tall, an offset of 50 gives ratio
                        // 0.25 and alpha 63, and any offset of 200 or more is clamped to full
                        // opacity at 255.
                        int alpha = (int) (255 * ratio);
                        mBar.getBackground().setAlpha(alpha);
                    }
                }
            }
        });
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void requestData() {
        String url = "https://www.app-server.example/v2/jobs/company/detail?token=" + mApplication.getToken() + param;
        executeRequest(new BaseVolleyRequest(Request.Method.GET, url, ComDetailsDataBean.class, new Response.Listener<ComDetailsDataBean>() {
            @Override
            public void onResponse(ComDetailsDataBean response) {
                dismissLoadingDialog();
                // A null data object is handled like a failure, so the stored company and the
                // block state keep their earlier values.
                if (response != null && response.isReturnSuccess() && response.getData() != null) {
                    // The server flags a blacklisted company with is_in_black equal to 1, and any
                    // other value counts as not blocked.
                    is_shield = (response.getData().getIs_in_black() == 1);
                    companyBean = response.getData();
                    if (is_shield) {
                        mRight.setText("取消屏蔽");
                        mBarRight.setText("取消屏蔽");
                    } else {
                        mRight.setText("屏蔽该公司");
                        mBarRight.setText("屏蔽该公司");
                    }
                    mAdapter.setmDatas(response.getData());
                } else if (response != null) {
                    MyToast.showToast(response.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.showToast("获取数据失败");
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Both back controls close the screen and both right controls toggle the block state, so
        // the overlay and the bar behave the same.
        switch (v.getId()) {
            case R.id.iv_bar_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
            case R.id.tv_bar_right:
                shieldCom();
                break;
            default:
                break;
        }
    }

    private void shieldCom() {
        Map<String, String> param = new HashMap<>();
        param.put("token", mApplication.getToken());
        // Returning here when no details have loaded means a tap before the first successful
        // response sends nothing.
        if (companyBean == null) return;
        param.put("id", companyBean.getId() + "");
        // The same endpoint and parameter map serve both directions, and the HTTP method alone
        // decides whether the company is removed from or added to the blacklist.
        if (is_shield) {
            executeRequest(new BaseVolleyRequest(Request.Method.DELETE, HttpURLAPI.buildGetURL("https://www.app-server.example/index-api.php?m=user&a=organization_blacklist", param), BaseObject.class, new Response.Listener<BaseObject>() {
                @Override
                public void onResponse(BaseObject response) {
                    dismissLoadingDialog();
                    if (response != null && response.isReturnSuccess()) {
                        MyToast.showToast("取消屏蔽成功");
                        mRight.setText("屏蔽该公司");
                        mBarRight.setText("屏蔽该公司");
                        // The local flag and labels change only on a reported success. An error
                        // response or request failure leaves them as they were, so the next tap
                        // retries the same action.
                        is_shield = false;
                    } else if (response != null) Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(mContext, "取消屏蔽失败", Toast.LENGTH_SHORT).show();
                }
            }).setParams(param));
        } else {
            executeRequest(new BaseVolleyRequest(Request.Method.POST, HttpURLAPI.buildGetURL("https://www.app-server.example/index-api.php?m=user&a=organization_blacklist", param), BaseObject.class, new Response.Listener<BaseObject>() {
                @Override
                public void onResponse(BaseObject response) {
                    dismissLoadingDialog();
                    if (response != null && response.isReturnSuccess()) {
                        MyToast.showToast("屏蔽成功");
                        mRight.setText("取消屏蔽");
                        mBarRight.setText("取消屏蔽");
                        is_shield = true;
                    } else if (response != null)
                        Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(mContext, "屏蔽失败", Toast.LENGTH_SHORT).show();
                }
            }).setParams(param));
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_company_details;
    }
}
