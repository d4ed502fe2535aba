/*
 * Shows the signed-in user's upgrade tree: an ordered list of grades plus an optional ranking
 * banner. init first requires a login token; without one it launches login for a result and runs
 * again only on RESULT_OK. requestData sends a GET with the token and is_org, fills the adapter,
 * scrolls to the grade being tested and, for is_org 0, slides in a rank banner that hides itself
 * after three seconds through the shared mHandler. A return from an exam fetches the tree again
 * and sets isRefresh, which onBackPressed hands back to the caller.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.jalnerel.train.R;
import com.jalnerel.train.model.UpgradeTreeResult;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.UpgradeTreeRecyclerViewAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.AnimationController;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpGradeTreeActivity extends BaseNetCompatActivity {

    private static final int UPGRADETREE_LOGIN_REQUEST_CODE = 2001;
    private static final int UPGRADETREE_LOGIN_RESULT_CODE = 2002;
    public static final int UPGRADETREE_EXAM_REQUEST_CODE = 1001;
    public static final int UPGRADETREE_EXAM_RESULT_CODE = 1002;

    @Bind(R.id.upgrade_tree_recycleview)
    protected RecyclerView mRecyclerView;
    private UpgradeTreeRecyclerViewAdapter mAdapter;
    /**
     * Starts empty and is given to the adapter when the adapter is built; response data reaches
     * the adapter later through bindDatas.
     */
    private List<UpgradeTreeResult.UpgradeTreeGradeBean> mData = Lists.newArrayList();

    // 考试须知
    @Bind(R.id.tv_bar_right)
    protected TextView mRight;
    @Bind(R.id.common_top_bar_layout)
    protected View commonTopBarLayout;
    @Bind(R.id.tv_bar_title)
    protected TextView mTitle;
    /**
     * Holds the last successful response and stays null until one arrives; the exam-notice button
     * checks it before showing its dialog.
     */
    private UpgradeTreeResult resultData;
    private AnimationController animationController = new AnimationController();
    @Bind(R.id.upgrade_tree_notify_label)
    protected TextView upGradeTreeNotifyLabel;

    @Bind(R.id.upgrade_tree_notify_layout)
    protected View upGradeTreeNotifyLayout;
    /**
     * Read from the launching intent with a default of 0 and passed to both the adapter and the
     * request; the rank banner is shown only when it is 0.
     */
    private int is_org;

    //将一些标志返回出去
    public static final String IS_REFRESH_KEY = "is_refresh_key";
    /**
     * Set when an exam screen returns, and sent back to the caller under IS_REFRESH_KEY.
     */
    boolean isRefresh = false;

    @Override
    protected void init() {
        // is_org is read before the token check, so it is already set when init runs again after
        // login.
        is_org = getIntent().getIntExtra("is_org", 0);
        // Without a token nothing else is set up; if login returns anything but RESULT_OK, the
        // views stay unconfigured and no request is made.
        if(TextUtils.isEmpty(mApplication.getToken())){
            startActivityForResult(new Intent(mContext,LoginActivity.class),UPGRADETREE_LOGIN_REQUEST_CODE);
            return;
        }
        mTitle.setText("升级树");
        mRight.setText("考试须知");
        commonTopBarLayout.setBackgroundColor(Color.TRANSPARENT);
        // The adapter must exist before requestData, because the response listener calls
        // setResultData and bindDatas on it.
        mAdapter = new UpgradeTreeRecyclerViewAdapter(mData,mContext);
        mAdapter.setIs_org(is_org);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case UPGRADETREE_LOGIN_REQUEST_CODE:
                // On this second run of init a token is present, so the list is built and the
                // request is sent.
                if(resultCode == RESULT_OK){
                    init();
                }
                break;
            // Any return from the exam, whatever its resultCode, fetches the tree again and marks
            // the caller for refresh.
            case UPGRADETREE_EXAM_REQUEST_CODE:
                Timber.d("onActivityResult: 考试返回刷新升级树");
                requestData();
                isRefresh = true;
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestData() {
        Map<String,String> map = new HashMap<String,String>();
        map.put("token",mApplication.getToken());
        // organization is always sent empty; is_org is sent as its decimal string, for example 0
        // becomes "0".
        map.put("organization","");
        map.put("is_org",is_org+"");
        String url = HttpURLAPI.buildGetURL("https://www.api.example/index-api.php?m=User&a=career",map);
        BaseVolleyRequest<UpgradeTreeResult> request = new BaseVolleyRequest<UpgradeTreeResult>(url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                VolleyLog.d("onErrorResponse: %s", "" + error.getLocalizedMessage());
                MyToast.showToast("网络异常");
            }
        }).setListener(new Response.Listener<UpgradeTreeResult>() {
            @Override
            public void onResponse(UpgradeTreeResult result) {
                dismissLoadingDialog();
                // The dialog is dismissed before this check, so it closes even when the response
                // arrives after destruction; no views are touched after that.
                if (hasDestroyed()) {
                    return;
                }
                if (result != null && result.isReturnSuccess() && result.data != null) {
                    resultData = result;
                    // A place of -1 skips the banner. Otherwise the percentage uses integer
                    // arithmetic: 200 users with place 50 gives (200-50)*100/200 = 75, and 3 users
                    // with place 1 gives 200/3 = 66.
                    if(result.data.place != -1){
                        int winPercent = (result.data.total_users-result.data.place)*100/result.data.total_users;
                        StringBuilder sb = new StringBuilder();
                        sb.append("共").append(result.data.total_users).append("人，")
                        .append("您排名").append(result.data.place).append("位，")
                        .append("击败了").append(winPercent).append("%的人！");
                        if(is_org == 0){
                            upGradeTreeNotifyLabel.setText(sb.toString());
                            if(upGradeTreeNotifyLayout.getVisibility() != View.VISIBLE){
                                animationController.slideInUpY(upGradeTreeNotifyLayout,800,20);
                            }
                            // Clearing pending messages means a new response restarts the
                            // three-second hide timer, so an earlier timer cannot cut the new
                            // banner short.
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The field can be null by the time the delayed hide runs, so
                                    // it is checked first.
                                    if(upGradeTreeNotifyLayout != null){
                                        animationController.slideOutUpY(upGradeTreeNotifyLayout,800,20);
                                    }
                                }
                            },3000);
                        }
                    }
                    mAdapter.setResultData(result);
                    // The response's own list is reversed in place before it goes to bindDatas, so
                    // the adapter receives the server's order backwards.
                    Collections.reverse(result.data.grades);
                    mAdapter.bindDatas(result.data.grades);
                    // A negative testing position is clamped to 0, so the list scrolls to the
                    // first item instead.
                    int position = mAdapter.getTestingPosition();
                    if(position < 0){
                        position = 0;
                    }
                    //这里将要流动的滚动到相对顶部的位置
                    mRecyclerView.smoothScrollToPosition(position);
                } else {
                    showErrorMsg("获取数据失败");
                }
            }

            private void showErrorMsg(String msg) {
                MyToast.showToast(msg);
                VolleyLog.d("onResponse: %s", msg);
            }
        }).setClazz(UpgradeTreeResult.class);
        // The loading dialog opens before the request is queued, so either listener can dismiss
        // it.
        showLoadingDialog();
        executeRequest(request,"upgradetree");
    }

    @OnClick({R.id.iv_bar_back,R.id.tv_bar_right,R.id.upgrade_tree_notify_layout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_bar_back://返回
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                //考试须知
                if(resultData != null){
                    WarningDialog dialog = createWarnDialog();
                    dialog.setTitle("考试须知");
                    dialog.setmEnsure("我知道了");
                    dialog.setMessage(Html.fromHtml(resultData.data.message));
                    dialog.setHiddenCancelBtn(true);
                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog dialog, int which) {
                            // Only a which value of 1 dismisses the dialog; any other value leaves
                            // it open.
                            if(which == 1){
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(),"call");
                }else {
                    MyToast.showToast("请刷新");
                }
                break;
            case R.id.upgrade_tree_notify_layout:
                // Tapping the banner hides it early; any pending timer still fires later and calls
                // slideOutUpY again.
                animationController.slideOutUpY(upGradeTreeNotifyLayout,800,20);
                break;
        }
    }//onClick(View) end

    @Override
    public void onBackPressed() {
        // The launching intent is reused as the result, so the caller gets back its own extras
        // plus IS_REFRESH_KEY, always with RESULT_OK.
        Intent data = getIntent();
        data.putExtra(IS_REFRESH_KEY,isRefresh);
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the delayed banner hide from running after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_up_grade_tree;
    }
}
