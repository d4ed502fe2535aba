/*
 * Lists the forum posts that the user with the given id has replied to, paged from the server one
 * page at a time. The id travels through the arguments Bundle into init, which builds the adapter
 * and a scroll listener that fetches the next page at the bottom of the list. Each onResume resets
 * to page 0 and reloads. Tapping a row opens the comment thread when the item carries a nonzero
 * badge comment id, and the post detail otherwise.
 */
package com.jalnerel.train.ui.fragment.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.forum.ForumHomeDataBean;
import com.jalnerel.train.model.forum.ForumItem;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.ForumAllCommentActivity;
import com.jalnerel.train.ui.activity.ForumTopicDetailsActivity;
import com.jalnerel.train.ui.adapter.ForumAdapter;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的回帖
 */

public class MyReplyFragment extends BaseFragment implements ForumAdapter.OnItemClickListener {
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rv_forum)
    RecyclerView mRvForum;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;

    private MyApplication mApplication;
    private Context mContext;
    private ArrayList<ForumItem> mDatas;
    private ForumAdapter mAdapter;
    private int lastVisibleItem;

    private static final int NO_DATA_ANY_MORE = -1;
    /**
     * Next page to request, from 0; -1 after an empty page stops paging until onResume resets it.
     */
    private int mPage = 0;
    /**
     * True while a list request is pending, so scrolling cannot start a second one.
     */
    private boolean is_refresh = false;
    /**
     * User id sent with the list request; read from the arguments Bundle in init.
     */
    private String id;

    public MyReplyFragment() {
    }

    /**
     * The id is also put in the arguments Bundle, because the Bundle is kept when the framework
     * re-creates the fragment through the no-argument constructor and the field is not.
     */
    public MyReplyFragment(String id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    /**
     * Each resume restarts from page 0 and refetches, then calls the adapter's refresh; mAdapter
     * must already have been created by init.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPage = 0;
        requestData();
        mAdapter.refresh();
    }

    @Override
    public void init() {
        // Requires arguments set through the id constructor; getArguments returns null otherwise
        // and this line throws.
        id = getArguments().getString("id");
        mApplication = MyApplication.getApplication();
        mContext = getContext();
        mDatas = new ArrayList<ForumItem>();
        initView();
    }

    /**
     * Without a network only the no-network panel is shown, and mPage and is_refresh keep their
     * values.
     */
    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", mApplication.getToken());
            // The token, the user id, a fixed ofid of 0 and the page go in the query string; the
            // params map with the token is attached separately.
            String url = "https://www.app-server.example/v2/forum/user/comments-posts" + "?token=" + mApplication.getToken() + "&id=" + id + "&ofid=0&page=" + mPage;
            BaseVolleyRequest<ForumHomeDataBean> pb = new BaseVolleyRequest<ForumHomeDataBean>(Request.Method.GET,
                    url, ForumHomeDataBean.class, new Response.Listener<ForumHomeDataBean>() {
                @Override
                public void onResponse(ForumHomeDataBean o) {
                    dismissLoadingDialog();
                    is_refresh = false;
                    if (o != null && o.isReturnSuccess()) {
                        if (o.getData() != null) {
                            mDatas = o.getData().getList();
                            // The list is passed with the page it belongs to, before mPage is
                            // advanced below.
                            mAdapter.setmDatas(mDatas, mPage);
                            // The empty panel appears only for an empty first page.
                            if (mPage == 0 && (mDatas == null || mDatas.size() < 1)) {
                                mRlNoContent.setVisibility(View.VISIBLE);
                            } else {
                                mRlNoContent.setVisibility(View.GONE);
                            }
                            // Example: 10 replies on page 0 move mPage to 1; an empty page 1 sets
                            // it to -1, which stops paging.
                            if (mDatas == null || mDatas.size() < 1) {
                                mPage = NO_DATA_ANY_MORE;
                            } else {
                                mPage++;
                            }
                        } else {
                            if (mPage == 0) {
                                mRlNoContent.setVisibility(View.VISIBLE);
                            }
                            mPage = NO_DATA_ANY_MORE;
                        }
                    } else {
                        if (o != null)
                            MyToast.showToast(o.getErr_msg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed load leaves mPage as it was, so the next scroll to the bottom asks
                    // for the same page again.
                    is_refresh = false;
                    dismissLoadingDialog();
                }
            }).setParams(params);
            executeRequest(pb);
        }
    }

    private void initView() {
        mAdapter = new ForumAdapter(mDatas, mContext, 200);
        mAdapter.setmClick(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        mRvForum.setLayoutManager(manager);
        mRvForum.setAdapter(mAdapter);

        mRvForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is fetched only when scrolling has stopped, the last row is
                // visible, no request is pending, paging has not ended and at least 10 rows are
                // loaded; with 10 rows and lastVisibleItem 9 the check passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !is_refresh && mPage != NO_DATA_ANY_MORE && mAdapter.getItemCount() > 9) {
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = manager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Results from the opened screens are not read here; onResume refetches page 0 when this
     * screen returns to the front.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onForumItemClick(View v, int position, ForumItem item, boolean isDelete) {
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        // A nonzero badge comment id sends the user to the comment thread with that id as fid; a
        // zero id opens the post detail instead. Only the post id is passed to the detail screen
        // here.
        if (item.getBadge_comments_id() != 0) {
            intent.putExtra("fid", item.getBadge_comments_id());
            intent.setClass(mContext, ForumAllCommentActivity.class);
        } else {
            intent.setClass(mContext, ForumTopicDetailsActivity.class);
        }
        startActivityForResult(intent, 0);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_my_reply;
    }
}
