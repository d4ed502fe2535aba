/*
 * Drives a tab screen that shows a banner carousel, a strip of ad images, a list of newbie tasks
 * and a dialog grid of course categories, and routes taps on its buttons to other screens, many of
 * them only with a login token. init wires the views, then either fills them from JSON cached on
 * disk or, after a short delay, sends five parallel network requests whose callbacks rebuild the
 * views and rewrite the cache. Alongside this, an AMap location client finds a region code, which
 * is saved to preferences, reused in the newbie request, uploaded for logged-in users and reverse
 * geocoded into a full address. A broadcast receiver lets other screens restart location or reload
 * the newbie tasks.
 */
package com.jalnerel.train.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.course.AdvData;
import com.jalnerel.train.model.course.CourseData;
import com.jalnerel.train.model.course.CourseDataResult;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.course.MainAdvDataBean;
import com.jalnerel.train.model.course.MainCurriculumData;
import com.jalnerel.train.model.course.MainCurriculumDataBean;
import com.jalnerel.train.model.newbie.NewbieHomeDataBean;
import com.jalnerel.train.model.personal.PersonalData;
import com.jalnerel.train.model.recruit.Address;
import com.jalnerel.train.net.GlideImageLoader;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.CommonWebViewActivity;
import com.jalnerel.train.ui.activity.CourseVideoPlayerActivity;
import com.jalnerel.train.ui.activity.EnterpriseUserActivity;
import com.jalnerel.train.ui.activity.ErrorCodeActivity;
import com.jalnerel.train.ui.activity.ForumMainActivity;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.NeedsHomeActivity;
import com.jalnerel.train.ui.activity.NewbieTaskActivity;
import com.jalnerel.train.ui.activity.NewsActivity;
import com.jalnerel.train.ui.activity.PaintClassRoomActivity;
import com.jalnerel.train.ui.activity.RecruitEntryActivity;
import com.jalnerel.train.ui.activity.SearchActivity;
import com.jalnerel.train.ui.adapter.MainCurriculumAdapter;
import com.jalnerel.train.ui.view.MyGridView;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.xiaozhibo.base.TCUtils;
import com.tencent.qcloud.xiaozhibo.logic.ITCUserInfoMgrListener;
import com.tencent.qcloud.xiaozhibo.logic.TCLoginMgr;
import com.tencent.qcloud.xiaozhibo.logic.TCUserInfoMgr;
import com.tencent.qcloud.xiaozhibo.ui.TCMainActivity;
import com.tencent.qcloud.xiaozhibo.ui.customviews.OnProcessFragment;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

import tencent.tls.platform.TLSUserInfo;

