/*
 * Lists the forum posts published by the user whose id the fragment is created with, paged from
 * the server, and lets a post be deleted. The id goes in through the arguments Bundle and is read
 * back in init, which builds the adapter and scroll listener. Each onResume resets to page 0 and
 * reloads. The scroll listener fetches further pages while mPage stays non-negative and no request
 * is pending. Tapping a row either opens the post detail or, when the adapter flags a delete,
 * sends a delete request and removes the row from the adapter on success.
 */
package com.jalnerel.train.ui.fragment.forum;

import android.annotation.SuppressLint;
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
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.forum.ForumHomeDataBean;
import com.jalnerel.train.model.forum.ForumItem;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.ForumTopicDetailsActivity;
import com.jalnerel.train.ui.adapter.ForumAdapter;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的发帖
 */
@SuppressLint("ValidFragment")
public class MyIssueFragment extends BaseFragment implements ForumAdapter.OnItemClickListener {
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
    /**
     * Set while a list request is pending, so the scroll listener does not fire a duplicate.
     */
    private boolean is_refresh = false;
    /**
     * Next page to request, from 0; NO_DATA_ANY_MORE (-1) stops paging after an empty page, and
     * onResume puts it back to 0.
     */
    private int mPage = 0;
    private static final int NO_DATA_ANY_MORE = -1;
    /**
     * User id sent with the list request; filled from the arguments Bundle in init.
     */
    private String id;


    /**
     * The framework re-creates fragments through the no-argument constructor; init still needs an
     * arguments Bundle holding the id.
     */
    public MyIssueFragment() {
    }

    /**
     * The id is stored in the arguments Bundle as well as the field, because the Bundle is kept
     * when the fragment is re-created and the field is not.
     */
    public MyIssueFragment(String id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    /**
     * Every time the fragment resumes, paging restarts from page 0, the first page is fetched
     * again and the adapter's refresh is called. This needs mAdapter, which is created in init.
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

    private void initView() {
        mAdapter = new ForumAdapter(mDatas, mContext, 100);
        mAdapter.setmClick(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRvForum.setLayoutManager(manager);
        mRvForum.setAdapter(mAdapter);

        mRvForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is fetched only when scrolling has stopped on the last row, no
                // request is pending, paging has not ended and at least 10 rows are loaded. For
                // example, 12 rows with lastVisibleItem 11 pass, while a list of 8 rows never
                // pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !is_refresh && mPage != NO_DATA_ANY_MORE && mAdapter.getItemCount() > 9) {
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored for the idle check above, which has no position of its own.
                lastVisibleItem = manager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Without a network only the no-network panel is shown; mPage and is_refresh stay as they
     * were.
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
            String url = "https://www.app-server.example/v2/forum/user/posts" + "?token=" + mApplication.getToken() + "&id=" + id + "&ofid=0&page=" + mPage;
            BaseVolleyRequest<ForumHomeDataBean> pb = new BaseVolleyRequest<ForumHomeDataBean>(Request.Method.GET,
                    url, ForumHomeDataBean.class, new Response.Listener<ForumHomeDataBean>() {
                @Override
                public void onResponse(ForumHomeDataBean o) {
                    dismissLoadingDialog();
                    is_refresh = false;
                    if (o != null && o.isReturnSuccess()) {
                        if (o.getData() != null) {
                            mDatas = o.getData().getList();
                            // The list is handed over with the page it was fetched for, before
                            // mPage is advanced.
                            mAdapter.setmDatas(mDatas, mPage);
                            // The empty panel is shown only when page 0 is empty; an empty later
                            // page keeps the earlier rows.
                            if (mPage == 0 && (mDatas == null || mDatas.size() < 1)) {
                                mRlNoContent.setVisibility(View.VISIBLE);
                            } else {
                                mRlNoContent.setVisibility(View.GONE);
                            }
                            // Example: a page of 10 posts moves mPage from 0 to 1; a later empty
                            // page sets it to -1 until the next onResume puts it back to 0.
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
                    // A failed load only clears the pending flag and the dialog, leaving mPage and
                    // the panels as they are, so the next scroll to the bottom retries the same
                    // page.
                    is_refresh = false;
                    dismissLoadingDialog();
                }
            }).setParams(params);
            executeRequest(pb);
        }
    }

    /**
     * Results from the detail screen are not read here; the reload in onResume runs when this
     * screen comes back to the front.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onForumItemClick(View v, int position, ForumItem item, boolean isdelete) {
        // The adapter's isdelete flag decides between deleting the post and opening it.
        if (isdelete) {
            deleteTopic(item.getId(), position);
        } else {
            Intent intent = new Intent(mContext, ForumTopicDetailsActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("data", item);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 删除帖子
     */
    private void deleteTopic(int id, final int position) {
        // Sends a DELETE for the post id with the token; position is the row index captured at tap
        // time, used to remove the row once the server reports success.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        // buildGetURL receives the base address and the params map, and the same map is also
        // attached through setParams.
        String url = HttpURLAPI.buildGetURL("https://www.app-server.example/index-api.php?m=Forum&a=posts", params);
        BaseVolleyRequest<BaseObject> pb = new BaseVolleyRequest<BaseObject>(Request.Method.DELETE,
                url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject o) {
                if (o != null && o.isReturnSuccess()) {
                    MyToast.showToast("删除成功");
                    // The row is removed only after a successful reply; if it was the last one,
                    // the empty panel appears.
                    mAdapter.setDelete(position);
                    if (mAdapter.getItemCount() == 0) {
                        mRlNoContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An unsuccessful reply shows the server's message, and the list is left
                    // unchanged.
                    if (o != null)
                        MyToast.showToast(o.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a transport error the row stays in place and no message is shown.
                dismissLoadingDialog();
            }
        }).setParams(params);

        executeRequest(pb);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_my_issue;
    }
}
