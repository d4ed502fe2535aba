package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.AuthInfoResult;
import com.jalnerel.train.model.course.AdvData;
import com.jalnerel.train.model.personal.PersonalData;
import com.jalnerel.train.model.personal.PersonalDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.TabLayoutViewPagerAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.HTabExamFragment;
import com.jalnerel.train.ui.fragment.HTabMallFragment;
import com.jalnerel.train.ui.fragment.HTabMessageFragment2;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.ui.fragment.HTabTeachingFragment;
import com.jalnerel.train.utils.MyToast;

import java.util.List;
import java.util.Map;

/**
 * The launcher screen: the five tabs (home, exam, messages, mall, personal) in a ViewPager, and
 * the shared requests that the tabs and other screens start from here.
 */
public class MainActivity extends BaseNetCompatActivity {

    public static final String TAB_INDEX_KEY = "tab_index_key";

    /** True until the personal data has been loaded once; then MyApplication holds it. */
    public static boolean isFirstGetPersonalData = true;

    private ViewPager mViewPager;

    public interface PersonalCallback {
        void onSuccess(PersonalData personalData);
    }

    /**
     * Brings the main screen to the front, closing the screens above it, on the given tab; -1
     * keeps the current tab.
     */
    public static void startMainActivity(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(TAB_INDEX_KEY, tabIndex);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        mViewPager = (ViewPager) findViewById(R.id.mainViewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.mainTabLayout);
        List<Fragment> fragments = Lists.newArrayList(new HTabTeachingFragment(), new HTabExamFragment(),
                new HTabMessageFragment2(), new HTabMallFragment(), new HTabPersonalFragment());
        TabLayoutViewPagerAdapter adapter = new TabLayoutViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        adapter.setTabTitles(Lists.newArrayList("首页", "考试", "消息", "商城", "我的"));
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);
        selectTab(getIntent());

        // Messages that came while the app was closed.
        if (!TextUtils.isEmpty(mApplication.getToken())) {
            requestSystemMessage();
            requestOrderMessage();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent);
    }

    private void selectTab(Intent intent) {
        int index = intent.getIntExtra(TAB_INDEX_KEY, -1);
        if (index >= 0 && index < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /**
     * The one-time popup ad of the home tab: its page, shown in the web screen's popup mode.
     */
    public void initPopupView(AdvData advData) {
        if (TextUtils.isEmpty(advData.getExtra())) {
            return;
        }
        Map<String, String> param = Maps.newHashMap();
        param.put("uid", mApplication.getUserId_2());
        param.put("token", mApplication.getToken());
        param.put("device_union_id", mApplication.getLocalAppInfo().imei);
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.SHOW_URL_KEY, HttpURLAPI.buildGetURL(advData.getExtra(), param));
        intent.putExtra(CommonWebViewActivity.IS_POPUP_KEY, true);
        intent.putExtra(CommonWebViewActivity.IS_SHARE_KEY, advData.getIs_share());
        intent.putExtra(CommonWebViewActivity.SHARE_TYPE_KEY, advData.getType());
        intent.putExtra("share_config_key", advData.getShare_conf());
        startActivity(intent);
    }

    /**
     * A topic was posted from the forum: the personal tab's topic count is out of date.
     */
    public static void executeSendFourmResult(Context context) {
        HTabPersonalFragment.isNeedRequest = true;
        MyToast.showToast("发布成功");
    }

    /**
     * Loads the personal data into MyApplication, then hands it to the callback (which may be
     * null).
     */
    public static void requestPersonalData(final BaseNetCompatActivity activity, final PersonalCallback callback) {
        activity.showLoadingDialog();
        activity.executeRequest(new BaseVolleyRequest<PersonalDataBean>(HTabPersonalFragment.buildPersonalDataCacheKey(),
                PersonalDataBean.class, new Response.Listener<PersonalDataBean>() {
            @Override
            public void onResponse(PersonalDataBean response) {
                activity.dismissLoadingDialog();
                if (response != null && response.isReturnSuccess() && response.getData() != null) {
                    MyApplication.getApplication().setPersonalData(response.getData());
                    isFirstGetPersonalData = false;
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else if (response != null) {
                    MyToast.showToast(response.getErr_msg());
                }
            }
        }, activity));
    }

    public static void requestRealNameAuthInfo(BaseNetCompatActivity activity) {
        requestRealNameAuthInfo(activity, -1);
    }

    /**
     * Loads the real-name authentication info and opens the authentication screen with it; a
     * request code of 0 or more starts it for a result.
     */
    public static void requestRealNameAuthInfo(final BaseNetCompatActivity activity, final int requestCode) {
        Map<String, String> map = Maps.newHashMap();
        map.put("token", MyApplication.getApplication().getToken());
        String url = HttpURLAPI.buildGetURL("https://www.train-api.example/index-api.php?m=User&a=authentication", map);
        activity.showLoadingDialog();
        activity.executeRequest(new BaseVolleyRequest<AuthInfoResult>(url, AuthInfoResult.class, new Response.Listener<AuthInfoResult>() {
            @Override
            public void onResponse(AuthInfoResult result) {
                activity.dismissLoadingDialog();
                if (result == null) {
                    return;
                }
                if (result.isReturnSuccess()) {
                    Intent intent = new Intent(activity, RealNameAuthenticationActivity.class);
                    intent.putExtra(RealNameAuthenticationActivity.AUTH_INFO_RESULT_KEY, result.data);
                    if (requestCode >= 0) {
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        activity.startActivity(intent);
                    }
                } else {
                    MyToast.showToast(result.err_msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                activity.dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        }));
    }

    /**
     * Opens the target screen in its create mode, or, for a company that has no info yet, the
     * company info screen first, which goes on to the target once saved.
     */
    public static void checkEnterpriseInfo(BaseNetCompatActivity activity, PersonalData personalData, Class<?> targetClazz) {
        if (personalData == null) {
            MyToast.showToast("获取数据失败，请稍后再试");
            return;
        }
        Intent intent;
        if (personalData.getHas_company_info() != 1) {
            intent = new Intent(activity, RecruitCreateEnterpriseInfoActivity.class);
            intent.putExtra("enterprise_info_mode_key", RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.CREATE);
            intent.putExtra("target_mode_key", RecruitCreateEnterpriseInfoActivity.TARGET_MODE_SEND_ORDER_OR_POSITION);
            intent.putExtra("target_clazz_key", targetClazz);
        } else {
            intent = new Intent(activity, targetClazz);
            intent.putExtra("position_info_mode_key", RecruitPositionInfoEditActivity.PositionInfoMode.CREATE);
        }
        activity.startActivity(intent);
    }
}
