/*
 * Shows a list of cities grouped by initial letter, fetched by a GET request, with a letter bar to
 * jump between groups and a header entry for the device's current city. init builds the lists and
 * views, then requestCities; a successful response goes to handlerData, which flattens the groups
 * into one list, records where each letter starts, hands both to the adapter and then starts
 * location. onLocationChanged stops the location client once it has a city name and code and sets
 * them as the adapter header. Tapping a city returns its name and code as the activity result.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.Cities;
import com.jalnerel.train.model.recruit.CityData;
import com.jalnerel.train.model.recruit.CityDataBean;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.CityAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.CustomView.CustomMyLetterListView;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 选择城市界面
 */

public class RecruitSelectCityActivity extends BaseNetCompatActivity implements CustomMyLetterListView.OnTouchingLetterChangedListener, CityAdapter.OnCitySelectClickListener, AMapLocationListener {
    @Bind(R.id.v_letter)
    CustomMyLetterListView mLetter;
    @Bind(R.id.tv_letter)
    TextView mTvLetter;
    @Bind(R.id.rv_city)
    RecyclerView mRvCitv;
    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    private CityAdapter mAdapter;
    /**
     * Schedules OverlayThread; it is nulled in onDestroy, so later letter touches skip scheduling.
     */
    private Handler handler = new Handler();
    /**
     * Kept parallel with positions: letters.get(i) is a group's letter and positions.get(i) is the
     * index of that group's first city in mDatas.
     */
    private ArrayList<String> letters;
    private ArrayList<Integer> positions;
    private ArrayList<Cities> mDatas;
    private LinearLayoutManager mLayoutManager;
    /**
     * A Runnable posted on the main handler, not a separate thread; it hides the overlay letter.
     */
    private OverlayThread overlayThread;
    private String mCityName="";
    private String xzcode;

    @Override
    protected int initLayout() {
        return R.layout.activity_select_city;
    }


    /**
     * The location client is normally released in onLocationChanged; this releases it when the
     * screen closes before a usable fix arrived.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        overlayThread=null;
        handler=null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * The lists must exist before requestCities, because handlerData appends to them.
     */
    @Override
    protected void init() {
        letters = new ArrayList<>();
        positions = new ArrayList<>();
        mDatas = new ArrayList<>();
        overlayThread = new OverlayThread();
        initView();
        requestCities();
    }

    private void initView() {
        mTitle.setText("选择城市");
        // The adapter starts empty and gets its data through setmDatas once the response arrives.
        mAdapter = new CityAdapter(new ArrayList<Cities>(), this);
        mRvCitv.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        mRvCitv.setLayoutManager(mLayoutManager);
        mLetter.setOnTouchingLetterChanged(this);
        mAdapter.setmClick(this);
    }


    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.rl_no_network})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.rl_no_network:
                requestCities();
                break;
        }
    }


    @Override
    public void onTouchingLetterChanged(String letter) {
        //该字母首次出现的位置
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(letter);
        // Each entry equal to the touched letter scrolls so its first city sits at the top. With
        // letters [A, B] and positions [0, 3], touching B scrolls to position 3.
        for (int i = 0; i < letters.size(); i++) {
            if (letters.get(i).equals(letter)) {
                mLayoutManager.scrollToPositionWithOffset(positions.get(i), 0);
            }
        }
        // Removing the pending callback before posting restarts the 1000 ms timer, so the overlay
        // hides one second after the last letter change.
        if (handler != null) {
            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1000);
        }
    }

    @Override
    public void onCitySelect(View view, String city,String code) {
        Intent intent=new Intent();
        intent.putExtra("city",city);
        intent.putExtra("xzcode",code);
        setResult(RESULT_OK,intent);
        finish();
    }


    private void requestCities() {
        // Without a network no request is sent; the retry panel is shown, and tapping it calls
        // this method again.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            BaseVolleyRequest<CityDataBean> volleyRequest = new BaseVolleyRequest<>(Request.Method.GET, "http://www.api-host.example/index-api.php?m=System&a=city_alphabet_list",
                    CityDataBean.class, new Response.Listener<CityDataBean>() {
                @Override
                public void onResponse(CityDataBean cityDataBean) {
                    dismissLoadingDialog();
                    // A null body does nothing. A body that reports failure only shows its
                    // err_msg.
                    if (cityDataBean != null && cityDataBean.isReturnSuccess()) {
                        handlerData(cityDataBean);
                    } else if (cityDataBean != null) {
                        Toast.makeText(mContext, cityDataBean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            });
            volleyRequest.setParams(params);
            executeRequest(volleyRequest);
        }

    }

    /**
     * Flattens the letter groups into mDatas. For groups A with 2 cities, B with null cities and C
     * with 3, letters becomes [A, B, C], positions [0, 2, 2] and mDatas holds 5 cities. A null
     * city list counts as 0, so B shares C's start index.
     */
    private void handlerData(CityDataBean cityDataBean) {
        mDatas.clear();
        ArrayList<CityData> datas = cityDataBean.getData();
        if (datas != null && datas.size() > 0) {
            int location = 0;
            for (int i = 0; i < datas.size(); i++) {
                letters.add(datas.get(i).getAlphabet());
                positions.add(location);
                location += datas.get(i).getCities() == null ? 0 : datas.get(i).getCities().size();
                if (datas.get(i).getCities() != null) {
                    mDatas.addAll(datas.get(i).getCities());
                }
            }
        }
        mAdapter.setmDatas(mDatas, positions, letters);
        // Location starts only after the list is loaded, so the header is set on an adapter that
        // already holds data.
        startAmap();
    }

    /**
     * Location repeats every 300000 ms (five minutes) with address lookup, because once-only mode
     * is off. It runs until onLocationChanged gets both a city and a code and stops the client.
     */
    private void startAmap() {
        //获取地理位置
        mLocationClient = new AMapLocationClient(mContext);
        //声明定位回调监听器
          mLocationClient.setLocationListener(this);
        //初始化定位参数
          mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
           mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息
          mLocationOption.setNeedAddress(true);
  //设置是否只定位一次,默认为false
          mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(300000);
        //给定位客户端对象设置定位参数
     mLocationClient.setLocationOption(mLocationOption);
      //启动定位
        mLocationClient.startLocation();
 }
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            // Guards against the view field having been cleared by unbind before the delayed run.
            if (mTvLetter != null)
                mTvLetter.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by startAmap, onLocationChanged and onDestroy. It is null whenever no location
     * session is active.
     */
    public AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                mCityName = aMapLocation.getCity();

                xzcode = aMapLocation.getAdCode();
                // Both the city name and the code are required. Until then the client keeps
                // running and delivers another fix at the next interval.
                if(!TextUtil.isEmpty(mCityName)&&!TextUtil.isEmpty(xzcode)){
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                    mLocationClient = null;
                    Cities cities=new Cities();
                    cities.setName(mCityName);
                    cities.setCode(xzcode);
                    mAdapter.setHeader(cities);
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
