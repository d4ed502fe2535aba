/*
 * Shows the details of one recruitment job, loaded by the id passed in the intent. From it the
 * user can favorite, share or report the job, open a chat with the poster, or list the poster's
 * other jobs. init wires the click listeners, reads the id and the chat-scan flag, and calls
 * requestData. A successful response goes to handleData, which fills the views and keeps the
 * loaded item in data. onClick dispatches every tap by view id, favoriteJob sends a POST or DELETE
 * chosen from is_favorite, and onBackPressed hands the current favorite flag back to the caller.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.im.advice.IMChattingPageUIAdvice;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.orders.ShareConfig;
import com.jalnerel.train.model.recruit.JobDetailsDataBean;
import com.jalnerel.train.model.recruit.RecruitItems;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.TextAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.ui.view.dialog.EchiPopupWindow;
import com.jalnerel.train.umeng.ShareActionUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 招聘模块--岗位详情
 */
public class RecruitJobDetailsActivity extends BaseNetCompatActivity implements View.OnClickListener {

    /**
     * Each view field is bound by id through the matching ViewBinder, so these ids must stay the
     * same as the ones listed there.
     */
    @Bind(R.id.tv_position_name)
    TextView mJobName;
    @Bind(R.id.tv_years)
    TextView mYears;
    @Bind(R.id.tv_degree)
    TextView mDegree;
    @Bind(R.id.tv_salary)
    TextView mSalary;
    @Bind(R.id.tv_company)
    TextView mCompany;
    @Bind(R.id.tv_location)
    TextView mLocation;
    @Bind(R.id.tv_name_position)
    TextView mDirector;
    @Bind(R.id.tv_size)
    TextView mSize;
    @Bind(R.id.tv_position_count)
    TextView mCount;
    @Bind(R.id.tv_remark)
    TextView mRemark;
    @Bind(R.id.tv_com_intro)
    TextView mIntroduction;
    @Bind(R.id.iv_photo)
    PersonalCircleImageView mPhoto;
    @Bind(R.id.tv_favorite)
    TextView mFavorite;
    @Bind(R.id.iv_favorite)
    ImageView mIvFavorite;
    @Bind(R.id.rl_pull_down)
    RelativeLayout mRlPull;
    @Bind(R.id.iv_pull_down)
    ImageView mIvPull;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_com_position)
    RelativeLayout mRlComPosition;
    @Bind(R.id.tv_welfare)
    TextView mTvWelfare;
    @Bind(R.id.bottomBtLayout)
    View bottomBtLayout;//聊天扫一扫进入时隐藏的底部按钮栏

    /**
     * Job id taken from the intent's "id" extra, or 0 when the extra is absent. It is sent with
     * the detail request and with both favorite requests.
     */
    private int id;
    /**
     * Last known favorite state. It chooses POST or DELETE in favoriteJob and is returned by
     * onBackPressed. handleData sets it only outside chat-scan mode, so in that mode it starts as
     * false.
     */
    private boolean is_favorite;
    /**
     * Poster's user id from the last loaded job, passed on to ComPositionActivity. It stays 0
     * until a load succeeds.
     */
    private int user_id;
    /**
     * True while the remark is expanded to unlimited lines. The rl_pull_down tap toggles it.
     */
    private boolean is_down = false;
    /**
     * Read from the intent only in init. onNewIntent keeps the value set there.
     */
    private boolean isChatScan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Must run after the views are bound, because it registers listeners on mNoNet and
        // mRlComPosition.
        initView();
        id = getIntent().getIntExtra("id", 0);
        isChatScan = getIntent().getBooleanExtra("is_chat_scan_key", false);