public class HTabTeachingFragment extends HTabBaseFragment implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private final static int REQUEST_CITY = 200;
    /**
     * Request code for the newbie-task screen; onActivityResult reloads the task list only when
     * this code returns OK with data.
     */
    private final static int REQUEST_NEWBIE = 300;

    @Bind(R.id.scrollView)
    NestedScrollView mScrollView;

    @Bind(R.id.ll_search_bar)
    LinearLayout mLLSearchBar;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.bannerView)
    Banner bannerView;
    @Bind(R.id.ll_all)
    LinearLayout mLlAll;
    @Bind(R.id.ll_newbie)
    LinearLayout mLlNewbie;
    /**
     * Category adapter filled by requestCurriculum or the disk cache; it is attached to a grid
     * only when the rb_class dialog opens, so its data can arrive before any grid exists.
     */
    private MainCurriculumAdapter mCurriculumAdapter;
    /**
     * Null when no location client is running; startAmap creates it and stopAmap destroys it and
     * clears the field.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Ad entries rendered as image rows in mLlAll; requestAdv or the cache replaces the whole
     * list, and initADView then renders it.
     */
    private ArrayList<AdvData> mAdvs = Lists.newArrayList();
    /**
     * Popup candidates from requestPopup; initPopupView only ever looks at the first entry.
     */
    private ArrayList<AdvData> mPopupList = Lists.newArrayList();
    private MyApplication mApplication;
    private int rb_state;
    /**
     * Slider entries; initSlider rebuilds bannerImageList and bannerTitleList from this list in
     * the same order, so a carousel position maps back to an entry here.
     */
    private ArrayList<AdvData> bannerList = Lists.newArrayList();
    private List<String> bannerImageList = Lists.newArrayList();
    private List<String> bannerTitleList = Lists.newArrayList();
    /**
     * Region code used in the newbie request and the location upload; it starts as the value saved
     * in preferences, or empty if none, and each successful location fix replaces it.
     */
    private String xzcode;
    /**
     * Registered in init and unregistered in onDestroy.
     */
    private StartAmapReceiver mReceive;
    /**
     * Created anew by each startAmap call, with this fragment as its listener.
     */
    GeocodeSearch geocodeSearch;
    /**
     * Has two roles: with the token appended it is the ad request URL, and on its own it is the
     * disk-cache key, so the cached ads are found whichever user is logged in.
     */
    private String adCacheKeyStr = "https://www.course-host.example/index-api.php?m=adv&a=recommend&token=";
    /**
     * Both the slider request URL and the cache key for slider data.
     */
    String sliderUrl = "http://www.course-host.example/v2/app/home/slides";

    TCLoginMgr mTCLoginMgr = TCLoginMgr.getInstance();

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_teaching;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from init and shuts down the location client;
        // unregistering a receiver that was never registered throws, so this relies on init having
        // run.
        getContext().unregisterReceiver(mReceive);
        stopAmap();

    }

    /**
     * Shared state: onLocationChanged sets latitude and longitude, and onRegeocodeSearched fills
     * the region fields and hands the object to the application.
     */
    Address address = new Address();
    /**
     * Running total of scroll deltas rather than the view's own offset; it drives the fade-in of
     * the search bar background.
     */
    int currentScrolledY;

    @Override
    public void init() {
        rb_state = 0;
        // The receiver is registered before any request so that both broadcasts, location restart
        // and newbie reload, reach this fragment from the start.
        mReceive = new StartAmapReceiver();
        IntentFilter intentFilter = new IntentFilter("A_MAP");
        intentFilter.addAction("NEWBIE_TASK");
        getContext().registerReceiver(mReceive, intentFilter);
        mApplication = MyApplication.getApplication();
        // Pull-to-refresh reruns requestData; the ad or slider callback later stops the spinner,
        // or requestData stops it at once when offline.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Timber.i("onRefresh: SwipeRefreshLayout onRefresh...");
                requestData();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(mActivity.refreshLayoutColors);

        // The policy dialog is built and shown on every init. Agreeing asks the activity to check
        // its publish permission, and refusing ends the process with System.exit(0).
        new AlertDialog.Builder(getContext()).setTitle("隐私政策").setMessage(R.string.privacy_policy).
                setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.checkPublishPermission();
                    }
                }).
                setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                }).show();
        //设置轮播样式
        bannerView.setBannerStyle(2)
                //设置指示器位置（当banner模式中有指示器时）
                .setIndicatorGravity(7)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                //设置banner动画效果
                .setBannerAnimation(Transformer.Default)
                //设置是否自动轮播
                .isAutoPlay(true)
                //设置轮播时间
                .setDelayTime(3000)
                //设置点击事件
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The carousel position is treated as 1-based, so position 1 reads
                        // bannerList index 0. bannerList must still be the list initSlider built
                        // the images from, or the tap maps to a different entry.
                        AdvData mAdvData = bannerList.get(position - 1);
                        // Types 1, 3 and 4 open the entry's extra as a web page with uid, token
                        // and device id added as query parameters, but only when extra is
                        // non-empty. Type 2 treats extra as a course id and fetches that course.
                        // Any other type does nothing.
                        switch (mAdvData.getType()) {
                            case 1:
                            case 3:
                            case 4:
                                if (!TextUtils.isEmpty(mAdvData.getExtra())) {
                                    Map<String, String> param = Maps.newHashMap();
                                    param.put("uid", MyApplication.getApplication().getUserId_2());
                                    param.put("token", MyApplication.getApplication().getToken());
                                    param.put("device_union_id", MyApplication.getApplication().getLocalAppInfo().imei);
                                    String url = HttpURLAPI.buildGetURL(mAdvData.getExtra(), param);

                                    Intent intent = new Intent(mActivity, CommonWebViewActivity.class);
                                    intent.putExtra("show_url_key", url);
                                    intent.putExtra("is_share_key", mAdvData.getIs_share());
                                    intent.putExtra("share_type_key", mAdvData.getType());
                                    intent.putExtra("share_config_key", mAdvData.getShare_conf());
                                    startActivity(intent);
                                }
                                break;

                            case 2:
                                requestCourseInfo(mAdvData.getExtra());
                                break;
                        }
                    }
                });


        // Reuses the region code saved by an earlier fix so the first newbie request can include
        // it before a new fix arrives.
        xzcode = DataSharedPerferences.getString("recruit_city_code_str", "");
        // The search bar starts fully transparent, and the scroll listener raises its alpha.
        mLLSearchBar.getBackground().setAlpha(0);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                currentScrolledY += scrollY - oldScrollY;
                float bannerViewHeight = bannerView.getHeight();
                float tmp = (float) currentScrolledY;
                int alphaInt = 0;
                // Alpha rises linearly to 85% of 255 across the banner's height, then jumps to a
                // fixed 95%. With a 400 px banner and 200 px scrolled, 255 × 0.5 × 0.85 = 108.4,
                // which the cast makes 108. Past 400 px the alpha is 255 × 95 / 100 = 242 in
                // integer arithmetic.
                if (tmp <= bannerViewHeight) {
                    alphaInt = (int) (255 * (tmp / bannerViewHeight) * 0.85);
                } else {
                    alphaInt = 255 * 95 / 100;
                }
                mLLSearchBar.getBackground().setAlpha(alphaInt);

            }
        });
        // Created with an empty list so both the cache load and the curriculum request have an
        // adapter to fill.
        mCurriculumAdapter = new MainCurriculumAdapter(new ArrayList<MainCurriculumData>(), getContext());

        // An offline start shows cached data only. An online start shows the spinner and sends the
        // requests 200 ms later, without reading the cache.
        if (!NetworkUtil.isNetworkAvailable()) {
            loadCacheData();
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData();
                }
            }, 200);
        }
        // Location starts in both cases; its first usable fix triggers another newbie request with
        // the fresh region code.
        startAmap();
    }

    /**
     * Each key read here must match the key the matching request callback saves under: the ad key
     * without the token, the curriculum URL and sliderUrl. A missing or empty entry leaves its
     * view untouched.
     */
    private void loadCacheData() {
        String cacheAdvData = mActivity.getJsonStringFromDisk(adCacheKeyStr);
        Timber.d("loadCacheData(): mAdvs = %s", cacheAdvData);
        if (!TextUtils.isEmpty(cacheAdvData)) {
            mAdvs = fromJson2List(cacheAdvData, AdvData.class);
            initADView();
        }

        String mCourseData = mActivity.getJsonStringFromDisk("http://www.course-host.example/index-api.php?m=app&a=tech_menu");
        Timber.d("loadCacheData(): mDates = %s", mCourseData);
        if (!TextUtils.isEmpty(mCourseData)) {
            ArrayList<MainCurriculumData> mDates = fromJson2List(mCourseData, MainCurriculumData.class);
            mCurriculumAdapter.setmDatas(mDates);
        }

        String cacheBannerData = mActivity.getJsonStringFromDisk(sliderUrl);
        if (!TextUtil.isEmpty(cacheBannerData)) {
            bannerList = fromJson2List(cacheBannerData, AdvData.class);
            initSlider();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries an Intent counts; a cancelled or data-less return
        // leaves the task list as it is.
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (requestCode == REQUEST_NEWBIE) {
                requestNewbie();
            }
        }
    }


    /**
     * json to list<t>
     */
    public <T> ArrayList<T> fromJson2List(String json, Class<T> t) {
        // Parses the whole string, which must be a JSON array because getAsJsonArray throws
        // otherwise, and converts each element to t with Gson; an empty array gives an empty list.
        ArrayList<T> list = new ArrayList<T>();
        Gson gson = new Gson();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, t));
        }
        return list;
    }


    /**
     * 保存数据到本地
     */
    private void saveCacheData(String key, ArrayList<?> list) {
        // Written with Gson in the same array form that fromJson2List reads back, under the key
        // loadCacheData looks up.
        String json = gson.toJson(list);
        Timber.d("saveCacheData(): json = %s", json);
        mActivity.writeJsonToDisk(key, json);
    }

    /**
     * request data
     */
    private void requestData() {
        // When offline it shows a toast and stops the spinner at once, because no callback will.
        // When online the five requests run in parallel, each updates its own view, and the call
        // order here does not fix the order of the responses.
        if (!NetworkUtil.isNetworkAvailable(mActivity.getApplicationContext())) {
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            requestAdv();
            requestPopup();
            requestCurriculum();
            requestNewbie();
            requestSlider();
        }
    }

    private void requestNewbie() {
        // Token and region code are appended as they are; an empty region code is still sent as a
        // parameter, so the result can differ before and after a location fix.
        String url = "https://www.course-host.example/v2/app/home?token=" + mApplication.getToken() + "&xzcode=" + xzcode;
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET, url, NewbieHomeDataBean.class,
                new Response.Listener<NewbieHomeDataBean>() {
                    @Override
                    public void onResponse(NewbieHomeDataBean response) {
                        if (response != null && response.isReturnSuccess() && response.getData() != null) {
                            // A non-empty task list shows the container and clears the old rows
                            // before rebuilding, so repeated requests do not stack rows. A missing
                            // or empty list hides the container and stops.
                            if (response.getData().getTask_data() != null && response.getData().getTask_data().size() > 0) {
                                mLlNewbie.setVisibility(View.VISIBLE);
                                mLlNewbie.removeAllViews();
                            } else {
                                mLlNewbie.setVisibility(View.GONE);
                                return;
                            }

                            for (int i = 0; i < response.getData().getTask_data().size(); i++) {
                                // One inflated row per task shows its title, tag and description;
                                // every row opens the same task screen.
                                final View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_newbie_main, null);
                                TextView mTvNewbie = (TextView) view.findViewById(R.id.tv_newbie);
                                TextView mTvRate = (TextView) view.findViewById(R.id.tv_rate);
                                TextView mTvContent = (TextView) view.findViewById(R.id.tv_content);
                                mTvNewbie.setText(response.getData().getTask_data().get(i).getTitle());
                                mTvRate.setText(response.getData().getTask_data().get(i).getTag());
                                mTvContent.setText(response.getData().getTask_data().get(i).getDesc());

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Logged-in users open the task screen for a result so
                                        // that finishing a task can refresh this list; everyone
                                        // else is sent to login.
                                        if (!TextUtil.isEmpty(mApplication.getToken())) {
                                            startActivityForResult(new Intent(getContext(), NewbieTaskActivity.class), REQUEST_NEWBIE);
                                        } else {
                                            startActivity(new Intent(getContext(), LoginActivity.class));
                                        }
                                    }
                                });
                                mLlNewbie.addView(view);
                            }

                        } else {
                            // A failed or data-less response hides the section, and shows the
                            // server's error text only when a response object exists.
                            mLlNewbie.setVisibility(View.GONE);
                            if (response != null) {
                                MyToast.showToast(response.getErr_msg());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mLlNewbie.setVisibility(View.GONE);
                        Timber.d("requestNewbie.onErrorResponse: volleyError = %s", volleyError.getMessage());
                    }
                });
        mActivity.executeRequest(request);
    }

    private void requestCurriculum() {
        String url = "http://www.course-host.example/index-api.php?m=app&a=tech_menu";
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET, url, MainCurriculumDataBean.class,
                new Response.Listener<MainCurriculumDataBean>() {
                    @Override
                    public void onResponse(MainCurriculumDataBean response) {
                        // On success the adapter gets the new categories and the list is cached
                        // for offline starts; on failure the adapter keeps its previous data.
                        if (response != null && response.isReturnSuccess()) {
                            mCurriculumAdapter.setmDatas(response.getData());
                            saveCacheData("http://www.course-host.example/index-api.php?m=app&a=tech_menu", response.getData());
                        } else {
                            if (response != null) {
                                MyToast.showToast(response.getErr_msg());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Timber.d("requestCurriculum.onErrorResponse: volleyError = %s", volleyError.getMessage());
                        MyToast.showToast("获取数据失败");
                    }
                });
        mActivity.executeRequest(request);
    }

    private void requestAdv() {
        String url = adCacheKeyStr + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET, url, MainAdvDataBean.class,
                new Response.Listener<MainAdvDataBean>() {
                    @Override
                    public void onResponse(MainAdvDataBean response) {
                        // Stops the spinner whatever the outcome; requestSlider does the same, so
                        // whichever of the two answers first ends it.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (response != null && response.isReturnSuccess()) {
                            mAdvs = response.getData();
                            // Cached under the key without the token, which is the key
                            // loadCacheData reads.
                            saveCacheData(adCacheKeyStr, mAdvs);
                            initADView();
                        } else {
                            if (response != null) {
                                MyToast.showToast(response.getErr_msg());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Timber.d("requestNewbie.onErrorResponse: volleyError = %s", volleyError.getMessage());
                    }
                });
        mActivity.executeRequest(request);
    }

    private void requestPopup() {
        String url = "http://www.course-host.example/v2/app/home/popup";
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET, url, MainAdvDataBean.class,
                new Response.Listener<MainAdvDataBean>() {
                    @Override
                    public void onResponse(MainAdvDataBean response) {
                        if (response != null && response.isReturnSuccess()) {
                            mPopupList = response.getData();
                            // The popup is shown from the new list only after the list is stored,
                            // because initPopupView reads the field.
                            initPopupView();
                        } else {
                            if (response != null) {
                                MyToast.showToast(response.getErr_msg());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Timber.d("requestPopup.onErrorResponse: volleyError = %s", volleyError.getMessage());
                    }
                });
        mActivity.executeRequest(request);
    }

    private synchronized void initADView() {

        // A null or empty list returns early and leaves the existing rows in place; otherwise the
        // container is cleared and one image row is added per entry.
        if (mAdvs == null || mAdvs.isEmpty()) {
            return;
        }
        if (mAdvs != null && !mAdvs.isEmpty()) {

            mLlAll.removeAllViews();
            int size = mAdvs.size();
            for (int i = 0; i < size; i++) {
                final AdvData adBean = mAdvs.get(i);
                // A null entry stops the whole build, so the rows before it stay and no later
                // entries are shown.
                if (adBean == null) {
                    return;
                }
                View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_main_adv, null);
                ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
                // With no thumbnail the loading image is shown; otherwise Picasso loads the
                // thumbnail and uses the same image as placeholder and as fallback on error.
                if (TextUtil.isEmpty(adBean.getThumbnail())) {
                    iv_image.setImageResource(R.drawable.loading_img);
                } else {
                    Picasso.with(getContext()).load(adBean.getThumbnail()).placeholder(R.drawable.loading_img)
                            .error(R.drawable.loading_img).into(iv_image);
                }
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same type rule as the banner click: types 1, 3 and 4 open the web page,
                        // and type 2 loads the course info.
                        switch (adBean.getType()) {
                            case 1:
                            case 3:
                            case 4:
                                if (!TextUtils.isEmpty(adBean.getExtra())) {
                                    Map<String, String> param = Maps.newHashMap();
                                    param.put("uid", MyApplication.getApplication().getUserId_2());
                                    param.put("token", MyApplication.getApplication().getToken());
                                    param.put("device_union_id", MyApplication.getApplication().getLocalAppInfo().imei);
                                    String url = HttpURLAPI.buildGetURL(adBean.getExtra(), param);

                                    Intent intent = new Intent(mActivity, CommonWebViewActivity.class);
                                    intent.putExtra("show_url_key", url);
                                    intent.putExtra("is_share_key", adBean.getIs_share());
                                    intent.putExtra("share_type_key", adBean.getType());
                                    intent.putExtra("share_config_key", adBean.getShare_conf());
                                    startActivity(intent);
                                }
                                break;
                            case 2:
                                requestCourseInfo(adBean.getExtra());
                                break;
                        }
                    }
                });
                mLlAll.addView(view);
            }
        }
    }

    private synchronized void initPopupView() {
        if (mPopupList == null || mPopupList.isEmpty()) {
            return;
        }

        // Only the first popup is considered. The flag key includes today's date, so a thumbnail
        // shows at most once a day: it is skipped when today's flag is set and the stored URL
        // equals it, while a different thumbnail still shows the same day.
        AdvData mAdvData = mPopupList.get(0);
        String key = DateUtils.getDate() + "_is_show_popup";
        String popupUrl = DataSharedPerferences.getString("popup_url", "");
        boolean isShow = DataSharedPerferences.getBoolean(key, false);
        if (isShow && popupUrl.equals(mAdvData.getThumbnail())) {
            return;
        }

        ((MainActivity) mActivity).initPopupView(mAdvData);
        // Recorded after the popup is shown, so the next response today with the same thumbnail is
        // skipped.
        DataSharedPerferences.setBoolean(key, true);
        DataSharedPerferences.setString("popup_url", mAdvData.getThumbnail());

    }

    private void requestSlider() {
        String url = sliderUrl;
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET, url, MainAdvDataBean.class,
                new Response.Listener<MainAdvDataBean>() {
                    @Override
                    public void onResponse(MainAdvDataBean response) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Unlike the ad request, this also requires non-null data; on success the
                        // list is cached and the carousel rebuilt.
                        if (response != null && response.isReturnSuccess() && response.getData() != null) {
                            bannerList = response.getData();
                            saveCacheData(sliderUrl, bannerList);
                            initSlider();
                        } else {
                            if (response != null) {
                                MyToast.showToast(response.getErr_msg());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Timber.d("requestNewbie.onErrorResponse: volleyError = %s", volleyError.getMessage());
                    }
                });
        mActivity.executeRequest(request);
    }

    private void initSlider() {
        // Both lists are cleared and then refilled in bannerList order so that images and titles
        // stay paired; a null bannerList leaves them empty and does not restart the carousel.
        bannerImageList.clear();
        bannerTitleList.clear();
        if (bannerList != null) {
            for (AdvData mAdvData : bannerList) {
                bannerImageList.add(mAdvData.getThumbnail());
                bannerTitleList.add(mAdvData.getTitle());
            }
            bannerView.setImages(bannerImageList).setBannerTitles(bannerTitleList).start();
        }
    }


    private void requestCourseInfo(final String id) {
        Map<String, String> param = Maps.newHashMap();
        // The id is concatenated onto an empty string, so a null id is sent as the text null.
        param.put("id", "" + id);
        String url = HttpURLAPI.buildGetURL("http://www.course-host.example/index-api.php?m=Course&a=info", param);

        BaseVolleyRequest request = new BaseVolleyRequest(url,
                CourseDataResult.class, new Response.Listener<CourseDataResult>() {
            @Override
            public void onResponse(CourseDataResult response) {
                if (response != null && response.isReturnSuccess()) {
                    CourseData courseData = response.data;
                    Intent intent = new Intent(mActivity, CourseVideoPlayerActivity.class);
                    HisCourseBean hisCourseBean = new HisCourseBean();
                    hisCourseBean.id = courseData.getId();
                    hisCourseBean.type = courseData.getType();
                    hisCourseBean.job_type = courseData.getJob_type();
                    // A grade of zero or below becomes 1 before it reaches the player: grade 0
                    // gives 1, and grade 3 stays 3.
                    hisCourseBean.grade = (courseData.getGrade() <= 0 ? 1 : courseData.getGrade());
                    hisCourseBean.grade_title = courseData.getGrade_title();
                    hisCourseBean.is_free = courseData.getIs_free();
                    hisCourseBean.price = courseData.getPrice();
                    hisCourseBean.is_private = courseData.getIs_private();
                    hisCourseBean.owner_name = courseData.getOwner_name();
                    hisCourseBean.title = courseData.getTitle();
                    hisCourseBean.thumbnail = courseData.getThumbnail();
                    intent.putExtra("hisCourseBean", hisCourseBean);
                    // Tells the player it was opened from a recommendation.
                    intent.putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.RECOMMEND);
                    startActivity(intent);
                } else {
                    MyToast.showToast("获取课程信息失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("获取课程信息失败");
            }
        });

        executeRequest(request);
    }

    @OnClick({R.id.ll_search_bar, R.id.enterpriseUserRL, R.id.rb_recruit_job, R.id.rb_recruit_talent, R.id.rb_paint, R.id.rb_class,
            R.id.rb_company, R.id.rb_news, R.id.rb_forum, R.id.rb_fault_code,R.id.rl_search})
    public void onClick(final View view) {
        // A second guard on top of the binder's debouncing listener, so rapid repeat taps return
        // early.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rb_recruit_job:
            case R.id.rb_recruit_talent:
                // The recruit buttons check for a token, then for a network connection, then get
                // personal data before handlePersonalData decides where to go.
                if (TextUtil.isEmpty(mApplication.getToken())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }

                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    MyToast.showToast("网络异常");
                    return;
                }
                // A true flag means the data has not been fetched yet, so it is requested through
                // MainActivity and handled in the callback; otherwise the application's stored
                // data is used at once.
                if (!MainActivity.isFirstGetPersonalData) {
                    handlePersonalData(mApplication.getPersonalData(), view.getId());
                } else {
                    MainActivity.requestPersonalData(mActivity, new MainActivity.PersonalCallback() {
                        @Override
                        public void onSuccess(PersonalData personalData) {
                            handlePersonalData(personalData, view.getId());
                        }
                    });
                }
                break;
            case R.id.rb_paint:
                // The painting-room button only checks for a token before the same personal-data
                // step; it does not check the network here.
                if (TextUtils.isEmpty(mApplication.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    if (!MainActivity.isFirstGetPersonalData) {
                        handlePersonalData(mApplication.getPersonalData(), view.getId());
                    } else {
                        ((MainActivity) mActivity).requestPersonalData(mActivity, new MainActivity.PersonalCallback() {
                            @Override
                            public void onSuccess(PersonalData personalData) {
                                handlePersonalData(personalData, view.getId());
                            }
                        });
                    }

                }

                break;
            case R.id.enterpriseUserRL:
                if (!TextUtils.isEmpty(mApplication.getToken())) {
                    startActivity(new Intent(getContext(), EnterpriseUserActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));

                }

                break;
            case R.id.rb_class:

                // Builds a dialog with no title and no confirm button that holds a three-column
                // grid over the shared adapter; picking a category closes the dialog and opens the
                // class-room screen with that category's id and name.
                final WarningDialog warningDialog = new WarningDialog();
                warningDialog.setHideTitle(true);
                warningDialog.setHiddenConfirmBtn(true);
                MyGridView myGridView = new MyGridView(getContext());
                myGridView.setNumColumns(3);
                myGridView.setAdapter(mCurriculumAdapter);
                // The item handler is set on the shared adapter each time the dialog opens,
                // replacing the previous one, so it closes the current dialog.
                mCurriculumAdapter.setmClick(new MainCurriculumAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, MainCurriculumData data) {
                        warningDialog.dismiss();
                        Intent intent = new Intent(getContext(), PaintClassRoomActivity.class);
                        intent.putExtra("job_type", data.getId());
                        intent.putExtra("title", data.getName());
                        startActivity(intent);
                    }
                });
                warningDialog.setmView(myGridView);
                warningDialog.show(getFragmentManager(), "class");
                break;
            case R.id.rb_company:
                if (TextUtils.isEmpty(mApplication.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, NeedsHomeActivity.class));
                }
                break;
            case R.id.rb_news:
                // News and fault codes open without a login check.
                getActivity().startActivity(new Intent(getContext(), NewsActivity.class));
                break;
            case R.id.rb_forum:
                if (!TextUtils.isEmpty(mApplication.getToken())) {
                    startActivity(new Intent(getContext(), ForumMainActivity.class));
                } else {

                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.rb_fault_code:
                getActivity().startActivity(new Intent(getContext(), ErrorCodeActivity.class));
                break;
        }
    }

    private void initIM() {
        // Does nothing without a network connection. Otherwise it registers a login callback
        // before guestLogin starts, so the result reaches this handler.
        if (TCUtils.isNetworkAvailable(mActivity)) {
            final OnProcessFragment loadinfFragment = new OnProcessFragment();
            //注册im // 注册初始化的callback
            mTCLoginMgr.setTCLoginCallback(new TCLoginMgr.TCLoginCallback() {

                @Override
                public void onSuccess() {
                    loadinfFragment.dismiss();
                    // 成功后直接进入房间列表
                    String nickname = MyApplication.getApplication().getPersonalData().getNickname();
                    // The nickname falls back to the phone id and then to an empty string, so
                    // setUserNickName never gets null.
                    if (nickname == null) {
                        nickname = MyApplication.getApplication().getPhoneNoID();
                        if (nickname == null) {
                            nickname = "";
                        }
                    }
                    TCUserInfoMgr.getInstance().setUserNickName(nickname, new ITCUserInfoMgrListener() {
                        @Override
                        public void OnQueryUserInfo(int error, String message) {
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void OnSetUserInfo(int error, String message) {
                            // Only a failed set is reported; error 0 stays silent.
                            if (error != 0) {
                                Toast.makeText(getContext(), "昵称不合法，请更换 : " + message, Toast.LENGTH_LONG).show();
                            }
                            return;
                        }
                    });
                    String headpic = MyApplication.getApplication().getPersonalData().getAvatar();
                    TCUserInfoMgr.getInstance().setUserHeadPic(headpic, new ITCUserInfoMgrListener() {
                        @Override
                        public void OnQueryUserInfo(int error, String message) {
                        }

                        @Override
                        public void OnSetUserInfo(int error, String message) {
                        }
                    });
                    // The callback is removed on both success and failure so that a later login
                    // does not rerun this handler.
                    mTCLoginMgr.removeTCLoginCallback();
                    TLSUserInfo userInfo = TCLoginMgr.getInstance().getLastUserInfo();
                    // The user id is taken from the identifier of the last login.
                    TCUserInfoMgr.getInstance().setUserId(userInfo.identifier, null);

                    Intent intent = new Intent(mActivity, TCMainActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onFailure(int i, final String s) {
                    mTCLoginMgr.removeTCLoginCallback();
                    loadinfFragment.dismiss();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            MyToast.showToast("登录失败");
                        }
                    });
                }
            });
            // The progress fragment is shown before the login starts, and both callbacks dismiss
            // it.
            loadinfFragment.show(mActivity.getFragmentManager(), "");
            mTCLoginMgr.guestLogin();
        }
    }

    /**
     * Null data shows a network toast. A negative auth status sends the user to real-name
     * verification instead of the target. Otherwise job search opens the recruit screen in mode 2,
     * painting starts the IM login, and any other id, here only talent search, opens mode 1.
     */
    private void handlePersonalData(PersonalData mPersonalData, int resId) {
        if (mPersonalData != null) {
            if (mPersonalData.getAuth_status() < 0) {
                ((MainActivity) mActivity).requestRealNameAuthInfo(mActivity);
            } else {
                if (resId == R.id.rb_recruit_job) {//求职
                    Intent intent = new Intent(getContext(), RecruitEntryActivity.class);
                    intent.putExtra("target_mode_key", 2);
                    startActivity(intent);
                } else if (resId == R.id.rb_paint) {//画室
                    initIM();
                } else {//找人才
                    Intent intent = new Intent(getContext(), RecruitEntryActivity.class);
                    intent.putExtra("target_mode_key", 1);
                    startActivity(intent);
                }
            }
        } else {
            MyToast.showToast("网络异常");
        }
    }


    @Override
    public void onResume() {
        // Clears the task rows for a logged-out user; they come back only when requestNewbie runs
        // again.
        if (TextUtils.isEmpty(mApplication.getToken())) {
            mLlNewbie.removeAllViews();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field may already be cleared by unbinding, so the spinner is stopped only while it
        // is set.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A_MAP restarts location from scratch and NEWBIE_TASK reloads the task list; init registers
     * only these two actions.
     */
    public class StartAmapReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("A_MAP".equals(intent.getAction())) {
                startAmap();
            } else if ("NEWBIE_TASK".equals(intent.getAction())) {
                requestNewbie();
            }
        }
    }

    /**
     * Does nothing when no client exists; otherwise it stops and destroys the client and clears
     * the field, so startAmap and onLocationChanged can both call it.
     */
    private void stopAmap() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    private void startAmap() {
        // Any running client is torn down first so that only one client reports to this fragment,
        // and the geocoder is recreated as well.
        stopAmap();
        geocodeSearch = new GeocodeSearch(mActivity);
        geocodeSearch.setOnGeocodeSearchListener(this);

        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //持续定位，每5分钟一次
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置，不允许模拟位置
        mLocationOption.setMockEnable(false);
        // Continuous mode with a 300,000 ms (5 minute) interval, though onLocationChanged stops
        // the client after the first fix that carries a region code.
        mLocationOption.setInterval(1000 * 60 * 5);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        Timber.d("AMap: onRegeocodeSearched: 逆地理编码回调");
        dismissLoadingDialog();
        // Only result code 1000 with a non-null result fills the address; any other outcome clears
        // every region field and sets the code to 0. The address goes to the application either
        // way.
        if (i == 1000 && regeocodeResult != null) {
            String adCode = regeocodeResult.getRegeocodeAddress().getAdCode();
            // A non-empty code is parsed as an int, so "110105" gives 110105; an empty code stores
            // 0.
            address.setXzcode(TextUtils.isEmpty(adCode) ? 0 : Integer.parseInt(adCode));
            address.setProvince(regeocodeResult.getRegeocodeAddress().getProvince());
            address.setCity(regeocodeResult.getRegeocodeAddress().getCity());
            address.setCounty(regeocodeResult.getRegeocodeAddress().getDistrict());
            address.setStreet(regeocodeResult.getRegeocodeAddress().getTownship());
            address.setDetail(regeocodeResult.getRegeocodeAddress().getFormatAddress());
        } else {
            address.setXzcode(0);
            address.setProvince(null);
            address.setCity(null);
            address.setCounty(null);
            address.setStreet(null);
            address.setDetail(null);
        }
        mApplication.setmCurrentAddress(address);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        Timber.d("AMap: onGeocodeSearched: 地理编码查询回调");
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success. A fix without a region code is ignored, and the client
            // keeps running for the next one.
            if (aMapLocation.getErrorCode() == 0) {
                xzcode = aMapLocation.getAdCode();
                if (!TextUtil.isEmpty(xzcode)) {

                    // The client stops after the first usable fix, so no further fixes arrive
                    // until an A_MAP broadcast restarts it.
                    stopAmap();
                    DataSharedPerferences.setString("recruit_city_code_str", xzcode);
                    DataSharedPerferences.setString("recruit_city", aMapLocation.getCity());

                    if (address == null) {
                        address = new Address();
                    }
                    address.setLat(aMapLocation.getLatitude());
                    address.setLng(aMapLocation.getLongitude());
                    // The upload needs a token, while the newbie list is reloaded either way with
                    // the new region code.
                    if (!TextUtils.isEmpty(mApplication.getToken())) {
                        upDataLocation(address.getLat(), address.getLng());
                    }
                    requestNewbie();
                    // Reverse geocodes the fix with radius 200 and the AMap coordinate type; the
                    // answer arrives in onRegeocodeSearched.
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(address.getLat(), address.getLng()), 200, GeocodeSearch.AMAP);
                    geocodeSearch.getFromLocationAsyn(query);
                }

            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 上传位置信息
     */
    private void upDataLocation(final double lat, final double lng) {
        Map<String, String> params = new HashMap<>();
        // A latitude of -1 means no coordinates, so lat and lng are left out and only the region
        // code is sent. The request is a PUT with the token in the URL, and both outcomes are only
        // logged.
        if (lat != -1) {
            params.put("lat", "" + lat);
            params.put("lng", "" + lng);
        }
        params.put("xzcode", "" + xzcode);
        String url = "https://www.course-host.example/v2/user/location?token=" + mApplication.getToken();
        executeRequest(new BaseVolleyRequest<BaseObject>(Request.Method.PUT, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                Timber.d("update location info success: lat=%s, lng=%s,xzcode=%s", lat, lng, xzcode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("update location info failed: lat=%s, lng=%s,xzcode=%s", lat, lng, xzcode);
            }
        }).setParams(params));
    }
}
