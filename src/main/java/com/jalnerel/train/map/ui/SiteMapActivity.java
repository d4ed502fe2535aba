/*
 * Lets the user view or pick a location on an AMap map and, in select mode, return it to the
 * caller or send it into a chat conversation. Intent extras read in init choose the mode, title,
 * chat flag and a starting Address. initMap then wires the map listeners and either centers on
 * that Address or starts a one-shot device fix. In select mode, every finished camera move
 * triggers a reverse-geocode whose callback fills the shared address field and the label, and the
 * right bar button hands that address back through setResult or the static conversation. Keyword
 * search runs input tips while typing and a POI search on submit; tapping a hit recenters the
 * camera and so restarts the same reverse-geocode cycle.
 */
package com.jalnerel.train.map.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalnerel.train.R;
import com.jalnerel.train.map.MapUtils;
import com.jalnerel.train.model.recruit.Address;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选址地图，可以选址，也可以Poi点提交
 */
public class SiteMapActivity extends BaseNetCompatActivity implements AMap.OnMapLoadedListener, AMap.OnMapClickListener,
        AMap.OnMapTouchListener, AMap.OnMapLongClickListener, AMap.OnCameraChangeListener,
        AMapLocationListener, LocationSource, AMap.CancelableCallback, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Intent extra keys; ADDRESS_PARAM_KEY names both the incoming starting address and the
     * outgoing result extra.
     */
    public static final String MODE_KEY = "mode_param_key";
    public static final String TITLE_KEY = "title_param_key";
    public static final String IS_CHAT_KEY = "is_chat_key";
    public static final String ADDRESS_PARAM_KEY = "address_param_key";
    /**
     * Values for MODE_KEY; when the extra is missing, init falls back to MAP_MODE_SHOW, where
     * panning, search and locating are turned off.
     */
    public static final int MAP_MODE_SHOW = 0X1;
    public static final int MAP_MODE_SELECT = 0X2;


    /**
     * Taken from mapView in initMap, so it stays null until onCreate has passed super.onCreate.
     */
    AMap aMap;
    @Bind(R.id.mMapView)
    MapView mapView;
    @Bind(R.id.addressLabelTV)
    TextView addressLabelTV;
    @Bind(R.id.locationBtIV)
    ImageView locationBtIV;
    @Bind(R.id.searchET)
    AutoCompleteTextView searchET;
    @Bind(R.id.searchResultRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;

    /**
     * Handed over by the map in activate and cleared in deactivate; while set, it receives each
     * successful fix so the map can draw the device position.
     */
    LocationSource.OnLocationChangedListener locationChangedListener;
    AMapLocationClient mLocationClient;
    AMapLocationClientOption mLocationOption;

    GeocodeSearch geocodeSearch;
    PoiListAdapter mAdapter;

    /**
     * The location being edited: it comes from the intent or is created empty in initMap, is then
     * overwritten field by field by camera moves and reverse-geocode results, and is finally
     * returned or sent.
     */
    Address address;
    /**
     * Holds the latest POI query so that onPoiSearched can tell its own response from one for an
     * earlier keyword.
     */
    PoiSearch.Query query;
    PoiSearch poiSearch;
    PoiResult poiResult;

    boolean isChatMap = false;
    /**
     * Zero-based POI page index: reset to 0 for each search and raised to 1 after a non-empty
     * first page.
     */
    int currentPage = 0;
    int mapMode;
    /**
     * Guards the relocate button: cleared when a manual fix starts and set again in
     * onLocationChanged, so taps during a pending fix are ignored.
     */
    boolean locationEnd = true;
    /**
     * Static, and set from outside this class before launch; setReturnResult reads it when
     * sending, and onDestroy clears it.
     */
    public static YWConversation conversation;

    @Override
    protected int initLayout() {
        return R.layout.activity_site_map_layout;
    }

    @Override
    protected void init() {
        // All launch options are read here, and initMap later relies on mapMode and address, so
        // this has to run before initMap.
        isChatMap = getIntent().getBooleanExtra(IS_CHAT_KEY, false);
        mapMode = getIntent().getIntExtra(MODE_KEY, MAP_MODE_SHOW);
        String title = getIntent().getStringExtra(TITLE_KEY);
        // A missing or empty title falls back to a default label.
        if (TextUtils.isEmpty(title)) {
            tv_bar_title.setText("位置选择");
        } else {
            tv_bar_title.setText(title);
        }
        if (mapMode == MAP_MODE_SELECT) {
            //聊天时显示发送，否则显示确定
            if (isChatMap) {
                tv_bar_right.setText("发送");
            } else {
                tv_bar_right.setText("确定");
            }
        } else {
            // Show mode hides the search field; initMap also disables panning and locating in this
            // mode.
            searchET.setVisibility(View.GONE);
        }
        address = getIntent().getParcelableExtra(ADDRESS_PARAM_KEY);
        mAdapter = new PoiListAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Tapping a hit centers the camera on it at zoom 17 over 500 ms, and the camera-finish
        // callback then reverse-geocodes that point. The list is emptied and hidden so it no
        // longer covers the map.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PoiItem poiItem = (PoiItem) mAdapter.getDatas().get(position);
                LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                CameraPosition cp = CameraPosition.builder().target(latLng).zoom(17).build();
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 500, SiteMapActivity.this);
                mAdapter.clearDatas();
                mRecyclerView.setVisibility(View.GONE);
                hideInputMethod();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its own onCreate before getMap is used. mapView must already be bound when
        // super.onCreate returns, and init must already have set mapMode and address, because
        // initMap reads both.
        mapView.onCreate(savedInstanceState);
        initMap();
    }


    private void initMap() {
        geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setLogoPosition(0);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        // In select mode this activity becomes the map's location source, and enabling my-location
        // lets the map call activate. activate checks for a null client because the source is
        // attached here, before initLocation below creates the client.
        if (mapMode == MAP_MODE_SELECT) {
            locationBtIV.setEnabled(true);
            aMap.getUiSettings().setScrollGesturesEnabled(true);
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            initSearch();
        } else if (mapMode == MAP_MODE_SHOW) {
            locationBtIV.setEnabled(false);
            aMap.getUiSettings().setScrollGesturesEnabled(false);
            aMap.setLocationSource(null);
            aMap.setMyLocationEnabled(false);
        }

        // Must come before the address check below, which calls startLocation on the client.
        initLocation();

        aMap.animateCamera(CameraUpdateFactory.zoomTo(17));
        // Without a starting address, an empty Address is created and a single fix is requested;
        // onLocationChanged then recenters, which in select mode fills the address through the
        // camera-finish reverse-geocode. With a starting address, the camera goes straight to its
        // coordinates.
        if (address == null) {
            address = new Address();
            mLocationClient.startLocation();
        } else {
            LatLng latLng = new LatLng(address.getLat(), address.getLng());
            CameraPosition cp = CameraPosition.builder().target(latLng).zoom(17).build();
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 500, SiteMapActivity.this);
        }
    }

    private void initSearch() {
        // Each edit empties and hides the result list and asks for input tips for the new text.
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mAdapter.clearDatas();
                mRecyclerView.setVisibility(View.GONE);
                searchInputTips(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a POI search; returning false leaves the keyboard's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPoi(v.getText());
                }
                return false;
            }
        });


        // Picking a suggestion searches POIs for the field's text, which by then holds the chosen
        // tip name.
        searchET.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Timber.d("AutoCompleteTextView.onItemClick: position = %s, id = %s", position, id);
                hideInputMethod();
                searchPoi(searchET.getText());
            }
        });
    }

    private void searchInputTips(CharSequence keyWord) {
        // Empty input, including a cleared field, sends no request.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // setCityLimit keeps tips inside this city, which comes from the starting address or the
        // last successful reverse-geocode.
        String city = address != null ? address.getCity() : "";
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyWord.toString(), city);
        inputtipsQuery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputtipsQuery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                // On success the tip names become a new suggestion adapter that replaces the
                // previous one; any other code goes to MapUtils.showError.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    List<String> listString = new ArrayList<String>();
                    for (int i = 0; i < list.size(); i++) {
                        listString.add(list.get(i).getName());
                    }
                    ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                            getApplicationContext(),
                            R.layout.activity_site_map_tag_item_view, R.id.tagNameTV, listString);
                    searchET.setAdapter(aAdapter);
                    aAdapter.notifyDataSetChanged();
                } else {
                    MapUtils.showError(rCode);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    private void searchPoi(CharSequence keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // Every submit restarts at page 0 with 20 results per page in the current city, and
        // replaces the query field that the callback compares against.
        currentPage = 0;
        String city = address != null ? address.getCity() : "";
        query = new PoiSearch.Query(keyWord.toString(), "", city);
        query.setPageSize(20);
        query.setPageNum(currentPage);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // The loading dialog shown before searchPOIAsyn is dismissed for every response,
                // stale ones included.
                dismissLoadingDialog();
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result == null || result.getQuery() == null) {
                        MyToast.showToast("未搜索到相关地址");
                        return;
                    }
                    // A response whose query differs from the latest one is ignored, so a slow
                    // answer for an older keyword cannot overwrite newer hits.
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        poiResult = result;
                        List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                        // A non-empty page is shown and currentPage moves from 0 to 1; an empty
                        // page only shows a toast.
                        if (poiItems != null && poiItems.size() > 0) {
                            currentPage++;
                            mAdapter.bindDatas(poiItems);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            MyToast.showToast("未搜索到相关地址");
                        }
                    }
                } else {
                    MapUtils.showError(rCode);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        showLoadingDialog();
        poiSearch.searchPOIAsyn();
    }

    /**
     * 转化城市信息
     *
     * @param suggestionCities
     * @return 拼接的String信息
     */
    private String convertSuggestCity(List<SuggestionCity> suggestionCities) {
        // Builds one header line followed by one line per suggested city, with its name, city code
        // and ad code; an empty list yields just the header.
        String infomation = "推荐城市\n";
        for (int i = 0; i < suggestionCities.size(); i++) {
            infomation += "城市名称:" + suggestionCities.get(i).getCityName() + "城市区号:"
                    + suggestionCities.get(i).getCityCode() + "城市编码:"
                    + suggestionCities.get(i).getAdCode() + "\n";
        }
        return infomation;
    }


    private void initLocation() {
        // Configures one-shot, high-accuracy fixes with address data and mock locations disabled,
        // so each startLocation yields a single onLocationChanged.
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
    }


    @Override
    public void onMapLoaded() {
        Timber.d("AMap: onMapLoaded: ");
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Timber.d("AMap: onMapClick: ");
    }

    @Override
    public void onFinish() {
        Timber.d("AMap: onFinish: aMap.animateCamera finish");
    }

    @Override
    public void onCancel() {
        Timber.d("AMap: onCancel: aMap.animateCamera cancel");
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        Timber.d("AMap: onTouch: ");
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        Timber.d("AMap: onMapLongClick: ");
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Timber.d("AMap: onCameraChange: ");
    }

    /**
     * Apart from logging, this is the only camera callback with work to do. In select mode the
     * camera target becomes the address coordinates and a reverse-geocode of that point starts, so
     * a pan, a search pick or a fix each ends in onRegeocodeSearched.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Timber.d("AMap: onCameraChangeFinish: ");
        if (mapMode == MAP_MODE_SELECT) {
            LatLng target = aMap.getCameraPosition().target;
            address.setLat(target.latitude);
            address.setLng(target.longitude);
            if (!cameraPosition.isAbroad) {
                address.setCounty("中国");
            } else {
                address.setCounty("国外");
            }
            //通过位置获取XzCode
            showLoadingDialog();
            // Queries a radius of 200 around the target in AMAP coordinates; the answer arrives in
            // onRegeocodeSearched, which closes the loading dialog opened just above.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(target.latitude, target.longitude), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        Timber.d("AMap: onRegeocodeSearched: 逆地理编码回调");
        dismissLoadingDialog();
        // On success the ad code becomes xzcode: for example, "110105" parses to 110105, and an
        // empty code gives 0. Province, city, district, township and formatted address overwrite
        // the matching fields, and the label shows the formatted address.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null) {
            String adCode = regeocodeResult.getRegeocodeAddress().getAdCode();
            address.setXzcode(TextUtils.isEmpty(adCode) ? 0 : Integer.parseInt(adCode));
            address.setProvince(regeocodeResult.getRegeocodeAddress().getProvince());
            address.setCity(regeocodeResult.getRegeocodeAddress().getCity());
            address.setCounty(regeocodeResult.getRegeocodeAddress().getDistrict());
            address.setStreet(regeocodeResult.getRegeocodeAddress().getTownship());
            address.setDetail(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            addressLabelTV.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            addressLabelTV.setVisibility(View.VISIBLE);
        } else {
            // Failure clears every derived field and sets xzcode to 0, so setReturnResult refuses
            // this position until a later reverse-geocode succeeds.
            address.setXzcode(0);
            address.setProvince(null);
            address.setCity(null);
            address.setCounty(null);
            address.setStreet(null);
            address.setDetail(null);
            addressLabelTV.setText("");
            addressLabelTV.setVisibility(View.GONE);
            MapUtils.showError(rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        Timber.d("AMap: onGeocodeSearched: 地理编码查询回调");
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Reset on every outcome, success or failure, so the relocate button works again.
        locationEnd = true;
        Timber.d("AMap: onLocationChanged: ");
        // Error code 0 means success: the fix is passed to the map's location listener when one is
        // active, and the camera recenters at zoom 17, which in select mode starts a
        // reverse-geocode.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            if (locationChangedListener != null) {
                locationChangedListener.onLocationChanged(amapLocation);
            }

            LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            CameraPosition cp = CameraPosition.builder().target(latLng).zoom(17).build();
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 500, SiteMapActivity.this);

        } else if (amapLocation == null) {
            Timber.d("AMap: onLocationChanged: amapLocation is null");
            MyToast.showToast("定位失败");
        } else {
            String amapErr = "定位失败, " + " " + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            Timber.d("AMap: onLocationChanged: AmapErr = %s", amapErr);
            MyToast.showToast("定位失败：" + amapLocation.getErrorInfo());
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        Timber.d("AMap: activate: 激活定位");
        locationChangedListener = onLocationChangedListener;
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // After this, mLocationClient stays null, since only initLocation creates a client.
        Timber.d("AMap: deactivate: 停止定位");
        locationChangedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @OnClick({R.id.locationBtIV, R.id.tv_bar_right, R.id.iv_bar_back})
    public void onClick(View view) {
        // Drops a tap that comes too soon after the previous one, on top of the binder's
        // debouncing.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_bar_right://发送
                // In show mode the right button does nothing.
                if (mapMode == MAP_MODE_SELECT) {
                    setReturnResult();
                }
                break;
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.locationBtIV://重新定位
                // Starts a new fix only after the previous one has reported back, so repeated taps
                // while locating do nothing.
                if (locationEnd) {
                    locationEnd = false;
                    mLocationClient.startLocation();
                }
                break;
        }
    }

    private void setReturnResult() {
        // A position needs a positive xzcode and a non-empty formatted address, and only a
        // successful reverse-geocode sets both. Otherwise a toast appears and onBackPressed runs,
        // which closes an open result list instead of leaving the screen.
        if (address.getXzcode() <= 0 || TextUtils.isEmpty(address.getDetail())) {
            MyToast.showToast("位置选取失败");
            onBackPressed();
        } else {
            // Chat mode sends a geo message to the static conversation when one is set and
            // finishes either way; otherwise the address goes back as the ADDRESS_PARAM_KEY extra
            // with RESULT_OK.
            if (isChatMap) {//如果是聊天地图，发送地址
                if (conversation != null) {
                    YWMessage message = YWMessageChannel.createGeoMessage(address.getLat(), address.getLng(), address.getDetail());
                    conversation.getMessageSender().sendMessage(message, 120, null);
                }
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra(ADDRESS_PARAM_KEY, address);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A visible result list is closed first, so back leaves the screen only when no hits are
        // showing.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mAdapter.clearDatas();
            mRecyclerView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // MapView has to receive each lifecycle call of the activity; the null checks guard
        // against a field that was never bound.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }


    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Releases the location client if deactivate has not already done so, and clears the
        // static conversation so it is not kept beyond this screen.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        conversation = null;
        super.onDestroy();
    }
}
