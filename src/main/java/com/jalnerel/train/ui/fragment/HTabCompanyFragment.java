/*
 * Lists organizations in a pull-to-refresh list. When one is tapped, it fetches that
 * organization's forums and shows them as a three-column grid in a dialog, and picking a forum
 * opens the forum main screen. requestData loads the list after init, whenever the tab becomes
 * visible after its view exists, on a pull to refresh and on a tap of the no-network layout. Each
 * caller turns the spinner on and the request callbacks turn it off. Tapping an organization needs
 * a stored token; without one the login screen opens instead.
 */
package com.jalnerel.train.ui.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.jalnerel.train.model.business.BusinessMainDataBean;
import com.jalnerel.train.model.business.BusinessMainList;
import com.jalnerel.train.model.business.ForumListData;
import com.jalnerel.train.model.business.ForumListDataBean;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.ForumMainActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.adapter.HtabComAdapter;
import com.jalnerel.train.ui.adapter.HtabComForumAdapter;
import com.jalnerel.train.ui.view.MyGridView;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HTabCompanyFragment extends HTabBaseFragment implements HtabComAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rv_com)
    RecyclerView mRvCom;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private HtabComAdapter mAdapter;
    /**
     * Replaced wholesale by each successful list response, and never appended to.
     */
    private ArrayList<BusinessMainList> mDatas;
    private MyApplication mApplication;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_htab_company;
    }

    @Override
    public void init() {
        mApplication = MyApplication.getApplication();
        mDatas = new ArrayList<>();
        initView();
        // The spinner shows now, and the first request runs 100 ms later through mHandler.
        mSwipeRefreshLayout.setRefreshing(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 100);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // init is set in onCreateView, so this skips visibility calls made before the view exists,
        // when the bound fields would still be null.
        if (isVisibleToUser && init) {
            mSwipeRefreshLayout.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData();
                }
            }, 50);
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner colours come from the hosting activity's refreshLayoutColors.
        mSwipeRefreshLayout.setColorSchemeResources(mActivity.refreshLayoutColors);
        mBarTitle.setText("企业用户");
        mAdapter = new HtabComAdapter(mDatas, mActivity);
        mRvCom.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvCom.setAdapter(mAdapter);
        mAdapter.setmClick(this);
    }

    private void requestData() {
        // Without a network connection only the no-network layout is shown, and no request is
        // sent.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        } else {
            mNoNet.setVisibility(View.GONE);
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        // The URL always asks for page_size=100 and has no page number, so there is no paging
        // here.
        String url = "https://www.server.example/v2/organization/list?" +
                "token=" + mApplication.getToken() +
                "&page_size=100";
        BaseVolleyRequest<BusinessMainDataBean> request = new BaseVolleyRequest(Request.Method.GET, url, BusinessMainDataBean.class, new Response.Listener<BusinessMainDataBean>() {
            @Override
            public void onResponse(BusinessMainDataBean response) {
                dismissLoadingDialog();
                // The spinner stops on any reply, successful or not.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response != null && response.isReturnSuccess()) {
                    if (response.getData() != null) {
                        // A successful reply with null data changes nothing on screen. A non-empty
                        // list goes to the adapter with page 0 and hides the no-content layout.
                        mDatas = response.getData().getList();
                        if (mDatas != null && mDatas.size() > 0) {
                            mAdapter.setmDatas(response.getData().getList(), 0);
                            mNoContent.setVisibility(View.GONE);
                        } else {
                            // An empty list shows the no-content layout, while the adapter keeps
                            // the items it already had.
                            mNoContent.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (response != null) {
                    // On a failed reply the server's error message is shown as a toast.
                    Toast.makeText(getContext(), response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request error the spinner stops and the failure is only logged, with
                // nothing shown to the user.
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e("获取数据失败", "获取数据失败");
            }
        }).setParams(map);
        executeRequest(request);
    }

    /**
     * id picks the organization in the request. car_brand is not sent and only passes through to
     * handleData for the intent extra.
     */
    private void requestForumList(int id, final int car_brand) {
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        String url = "https://www.server.example/v2/organization/forum?" +
                "token=" + mApplication.getToken() +
                "&id=" + id;
        BaseVolleyRequest<ForumListDataBean> request = new BaseVolleyRequest(Request.Method.GET, url, ForumListDataBean.class, new Response.Listener<ForumListDataBean>() {
            @Override
            public void onResponse(ForumListDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    handleData(response.getData(),car_brand);
                } else if (response != null) {
                    Toast.makeText(getContext(), response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request error the loading dialog is dismissed and a toast tells the user.
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
                Log.e("获取数据失败", "获取数据失败");
            }
        }).setParams(map);
        executeRequest(request);
    }

    private void handleData(ForumListData data, final int car_brand) {
        // The dialog is built only for a non-empty forum list. A null or empty list only shows a
        // toast.
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            MyGridView myGridView = new MyGridView(getContext());
            myGridView.setNumColumns(3);
            final HtabComForumAdapter adapter = new HtabComForumAdapter(data.getList(), getContext());
            myGridView.setAdapter(adapter);
            final WarningDialog dialog = new WarningDialog();
            dialog.setmView(myGridView);
            // The dialog shows only the grid, with its confirm button and title hidden. Its own
            // click callback just dismisses it.
            dialog.setHiddenConfirmBtn(true);
            dialog.setHideTitle(true);
            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog clickedDialog, int position) {
                    dialog.dismiss();
                }
            });
            adapter.setmClick(new HtabComForumAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The "ofid" extra is the tapped grid position, not a forum id. A car_brand of
                    // 0 is sent as -1, and any other value is sent unchanged (5 stays 5).
                    dialog.dismiss();
                    Intent intent =new Intent(getContext(), ForumMainActivity.class);
                    intent.putExtra("ofid",position);
                    intent.putExtra("car_brand",car_brand==0?-1:car_brand);
                    startActivity(intent);
                }
            });
            // The dialog is shown through the fragment manager with the tag "forum_list".
            dialog.show(getFragmentManager(), "forum_list");
        } else {
            MyToast.showToast("该企业暂时没有交流吧哦");
        }
    }

    @Nullable
    @OnClick(value = {R.id.rl_no_network, R.id.iv_bar_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no_network:
                mSwipeRefreshLayout.setRefreshing(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                }, 50);
                break;
            case R.id.iv_bar_back:
                mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(View view, BusinessMainList item) {

        // An empty or missing token sends the user to login instead of loading forums.
        if (!TextUtil.isEmpty(mApplication.getToken())) {
            requestForumList(item.getId(), item.getCar_brand());
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onRefresh() {
        // The pull gesture has already shown the spinner, so this only starts the request.
        requestData();
    }
}
