/*
 * Forum post search screen. On start it loads the saved search history and requests hot keywords,
 * which become the header of the history list. A search runs on the keyboard's search action or
 * Enter, or on a tap on a history entry; each one saves the keyword, resets mPage to 0 and calls
 * searchForum. The response goes to handleData, which fills the ForumAdapter page by page. The
 * scroll listener asks for further pages, sharing mPage and is_refresh with the request code:
 * NO_LOAD_ANY_MORE stops paging and is_refresh blocks overlapping requests. Touching the search
 * box reloads the history and shows it again.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.jalnerel.train.model.course.SearchHis;
import com.jalnerel.train.model.db_.data_manager.HisForumSearchDataBeanManager;
import com.jalnerel.train.model.forum.ForumHomeDataBean;
import com.jalnerel.train.model.forum.ForumItem;
import com.jalnerel.train.model.recruit.DegreeDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.ForumAdapter;
import com.jalnerel.train.ui.adapter.ForumSearchHisAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.jalnerel.train.utils.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 帖子的搜索页面
 */
public class ForumSearchActivity extends BaseNetCompatActivity
        implements TextView.OnEditorActionListener, ForumSearchHisAdapter.HistoryClickListener, View.OnTouchListener, ForumAdapter.OnItemClickListener {
    /**
     * mPage takes this value after a page comes back empty, and the scroll listener then stops
     * asking for more.
     */
    private static final int NO_LOAD_ANY_MORE = -1;//没有加载更多
    /**
     * Intent extra key for the forum id; when it is absent, ofid stays -1 and is left out of both
     * requests.
     */
    public static final String START_TAG = "ofid";
    private HisForumSearchDataBeanManager hisForumSearchDataBeanManager; //数据库管理类
    private ArrayList<SearchHis> mSearchHistory; //搜索历史数据
    private ForumAdapter mAdapter;
    private ForumSearchHisAdapter mAdapterHis;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.rv_search_history)
    RecyclerView mRvHis;
    @Bind(R.id.rl_no_data)
    RelativeLayout mRlNoContent;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rv_search_forum)
    RecyclerView mRvForum;
    @Bind(R.id.noDataLabelTV)
    TextView mMsg;
    /**
     * The keyword sent as "key"; it stays set between pages, so scrolling keeps the same query.
     */
    private String mCondition = "";
    private InputMethodManager mInputManager;
    /**
     * Zero-based page index sent as "page"; it is incremented after each non-empty page.
     */
    private int mPage;
    /**
     * True from the moment a search request is sent until its success or error callback runs.
     */
    private boolean is_refresh = false;
    private int lastVisibleItem;
    /**
     * Replaced by each response's list in handleData, so it holds only the latest page, not
     * everything the adapter shows.
     */
    private ArrayList<ForumItem> mDatas;
    private int ofid;

    @Override
    protected int initLayout() {
        return R.layout.activity_forum_search;
    }

    @Override
    protected void init() {
        ofid = getIntent().getIntExtra(START_TAG, -1);
        mPage = 0;
        hisForumSearchDataBeanManager = HisForumSearchDataBeanManager.getInstance(mContext);
        mSearchHistory = new ArrayList<>();
        mDatas = new ArrayList<>();
        initView();
        requestHot();
    }

    private void initView() {
        mMsg.setText("暂无相关话题哦！");
        // History of type "forum" is read here and again in onTouch, so entries saved by a search
        // appear the next time the box is touched.
        mSearchHistory = (ArrayList<SearchHis>) hisForumSearchDataBeanManager.getHisForumSearchList(0, 20, "forum");
        mAdapterHis = new ForumSearchHisAdapter(mSearchHistory, this);
        mAdapterHis.setmClick(this);
        mRvHis.setAdapter(mAdapterHis);
        mRvHis.setLayoutManager(new LinearLayoutManager(this));
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        mEtSearch.setOnTouchListener(this);
        mInputManager = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested 300 ms later on a one-shot Timer that cancels itself after it
        // runs.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEtSearch, 0);
                timer.cancel();
            }
        }, 300);
        mAdapter = new ForumAdapter(mDatas, mContext, 500);
        mRvForum.setAdapter(mAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvForum.setLayoutManager(layoutManager);
        mAdapter.setmClick(this);
        mRvForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads only when scrolling settles with the last item visible, e.g.
                // lastVisibleItem 19 with 20 items. It stays off while a request is in flight,
                // after an empty page, or while the adapter holds 9 or fewer items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && !is_refresh //加载更多不再重复发请求
                        && mPage != NO_LOAD_ANY_MORE //没有加载更多
                        && mAdapter.getItemCount() > 9 //当adapter中子节点数目 > 9，才允许上拉加载更多
                        ) {
                    searchForum();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    //获取热门话题
    private void requestHot() {
        Map<String, String> map = new HashMap<>();
        if (ofid != -1)
            map.put("ofid", ofid + "");
        map.put("token", MyApplication.getApplication().getToken());
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET,
                HttpURLAPI.buildGetURL("https://www.train-api.example/index-api.php?m=Forum&a=search_keys", map),
                DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean degreeDataBean) {
                dismissLoadingDialog();
                // Hot keywords become the header of the history adapter; a failed response shows
                // its error message and a null response is ignored.
                if (degreeDataBean != null && degreeDataBean.isReturnSuccess()) {
                    mAdapterHis.setHeader(degreeDataBean.getData());
                } else if (degreeDataBean != null) {
                    MyToast.showToast(degreeDataBean.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            }
        });
        // The same map is encoded into the GET URL and also set as the request params.
        executeRequest(request.setParams(map));
    }

    /**
     * 查询话题
     */
    private void searchForum() {
        // Without a network, only the no-network panel is shown; tapping it calls searchForum
        // again through OnClick. is_refresh is not set on this path.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        } else {
            // Set before sending so that the scroll listener cannot start a second request for the
            // same page.
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
        }
        Map<String, String> map = new HashMap<>();
        if (ofid != -1)
            map.put("ofid", ofid + "");
        map.put("token", mApplication.getToken());
        map.put("key", mCondition);
        map.put("page", mPage + "");

        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET,
                HttpURLAPI.buildGetURL("https://www.train-api.example/v2/forum/post/search", map),
                ForumHomeDataBean.class, new Response.Listener<ForumHomeDataBean>() {
            @Override
            public void onResponse(ForumHomeDataBean forumHomeDataBean) {
                dismissLoadingDialog();
                is_refresh = false;
                if (forumHomeDataBean != null && forumHomeDataBean.isReturnSuccess()) {
                    handleData(forumHomeDataBean);
                } else if (forumHomeDataBean != null) {
                    Toast.makeText(mContext, forumHomeDataBean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                is_refresh = false;
                // mPage is left unchanged on error, so a later scroll to the bottom asks for the
                // same page again.
                mRlNoContent.setVisibility(View.VISIBLE);
            }
        });
        executeRequest(request.setParams(map));
    }

    private void handleData(ForumHomeDataBean forumHomeDataBean) {
        mDatas = forumHomeDataBean.getData().getList();
        // An empty or missing list on page 0 means no results and shows the no-content panel; on a
        // later page it only ends paging. Either way mPage becomes NO_LOAD_ANY_MORE, so a new
        // search must first reset it to 0, as onEditorAction and onItemClick do.
        if (mDatas == null || mDatas.size() <= 0) {
            if (mPage == 0)
                mRlNoContent.setVisibility(View.VISIBLE);
            else
                mRlNoContent.setVisibility(View.GONE);
            mPage = NO_LOAD_ANY_MORE;
            return;//后面逻辑不用执行了
        } else {
            mRlNoContent.setVisibility(View.GONE);
            mRvForum.setVisibility(View.VISIBLE);
        }
        // The adapter receives the page index together with the list. mPage then advances, e.g.
        // after pages 0 and 1 the next request asks for page 2.
        mAdapter.setmDatas(mDatas, mPage);
        mPage++;
    }

    @Nullable
    @OnClick({R.id.tv_search_cancel, R.id.rl_no_network})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.rl_no_network:
                searchForum();
                break;
        }
    }

    /**
     * 点击键盘执行搜索
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Reacts to the search action or to any key event carrying Enter. The method always
        // returns true, so the editor event counts as handled.
        if (i == EditorInfo.IME_ACTION_SEARCH
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { //修改回车键功能
            mCondition = mEtSearch.getText().toString();
            // An empty keyword shows a toast and sends nothing; text made only of spaces is not
            // rejected.
            if (!mCondition.equals("")) {
                mRvHis.setVisibility(View.GONE);
                SearchHis hisSearch = new SearchHis();
                hisSearch.setTitle(mCondition);
                hisSearch.setType("forum");
                hisSearch.setDate(System.currentTimeMillis() + "");
                // The row id returned by saveAndUpdateHisSearch is only logged.
                long rowId = hisForumSearchDataBeanManager.saveAndUpdateHisSearch(hisSearch);
                Timber.d("saveHisPlayInfo: rowId = %s", rowId);
                // Resetting to page 0 before searchForum makes a new query start from the first
                // page, even after paging ended with NO_LOAD_ANY_MORE.
                mPage = 0;
                mInputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                searchForum();
            } else {
                Toast.makeText(ForumSearchActivity.this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    /**
     * 搜索记录点击事件
     */
    @Override
    public void onItemClick(View view, String mCondition, int position) {
        mInputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        mPage = 0;
        mRvHis.setVisibility(View.GONE);
        // The parameter shadows the field, so this.mCondition is assigned and the box is filled,
        // keeping the query and the visible text the same.
        this.mCondition = mCondition;
        SearchHis hisSearch = new SearchHis();
        mEtSearch.setText(this.mCondition);
        hisSearch.setTitle(mCondition);
        hisSearch.setType("forum");
        hisSearch.setDate(System.currentTimeMillis() + "");
        long rowId = hisForumSearchDataBeanManager.saveAndUpdateHisSearch(hisSearch);
        Timber.d("saveHisPlayInfo: rowId = %s", rowId);
        searchForum();
    }

    //ET重复点击
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Moves the cursor to the end, reloads the history and shows it again, then brings up the
        // keyboard after 300 ms. Returning true marks the touch as handled by this listener.
        mEtSearch.setSelection(mEtSearch.getText().toString().length());
        mSearchHistory = (ArrayList<SearchHis>) hisForumSearchDataBeanManager.getHisForumSearchList(0, 20, "forum");
        mAdapterHis.setmDates(mSearchHistory);
        mRvHis.setVisibility(View.VISIBLE);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEtSearch, 0);
                timer.cancel();
            }
        }, 300);
        return true;
    }

    @Override
    public void onForumItemClick(View v, int position, ForumItem forumItem, boolean flag) {
        // The detail page receives both the post id and the whole ForumItem.
        Intent intent = new Intent(mContext, ForumTopicDetailsActivity.class);
        intent.putExtra("id", forumItem.getId());
        intent.putExtra("data", forumItem);
        startActivity(intent);
    }
}
