/*
 * Shows a company's management summary: the boss name and job, company name, avatar,
 * authentication label, job and favorite counts, and a version line. `init` wires swipe-to-refresh
 * and starts a first load after 200 ms. `requestData` sends a token-authenticated request, and its
 * success callback fills the views, while both callbacks stop the refresh spinner. Tapping a row
 * opens a sub-screen with a request code, and `onActivityResult` reloads when the returned intent
 * carries the matching flag. The switch row posts a mode change and, on success, stores the mode
 * and hands off to `RecruitEntryActivity` before finishing.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.EnterpriseInfoManagerResult;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.squareup.picasso.Picasso;

/**
 * 招聘企业版管理界面
 */
@Deprecated
public class RecruitEnterpriseManagerActivity extends BaseNetCompatActivity {

    /**
     * Shared by the position manager and collection screens, so both results go through the same
     * branch that reads `IS_NEED_REFRESH_KEY`.
     */
    public static final int REQUEST_CODE_LIST_ = 1201;
    /**
     * The enterprise info screen reports through its own boolean extra,
     * "is_update_enterprise_info_key", not `IS_NEED_REFRESH_KEY`.
     */
    public static final int REQUEST_CODE_ENTERPRISE_INFO_ = 1202;
    /**
     * Boolean extra that child screens put in their result intent; if it is absent, it reads as
     * false.
     */
    public static final String IS_NEED_REFRESH_KEY="is_need_refresh";
    /**
     * Filled by the generated ViewBinder, which assigns these fields directly, so they cannot be
     * private.
     */
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.bossNameTV)
    TextView bossNameTV;

    @Bind(R.id.bossJobNameTV)
    TextView bossJobNameTV;

    @Bind(R.id.enterpriseImgIV)
    ImageView enterpriseImgIV;
    @Bind(R.id.isAuthTV)
    TextView isAuthTV;
    @Bind(R.id.enterpriseNameTV)
    TextView enterpriseNameTV;
    @Bind(R.id.positionNumTV)
    TextView positionNumTV;
    @Bind(R.id.resumeNumTV)
    TextView resumeNumTV;
    @Bind(R.id.versionType)
    TextView versionType;


    @Override
    protected void init() {
        tvBarTitle.setText("管理");
        // Appends the installed app's `versionName` after a fixed prefix.
        versionType.setText("公司版 v" + mApplication.getLocalAppInfo().versionName);
        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        // A programmatic `setRefreshing(true)` does not fire the `OnRefreshListener`, so the first
        // load shows the spinner and calls `requestData` itself.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData();
            }
        }, 200);
    }

    private void requestData() {
        // The token is concatenated unencoded into the query; a null token would become the text
        // "null".
        String tempUrl = "https://www.training-host.example/index-api.php?m=Company&a=manage&token=" + mApplication.getToken();

        executeRequest(new BaseVolleyRequest(tempUrl, EnterpriseInfoManagerResult.class, new Response.Listener<EnterpriseInfoManagerResult>() {
            @Override
            public void onResponse(EnterpriseInfoManagerResult result) {
                // The spinner is stopped before any checks, so it stops even when the result is
                // rejected.
                mSwipeRefreshLayout.setRefreshing(false);
                // On a null or unsuccessful result, nothing is updated and the previous values
                // remain on screen.
                if (result != null && result.isReturnSuccess()) {
                    if (result != null && result.data != null) {
                        // Without `user_info`, the header views keep their old content, but the
                        // two counts below are still updated.
                        if (result.data.user_info != null) {
                            bossNameTV.setText(result.data.user_info.name);
                            bossJobNameTV.setText(result.data.user_info.job);
                            enterpriseNameTV.setText(result.data.user_info.company_title);
                            // The avatar is loaded with a placeholder image and resized to a
                            // square of 50 dp, converted to pixels by `DensityUtils`.
                            Picasso.with(mContext).load(result.data.user_info.avatar).placeholder(R.drawable.loading_img_s).resize(DensityUtils.dp2px(mContext, 50f), DensityUtils.dp2px(mContext, 50f)).into(enterpriseImgIV);
                            // The `authentication` flag selects both the label text and its
                            // background, green or red.
                            if (result.data.user_info.authentication) {
                                isAuthTV.setText("已认证");
                                isAuthTV.setBackgroundColor(getColorResource(R.color.color_no_count_green));
                            } else {
                                isAuthTV.setText("未认证");
                                isAuthTV.setBackgroundColor(getColorResource(R.color.color_red));
                            }
                        }
                        // Concatenation with an empty string renders each count in its string
                        // form.
                        positionNumTV.setText(result.data.job_total + "");
                        resumeNumTV.setText(result.data.favorite_total + "");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only stops the spinner; no message is shown and the views keep
                // their prior content.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_enterprise_manager_layout;
    }

    @Override
    protected void onStop() {
        // Hides the spinner when the screen stops; a response arriving later still calls
        // `setRefreshing(false)` itself.
        mSwipeRefreshLayout.setRefreshing(false);
        super.onStop();
    }

    @OnClick({R.id.iv_bar_back, R.id.enterpriseInfoManagerRL, R.id.positionManagerRL, R.id.resumeCollectRL, R.id.switchFunRL})
    public void onClick(View v) {
        // Stays null for the back and switch cases, which start no activity here.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.enterpriseInfoManagerRL:
                intent = new Intent(mContext, EnterpriseInfoScanActivity.class);
                // A request code is used so `onActivityResult` can decide whether to reload when
                // this screen returns.
                startActivityForResult(intent, REQUEST_CODE_ENTERPRISE_INFO_);
                break;
            case R.id.positionManagerRL:
                intent = new Intent(mContext, RecruitPositionManagerActivity.class);
                // Shares `REQUEST_CODE_LIST_` with the collection screen, so either can ask for a
                // reload with the same flag.
                startActivityForResult(intent, REQUEST_CODE_LIST_);
                break;
            case R.id.resumeCollectRL:
                intent = new Intent(mContext, MyCollectionActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LIST_);
                break;
            case R.id.switchFunRL:
                requestSetAppMode(2);
                break;
        }
    }

    /**
     * 切换模式
     *
     * @param mode
     */
     @Deprecated
    private void requestSetAppMode(int mode) {
        // The loading dialog is dismissed in both the success and error callbacks.
        showLoadingDialog();
        String tempUrl = "https://www.training-host.example/index-api.php?m=user&a=app_mode";
        StringBuilder params = new StringBuilder();
        // The parameters are appended to the URL query even though the method is POST; mode 2
        // yields "...&token=<token>&mode=2".
        params.append("&token=").append(MyApplication.getApplication().getToken());
        params.append("&mode=").append(mode);

        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.POST, tempUrl + params.toString(),
                BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject baseObject) {
                Timber.d("requestSetAppMode: result = %s", baseObject);
                dismissLoadingDialog();
                // On failure, the mode is neither stored nor switched, and the user stays on this
                // screen.
                if (baseObject == null || !baseObject.isReturnSuccess()) {
                    MyToast.showToast("切换失败");
                    return;
                }
                // The mode is saved before `RecruitEntryActivity` starts with the same value as an
                // extra, and this screen then finishes so Back does not return to it.
                mApplication.setAppMode(mode);
                Intent intent = new Intent(mContext, RecruitEntryActivity.class);
                intent.putExtra(RecruitEntryActivity.TARGET_MODE_KEY, mode);
                startActivity(intent);
                RecruitEnterpriseManagerActivity.this.finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Timber.d("requestSetAppMode: error = %s", error.getMessage());
                dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        });
        executeRequest(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child that closes without setting a result intent gives null `data`, so nothing
        // reloads. `resultCode` is not checked.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_LIST_:
                    if (data.getBooleanExtra(IS_NEED_REFRESH_KEY,false)) {
                        mSwipeRefreshLayout.setRefreshing(true);
                        requestData();
                    }
                    break;
                case REQUEST_CODE_ENTERPRISE_INFO_:
                    if (data.getBooleanExtra("is_update_enterprise_info_key", false)) {
                        mSwipeRefreshLayout.setRefreshing(true);
                        requestData();
                    }
                    break;
            }
        }
    }
}
