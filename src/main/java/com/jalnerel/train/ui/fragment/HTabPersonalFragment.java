/*
 * Drives the personal tab: it shows the signed-in user's profile, exam ranking, skill tags and
 * notice dots, or a signed-out layout, and routes taps on its entries to other screens. Profile
 * data comes from a network request whose URL doubles as a disk cache key. Each successful
 * response is cached, stored on the application object and rendered by handleData, and a cached
 * copy is drawn first whenever the page becomes visible. Badge dots come from a separate request
 * sent alongside each profile fetch. Two public static flags decide in onResume and
 * setUserVisibleHint whether to refetch everything or just redraw, and results from launched
 * screens trigger targeted refreshes.
 */
package com.jalnerel.train.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.personal.BadgeListBean;
import com.jalnerel.train.model.personal.BadgeListResult;
import com.jalnerel.train.model.personal.PersonalData;
import com.jalnerel.train.model.personal.PersonalDataBean;
import com.jalnerel.train.model.wallet.WalletModel;
import com.jalnerel.train.model.wallet.WalletResult;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.CourseHistoryActivity;
import com.jalnerel.train.ui.activity.CustomServiceActivity;
import com.jalnerel.train.ui.activity.EnterpriseInfoScanActivity;
import com.jalnerel.train.ui.activity.ForumTopicUserInfoActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.MyAchievementActivity;
import com.jalnerel.train.ui.activity.MyApplyListActivity;
import com.jalnerel.train.ui.activity.MyCollectionActivity;
import com.jalnerel.train.ui.activity.MyPayPwdSettingActivity;
import com.jalnerel.train.ui.activity.MyWalletActivity;
import com.jalnerel.train.ui.activity.OrderMySendAndReceiveActivity;
import com.jalnerel.train.ui.activity.PersonalMessageActivity;
import com.jalnerel.train.ui.activity.RecruitCreateEnterpriseInfoActivity;
import com.jalnerel.train.ui.activity.RecruitMyResumeActivity;
import com.jalnerel.train.ui.activity.RecruitPositionManagerActivity;
import com.jalnerel.train.ui.activity.RecruitShieldCompanyActivity;
import com.jalnerel.train.ui.activity.RedPacketActivity;
import com.jalnerel.train.ui.activity.SettingsActivity;
import com.jalnerel.train.ui.activity.UpGradeTreeActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.jalnerel.train.utils.Timber;
import com.google.android.flexbox.FlexboxLayout;
import com.squareup.picasso.Picasso;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Relies on members of HTabBaseFragment: mActivity, mHandler, gson, the init flag, executeRequest
 * and the loading-dialog helpers. The view fields are filled by the ViewBinder.
 */
public class HTabPersonalFragment extends HTabBaseFragment {
    /**
     * Read in onResume. When set and a token exists, the page is redrawn from the application's
     * stored profile plus a badge request, without refetching the profile. It is cleared there and
     * after each successful profile fetch.
     */
    public static boolean isNeedRefresh; //是否需要刷新“个人”信息
    /**
     * Takes priority over isNeedRefresh in onResume and also forces a delayed fetch in
     * setUserVisibleHint. It is cleared only after a successful profile response, so a failed
     * fetch leaves it set and the next resume or visibility change tries again.
     */
    public static boolean isNeedRequest; //是否需要重新请求“个人”的所有信息
    /**
     * Shared-preferences key whose boolean decides whether the wallet dot mIvAccount is shown each
     * time badges are requested. Nothing in this class writes it.
     */
    public static final String WALLET_RED_BADGE_KEY = "wallet_red_badge_key";

    @Bind(R.id.avatarIV)
    PersonalCircleImageView avatarIV;

    @Bind(R.id.flexBoxLayout)
    FlexboxLayout flexBoxLayout;

    @Bind(R.id.workTypeLabel)
    TextView workTypeLabel;

    /** 工作年限 */
    @Bind(R.id.workExpressionLabel)
    TextView workExpressionLabel;

    // 用户名
    @Bind(R.id.userNameAndLabelTV)
    TextView userNameAndLabelTV;

    /** 未登录前显示的名字 */
    @Bind(R.id.noLoginNameTV)
    TextView noLoginNameTV;

    /** 考试区域布局 */
    @Bind(R.id.examDataLayout)
    View examDataLayout;

    @Bind(R.id.examBtLayout)
    View examBtLayout;

    @Bind(R.id.examTotalPeopleTV)
    TextView examTotalPeopleTV;       //考试总人数

