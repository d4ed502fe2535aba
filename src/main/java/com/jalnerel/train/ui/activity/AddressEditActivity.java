/*
 * Lets the user create or edit one address, then save it to a server or delete it there. The
 * intent supplies a mode and, for edits, the address, which fills the views. Text-input screens,
 * the street field and an area picker all write into the same addressBean and set isChange. Saving
 * validates the bean with checkField and posts it as JSON, while deleting sends its id. Both end
 * in exitPage, which hands the caller a result kind and, after an add or modify, the edited bean.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.db_.data_manager.AddressLocalDataManager;
import com.jalnerel.train.model.personal.MyAddressBean;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.IdCardUtil;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.jalnerel.train.utils.Timber;
import com.lijunhuayc.addresslinkage.ui.SelectAddressPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressEditActivity extends BaseNetCompatActivity {

    /**
     * Intent extra keys; ADDRESS_BEAN_KEY both carries the bean in and returns the edited bean in
     * exitPage.
     */
    public static final String ADDRESS_INFO_MODE_KEY = "position_info_mode_key";
    public static final String ADDRESS_BEAN_KEY = "position_bean_key";
    public static final String ADDRESS_EDIT_RESULT_KEY = "address_edit_result_key";

    /**
     * Passed to the text-input screen and matched in onActivityResult to decide whether the
     * returned text is the receiver or the phone.
     */
    private static final int INPUT_REQUEST_CODE_NAME = 5001;
    private static final int INPUT_REQUEST_CODE_PHONE = 5002;

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.nameTV)
    TextView nameTV;
    @Bind(R.id.phoneTV)
    TextView phoneTV;
    @Bind(R.id.areaLayout)
    View areaLayout;
    @Bind(R.id.areaTV)
    TextView areaTV;
    @Bind(R.id.streetET)
    TextView streetET;

    /**
     * Working copy that every input writes into; init replaces a missing bean with an empty one in
     * both CREATE and MODIFY modes.
     */
    MyAddressBean addressBean;
    AddressInfoMode mode;
    /**
     * Set by any editing action, even opening an input screen without changing anything;
     * onBackPressed uses it to decide whether to ask before leaving.
     */
    boolean isChange = false;

    /**
     * Region caches filled on the first area tap and reused later: cityMap maps province to its
     * cities, and countyMap maps city to its counties.
     */
    Map<String, List<String>> cityMap;
    Map<String, List<String>> countyMap;
    List<String> provinceList;

    @Override
    protected int initLayout() {
        return R.layout.activity_address_edit_layout;
    }

    @Override
    protected void init() {
        // With no mode extra, neither branch below runs and addressBean stays exactly as the
        // intent supplied it.
        this.mode = (AddressInfoMode) this.getIntent().getSerializableExtra(ADDRESS_INFO_MODE_KEY);
        this.addressBean = this.getIntent().getParcelableExtra(ADDRESS_BEAN_KEY);

        if (this.mode == AddressInfoMode.CREATE) {
            this.tv_bar_title.setText("添加新地址");
            this.addressBean = new MyAddressBean();
        } else if (this.mode == AddressInfoMode.MODIFY) {
            this.tv_bar_title.setText("编辑地址");
            this.tv_bar_right.setText("删除");

            if (null == this.addressBean) {
                this.addressBean = new MyAddressBean();
            } else {
                this.nameTV.setText(this.addressBean.receiver);
                this.phoneTV.setText(this.addressBean.phone);
                // Null parts are concatenated as the text "null".
                this.areaTV.setText(String.valueOf(this.addressBean.province + " " + this.addressBean.city + " " + this.addressBean.county));
                this.streetET.setText(this.addressBean.street);
            }
        }

        // Added after the fields are filled, so filling streetET from the bean does not mark the
        // page as changed.
        this.streetET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AddressEditActivity.this.isChange = true;
                AddressEditActivity.this.addressBean.street = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_bar_back, R.id.nameLayout, R.id.phoneLayout, R.id.areaLayout, R.id.saveBt, R.id.tv_bar_right})
    public void onClick(View view) {
        // A second guard on top of the binder's debouncing.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.nameLayout:
                isChange = true;
                TextInputActivity.start2TextInput(this, "联系人", addressBean.receiver, INPUT_REQUEST_CODE_NAME, TextInputActivity.TextType.TEXT);
                break;
            case R.id.phoneLayout:
                isChange = true;
                TextInputActivity.start2TextInput(this, "联系电话", addressBean.phone, INPUT_REQUEST_CODE_PHONE, TextInputActivity.TextType.DIGITAL);
                break;
            case R.id.areaLayout:
                isChange = true;
                // A new picker is built on each tap, but the region data behind it is cached in
                // the fields.
                final SelectAddressPopWindow mSelectAddressPopWindow = new SelectAddressPopWindow(mContext);

                showLoadingDialog();
                // Address data is loaded off the UI thread, then the picker is shown on it
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mSelectAddressPopWindow.setAddressSelectedListener(new SelectAddressPopWindow.OnAddressSelectedListener() {
                            @Override
                            public void onCallBack(String province, String city, String county) {
                                // Copies the picked names into the bean and refreshes the area
                                // text.
                                AddressEditActivity.this.addressBean.province = province;
                                AddressEditActivity.this.addressBean.city = city;
                                AddressEditActivity.this.addressBean.county = county;

                                AddressEditActivity.this.areaTV.setText(String.valueOf(addressBean.province + " " + addressBean.city + " " + addressBean.county));
                            }
                        });

                        // The picker starts on this fixed region whatever the bean already holds.
                        mSelectAddressPopWindow.setSelectedAddress("四川省", "成都市", "高新区");

                        // Each level is loaded only while its cache is null or empty, so the
                        // database work happens once per activity instance.
                        if (provinceList == null || provinceList.isEmpty()) {
                            provinceList = getProvinceList();
                        }
                        if (cityMap == null || cityMap.isEmpty()) {
                            cityMap = getCityMap(provinceList);
                        }
                        // Cities of all provinces are flattened so counties are looked up for
                        // every city. For example, two provinces with 3 and 4 cities give 7 county
                        // lookups.
                        List<String> cityList = new ArrayList<>();
                        for (List<String> list : cityMap.values()) {
                            cityList.addAll(list);
                        }
                        if (countyMap == null || countyMap.isEmpty()) {
                            countyMap = getCountyMap(cityList);
                        }

                        mSelectAddressPopWindow.initData(provinceList, cityMap, countyMap);

                        // Views may only be touched on the UI thread, so dismissing the loading
                        // dialog and showing the picker are posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                hideInputMethod();
                                mSelectAddressPopWindow.showAtLocation(areaLayout, Gravity.BOTTOM, 0, 0);
                            }
                        });
                    }
                }).start();

                break;
            case R.id.saveBt:
                saveAddress();
                break;
            case R.id.tv_bar_right:
                // The right bar button only offers deletion in MODIFY mode, where init gave it its
                // text.
                if (this.mode == AddressInfoMode.MODIFY) {
                    final WarningDialog deleteDialog = new WarningDialog();
                    deleteDialog.setMessage("确认要删除次地址？");
                    deleteDialog.setmEnsure("删除");
                    deleteDialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog dialog, int which) {
                            // which == 1 is treated as the confirm button.
                            if (which == 1) {
                                deleteAddress(addressBean.id);
                            }
                        }
                    });
                    deleteDialog.show(getSupportFragmentManager(), "delete_address");
                }
                break;
        }
    }

    private List<String> getProvinceList() {
        return AddressLocalDataManager.getInstance(mContext).getProvinceList();
    }

    /**
     * One city lookup per province, keyed by province name; returns null for a null or empty list.
     */
    private Map<String, List<String>> getCityMap(List<String> provinceList) {
        if (provinceList == null || provinceList.isEmpty()) {
            return null;
        }
        AddressLocalDataManager manager = AddressLocalDataManager.getInstance(mContext);
        Map<String, List<String>> cityMap = new HashMap<>();
        for (String province : provinceList) {
            List<String> cityList = manager.getCityList(province);
            cityMap.put(province, cityList);
        }

        return cityMap;
    }

    /**
     * Keyed by city name only, so a city name shared by two provinces keeps just the last county
     * list fetched.
     */
    private Map<String, List<String>> getCountyMap(List<String> cityList) {
        if (cityList == null || cityList.isEmpty()) {
            return null;
        }
        AddressLocalDataManager manager = AddressLocalDataManager.getInstance(mContext);
        Map<String, List<String>> countyMap = new HashMap<>();
        for (String city : cityList) {
            List<String> countyList = manager.getCountyList(city);
            countyMap.put(city, countyList);
        }

        return countyMap;
    }

    /**
     * Sends the id and token as query parameters. For example, id 12 gives the base URL followed
     * by ?token=<token>&id=12. Success leaves the page with DELETE.
     */
    private void deleteAddress(int id) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
            return;
        }
        String token = "?token=" + mApplication.getToken();
        String para = "&id=" + id;
        String url = "https://www.server.example/v2/user/address" + token + para;

        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.DELETE, url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject result) {
                        Timber.d("onResponse: result = %s", result);
                        dismissLoadingDialog();
                        // A null body and a body reporting failure are both shown as a failed
                        // delete. The loading dialog is dismissed on every path.
                        if (result != null && result.isReturnSuccess()) {
                            MyToast.showToast("删除成功");
                            exitPage(AddressEditResult.DELETE);
                        } else {
                            MyToast.showToast("删除失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        MyToast.showToast("删除失败");
                    }
                });

        executeRequest(request);
    }

    /**
     * The network check comes before validation, so an offline user sees the network message even
     * when fields are invalid. Both modes post to the same URL with the whole bean as the body.
     */
    private void saveAddress() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
            return;
        }
        if (!checkField()) {
            return;
        }
        String token = "?token=" + mApplication.getToken();
        String url = "https://www.server.example/v2/user/address" + token;

        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.POST, url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject result) {
                        Timber.d("onResponse: result = %s", result);
                        dismissLoadingDialog();
                        if (result != null && result.isReturnSuccess()) {
                            MyToast.showToast("保存成功");
                            // The result kind follows the mode. If mode is neither value, the page
                            // stays open after a successful save.
                            if (mode == AddressInfoMode.CREATE) {
                                exitPage(AddressEditResult.ADD);
                            } else if (mode == AddressInfoMode.MODIFY) {
                                exitPage(AddressEditResult.MODIFY);
                            }
                        } else {
                            MyToast.showToast("保存失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        MyToast.showToast("保存失败");
                    }
                });

        // The bean is serialized here, so edits made after this call are not sent.
        request.setRequestBody(gson.toJson(addressBean));

        executeRequest(request);
    }

    /**
     * Checks run in order (receiver, phone, region, street); the first failure shows its message
     * and stops. The street needs at least 5 characters: "abcd" fails and "abcde" passes.
     */
    private boolean checkField() {
        if (TextUtils.isEmpty(this.addressBean.receiver)) {
            MyToast.showToast("请填写联系人");
            return false;
        }

        if (TextUtils.isEmpty(this.addressBean.phone) || !IdCardUtil.isPhoneNo(this.addressBean.phone)) {
            MyToast.showToast("请输入正确的联系电话");
            return false;
        }

        if (TextUtils.isEmpty(this.addressBean.province) || TextUtils.isEmpty(this.addressBean.city)
                || TextUtils.isEmpty(this.addressBean.county)) {
            MyToast.showToast("请选择所在地区");
            return false;
        }

        if (TextUtils.isEmpty(this.addressBean.street) || this.addressBean.street.length() < 5) {
            MyToast.showToast("详细地址不少于5字");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any result with data is applied. A missing content extra
        // stores null in the bean.
        if (data == null) {
            return;
        }
        String str = data.getStringExtra("content");
        switch (requestCode) {
            case INPUT_REQUEST_CODE_NAME:
                this.addressBean.receiver = str;
                this.nameTV.setText(str);
                break;
            case INPUT_REQUEST_CODE_PHONE:
                this.addressBean.phone = str;
                this.phoneTV.setText(str);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no edits, back behaves normally and no result is set here.
        if (!this.isChange) {
            super.onBackPressed();
            return;
        }
        final WarningDialog warningDialog = createWarnDialog();

        if (this.mode == AddressInfoMode.MODIFY) {
            warningDialog.setMessage("确认退出编辑模式？");
            warningDialog.setmEnsure("确认");
        } else {
            warningDialog.setMessage("放弃发布新职位？");
            warningDialog.setmEnsure("放弃");
        }
        warningDialog.setCancelBtn("取消");
        warningDialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog dialog, int which) {
                // Confirming leaves with NONE, which still reports RESULT_OK to the caller.
                if (which == 1) {
                    exitPage(AddressEditResult.NONE);
                }
            }
        });
        warningDialog.show(getSupportFragmentManager(), "exit_edit");
    }

    /**
     * Reuses the launching intent as the result, so the caller also gets back the extras it sent.
     * The bean extra is replaced only for ADD and MODIFY; after DELETE or NONE it is whatever the
     * caller passed in.
     */
    private void exitPage(AddressEditResult result) {
        Intent data = getIntent();
        data.putExtra(ADDRESS_EDIT_RESULT_KEY, result);
        if (result == AddressEditResult.ADD || result == AddressEditResult.MODIFY) {
            data.putExtra(ADDRESS_BEAN_KEY, this.addressBean);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Passed through intents as serializable extras, for the mode in and the result kind out.
     */
    public enum AddressInfoMode implements Serializable {
        CREATE, MODIFY
    }

    public enum AddressEditResult implements Serializable {
        ADD, MODIFY, DELETE, NONE
    }
}