//        isChatScan用于区分是否从聊天扫一扫进入
        if (isChatScan) {
            bottomBtLayout.setVisibility(View.GONE);
        } else
            bottomBtLayout.setVisibility(View.VISIBLE);
        requestData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this screen. Only the id is re-read, while isChatScan and the bottom
        // bar keep the state set in init, and the job is then fetched again.
        id = intent.getIntExtra("id", 0);
        requestData();
    }

    /**
     * Last successfully loaded job, null until handleData runs. The share, chat and menu actions
     * check it before use.
     */
    private RecruitItems data;

    private void requestData() {
        // With no network, the retry layer is shown and no request is sent. Tapping that layer
        // calls requestData again through onClick.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);

            Map<String, String> params = new HashMap<String, String>();
            params.put("token", mApplication.getToken());
            params.put("id", id + "");
            // The token and id go into both the query string and params, while job_type=0 appears
            // only in the URL.
            String url = "https://www.recruit-api.example/v2/jobs/recruit/get?job_type=0&id=" + id + "&token=" + mApplication.getToken();

            showLoadingDialog();
            executeRequest(new BaseVolleyRequest<>(Request.Method.GET, url, JobDetailsDataBean.class, new Response.Listener<JobDetailsDataBean>() {
                @Override
                public void onResponse(JobDetailsDataBean object) {
                    dismissLoadingDialog();
                    // A response that is not successful shows the server's err_msg. A null
                    // response only closes the loading dialog.
                    if (object != null && object.isReturnSuccess()) {

                        handleData(object);
                    } else if (object != null)
                        Toast.makeText(mContext, object.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissLoadingDialog();
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }).setParams(params));
        }
    }

    private void handleData(JobDetailsDataBean object) {
        data = object.getData();
        if (data != null) {
            // Joins the welfare names with 、; for example, names A, B and C give A、B、C. A null or
            // empty list leaves the text empty.
            StringBuilder sb = new StringBuilder();
            if (data.getWelfare() != null && data.getWelfare().size() > 0) {
                for (int i = 0; i < data.getWelfare().size(); i++) {
                    if (i == 0)
                        sb.append(data.getWelfare().get(0).getName());
                    else
                        sb.append("、").append(data.getWelfare().get(i).getName());
                }
            }
            mTvWelfare.setText(sb.toString());

            // Kept so the company-positions tap can pass it on after the load.
            user_id = data.getUser_id();

            mJobName.setText(data.getTitle());
            mCompany.setText(data.getOrganization_title());
            // A null education title is shown as 不限.
            mDegree.setText(data.getEducation_level_title() == null ? "不限" : data.getEducation_level_title());
            String str = data.getExperience_level_title();
            mYears.setText(str);

            // Shows the poster's name, a space and the job title. When the title is null, only the
            // name and a trailing space remain.
            mDirector.setText(data.getUser_name() + " " + (data.getUser_job_title() == null ? "" : data.getUser_job_title()));
            mIntroduction.setText(data.getOrganization_remark());
            // The company address detail is preferred. Without a company or an address, the street
            // is shown instead.
            if (data.getCompany() != null && data.getCompany().getAddress() != null)
                mLocation.setText(data.getCompany().getAddress().getDetail());
            else {
                mLocation.setText(data.getStreet());
            }
            // The size title is appended directly after 公司规模, with no separator.
            mSize.setText("公司规模" + data.getOrganization_size_level_title());
            mRemark.setText(data.getRemark());
            mSalary.setText(data.getSalary_level_title());

            // Loads the avatar resized to a 40dp square, using no_photo as the placeholder and on
            // error. An empty URL sets no_photo directly, without a request.
            if (!TextUtil.isEmpty(data.getUser_avatar())) {
                Picasso.with(mContext).load(data.getUser_avatar())
                        .placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                        .resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40))
                        .into(mPhoto);
            } else {
                mPhoto.setImageResource(R.drawable.no_photo);
            }
            // The count is wrapped as 共有N个职位; for example, 3 gives 共有3个职位.
            mCount.setText("共有" + data.getUser_recruit_count() + "个职位");
            // In chat-scan mode, the favorite text, the icon and is_favorite are all left as they
            // were.
            if (!isChatScan) {
                //聊天扫一扫进入时不显示收藏状态
                if (data.getIs_favorite() == 1) {
                    mFavorite.setText("已收藏");
                    mIvFavorite.setImageResource(R.drawable.favorites_btn_s);
                    this.is_favorite = true;
                } else {
                    mFavorite.setText("收藏");
                    mIvFavorite.setImageResource(R.drawable.favorites_btn);
                    this.is_favorite = false;
                }
            }
        }

        // Runs even when data is null. The expand toggle is shown and made clickable only when the
        // remark currently spans more than four lines.
        if (mRemark.getLineCount() > 4) {
            mRlPull.setVisibility(View.VISIBLE);
            mRlPull.setOnClickListener(this);
        } else {
            mRlPull.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Of the click targets, share_bt_layout is the favorite toggle, and rl_communicate opens
        // the chat.
        findViewById(R.id.share_bt_layout).setOnClickListener(this);
        findViewById(R.id.rl_communicate).setOnClickListener(this);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        // 右上角菜单的点击事件
        findViewById(R.id.iv_bar_right).setOnClickListener(this);
        mNoNet.setOnClickListener(this);
        mRlComPosition.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no_network:
                requestData();
                break;
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            // Builds a popup list holding 分享 and 举报. The item position, not its text, picks the
            // action, so the list order must match the switch below.
            case R.id.iv_bar_right:
                // 右上角菜单的点击事件
                final EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);
                List<String> list = new ArrayList<>();
                list.add("分享");
                list.add("举报");
                TextAdapter adapter = new TextAdapter((ArrayList) list, mContext, 1);
                adapter.setmClick(new TextAdapter.OnTextClickListener() {

                    @Override
                    public void onTextClick(View v, String data, int position) {
                        // The popup closes before either action runs.
                        popupWindow.dismiss();
                        switch (position) {
                            case 0:
                                // 点击了分享
                                if (RecruitJobDetailsActivity.this.data != null) {
                                    ShareConfig share_config = RecruitJobDetailsActivity.this.data.getShare_config();
                                    // Sharing needs both a loaded job and its share_config. With a
                                    // job but no share_config, the tap does nothing.
                                    if (share_config != null) {
                                        ShareActionUtils.requestShared(RecruitJobDetailsActivity.this, share_config.getLink(), share_config.getApp_title(), share_config.getApp_desc(), share_config.getApp_img_url());
                                    }
                                } else
                                    MyToast.showToast("数据错误");
                                break;
                            case 1:
                                // 点击了举报
                                Intent intent = new Intent(mContext, WorkStateActivity.class);
                                // Opens WorkStateActivity with RequestType.REPORT. No job id is
                                // attached to the intent.
                                intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
                popupWindow.setmAdapter(adapter);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.share_bt_layout:
                // 收藏与取消收藏
                favoriteJob(is_favorite);
                break;
            case R.id.rl_communicate:
                // 与Ta沟通
                if (data == null || TextUtil.isEmpty(data.getAli_user_id())) {
                    MyToast.showToast("打开聊天失败");
                } else {
                    // Stores the job in static fields of IMChattingPageUIAdvice, with imType 1 and
                    // IM_OPEN_TYPE 2, before starting the chat activity, so they are already set
                    // when that activity opens.
                    IMChattingPageUIAdvice.positionBean = data;
                    IMChattingPageUIAdvice.positionBean.imType = 1;
                    IMChattingPageUIAdvice.IM_OPEN_TYPE = 2;
                    startActivity(IMUtils.getIMKit().getChattingActivityIntent(data.getAli_user_id(), mApplication.getAPP_KEY()));
                }
                break;
            case R.id.rl_com_position:
                // 公司职位
                Intent intent = new Intent(this, ComPositionActivity.class);
                // Before any load succeeds, user_id is still 0.
                intent.putExtra("user_id", user_id);
                startActivity(intent);
                break;
            case R.id.rl_pull_down:
                // Expanding removes the line limit and shows the retract icon. Collapsing restores
                // the four-line limit and the expand icon.
                if (!is_down) {
                    is_down = true;
                    mIvPull.setBackgroundResource(R.drawable.retract_ic);
                    mRemark.setMaxLines(Integer.MAX_VALUE);
                } else {
                    is_down = false;
                    mIvPull.setBackgroundResource(R.drawable.expand_ic);
                    mRemark.setMaxLines(4);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Always finishes with RESULT_OK and puts the favorite flag under "favorite", even if the
        // job never loaded.
        Intent intent = new Intent();
        intent.putExtra("favorite", is_favorite);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends the favorite change for the current id, with the token, id and job_type=0 in both the
     * URL and params. The argument is the state before the change.
     */
    private void favoriteJob(boolean favorite) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        params.put("job_type", "0");

        String url = "https://www.recruit-api.example/v2/jobs/recruit/favorite" +
                "?token=" + mApplication.getToken() + "&id=" + id + "&job_type=0";
        // A current favorite sends DELETE to remove it; otherwise POST adds it. Both requests go
        // to the same URL.
        if (favorite) {
            // 取消收藏
            executeRequest(new BaseVolleyRequest<>(Request.Method.DELETE, url, BaseObject.class, new Response.Listener<BaseObject>() {
                @Override
                public void onResponse(BaseObject object) {
                    dismissLoadingDialog();
                    if (object != null && object.isReturnSuccess()) {
                        if (!isChatScan) {
                            //聊天扫一扫进入时不更新收藏状态显示
                            mFavorite.setText("收藏");
                            mIvFavorite.setImageResource(R.drawable.favorites_btn);
                            MyToast.showToast("已取消收藏");
                        }
                        // Flips the flag rather than setting it. DELETE is chosen only when the
                        // flag is true, so a success leaves it false. The flip also happens in
                        // chat-scan mode, where the display is not updated.
                        RecruitJobDetailsActivity.this.is_favorite = !(RecruitJobDetailsActivity.this.is_favorite);
                    } else if (object != null)
                        Toast.makeText(mContext, object.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed request leaves is_favorite and the display unchanged.
                    Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_SHORT).show();
                }
            }).setParams(params));
        } else {
            // 收藏
            executeRequest(new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
                @Override
                public void onResponse(BaseObject object) {
                    dismissLoadingDialog();
                    if (object != null && object.isReturnSuccess()) {
                        if (!isChatScan) {
                            //聊天扫一扫进入时不更新收藏状态显示
                            mFavorite.setText("已收藏");
                            mIvFavorite.setImageResource(R.drawable.favorites_btn_s);
                            MyToast.showToast("收藏成功");
                        }
                        // POST is chosen only when the flag is false, so a success flips it to
                        // true.
                        RecruitJobDetailsActivity.this.is_favorite = !(RecruitJobDetailsActivity.this.is_favorite);
                    } else if (object != null)
                        Toast.makeText(mContext, object.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // As with removal, a failure leaves the flag unchanged.
                    Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }).setParams(params));
        }
    }

    @Override
    protected int initLayout() {
        // Supplies the layout that must contain every id the ViewBinder looks up.
        return R.layout.activity_job_details;
    }
}