    @Bind(R.id.examTotalPeopleLabel)
    TextView examTotalPeopleLabel;

    @Bind(R.id.examRankTV)
    TextView examRankTV;

    @Bind(R.id.examLevelTV)
    TextView examLevelTV;

    @Bind(R.id.examBeatPercentTV)
    TextView examBeatPercentTV;   //击败百分比

    @Bind(R.id.examBtIV)
    PersonalCircleImageView examBtIV;    //考试ICON

    @Bind(R.id.topDataLayout)
    View topDataLayout;

    @Bind(R.id.noLoginLayout)
    View noLoginLayout;

    @Bind(R.id.realNameAuthLabelIV)
    ImageView realNameAuthLabelIV;   //实名认证标签

    @Bind(R.id.redPacketLabelIV)
    ImageView redPacketLabelIV;

    @Bind(R.id.myTopicLabel)
    ImageView myTopicLabel;

    @Bind(R.id.accountIv)
    ImageView mIvAccount;   //我的钱包小标红点

    @Bind(R.id.personalScrollLayout)
    ScrollView personalScrollLayout;      //ScrollView控件

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MyApplication mApplication;

    /**
     * Rebuilt on every handleData call, so this field only ever holds the newest real-name tag
     * added to flexBoxLayout.
     */
    TextView realNameAuthTagTV;

    /**
     * The last profile drawn, taken from the network or the disk cache, and null after
     * clearLoginInfo. onClick reads it to decide whether the exam entry opens and to pass the user
     * id to the topic screen.
     */
    private PersonalData personalData;

    /**
     * Kept from the last wallet request so that the wallet can open without another request once
     * the pay-password screen reports success.
     */
    WalletModel walletModel;

    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them, and any
     * other code falls into its default branch, which refetches the profile when a token exists.
     */
    private static final int REQUEST_CODE_SETTINGS = 1001;
    //考试
    private static final int REQUEST_CODE_EXAM = 1006;
    //我的优惠券
    private static final int REQUEST_PACKET = 1008;
    private static final int REQUEST_CODE_TOPIC_ = 1012;
    private static final int REQUEST_CODE_WALLET = 1013;
    private static final int REQUEST_CODE_SETTING_PAY_PWD = 1014;

