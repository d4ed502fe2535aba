/*
 * Shows a paged list of favorited jobs, fetched with Volley using the app token and a page
 * counter. init wires the adapter and a scroll listener, then sends the first request; the
 * listener asks for the next page once scrolling stops on the last row. Each response gives its
 * rows to the adapter, toggles the no-content panel, and either advances mPage or sets it to
 * NO_DATA_ANY_MORE to stop paging. Tapping a row opens job details, or the login screen when there
 * is no token.
 */
package com.jalnerel.train.ui.fragment.recruit;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.recruit.FavoriteDataBean;
import com.jalnerel.train.model.recruit.RecruitItems;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.RecruitJobDetailsActivity;
import com.jalnerel.train.ui.adapter.RecruitPositionAdapter;
import com.jalnerel.train.ui.base.BaseFragment;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;

public class FavoriteJobFragment extends BaseFragment implements RecruitPositionAdapter.OnItemClickListener{
    /**
     * Stored in mPage when a page returns no rows; the scroll listener's mPage!=-1 test depends on
     * this value staying -1.
     */
    private static final int NO_DATA_ANY_MORE=-1;

    @Bind(R.id.rv_favorite_job)
    RecyclerView mRvJob;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;
    private RecruitPositionAdapter mAdapter;

    private ArrayList<RecruitItems> mDatas;
    private MyApplication mApplication;
    /**
     * Zero-based page sent with each request and advanced only after a non-empty page: once pages
     * 0 and 1 have loaded, the next request asks for page 2.
     */
    private int mPage = 0;
    /**
     * Last visible adapter position, updated on every scroll so the idle check can tell whether
     * the final row is on screen.
     */
    private int lastVisibleItem;
    /**
     * Set while a request is in flight and cleared by either listener, so the scroll path cannot
     * start a second load meanwhile.
     */
    private boolean is_refresh = false;

    int changeCount=0;

    private void initView() {
        mAdapter = new RecruitPositionAdapter(new ArrayList<RecruitItems>(),getContext());
        mRvJob.setAdapter(mAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvJob.setLayoutManager(layoutManager);

        mAdapter.setmClick(this);

        mRvJob.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the last row is visible, nothing is
                // pending, paging has not ended and more than 9 items exist. With 10 items,
                // lastVisibleItem 9 + 1 == 10 fires a load; a first page of 5 items never pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount()&&
                        !is_refresh&&mPage!=-1&&mAdapter.getItemCount()>9) {
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void init() {
        mDatas=new ArrayList<>();
        mApplication= MyApplication.getApplication();
        // initView runs first because the response handler writes into mAdapter, which initView
        // creates.
        initView();
        requestData();
    }

    private void requestData() {
        // When offline, only the retry panel is shown: no request is sent and is_refresh stays
        // false, so a later tap can try again.
        if (!NetworkUtil.isNetworkAvailable(getContext())){
            mNoNet.setVisibility(View.VISIBLE);
        }else {
            is_refresh=true;
            mNoNet.setVisibility(View.GONE);
            String urlGET= "https://www.recruit-api.example/v2/jobs/recruit/favorite"+"?token="+mApplication.getToken()+"&page="+mPage;
            BaseVolleyRequest<FavoriteDataBean> bvr=new BaseVolleyRequest<FavoriteDataBean>(
                    Request.Method.GET,
                    urlGET,
                    FavoriteDataBean.class,
                    new Response.Listener<FavoriteDataBean>() {
                        @Override
                        public void onResponse(FavoriteDataBean response) {

                            dismissLoadingDialog();
                            is_refresh=false;

                            if (response != null && response.isReturnSuccess()) {
                                if (response.getData() != null) {
                                    // mDatas is replaced by this page's rows alone, not
                                    // accumulated; the adapter receives them together with the
                                    // page number.
                                    mDatas = response.getData().getList();

                                    mAdapter.setmDatas(mDatas,mPage);
                                    // The empty panel shows only for an empty first page; an empty
                                    // later page keeps the rows already listed.
                                    if (mPage==0&&(mDatas==null||mDatas.size()<1)){
                                        mNoContent.setVisibility(View.VISIBLE);
                                    }else {
                                        mNoContent.setVisibility(View.GONE);
                                    }
                                    //List为空，表示没数据了 所以标记page=-1
                                    if (mDatas != null && mDatas.size() >= 1) {
                                        mPage++;
                                    } else {
                                        mPage = NO_DATA_ANY_MORE;
                                    }
                                } else {

                                    if(mPage==0){

                                        mNoContent.setVisibility(View.VISIBLE);
                                    }
                                    mPage = NO_DATA_ANY_MORE;
                                }
                            } else {
                                // A null or unsuccessful response shows the empty panel and leaves
                                // mPage unchanged, so the next load asks for the same page.
                                mNoContent.setVisibility(View.VISIBLE);
                                if (response!=null) {
                                    MyToast.showToast(response.getErr_msg());
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a transport error only the pending flag is cleared and a toast
                            // shown; mPage and the panels keep their state.
                            is_refresh=false;
                            MyToast.showToast("获取数据失败");
                        }
                    }
            );
            this.executeRequest(bvr);
        }

    }

    @Nullable
    @OnClick({
            R.id.rl_no_network
    })
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_no_network:
                requestData();
                break;
        }
    }

    @Override
    public void OnItemClick(View v, int position) {
        // Details need a token; without one the user is sent to login instead.
        if (!TextUtils.isEmpty(MyApplication.getApplication().getToken()))
        {
            Intent intent=new Intent(getContext(), RecruitJobDetailsActivity.class);
            // The row position travels as the "id" extra, and request code 0 lets onActivityResult
            // match the reply.
            intent.putExtra("id",position);
            startActivityForResult(intent,00);
        }
        else
        {
            MyToast.showToast("登录后才能查看详情哦");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==Activity.RESULT_OK){
            if (data!=null){
                if (requestCode==00){
                    // The extra defaults to true, so the list changes only when the details screen
                    // explicitly returns favorite=false.
                    boolean favorite= data.getBooleanExtra("favorite",true);

                    if (!favorite){
                        mAdapter.setmPosition();
                        if (mAdapter.getItemCount()==1){
                            mNoContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_favorite_job_list;
    }
}
