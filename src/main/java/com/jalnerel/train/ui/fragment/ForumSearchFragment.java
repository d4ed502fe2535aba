/*
 * Searches forum posts by a keyword and shows the results in a list that loads more pages as the
 * user scrolls. setmCondition sets the keyword, resets to page 0 and calls searchForum, which
 * sends a GET carrying the token, the encoded keyword, the page number and a page size of 100.
 * Each callback compares its snapshot of keyword and page with the current ones, so replies to
 * superseded searches are ignored. handleData then hands the page to the adapter, advances mPage,
 * or sets it to -1 at the end. mPage, mCondition and is_refresh are shared by the scroll listener,
 * the request callbacks and setmCondition.
 */
package com.jalnerel.train.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.forum.ForumHomeDataBean;
import com.jalnerel.train.model.forum.ForumItem;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.ForumTopicDetailsActivity;
import com.jalnerel.train.ui.adapter.ForumAdapter;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForumSearchFragment extends BaseFragment implements ForumAdapter.OnItemClickListener {

    /**
     * The next page to request. It starts at 0, goes up by one after each non-empty page and
     * becomes NO_LOAD_ANY_MORE once an empty page comes back.
     */
    private int mPage;
    private static final int NO_LOAD_ANY_MORE = -1;
    /**
     * Written by onScrolled and read when scrolling stops, to tell whether the final row is on
     * screen.
     */
    private int lastVisibleItem;
    private String mCondition = "";
    /**
     * True from the moment searchForum sends a request until a matching reply or error arrives,
     * and blocks scroll-triggered loads in between.
     */
    private boolean is_refresh = false;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_forum_search;
    }

    @Bind(R.id.rv_search_forum)
    RecyclerView mRvForum;
    @Bind(R.id.rl_no_data)
    RelativeLayout mRlNoContent;
    private ArrayList<ForumItem> mDatas;
    private ForumAdapter mAdapter;
    @Bind(R.id.noDataLabelTV)
    TextView mMsg;

    @Override
    public void init() {
        // mDatas must exist before initView, because the adapter is built around this initially
        // empty list.
        mPage = 0;
        mDatas = new ArrayList<>();
        initView();
    }

    private void initView() {
        mMsg.setText("暂无相关话题哦！");
        mAdapter = new ForumAdapter(mDatas, getContext(), 400);
        mRvForum.setAdapter(mAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvForum.setLayoutManager(layoutManager);
        mAdapter.setmClick(this);
        mRvForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load more only when scrolling has stopped, the last visible position is the
                // final adapter row and no request is in flight. With 10 rows, for example,
                // lastVisibleItem 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !is_refresh) {
                    // Because of the count check, a first page of 9 or fewer rows never leads to a
                    // request for page 1.
                    if (mPage != NO_LOAD_ANY_MORE && mAdapter.getItemCount() > 9) {//如果mPage = -1就说明了没有数据了，就不用再加载了，并且当列表没下拉过，不均加载
                        searchForum();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void searchForum() {
        // Snapshot of keyword and page. Both callbacks compare it with the current values, so a
        // reply to an older search is dropped.
        final String condition = mCondition;
        final int page = mPage;
        is_refresh = true;
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.getApplication().getToken());
        // The keyword goes through Uri.encode so spaces and non-ASCII text survive in the query
        // string, and the page size is fixed at 100.
        String url = "https://www.server.example/v2/forum/post/search?" +
                "token=" + MyApplication.getApplication().getToken() +
                "&key="+Uri.encode(mCondition)+
                "&page=" + mPage +
                "&page_size=100";
        BaseVolleyRequest<ForumHomeDataBean> request = new BaseVolleyRequest(Request.Method.GET, url, ForumHomeDataBean.class, new Response.Listener<ForumHomeDataBean>() {
            @Override
            public void onResponse(ForumHomeDataBean response) {
                // Example: a search for "a" is in flight and then setmCondition("b") runs. The
                // reply for "a" carries condition "a", which no longer matches mCondition, so it
                // returns here and leaves the screen untouched.
                if (!TextUtils.equals(condition, mCondition) || page != mPage) {
                    return;
                }
                dismissLoadingDialog();
                is_refresh = false;
                if (response != null && response.isReturnSuccess()) {
                    handleData(response);
                } else if (response != null) {
                    MyToast.showToast(response.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!TextUtils.equals(condition, mCondition) || page != mPage) {
                    return;
                }
                is_refresh = false;
                // On a network or server error the no-content layout is shown, and whatever the
                // list already holds stays in place.
                mRlNoContent.setVisibility(View.VISIBLE);
            }
        }).setParams(map);
        executeRequest(request);
    }

    private void handleData(ForumHomeDataBean data) {
        if (data.getData() ==null){
            return;
        }
        // mDatas is replaced with this page's list rather than appended to. The page number goes
        // to the adapter together with the list.
        mDatas = data.getData().getList();
        //首页数据时发出广播，通知条目数
        if(mPage == 0){
            // A null list counts as 0. The broadcast carries action "REFRESH" with the extras
            // "forum" and the count, and is sent only for page 0.
            int count = mDatas == null ? 0 : mDatas.size();
            Intent intent = new Intent();
            intent.setAction("REFRESH");
            intent.putExtra("action", "forum");
            intent.putExtra("count", count);
            getContext().sendBroadcast(intent);
        }

        if (mDatas != null && mDatas.size() > 0) {
            mRlNoContent.setVisibility(View.GONE);
            mRvForum.setVisibility(View.VISIBLE);
            mAdapter.setmDatas(mDatas,mPage);
            // The page advances only after a non-empty result, so the next scroll load asks for
            // the following page.
            mPage++;
        } else {
            // An empty first page hides the list and shows the no-content layout. An empty later
            // page keeps the rows already shown and only hides that layout.
            if (mPage == 0) {
                mRlNoContent.setVisibility(View.VISIBLE);
                mRvForum.setVisibility(View.GONE);
            } else {
                mRlNoContent.setVisibility(View.GONE);
            }
            mPage = NO_LOAD_ANY_MORE;//表示已经加载完了最后一页，无需再加载

        }
    }

    @Nullable
    @OnClick(value = {R.id.rl_no_network})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no_network:
                searchForum();
                break;
        }
    }

    @Override
    public void onForumItemClick(View view, int position, ForumItem item, boolean isScrollUp) {
        // Opens the topic detail screen, passing both the item's id and the whole item.
        Intent intent=new Intent(getContext(), ForumTopicDetailsActivity.class);
        intent.putExtra("id",item.getId());
        intent.putExtra("data",item);
        startActivity(intent);
    }
    /**
     * A new keyword always restarts at page 0 and searches at once, even while another request is
     * in flight. The older reply is then discarded by the snapshot check.
     */
    public void setmCondition(String condition) {
        mCondition = condition;
        mPage =0;
        searchForum();
    }
}
