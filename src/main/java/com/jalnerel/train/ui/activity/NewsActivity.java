/*
 * Shows industry news as a paged list filtered by a row of category tabs, and lets a signed-in
 * user edit news push subscriptions. init loads the categories; the first one is then selected and
 * its first page requested, and scrolling to the bottom asks for the next page of the same
 * category. mPage, category_id and is_refresh are shared by the loaders, the scroll listener and
 * the tab handler, and answers for a category no longer selected are dropped. Subscriptions are
 * fetched, edited in a dialog and written back with a PUT.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.news.NewsMainData;
import com.jalnerel.train.model.news.NewsMainDataBean;
import com.jalnerel.train.model.news.NewsMainItem;
import com.jalnerel.train.model.news.NewsPushDataBean;
import com.jalnerel.train.model.recruit.DegreeDataBean;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.NewsAdapter;
import com.jalnerel.train.ui.adapter.NewsTypeAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.CustomView.CustomPushSet;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class NewsActivity extends BaseNetCompatActivity implements NewsTypeAdapter.OnViewClickListener {
    /**
     * Value stored in mPage once a page comes back empty, so the scroll listener stops asking for
     * more.
     */
    private static final int NO_DATA_ANY_MORE = -1;
    @Bind(R.id.top_left_layout)
    RelativeLayout mBack;

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;

    @Bind(R.id.tv_bar_right)
    TextView mRight;

    @Bind(R.id.rv_news)
    RecyclerView mRvNews;

    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;

    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;

    @Bind(R.id.id_recyclerview_horizontal)
    RecyclerView mRvType;

    private MyApplication mApplication;

    private NewsTypeAdapter newsTypeAdapter;

    private NewsAdapter mAdapter;

    /**
     * True while a list request is out, so reaching the bottom does not send a second one for the
     * same page.
     */
    private boolean is_refresh = false;//防止刷新两次

    private ArrayList<NewsMainItem> mDatas;

    private LinearLayoutManager mTypeManager;

    @Override
    protected int initLayout() {
        return R.layout.activity_news;
    }

    /**
     * Subscription entries: filled from the server by getPush, then replaced by the dialog's
     * edited list before submitPush sends it.
     */
    private ArrayList<IdAndNameData> datas;

    @Override
    public void init() {

        // Called before initView, which reads the first_start_news flag through the same helper.
        DataSharedPerferences.InitDataShared(mContext);
        mPage = 0;
        mDatas = new ArrayList<NewsMainItem>();
        datas = new ArrayList<>();
        mApplication = MyApplication.getApplication();
        initView();
        // Only the categories are requested here; the first news page follows from their response.
        requestCategory();
    }

    /**
     * 提交订阅
     */
    private void submitPush() {
        // The whole datas list is wrapped and sent as JSON, so the server receives every entry,
        // changed or not.
        NewsPushDataBean nd = new NewsPushDataBean();
        nd.setData(datas);
        String url = "https://www.train-api.example/v2/news/subscribe/config?token=" + mApplication.getToken();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.PUT, url,
                BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    MyToast.showToast("设置成功");
                } else {
                    if (response != null) {
                        Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                    // Reached for any unsuccessful answer, a null one included, so a server
                    // message toast is followed by this generic one.
                    MyToast.showToast("设置失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.showToast("设置失败");
            }
        });
        String requestBody = gson.toJson(nd);
        request.setRequestBody(requestBody);
        executeRequest(request);
    }

    private void getPush() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("token", mApplication.getToken());
        String url = "https://www.train-api.example/v2/news/subscribe/config?token=" + mApplication.getToken();
        executeRequest(new BaseVolleyRequest<NewsPushDataBean>(Request.Method.GET, url, NewsPushDataBean.class, new Response.Listener<NewsPushDataBean>() {
            @Override
            public void onResponse(NewsPushDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    // Replaces the local list even when the server sends null, in which case no
                    // dialog opens.
                    datas = response.getData();
                    if (datas != null) {
                        showPushSetting();
                    }
                } else if (response != null) {
                    Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("request", "获取数据失败");
                MyToast.showToast("获取数据失败");
            }
        }).setParams(map));
    }

    private void showPushSetting() {
        final WarningDialog dialog = new WarningDialog();
        dialog.setHideTitle(true);
        dialog.setConfirmBtnEnable(true);
        // The dialog content is built from datas and hands back its edited list through getmDatas.
        final CustomPushSet set = new CustomPushSet(mContext, datas);
        dialog.setmView(set);
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog dialog, int which) {
                dialog.dismiss();
                // Only which == 1 copies the edited list and submits it; any other value just
                // closes the dialog.
                if (which == 1) {
                    datas = set.getmDatas();
                    submitPush();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "news_push");
    }

    /**
     * 获取行业资讯分类
     */
    private void requestCategory() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", mApplication.getToken());
            String url = "https://www.train-api.example/v2/news/category?token=" + mApplication.getToken();
            executeRequest(new BaseVolleyRequest<DegreeDataBean>(Request.Method.GET, url, DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
                @Override
                public void onResponse(DegreeDataBean response) {
                    dismissLoadingDialog();
                    if (response != null && response.isReturnSuccess()) {
                        mRlNoContent.setVisibility(View.GONE);
                        // The tabs get the new list even when it is null or empty, but only a
                        // non-empty list selects a category and loads news.
                        newsTypeAdapter.setmDatas(response.getData());
                        if (response.getData() != null && response.getData().size() > 0) {
                            // The first category becomes current, so the order of the tab list
                            // decides what loads first.
                            category_id = response.getData().get(0).getId();
                            requestData();
                        }
                    } else {
                        mRlNoContent.setVisibility(View.VISIBLE);
                        if (response != null) {
                            Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mRlNoContent.setVisibility(View.VISIBLE);
                }
            }).setParams(map));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void requestData() {

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            // Set before sending and cleared only by listeners that answer for the current
            // category.
            is_refresh = true;
            if (mPage == 0) {
                // Only the first page shows the loading dialog; later pages load without it.
                showLoadingDialog();
            }
            mNoNet.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", mApplication.getToken());
            // Captured so both listeners can tell whether the user switched tabs meanwhile; a
            // stale answer is ignored and leaves mPage and is_refresh untouched.
            final int requestCategoryId = category_id;
            // mPage is sent as it stands, so the first request of a category asks for page 0.
            String url = "https://www.train-api.example/v2/news/list?token=" + mApplication.getToken() + "&page=" + mPage + "&category_id=" + category_id;
            executeRequest(new BaseVolleyRequest<NewsMainDataBean>(Request.Method.GET, url, NewsMainDataBean.class, new Response.Listener<NewsMainDataBean>() {
                @Override
                public void onResponse(NewsMainDataBean response) {
                    if (requestCategoryId != category_id) {
                        return;
                    }
                    dismissLoadingDialog();
                    is_refresh = false;
                    if (response != null && response.isReturnSuccess()) {
                        mRlNoContent.setVisibility(View.GONE);
                        handleData(response.getData());
                    } else {
                        mRlNoContent.setVisibility(View.VISIBLE);
                        if (response != null) {
                            Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (requestCategoryId != category_id) {
                        return;
                    }
                    dismissLoadingDialog();
                    is_refresh = false;
                    mRlNoContent.setVisibility(View.VISIBLE);
                }
            }).setParams(map));
        }
    }

    private void handleData(NewsMainData data) {
        if (data != null) {
            // The adapter receives the page just received together with its page number.
            mDatas = data.getList();
            mAdapter.setmDatas(mDatas, mPage);
            // The empty view is shown only for an empty first page.
            if (mPage == 0 && (mDatas == null || mDatas.size() < 1)) {
                mRlNoContent.setVisibility(View.VISIBLE);
            } else {
                mRlNoContent.setVisibility(View.GONE);
            }
            // For example, page 0 returns 10 items and mPage becomes 1; if page 1 then returns
            // none, mPage becomes -1 and scrolling stops loading.
            if (mDatas != null && mDatas.size() >= 1) {
                mPage++;
            } else {
                //没有刷新数据了，再滑动也不会执行刷新
                mPage = NO_DATA_ANY_MORE;
            }
        }
    }

    /**
     * Next page to request: 0 on a new category, raised by one after each non-empty page, and
     * NO_DATA_ANY_MORE once a page is empty.
     */
    private int mPage;

    /**
     * Adapter position of the last visible row, kept current by onScrolled and read when scrolling
     * stops.
     */
    private int lastVisibleItem;

    private void initView() {
        // The subscription dialog opens by itself only on the first visit of a signed-in user; the
        // flag is set before the request, so a failed fetch is not retried on a later visit.
        if (DataSharedPerferences.getInt("first_start_news", 0) == 0 && !TextUtil.isEmpty(mApplication.getToken())) {
            DataSharedPerferences.setInt("first_start_news", 1);
            getPush();
        }
        mRight.setText("推送设置");
        mBarTitle.setText("行业资讯");
        mAdapter = new NewsAdapter(mDatas, mContext);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvNews.setLayoutManager(layoutManager);
        mRvNews.setAdapter(mAdapter);

        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 最后一个可见item的下一个位置
                    int lastItem = lastVisibleItem + 1;

                    int totalItemCount = mAdapter.getItemCount();

                    // 判断是否滑动到了最后一个item，且没有正在刷新并且还有更多数据
                    if (lastItem == totalItemCount && !is_refresh && mPage != NO_DATA_ANY_MORE) {
                        // While the adapter holds nine items or fewer, reaching the bottom
                        // requests nothing.
                        if (mAdapter.getItemCount() > 9) {
                            requestData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        mTypeManager = new LinearLayoutManager(mContext);
        // Horizontal layout for the category tabs; mTypeManager is also read by onViewClick to
        // find the first visible tab.
        mTypeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvType.setLayoutManager(mTypeManager);

        // Tabs start empty and are filled when requestCategory gets its answer.
        newsTypeAdapter = new NewsTypeAdapter(new ArrayList<IdAndNameData>(), mContext);
        newsTypeAdapter.setmClick(this);
        mRvType.setAdapter(newsTypeAdapter);
    }

    @Nullable
    @OnClick({R.id.top_left_layout, R.id.tv_bar_right})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_layout:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                // Without a token the right-hand button opens the login screen instead of the push
                // settings.
                if (!TextUtil.isEmpty(mApplication.getToken())) {
                    getPush();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Category currently shown; each list request compares it with the id it captured to drop
     * stale answers.
     */
    private int category_id;

    @Override
    public void onViewClick(View view, int category_id, String name, int pos) {
        // Resetting the page first makes the next request load page 0 of the new category, with
        // the loading dialog.
        mPage = 0;
        this.category_id = category_id;
        requestData();
        mRvNews.scrollToPosition(0);
        int first = mTypeManager.findFirstVisibleItemPosition();
        // For a tab at position 2 or later the strip scrolls so that tab sits at its left edge:
        // with pos 5 and first visible tab 3, position 4 is brought into view, then child index 2,
        // which is tab 5 while the first visible tab is still 3, is moved left by its own offset.
        if (pos >= 2) {
            mRvType.scrollToPosition(pos - 1);
            int left = mRvType.getChildAt(pos - first).getLeft();
            mRvType.scrollBy(left, 0);
        } else {
            mRvType.scrollToPosition(0);
        }
    }
}
