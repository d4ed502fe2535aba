/*
 * Shows a paged list of classes in a RecyclerView, ten items per request from the curriculum query
 * endpoint. init reads the job type and an optional organization from the intent, builds the
 * views, then posts the request for page 0. requestDatas fetches a page; on success it hands the
 * items to the adapter and advances mPage. The scroll listener asks for the next page once the
 * list is idle with its last row visible. is_refresh blocks overlapping requests, and an mPage of
 * NO_LOAD_ANY_MORE stops paging.
 */
package com.jalnerel.train.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.course.ClassListData;
import com.jalnerel.train.model.course.ClassListDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.PaintAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaintClassRoomActivity extends BaseNetCompatActivity implements View.OnClickListener{
    /**
     * Sentinel stored in mPage once a page comes back empty or without data, so the scroll
     * listener stops requesting pages.
     */
    private static final int NO_LOAD_ANY_MORE =-1;

    private ImageView mBack;
    private TextView mTitle;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;
    private RecyclerView mRecyclerView;
    private PaintAdapter mAdapter;
    private ArrayList<ClassListData> mDatas = Lists.newArrayList();
    /**
     * Position of the last visible row, refreshed on every scroll so the idle-state check can
     * compare it with the adapter's item count.
     */
    private int lastVisibleItem;
    private MyApplication mApplication;
    /**
     * Zero-based number of the next page to request; it goes up by one after each non-empty page.
     */
    private int mPage;
    /**
     * True while a request is in flight; set before sending and cleared in both the response and
     * the error callback.
     */
    private boolean is_refresh;
    private int type;
    /**
     * -1 means no organization was passed, and then the organization_id parameter is left out of
     * the query.
     */
    private int organization_id;

    @Override
    protected void init() {
        is_refresh = false;
        mPage = 0;
        mApplication = MyApplication.getApplication();
        // Defaults to 1 when the intent carries no job_type extra.
        type = getIntent().getIntExtra("job_type", 1);
        organization_id = getIntent().getIntExtra("organization_id", -1);

        initView();

        // The first page is requested 200 ms later through mHandler, after initView has created
        // the adapter that the response writes into.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestDatas(type, mPage);
            }
        }, 200);
    }

    private void requestDatas(final int jobType, int page) {
        // Without a network the no-network layout is shown and is_refresh stays false, so a tap on
        // that layout or a later scroll can try again.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        map.put("page", page+"");
        map.put("page_size", "10");
        map.put("type",jobType+"");

        if (organization_id!=-1){
            map.put("organization_id",organization_id+"");
        }

        // The loading dialog appears only for the first page; later pages load without it.
        if (mPage == 0) {
            showLoadingDialog();
        }
        executeRequest(new BaseVolleyRequest<ClassListDataBean>(Request.Method.GET,
                HttpURLAPI.buildGetURL("https://www.service.example/index-api.php?m=Curriculum&a=query", map),
                ClassListDataBean.class, new Response.Listener<ClassListDataBean>() {
            @Override
            public void onResponse(ClassListDataBean response) {
                dismissLoadingDialog();
                is_refresh = false;
                if (response != null && response.isReturnSuccess()) {
                    if (response.getData()!=null) {
                        // mDatas holds only this page's items. The adapter gets them together with
                        // the page number from before it is advanced.
                        mDatas = response.getData().getItems();
                        mAdapter.setmDates(mDatas, mPage);
                        // The empty-content layout appears only when the first page is empty; an
                        // empty later page just ends paging.
                        if (mPage == 0 && (mDatas == null || mDatas.size() < 1)) {
                            mRlNoContent.setVisibility(View.VISIBLE);
                        } else {
                            mRlNoContent.setVisibility(View.GONE);
                        }
                        // Example: page 0 returns 10 items, so mPage becomes 1. Page 1 returns
                        // none, so mPage becomes NO_LOAD_ANY_MORE and no further loads fire.
                        if (mDatas == null || mDatas.size() < 1) {
                            mPage = NO_LOAD_ANY_MORE;
                        } else {
                            mPage++;
                        }
                    }else {
                        if (mPage == 0) {
                            mRlNoContent.setVisibility(View.VISIBLE);
                        }
                        mPage=NO_LOAD_ANY_MORE;
                    }
                } else {
                    // A null response shows nothing, and a failed one shows the server's error
                    // message. In both cases mPage is unchanged, so the same page can be requested
                    // again.
                    if (response != null) {
                        MyToast.showToast(response.getErr_msg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                is_refresh = false;
                dismissLoadingDialog();
                // Any request error shows the no-network layout, whose tap handler retries with
                // the current mPage.
                mNoNet.setVisibility(View.VISIBLE);
            }
        }).setParams(map));
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);
        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);

        mAdapter = new PaintAdapter(new ArrayList<ClassListData>(), this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_paint_classroom);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped, the last row is visible, no request is
                // running and paging has not ended. Example: with 10 items the last position is 9,
                // and 9 + 1 == 10 triggers the load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !is_refresh && mPage != NO_LOAD_ANY_MORE) {
                    requestDatas(type, mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_paint;
    }

    @Override
    @OnClick({R.id.iv_bar_back, R.id.rl_no_network})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.rl_no_network:
                // Retries with mPage as it stands, so a failed later page is requested again
                // rather than page 0.
                requestDatas(type, mPage);
                break;
        }
    }
}