    /**
     * Uses the bound views at once, so it needs the binder to have run. It wires pull-to-refresh
     * to requestData and resets the page to a blank profile. Real data arrives later, from
     * setUserVisibleHint or onResume.
     */
    @Override
    public void init() {
        mSwipeRefreshLayout.setColorSchemeResources(mActivity.refreshLayoutColors);
        //下拉刷新数据
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        // The swipe gesture is enabled only while the scroll view sits at its top, so pulling down
        // inside scrolled content scrolls back up instead of starting a refresh.
        personalScrollLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                mSwipeRefreshLayout.setEnabled(personalScrollLayout.getScrollY() == 0);
            }
        });

        // Kept here because onResume, setUserVisibleHint and the click handlers all read the token
        // and the stored profile through it.
        mApplication = mActivity.mApplication;

        // Starts every new view from a blank profile. clearLoginInfo also nulls the profile stored
        // on the application.
        clearLoginInfo();
    }

    /**
     * Sets the wallet dot from the stored preference straight away, then asks the server for the
     * other badge counts. The three other dots change only when the reply arrives, and a network
     * error leaves them as they were.
     */
    private void requestBadgeList(){

        if(DataSharedPerferences.getBoolean(WALLET_RED_BADGE_KEY, false)){
            mIvAccount.setVisibility(View.VISIBLE);
        }else{
            mIvAccount.setVisibility(View.GONE);
        }
        String param = "?token=" + mActivity.mApplication.getToken();
        BaseVolleyRequest<BadgeListResult> request = new BaseVolleyRequest<>("https://www.app.example/v2/message/badge" + param, BadgeListResult.class, new Response
                .Listener<BadgeListResult>() {
            @Override
            public void onResponse(BadgeListResult response) {
                // A null, unsuccessful or data-less reply hides all three server-driven dots
                // through clearBadge, while a VolleyError only logs.
                if(response != null && response.isReturnSuccess() && response.data != null) {
                    BadgeListBean badgeListBean = response.data;
                    if(badgeListBean.forum_msg > 0){
                        myTopicLabel.setVisibility(View.VISIBLE);
                    }else{
                        myTopicLabel.setVisibility(View.GONE);
                    }

                    if(badgeListBean.redpack_msg > 0){
                        redPacketLabelIV.setVisibility(View.VISIBLE);
                    }else{
                        redPacketLabelIV.setVisibility(View.GONE);
                    }

                    // The real-name dot shows only when profile_msg is exactly 1, whereas the
                    // forum and red-packet dots show for any count above zero. For example,
                    // redpack_msg 3 shows its dot, but profile_msg 3 hides the real-name one.
                    if(badgeListBean.profile_msg == 1){
                        realNameAuthLabelIV.setVisibility(View.VISIBLE);
                    }else{
                        realNameAuthLabelIV.setVisibility(View.GONE);
                    }
                }else{
                    clearBadge();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Timber.d("requestBadgeList: " + error.getMessage());
            }
        });

        executeRequest(request);
    }

    /**
     * Hides the three server-driven dots but leaves the wallet dot alone, since that one follows
     * the stored preference.
     */
    private void clearBadge(){
        realNameAuthLabelIV.setVisibility(View.GONE);
        redPacketLabelIV.setVisibility(View.GONE);
        myTopicLabel.setVisibility(View.GONE);
    }

    /**
     * Switches between the signed-in header (name, work labels and tags) and the signed-out header
     * (topDataLayout and the placeholder name). It changes visibility only, so handleData or
     * clearLoginInfo must set or clear the text and images.
     */
    public void setIsLoginedUI(boolean isLogined) {

        if (isLogined) {  //已登录
            topDataLayout.setVisibility(View.GONE);
            noLoginNameTV.setVisibility(View.GONE);
            userNameAndLabelTV.setVisibility(View.VISIBLE);

            workTypeLabel.setVisibility(View.VISIBLE);

            workExpressionLabel.setVisibility(View.VISIBLE);

            flexBoxLayout.setVisibility(View.VISIBLE);

        } else {   //未登录
            topDataLayout.setVisibility(View.VISIBLE);
            noLoginNameTV.setVisibility(View.VISIBLE);
            userNameAndLabelTV.setVisibility(View.GONE);

            workTypeLabel.setVisibility(View.GONE);

            workExpressionLabel.setVisibility(View.GONE);

            flexBoxLayout.setVisibility(View.GONE);
            // On sign-out the scroll view returns to the top, which lets the scroll listener
            // re-enable the swipe gesture.
            personalScrollLayout.scrollTo(0, 0);

            // White is the no-tags border colour, the same one used by handleData and
            // clearLoginInfo.
            avatarIV.setBorderColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Styles a label by status. Status 1 gives the deep orange background and 2 the light orange,
     * both with dark text. Any other value, including 0 or a negative, gives the gray background
     * with white text.
     */
    private void setAuth(TextView view, int status) {
        switch (status) {
            case 1:
                view.setBackgroundResource(R.drawable.bg_5dp_orange_deep_drawable);
                view.setTextColor(Color.parseColor("#09152F"));
                break;

            case 2:
                view.setBackgroundResource(R.drawable.bg_5dp_orange_drawable);
                view.setTextColor(Color.parseColor("#09152F"));
                break;

            default:
                view.setBackgroundResource(R.drawable.bg_5dp_gray_drawable);
                view.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }

    /**
     * Picks up changes made elsewhere when the page resumes. If isNeedRequest is set, the page is
     * wiped and fully refetched. Otherwise, if isNeedRefresh is set, the page is redrawn
     * signed-out when the token is gone, or from the application's stored profile when it is
     * present. With neither flag set, nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume: isNeedRefresh = %s", isNeedRefresh);
        Timber.d("onResume: isNeedRequest = %s", isNeedRequest);
        if (isNeedRequest) {
            clearLoginInfo();
            // Shows the signed-in layout before the response arrives. If the reply carries error
            // 10001, requestData switches it back.
            setIsLoginedUI(true);
            requestData();
        } else if (isNeedRefresh) {
            if (TextUtils.isEmpty(mApplication.getToken())) {
                clearLoginInfo();
                setIsLoginedUI(false);
            } else {
                requestBadgeList();
                personalData = mApplication.getPersonalData();
                // When the application holds no profile, handleData falls back to clearLoginInfo.
                handleData(personalData);
            }

            // Cleared only on this branch. When isNeedRequest was set, isNeedRefresh keeps its
            // value until a fetch succeeds.
            isNeedRefresh = false;
        }
    }

    /**
     * Stops the refresh spinner on leaving. The null check covers a call made before the views are
     * bound.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Acts only when the page becomes visible. A signed-in user first sees the disk-cached
     * profile. Then, on the first show or when isNeedRequest is set, a fetch starts 800 ms later
     * with the spinner already running.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (TextUtils.isEmpty(mApplication.getToken())) {
                setIsLoginedUI(false);
            } else {
                setIsLoginedUI(true);
                loadCachePersonalData();

                if (init || isNeedRequest) {
                    // Clears the inherited init flag, so later shows skip the fetch unless
                    // isNeedRequest asks for it.
                    init = false;
                    mSwipeRefreshLayout.setRefreshing(true);
                    // The delayed fetch is posted on the inherited handler after the spinner is
                    // switched on, so the spinner already shows during the 800 ms wait.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestData();
                        }
                    }, 800);
                }
            }
        }
    }

    /**
     * Resets every profile view to its blank state and drops the stored profile both here and on
     * the application, but leaves the login layout as it is. Callers that mean sign-out follow it
     * with setIsLoginedUI(false).
     */
    private void clearLoginInfo() {
        personalData = null;
        mApplication.setPersonalData(personalData);

        avatarIV.setImageResource(R.drawable.no_photo);

        workTypeLabel.setText("    ");
        workTypeLabel.setVisibility(View.GONE);

        workExpressionLabel.setText(String.valueOf("    "));
        workExpressionLabel.setVisibility(View.GONE);

        // Even when cleared, the name line shows the phone number stored in shared preferences, or
        // nothing if none was saved.
        userNameAndLabelTV.setText(DataSharedPerferences.getString("user_phone", ""));
        userNameAndLabelTV.setCompoundDrawables(null, null, null, null);

        avatarIV.setBorderColor(Color.parseColor("#FFFFFF"));

        examTotalPeopleTV.setText("- -");
        examLevelTV.setText("");
        examRankTV.setText("- -");
        examBeatPercentTV.setText("- -");
        examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.text_main_color));
        examBtIV.setImageResource(R.drawable.no_photo);

        // Removes the real-name and skill tags that handleData added.
        flexBoxLayout.removeAllViews();

        clearBadge();
    }

    /**
     * 获取个人中心数据
     */
    private void requestData() {

        // With no network, the spinner stops and a toast shows, and neither the badge request nor
        // the profile request is sent.
        if (!NetworkUtil.isNetworkAvailable(getContext())){
            mSwipeRefreshLayout.setRefreshing(false);
            MyToast.showToast("\u7f51\u7edc\u5f02\u5e38");
            return;
        }

        // Badges are requested with every profile fetch, in parallel and independent of the
        // profile's result.
        requestBadgeList();

        Class<PersonalDataBean> beanClass = PersonalDataBean.class;
        // The request URL is also the disk cache key, so the cache is per token. After the token
        // changes, loadCachePersonalData finds nothing for the new one until a fetch succeeds.
        final String url = buildPersonalDataCacheKey();
        BaseVolleyRequest<PersonalDataBean> request = new BaseVolleyRequest<PersonalDataBean>(url, beanClass, new Response
                .Listener<PersonalDataBean>() {
            @Override
            public void onResponse(PersonalDataBean response) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A null response only stops the spinner, and nothing else changes.
                if(response != null) {
                    if (response.isReturnSuccess()) {
                        // Both flags are cleared only on success, so a failed fetch is retried on
                        // the next resume.
                        isNeedRequest = false;
                        isNeedRefresh = false;

                        personalData = response.getData();
                        // The profile is written to disk before it is drawn, so the next
                        // visibility change can show it before any network reply.
                        saveCachePersonalData(url, personalData);

                        handleData(personalData);

                    } else {
                        // Error code 10001 signs the user out through the application and returns
                        // the page to its signed-out state. Any other error code only shows the
                        // server's message.
                        if (response.getErr_code() == 10001) {
                            mApplication.logout();
                            clearLoginInfo();
                            setIsLoginedUI(false);

                        } else {
                            MyToast.showToast(response.getErr_msg());
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
                MyToast.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
            }
        });

        mActivity.executeRequest(request);
    }

    /**
     * Static so that other classes can build the same key. It reads the token at call time, so the
     * key changes whenever the token does.
     */
    public static String buildPersonalDataCacheKey(){
        return "https://www.app.example/index-api.php?m=User&a=info&token=" + MyApplication.getApplication().getToken();
    }

    /**
     * Stores the parsed profile, serialised again to JSON with gson, under the request URL rather
     * than the raw response body.
     */
    private void saveCachePersonalData(String cacheKey, PersonalData data){
        String dataJson = gson.toJson(data);
        Timber.d("saveCachePersonalData(): json = %s", dataJson);
        mActivity.writeJsonToDisk(cacheKey, dataJson);
    }

    /**
     * A missing or empty cached string leaves the page untouched. Otherwise the parsed profile is
     * drawn straight away through handleData.
     */
    private void loadCachePersonalData(){
        String personalDataJson = mActivity.getJsonStringFromDisk(buildPersonalDataCacheKey());

        Timber.d("loadCacheData(): personalDataJson = %s", personalDataJson);

        if(TextUtils.isEmpty(personalDataJson)) return;

        personalData = gson.fromJson(personalDataJson, PersonalData.class);
        handleData(personalData);

    }

    /**
     * Renders a profile: it stores the profile on the application, marks MainActivity's
     * first-fetch flag as done, switches to the signed-in layout and fills every field. A null
     * profile clears the page instead, without changing the login layout.
     */
    private void handleData(PersonalData data) {

        if(data != null) {
            mApplication.setPersonalData(data);
            MainActivity.isFirstGetPersonalData = false;

            setIsLoginedUI(true);

            // The avatar is loaded at 74 dp square through Picasso, with the default photo shown
            // while loading and on error.
            if (!TextUtil.isEmpty(data.getAvatar())) {
                Picasso.with(mActivity)
                        .load(data.getAvatar())
                        .placeholder(R.drawable.no_photo)
                        .error(R.drawable.no_photo)
                        .resize(DensityUtils.dp2px(mActivity, 74), DensityUtils.dp2px(mActivity, 74))
                        .into(avatarIV);

            } else {
                avatarIV.setImageResource(R.drawable.no_photo);
            }

            //有技能标签时头像显示黄色边框
            if (data.getTags() != null&&!data.getTags().isEmpty()) {
                avatarIV.setBorderColor(Color.parseColor("#FFEC00"));
            } else {
                avatarIV.setBorderColor(Color.parseColor("#FFFFFF"));
            }

            workTypeLabel.setVisibility(View.VISIBLE);
            // The job title and seniority are each shown with a fixed suffix appended.
            workTypeLabel.setText(String.valueOf(data.getJob_type_title() + "\u6280\u5e08"));

            workExpressionLabel.setVisibility(View.VISIBLE);
            workExpressionLabel.setText(String.valueOf(data.getSeniority()+ "\u5e74\u7ecf\u9a8c"));

            userNameAndLabelTV.setText(data.getNickname());
            // Only is_company equal to 1 adds the enterprise icon to the right of the name.
            // setBounds is required because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, uses the bounds the drawable already has.
            if (data.getIs_company() == 1) {
                Drawable drawable = mActivity.getDrawableResource(R.drawable.enterprise_ic);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                userNameAndLabelTV.setCompoundDrawables(null, null, drawable, null);

            } else {
                userNameAndLabelTV.setCompoundDrawables(null, null, null, null);
            }

            /*考试区域*/
            examTotalPeopleLabel.setText(String.valueOf(data.getJob_type_title() + "\u603b\u4eba\u6570"));     //考试总人数
            examTotalPeopleTV.setText(String.valueOf(data.getTotal_users()));     //考试总人数
            examLevelTV.setText(data.getGrade_title());

            // has_grade_exam 0 greys the exam button and shows placeholders. Any other value is
            // treated as an exam already taken.
            if (data.getHas_grade_exam() == 0) {  //未考试
                //考试排名
                examBtLayout.setBackgroundDrawable(mActivity.getDrawableResource(R.drawable.selector_to_public_gray));
                examRankTV.setText("- -");
                examBeatPercentTV.setText("- -");
                examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.text_main_color));

            } else {   //已考试

                //排名为-1时不显示排名和击败百分比
                if (-1 == data.getPlace()) {
                    examRankTV.setText("- -");
                    examBeatPercentTV.setText("- -");
                    examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.text_main_color));

                } else {
                    examRankTV.setText(String.valueOf(data.getPlace()));

                    // Only the divisor replaces a zero total with 1, which avoids division by
                    // zero, while the subtraction below still uses the raw total.
                    int totalUsers = data.getTotal_users() == 0 ? 1 : data.getTotal_users();
                    // Integer math truncates. With 200 users and place 50, |200 - 50| * 100 / 200
                    // = 75, shown as 75%. With 3 users and place 1, it is 2 * 100 / 3 = 66.
                    int beatPercent = Math.abs(data.getTotal_users() - data.getPlace()) * 100 / totalUsers;
                    examBeatPercentTV.setText(beatPercent + "%");

                    // 60 and above shows green and anything below shows red, so 75% is green and
                    // 59% is red.
                    if(beatPercent>=60){
                        examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.color_beat_green));
                    }else{
                        examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.color_red));
                    }
                }

                examBtLayout.setBackgroundDrawable(mActivity.getDrawableResource(R.drawable.selector_to_public));
            }


            // The grade icon is loaded at 33 dp square with the same placeholder and error image
            // as the avatar.
            if (TextUtil.isEmpty(data.getGrade_thumbnail())) {
                examBtIV.setImageResource(R.drawable.no_photo);

            } else {
                Picasso.with(mActivity)
                        .load(data.getGrade_thumbnail())
                        .placeholder(R.drawable.no_photo)
                        .error(R.drawable.no_photo)
                        .resize(DensityUtils.dp2px(mActivity, 33), DensityUtils.dp2px(mActivity, 33))
                        .into(examBtIV);
            }
            /*********************************     技能 Start     ***********************************/
            flexBoxLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls from stacking duplicate tags.
            flexBoxLayout.removeAllViews();
            // Each tag is a fresh inflation of the shared label layout with no parent, so it can
            // be added to the flexbox with the params below.
            realNameAuthTagTV = (TextView) View.inflate(mActivity, R.layout.common_skill_label_view, null);
            realNameAuthTagTV.setText("\u5b9e\u540d\u8ba4\u8bc1");
            realNameAuthTagTV.setTextColor(Color.WHITE);

            // Only auth_status 2 hides the real-name dot and uses the deep orange tag. Every other
            // status shows the dot and a gray tag. This overrides whatever requestBadgeList set
            // for that dot, or is overridden by it, depending on which finishes last.
            if (data.getAuth_status() == 2) {
                realNameAuthLabelIV.setVisibility(View.GONE);
                realNameAuthTagTV.setBackgroundResource(R.drawable.bg_5dp_orange_deep_drawable);

            } else {
                realNameAuthLabelIV.setVisibility(View.VISIBLE);
                realNameAuthTagTV.setBackgroundResource(R.drawable.bg_5dp_gray_drawable);

            }

            // One params object, 24 dp high with 6 dp side margins and 5 dp top and bottom
            // margins, is passed for every tag added here.
            FlexboxLayout.LayoutParams authParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(mActivity, 24));
            int marginTop = DensityUtils.dp2px(mActivity, 5);
            int HorizontalMargin = DensityUtils.dp2px(mActivity, 6);
            authParams.setMargins(HorizontalMargin, marginTop, HorizontalMargin, marginTop);
            flexBoxLayout.addView(realNameAuthTagTV, authParams);

            // Each skill tag gets the fixed suffix, the light orange background and dark text. A
            // null tag list leaves only the real-name tag.
            if (data.getTags() != null) {
                for (String s : data.getTags()) {
                    TextView textView = (TextView) View.inflate(mActivity, R.layout.common_skill_label_view, null);
                    textView.setText(String.valueOf(s + "\u6280\u5e08"));
                    textView.setBackgroundResource(R.drawable.bg_5dp_orange_drawable);
                    textView.setTextColor(Color.parseColor("#09152F"));

                    flexBoxLayout.addView(textView, authParams);

                }
            }
            /**********************************     技能 End     ***********************************/

        } else {
            Timber.d("handleData: PersonalData is null.");
            clearLoginInfo();
        }
    }

    /**
     * This id list and the binder's listener list hold the same twenty views, and every tap
     * arrives here.
     */
    @OnClick({R.id.walletLayout, R.id.redPacketLayout, R.id.collectLayout, R.id.playHisLayout,
            R.id.examResultLayout, R.id.myReceiveOrderLayout, R.id.mySendOrderLayout, R.id.myApplyLayout,
            R.id.myResumeBtLayout, R.id.myCompanyInfoBtLayout, R.id.settingBT, R.id.loginBT,
            R.id.avatarLayout, R.id.realNameAuthLayout, R.id.tv_service, R.id.examBtLayout, R.id.myTopicBtLayout,
            R.id.myPositionManagerBtLayout, R.id.recruitShieldCompanyBt, R.id.orderCreditBt})
    public void onClick(View v) {
        // A tap rejected by the shared CommonUtils throttle is ignored entirely.
        if (CommonUtils.isFastDoubleClick()) return;

        // Login, play history and settings work without a token and return early. Every other id
        // falls through to the token check below.
        switch (v.getId()) {
            case R.id.loginBT:
                //登录
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;

            case R.id.playHisLayout:
                //播放历史
                startActivity(new Intent(mActivity, CourseHistoryActivity.class));
                return;

            case R.id.settingBT:
                //跳转到设置
                startActivityForResult(new Intent(getActivity(), SettingsActivity.class), REQUEST_CODE_SETTINGS);
                return;
        }

        // Without a token, any other tap opens the login screen instead.
        if (TextUtil.isEmpty(mApplication.getToken())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }

        switch (v.getId()) {
            case R.id.avatarLayout:
                startActivity(new Intent(getContext(), PersonalMessageActivity.class));
                break;

            //我的钱包
            case R.id.walletLayout:
                requestWalletData();
                break;

            case R.id.collectLayout:
                //我的收藏
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;

            case R.id.redPacketLayout:
                //我的优惠券
                startActivityForResult(new Intent(getActivity(), RedPacketActivity.class), REQUEST_PACKET);
                break;

            //考试统计
            case R.id.examResultLayout:
                startActivity(new Intent(getActivity(), MyAchievementActivity.class));
                break;

            //考试
            case R.id.examBtLayout:
                // The exam screen opens only when a profile is loaded and has_grade_exam is not 0.
                // Otherwise a toast shows.
                if (personalData == null || personalData.getHas_grade_exam() == 0) {  //未考试
                    MyToast.showToast("\u6682\u65e0\u8003\u8bd5");

                } else {  //已考试
                    startActivityForResult(new Intent(getContext(), UpGradeTreeActivity.class), REQUEST_CODE_EXAM);
                }
                break;

            //我的接单
            case R.id.myReceiveOrderLayout:
                Intent intent = new Intent(getContext(), OrderMySendAndReceiveActivity.class);
                intent.putExtra("MY_ORDER_TYPE_KEY_", OrderMySendAndReceiveActivity.MY_ORDER_TYPE_RECEIVE);
                startActivity(intent);
                break;

            //我的发单
            case R.id.mySendOrderLayout:
                Intent intent1 = new Intent(getContext(), OrderMySendAndReceiveActivity.class);
                intent1.putExtra("MY_ORDER_TYPE_KEY_", OrderMySendAndReceiveActivity.MY_ORDER_TYPE_SEND);
                startActivity(intent1);
                break;

            //我的申请
            case R.id.myApplyLayout:
                startActivity(new Intent(mActivity, MyApplyListActivity.class));
                break;

            //我的话题
            case R.id.myTopicBtLayout:
                Intent intentTopic = new Intent(mActivity, ForumTopicUserInfoActivity.class);
                // Without a loaded profile, the topic screen still opens, just without the id
                // extra.
                if (personalData != null) {
                    intentTopic.putExtra("id", personalData.getUser_id() + "");
                }
                startActivityForResult(intentTopic, REQUEST_CODE_TOPIC_);
                break;

            //我的简历
            case R.id.myResumeBtLayout:

                //先判断是否已经实名认证
                String url = buildPersonalDataCacheKey();
                // The resume entry fetches the profile again rather than using the cached one, and
                // reads auth_status from the fresh reply. A value below zero starts MainActivity's
                // real-name flow, and zero or above opens the resume screen.
                BaseVolleyRequest<PersonalDataBean> request = new BaseVolleyRequest<PersonalDataBean>(url, PersonalDataBean.class, new Response
                        .Listener<PersonalDataBean>() {
                    @Override
                    public void onResponse(PersonalDataBean response) {

                        if (response == null || !response.isReturnSuccess() || response.getData() == null) {
                            MyToast.showToast("\u6570\u636e\u5f02\u5e38");
                            return;
                        }
                        if(response.getData().getAuth_status() < 0){
                            MainActivity activity = (MainActivity) mActivity;
                            MainActivity.requestRealNameAuthInfo(mActivity);
                        }else {

                            Intent intent = new Intent(getContext(), RecruitMyResumeActivity.class);
                            startActivity(intent);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MyToast.showToast("\u7f51\u7edc\u5f02\u5e38");
                    }
                });
                mActivity.executeRequest(request);
                break;

            //进入我的认证企业的页面
            case R.id.myCompanyInfoBtLayout: {
                // Uses the application's stored profile, not this fragment's field.
                // has_company_info 1 opens the viewing screen and any other value opens the create
                // screen in CREATE mode. No stored profile shows a toast.
                if (mApplication.getPersonalData() != null) {
                    if (mApplication.getPersonalData().getHas_company_info() != 1) {  //未创建过企业
                        Intent createIntent = new Intent(mActivity, RecruitCreateEnterpriseInfoActivity.class);
                        createIntent.putExtra("enterprise_info_mode_key", RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.CREATE);
                        startActivity(createIntent);
                    } else {
                        startActivity(new Intent(mActivity, EnterpriseInfoScanActivity.class));
                    }
                } else {
                    MyToast.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }

                break;
            }

            //职位管理
            case R.id.myPositionManagerBtLayout: {
                Intent positionIntent = new Intent(mActivity, RecruitPositionManagerActivity.class);
                startActivity(positionIntent);
                break;
            }

            //实名认证
            case R.id.realNameAuthLayout:

                MainActivity mainActivity = (MainActivity) mActivity;
                MainActivity.requestRealNameAuthInfo(mActivity);
                break;

            //屏蔽企业
            case R.id.recruitShieldCompanyBt:
                startActivity(new Intent(mActivity, RecruitShieldCompanyActivity.class));
                break;

            //在线客服
            case R.id.tv_service:
                startActivity(new Intent(mActivity, CustomServiceActivity.class));
                break;
        }

    }

    /**
     * Shows a loading dialog and requests the wallet account. On success, pay_password 1 opens the
     * wallet directly, and any other value opens the pay-password screen first.
     */
    private void requestWalletData() {
        showLoadingDialog();
        HttpUtils.request(Request.Method.GET, "https://www.app.example/v_future/v1/user/account", null, WalletResult.class, new RequestCallBack<WalletResult>() {
            @Override
            public void onSuccess(WalletResult object) {
                // Results that arrive after the fragment is detached or its activity destroyed are
                // dropped before they touch the UI.
                if (isDetached() || mActivity == null || mActivity.hasDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                if (object.data != null) {
                    walletModel = object.data;
                    // walletModel is saved before this check so the pay-password branch can reuse
                    // it when that screen returns success.
                    if (object.data.pay_password == 1) {//已设置
                        openWallet(walletModel);
                    } else {//设置密码
                        Intent intent = new Intent(mActivity, MyPayPwdSettingActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SETTING_PAY_PWD);
                    }

                } else {
                    MyToast.showToast("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onResponseError(int errorCode, String msg) {
                dismissLoadingDialog();
                MyToast.showToast(TextUtils.isEmpty(msg) ? "\u6570\u636e\u5f02\u5e38" : msg);
            }

            @Override
            public void onRequestError(String msg) {
                dismissLoadingDialog();
                MyToast.showToast("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }

    /**
     * Opening the wallet hides its dot at once. The stored preference is not changed here, so the
     * next badge request sets the dot from that preference again.
     */
    private void openWallet(WalletModel data) {
        mIvAccount.setVisibility(View.GONE);
        Intent intent = new Intent(mActivity, MyWalletActivity.class);
        intent.putExtra("wallet_data_key", data);
        startActivityForResult(intent, REQUEST_CODE_WALLET);
    }

    /**
     * Each request code maps to its own refresh. The exam screen triggers a refetch only when it
     * returns is_refresh_key true, the coupon and topic screens re-request badges only, and
     * returning from the wallet refetches the whole profile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            //考试
            case REQUEST_CODE_EXAM:
                if(data != null && data.getBooleanExtra("is_refresh_key", false)){
                    requestData();
                }

                break;

            case REQUEST_PACKET:
                requestBadgeList();
                break;

            //退出登录
            case REQUEST_CODE_SETTINGS:
                // Settings returning with no token is treated as a sign-out and resets the page.
                if (TextUtils.isEmpty(mApplication.getToken())) {
                    clearLoginInfo();
                    setIsLoginedUI(false);
                }
                break;
            case REQUEST_CODE_TOPIC_:
                requestBadgeList();
                break;
            case REQUEST_CODE_WALLET:
                requestData();
                break;
            case REQUEST_CODE_SETTING_PAY_PWD:
                if (data != null && data.getBooleanExtra("success", false)) {
                    // With the saved model, the wallet opens with pay_password set to 1 and no new
                    // request. Without it, the wallet data is fetched again.
                    if (walletModel != null) {
                        walletModel.pay_password = 1;
                        openWallet(walletModel);
                    } else {
                        requestWalletData();
                    }
                }
                break;
            // Any request code not listed above refetches the profile when a token is present.
            default:
                if (!TextUtils.isEmpty(mApplication.getToken())) {
                    requestData();
                }

                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Supplies the layout whose ids the ViewBinder looks up, so every id bound there must exist in
     * it.
     */
    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_personal;
    }

}
