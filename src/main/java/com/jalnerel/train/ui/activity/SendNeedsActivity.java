/*
 * Builds a publish form for a demand or a service from a list of template items, then sends the
 * user's answers to the server. The answers are kept in one shared string map, params. init reads
 * the intent extras, asks for upload bucket info and loads the template, and initUI inflates one
 * row for each visible item; most rows write into params from their listeners. Sending runs
 * checkField first, then uploadMedia, which uploads local pictures, voice clips and videos on a
 * worker thread and swaps their paths for URLs before submitData posts params to an endpoint
 * chosen by SendType. For appointment orders a payment choice follows a successful post.
 */
package com.jalnerel.train.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.jalnerel.train.R;
import com.jalnerel.train.alicloud.ActionSheetPicSelectUtils;
import com.jalnerel.train.alicloud.BucketCallbackListener;
import com.jalnerel.train.alicloud.OSSCompletedCallbackListener;
import com.jalnerel.train.alicloud.OSSInfoResult;
import com.jalnerel.train.alicloud.OSSUtils;
import com.jalnerel.train.disklru.DiskLruCacheManager;
import com.jalnerel.train.map.MapUtils;
import com.jalnerel.train.map.ui.SiteMapActivity;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.category.CategoryModelTwo;
import com.jalnerel.train.model.category.NeedSendResult;
import com.jalnerel.train.model.category.SendDataResult;
import com.jalnerel.train.model.category.SubmitMediaModel;
import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;
import com.jalnerel.train.model.enterprise_recruit.ServiceInfo;
import com.jalnerel.train.model.needs.SendTemplateItemModel;
import com.jalnerel.train.model.recruit.Address;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.expand.NumberFilter;
import com.jalnerel.train.utils.BitmapUtils;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.FileUtils;
import com.jalnerel.train.utils.IdCardUtil;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SendNeedsActivity extends BaseNetCompatActivity {

    /**
     * Request codes for startActivityForResult, which onActivityResult switches on.
     * REQUEST_CODE_PICTURE is also handed to the image selector as its type, and it comes back as
     * the type argument of the multi-select callback.
     */
    public static final int REQUEST_CODE_VIDEO = 2001;
    public static final int REQUEST_CODE_PICTURE = 2002;
    public static final int REQUEST_CODE_SITE_MAP = 2003;
    public static final int REQUEST_CODE_PAY = 2004;

    /**
     * Intent extra keys read in init. SEND_PARAM_SERVICE_ID_KEY is read only for PACT_NEEDS and
     * becomes service_uid. SEND_MODIFY_PARAM_SERVICE_ID_KEY becomes serviceId, which submitData
     * sends as id when a service is modified.
     */
    public static final String SEND_PARAM_CATEGORY_ID_KEY = "send_param_category_id_key";
    public static final String SEND_PARAM_SERVICE_ID_KEY = "send_param_service_id_key";
    public static final String SEND_MODIFY_PARAM_SERVICE_ID_KEY = "send_modify_param_service_id_key";
    public static final String SEND_PARAM_PERSONAL_DATA_KEY = "send_param_personal_data_key";
    public static final String SEND_PARAM_OLD_DATA_KEY = "send_param_old_data_key";
    public static final String SEND_TYPE_KEY = "send_type_key";
    public static final String SEND_SERVICE_INFO_DATA_KEY = "send_param_service_info_key";
    public static final String SEND_DISTANCE_DATA_KEY = "send_distance_data_key";
    public static final String SEND_PACT_NEEDS_PRICE_DATA_KEY = "send_pact_needs_price_data_key";
    /**
     * Key in params under which the reverse-geocoded Address is stored as JSON. This happens only
     * when the template has no lbs row.
     */
    static final String AREA_DATA_KEY = "area_data";

    /**
     * Mode of the screen. It picks the title and button text in init, which model list the
     * template comes from, the bucket type, the submit endpoint and what follows a successful
     * post.
     */
    public enum SendType {
        NEEDS, RE_SEND_NEEDS, PACT_NEEDS, SERVICES, MODIFY_SERVICES,
    }

    /**
     * Header views, shown only for PACT_NEEDS and filled by initTopHeadLayout.
     */
    @Bind(R.id.topHeadLayout)
    View topHeadLayout;
    @Bind(R.id.avatarIV)
    ImageView avatarIV;
    @Bind(R.id.nameTV)
    TextView nameTV;
    @Bind(R.id.ageTV)
    TextView ageTV;
    @Bind(R.id.auth_green_label)
    TextView auth_green_label;
    @Bind(R.id.auth_orange_label)
    TextView auth_orange_label;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.distanceTV)
    TextView distanceTV;

    /**
     * templateContainerLayout receives one inflated row per shown template item. sendBtTV is
     * enabled or disabled by price validation and stays disabled while a submit request is in
     * flight.
     */
    @Bind(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @Bind(R.id.templateContainerLayout)
    LinearLayout templateContainerLayout;
    @Bind(R.id.sendBtTV)
    TextView sendBtTV;
    /**
     * Controls of the voice-recording overlay. Their visibility encodes its state: before a take
     * only recordingBtIV shows; after a long enough take, play, cancel and complete show instead.
     */
    @Bind(R.id.recordingBtIV)
    ImageView recordingBtIV;
    @Bind(R.id.cancelBtIV)
    ImageView cancelBtIV;
    @Bind(R.id.completeBtIV)
    ImageView completeBtIV;
    @Bind(R.id.recordingOutLayout)
    View recordingOutLayout;
    @Bind(R.id.recordLabelTV)
    TextView recordLabelTV;
    @Bind(R.id.playBtIV)
    ImageView playBtIV;
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    LoginPersonalData data;
    ServiceInfo service_info;
    /**
     * Form values sent to the server, keyed by template item key. initUI seeds every item with its
     * default_, hidden items included, and row listeners overwrite the entries. Prices are kept as
     * cents strings and dates as seconds strings.
     */
    Map<String, String> params = Maps.newHashMap();
    /**
     * Set once an lbs row is built. When it stays false, initUI starts device location so that an
     * area still ends up in params.
     */
    boolean hasLBS = false;
    GeocodeSearch geocodeSearch;
    AMapLocationClient mLocationClient;
    SendType sendType;
    List<SendTemplateItemModel> templateList;
    CategoryModelTwo categoryModelTwo;
    int categoryOneId;
    int serviceId;
    int service_uid;
    int distance;
    long pact_needs_price;
    /**
     * checkedSet holds the values of ticked boxes for the checkbox item whose key is checkedKey;
     * checkField joins them at send time. Only one checkbox item is tracked, because each
     * addCheckboxUI call replaces checkedKey.
     */
    Set<String> checkedSet = Sets.newHashSet();
    String checkedKey;
    TextView addressTV;
    /**
     * Path of the latest voice take. startRecording writes it; the overlay's play and complete
     * buttons read it.
     */
    String mRecordPath;
    /**
     * Drives the seconds counter on a voice tile while that clip plays.
     */
    PlayRecordRunnable runnableT = new PlayRecordRunnable();
    /**
     * Per-kind attachment limits parsed from the attachment item's extra. A limit of zero hides
     * that kind's section.
     */
    int totalPicture, totalVoice, totalVideo;
    /**
     * Attached media keyed by local path or URL. Before upload each value equals its key; the
     * upload pass replaces values with uploaded URLs and keeps the keys. Video values are a pair
     * of video and thumbnail. Map sizes are compared with the totals to show or hide the add
     * buttons.
     */
    Map<String, String> picPathMap = Maps.newConcurrentMap();
    Map<String, String> voicePathMap = Maps.newConcurrentMap();
    Map<String, String[]> videoPathMap = Maps.newConcurrentMap();
    MediaRecorder mRecorder;
    MediaPlayer mPlayer;
    boolean isPlay = false;
    View picAddView, voiceAddView, videoAddView;
    /**
     * Key of the attachment item. uploadMedia stores the JSON attachment list under this key in
     * params.
     */
    String attachmentKey;
    /**
     * Counter for playback inside the recording overlay, reset to 0 each time the overlay's play
     * button is pressed.
     */
    RecordingPlayRunnable playTimeR = new RecordingPlayRunnable();
    int playTime = 0;
    /**
     * Square 80dp layout params for the three add buttons.
     */
    FlexboxLayout.LayoutParams mediaLp;
    List<SubmitMediaModel> attachmentList = Lists.newArrayList();
    FlexboxLayout pictureContainerLayout, avContainerLayout;
    /**
     * price_fixed_mode holds the chosen value of the price_fixed item. price_linked_value holds
     * the cents from the third field of the checked price_link option. Together they set the price
     * floor that the price watcher enforces.
     */
    String price_fixed_mode, price_linked_value;
    /**
     * EditText of the price row. It stays null until a price item has been built, so other code
     * checks for null before filling it.
     */
    EditText priceET;
    /**
     * Written by upload callbacks and polled by the upload thread. volatile makes the callback's
     * write visible to the waiting thread.
     */
    volatile boolean isUploaded;

    /**
     * Layout inflated by the base activity before init runs.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_send_needs_layout;
    }

    /**
     * Reads every intent extra, then sets the title and send button text from SendType. The
     * default branch shows an error dialog and returns before any network request. sendType must
     * be set before requestBucket and requestTemplateData run, because both branch on it.
     */
    @Override
    protected void init() {
        categoryOneId = getIntent().getIntExtra(SendNeedsActivity.SEND_PARAM_CATEGORY_ID_KEY, -1);
        serviceId = getIntent().getIntExtra(SendNeedsActivity.SEND_MODIFY_PARAM_SERVICE_ID_KEY, -1);
        templateList = getIntent().getParcelableArrayListExtra(SendNeedsActivity.SEND_PARAM_OLD_DATA_KEY);
        data = getIntent().getParcelableExtra(SendNeedsActivity.SEND_PARAM_PERSONAL_DATA_KEY);
        service_info = getIntent().getParcelableExtra(SendNeedsActivity.SEND_SERVICE_INFO_DATA_KEY);
        distance = getIntent().getIntExtra(SendNeedsActivity.SEND_DISTANCE_DATA_KEY, 0);
        // Appointment price in cents. addStringUI writes it into the price row and into params.
        pact_needs_price = getIntent().getIntExtra(SendNeedsActivity.SEND_PACT_NEEDS_PRICE_DATA_KEY, 0);

        sendType = (SendType) getIntent().getSerializableExtra(SendNeedsActivity.SEND_TYPE_KEY);
        switch (sendType) {
            case NEEDS:
                tv_bar_title.setText("发布需求");
                sendBtTV.setText("发布需求");
                break;
            case RE_SEND_NEEDS:
                tv_bar_title.setText("发布需求");
                sendBtTV.setText("发布需求");
                break;
            case PACT_NEEDS:
                // Provider's user id. It is read only for appointments and sent as service_uid by
                // submitData.
                service_uid = getIntent().getIntExtra(SendNeedsActivity.SEND_PARAM_SERVICE_ID_KEY, -1);
                tv_bar_title.setText("发布需求");
                sendBtTV.setText("确定约TA");
                topHeadLayout.setVisibility(View.VISIBLE);
                initTopHeadLayout(data, service_info);
                break;
            case SERVICES:
                tv_bar_title.setText("发布服务");
                sendBtTV.setText("发布服务");
                break;
            case MODIFY_SERVICES:
                tv_bar_title.setText("修改服务");
                sendBtTV.setText("修改服务");
                break;
            default:
                createAlertDialog().setTitle("提示")
                        .setMessage("发单类型错误")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        }).show();
                return;
        }
        requestBucket();
        requestTemplateData(categoryOneId);
        // Hides the keyboard as soon as the form is touched or dragged. Returning false leaves the
        // event to the scroll view, so scrolling still works.
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        hideInputMethod();
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Fills the header with the provider's avatar, nickname, age, a sex badge, two certification
     * labels, star rating and distance. Nothing is filled when data is null, and the rating also
     * needs serviceInfo.
     */
    private void initTopHeadLayout(LoginPersonalData data, ServiceInfo serviceInfo) {
        if (data != null) {
            Glide.with(mContext)
                    .load(data.avatar)
                    .placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo)
                    .override(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40))
                    .into(avatarIV);
            nameTV.setText(data.nickname);
            ageTV.setText(String.valueOf(data.age));
            int sexResource;
            // Sex 1 gets the man icon and blue background; every other value gets the women icon
            // and violet background.
            if (this.data.sex == 1) {
                sexResource = R.drawable.man_ic;
                ageTV.setBackgroundResource(R.drawable.bg_1dp_blue_radius_drawable);
            } else {
                sexResource = R.drawable.women_ic;
                ageTV.setBackgroundResource(R.drawable.bg_1dp_violet_radius_drawable);
            }
            Drawable drawable = getDrawableResource(sexResource);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            ageTV.setCompoundDrawables(drawable, null, null, null);

            auth_green_label.setVisibility(View.VISIBLE);
            // cert_ability 1 colours the green label; any other value shows it grey. cert_name
            // drives the orange label the same way.
            if (this.data.cert_ability == 1) {
                auth_green_label.setTextColor(Color.parseColor("#00C369"));
                auth_green_label.setBackgroundResource(R.drawable.bg_auth_label_green_rectangle_drawable);
            } else {
                auth_green_label.setTextColor(Color.parseColor("#BCC0CA"));
                auth_green_label.setBackgroundResource(R.drawable.bg_auth_label_gray_rectangle_drawable);
            }

            auth_orange_label.setVisibility(View.VISIBLE);
            if (this.data.cert_name == 1) {
                auth_orange_label.setTextColor(Color.parseColor("#FF7D12"));
                auth_orange_label.setBackgroundResource(R.drawable.bg_auth_label_orange_rectangle_drawable);
            } else {
                auth_orange_label.setTextColor(Color.parseColor("#BCC0CA"));
                auth_orange_label.setBackgroundResource(R.drawable.bg_auth_label_gray_rectangle_drawable);
            }
            if (serviceInfo != null) {
                ratingBar.setRating(serviceInfo.star);
            }
            // Distance is in metres. For example, 850 shows as 850m, while 2500 becomes 2500 /
            // 1000 = 2.5 and is formatted with two decimals as 2.50km.
            if (distance < 1000) {
                distanceTV.setText(String.valueOf(distance + "m"));
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                distanceTV.setText(String.valueOf(df.format((double) distance / 1000) + "km"));
            }
        }
    }

    /**
     * If a template came in the intent and the mode is RE_SEND_NEEDS or MODIFY_SERVICES, the form
     * is built from it at once. Otherwise the category is loaded by id. An exception thrown inside
     * initUI is caught and printed, so building stops at the bad item but the activity keeps
     * running.
     */
    private void requestTemplateData(int categoryId) {
        if (templateList != null && (sendType == SendType.RE_SEND_NEEDS || sendType == SendType.MODIFY_SERVICES)) {
            try {
                initUI(templateList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showLoadingDialog();
            Map<String, String> param = Maps.newHashMap();
            param.put("id", "" + categoryId);
            HttpUtils.request(0, "https://www.service.example/v_future/v1/category/single", param,
                    SendDataResult.class, new RequestCallBack<SendDataResult>() {
                        @Override
                        public void onSuccess(SendDataResult result) {
                            // The response can arrive after the activity is gone; in that case no
                            // view is touched.
                            if (hasDestroyed()) return;

                            dismissLoadingDialog();
                            if (result.data != null) {
                                categoryModelTwo = result.data;
                                // NEEDS and PACT_NEEDS use demand_model and SERVICES uses
                                // service_model. The two edit modes fall back to service_model
                                // only when no template was passed.
                                switch (sendType) {
                                    case NEEDS:
                                    case PACT_NEEDS:
                                        templateList = categoryModelTwo.demand_model;
                                        break;
                                    case RE_SEND_NEEDS:
                                    case MODIFY_SERVICES:
                                        if (templateList == null) {
                                            templateList = categoryModelTwo.service_model;
                                        }
                                        break;
                                    case SERVICES:
                                        templateList = categoryModelTwo.service_model;
                                        break;
                                }
                                try {
                                    initUI(templateList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                MyToast.showToast("数据异常");
                            }
                        }

                        // A server-side error only closes the loading dialog; no message is shown
                        // here.
                        @Override
                        public void onResponseError(int errCode, String errMsg) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onRequestError(String msg) {
                            dismissLoadingDialog();
                            MyToast.showToast("网络异常");
                        }
                    });
        }
    }


    /**
     * Bucket and endpoint for uploads, filled in later by requestBucket. uploadMedia does not
     * start uploading while this is null or either field is empty.
     */
    private OSSInfoResult.OSSInfoEntity ossInfoEntity;

    /**
     * Asks OSSUtils for bucket info of kind demand for the three demand modes and service for the
     * two service modes. It runs at start, again when a send finds no bucket info, and whenever an
     * upload callback reports missing parameters.
     */
    private void requestBucket() {
        String type = "demand";
        if (sendType == SendType.NEEDS
                || sendType == SendType.RE_SEND_NEEDS
                || sendType == SendType.PACT_NEEDS) {
            type = "demand";
        } else if (sendType == SendType.SERVICES
                || sendType == SendType.MODIFY_SERVICES) {
            type = "service";
        }
        OSSUtils.requestOSSBucket(type, new BucketCallbackListener() {
            @Override
            public void onSuccess(OSSInfoResult.OSSInfoEntity entity) {
                if (hasDestroyed()) return;
                ossInfoEntity = entity;
            }
        });
    }

    /**
     * Builds one row per template item, in list order. That order matters: the price and
     * price_link rows fill each other, depending on which one is built first.
     */
    private void initUI(List<SendTemplateItemModel> templateList) {
        Timber.d("templateList = %s", templateList);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = DensityUtils.dp2px(mContext, 10);
        for (SendTemplateItemModel itemModel : templateList) {
            // Every item puts its default value into params whether it is shown or not, so hidden
            // fields are still sent. price_fixed is also captured here, so the price watcher has a
            // mode even when that row is never built.
            params.put(itemModel.key, itemModel.default_);
            if ("price_fixed".equals(itemModel.key)) {
                price_fixed_mode = itemModel.default_;
            }
            if (itemModel.is_show != 1) continue;
            View childView;
            // The item type picks a row layout and a binder. string, num and price share the text
            // layout; date and datetime share the picker row; bool, radio and price_link share the
            // radio binder. Unknown types are skipped and get no row.
            switch (itemModel.type) {
                case "category_id":
                    childView = inflateView(R.layout.send_template_category_layout);
                    addCategoryUI(itemModel, childView);
                    break;
                case "string":
                case "num":
                case "price":
                    childView = inflateView(R.layout.send_template_text_layout);
                    addStringUI(itemModel, childView);
                    break;
                case "textarea":
                    childView = inflateView(R.layout.send_template_text_area_layout);
                    addStringUI(itemModel, childView);
                    break;
                case "date":
                case "datetime":
                    childView = inflateView(R.layout.send_template_date_layout);
                    addDateUI(itemModel, childView);
                    break;
                case "bool":
                    childView = inflateView(R.layout.send_template_boolean_layout);
                    addRadioUI(itemModel, childView);
                    break;
                case "radio":
                case "price_link":
                    // Appointment orders do not offer the price_fixed choice; its default, already
                    // in params, stays in effect.
                    if ("price_fixed".equals(itemModel.key)
                            && sendType == SendType.PACT_NEEDS) {
                        continue;
                    }
                    childView = inflateView(R.layout.send_template_radio_layout);
                    addRadioUI(itemModel, childView);
                    break;
                case "checkbox":
                    childView = inflateView(R.layout.send_template_checkbox_layout);
                    addCheckboxUI(itemModel, childView);
                    break;
                case "attachment":
                    childView = inflateView(R.layout.send_template_media_layout);
                    addAttachmentUI(itemModel, childView);
                    break;
                case "lbs":
                    childView = inflateView(R.layout.send_template_address_layout);
                    addLbsUI(itemModel, childView);
                    hasLBS = true;
                    break;
                default:
                    continue;
            }
            if (childView != null) {
                templateContainerLayout.addView(childView, lp);

            }
        }
        // With no lbs row, the device location is fetched and reverse-geocoded into params.
        // initLocation must run before the check call, because startLocation uses the
        // mLocationClient that initLocation creates.
        if (!hasLBS) {
            initLocation();
            SendNeedsActivityPermissionsDispatcher.startLocationWithCheck(this);
        }
    }

    /**
     * Creates the location client and the geocoder. A good fix becomes a reverse-geocode query
     * with radius 200 in AMap coordinates, answered asynchronously in onRegeocodeSearched.
     * geocodeSearch is assigned before startLocation can run, so it exists when the first fix
     * arrives.
     */
    private void initLocation() {
        mLocationClient = MapUtils.createLocationClient(mContext, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == 0) {
                    LatLng coordConvert = new LatLng(location.getLatitude(), location.getLongitude());
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(coordConvert.latitude, coordConvert.longitude), 200, GeocodeSearch.AMAP);
                    geocodeSearch.getFromLocationAsyn(query);
                } else {
                    Timber.d("AMap: onLocationChanged: AmapErr = %s", "定位失败, " + " " + location.getErrorCode() + ": " + location.getErrorInfo());
                    MyToast.showToast("定位失败：" + location.getErrorInfo());
                    // After a failed fix the permission check runs again, which starts another
                    // location request when permission is held.
                    SendNeedsActivityPermissionsDispatcher.startLocationWithCheck(SendNeedsActivity.this);
                }
            }
        });

        geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                Timber.d("AMap: onRegeocodeSearched: 逆地理编码回调");
                dismissLoadingDialog();
                // An empty Address is stored when the lookup fails, so every geocode callback
                // leaves an area entry in params.
                Address address = new Address();
                if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null) {
                    String adCode = regeocodeResult.getRegeocodeAddress().getAdCode();
                    // An empty ad code becomes 0; otherwise the code is parsed as an int.
                    address.setCode(TextUtils.isEmpty(adCode) ? 0 : Integer.parseInt(adCode));
                    address.setProvince(regeocodeResult.getRegeocodeAddress().getProvince());
                    address.setCity(regeocodeResult.getRegeocodeAddress().getCity());
                    address.setCounty(regeocodeResult.getRegeocodeAddress().getDistrict());
                    address.setStreet(regeocodeResult.getRegeocodeAddress().getTownship());
                    address.setDetail(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                    // Latitude and longitude come from the query point, which is the device fix,
                    // not from the returned address.
                    address.setLat(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude());
                    address.setLng(regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
                } else {
                    MapUtils.showError(rCode);
                }
                params.put(AREA_DATA_KEY, gson.toJson(address));
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                Timber.d("AMap: onGeocodeSearched: 地理编码查询回调");
            }
        });
    }

    /**
     * proceed() asks the system for the location permissions. cancel() makes PermissionsDispatcher
     * call the denied handler.
     */
    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showRationaleForLocation(final PermissionRequest request) {
        createAlertDialog()
                .setMessage("发布功能需要定位权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                }).show();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showDeniedForLocation() {
        MyToast.showToast("定位权限被拒绝，无法使用发布功能");
    }

    /**
     * Reached when the user has chosen not to be asked again. The dialog's positive button opens
     * the app's settings through startAppSettings.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showNeverAskForLocation() {
        MyToast.showToast("定位权限已被拒绝");
        createAlertDialog().setTitle("提示")
                .setMessage("发布功能需要定位权限。\n\n请点击\"设置\"-\"权限管理\"-打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                }).show();
    }

    /**
     * Reached only through startLocationWithCheck once location permission is held.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void startLocation() {
        mLocationClient.startLocation();
    }

    /**
     * Shows only the title and placeholder. The category value comes from the default seeded into
     * params in initUI, and nothing on this row changes it.
     */
    private void addCategoryUI(SendTemplateItemModel itemModel, View childView) {
        ((TextView) childView.findViewById(R.id.labelTV)).setText(itemModel.title);
        ((TextView) childView.findViewById(R.id.categoryValueTV)).setText(itemModel.placeholder);
    }


    /**
     * Binds a text row. Price rows use numeric decimal input, NumberFilter(1), a currency suffix
     * and a cents value in params. num rows get NumberFilter(0) for extra int and NumberFilter(1)
     * for extra float. Other rows store the raw text unfiltered.
     */
    private void addStringUI(final SendTemplateItemModel itemModel, View childView) {
        ((TextView) childView.findViewById(R.id.labelTV)).setText(itemModel.title);
        final EditText editTextET = (EditText) childView.findViewById(R.id.editTextET);

        List<InputFilter> inputFilterList = Lists.newArrayList();
        if ("price".equals(itemModel.type)) {
            // Kept so that addRadioUI can refill the price when a price_link option changes, and
            // so checkField can read it.
            priceET = editTextET;
            editTextET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            inputFilterList.add(new NumberFilter(1));
            TextView priceLabelTV = (TextView) childView.findViewById(R.id.priceLabelTV);
            priceLabelTV.setVisibility(View.VISIBLE);
            priceLabelTV.setText("元");
            // A default price is a cent count shown through cent2YuanStr. The send button starts
            // enabled only when there is a starting price.
            if (!TextUtil.isEmpty(itemModel.default_)) {
                editTextET.setText(CommonUtils.cent2YuanStr(Long.parseLong(itemModel.default_)));
                sendBtTV.setEnabled(true);
            } else {
                sendBtTV.setEnabled(false);
            }

            // For NEEDS, a price_link option already built earlier in the template overrides the
            // price and writes the linked cents into params. If the price_link row comes later,
            // addRadioUI fills priceET instead.
            if (sendType == SendType.NEEDS && !TextUtil.isEmpty(price_linked_value)) {
                priceET.setText(CommonUtils.cent2YuanStr(price_linked_value));
                sendBtTV.setEnabled(true);
                params.put(itemModel.key, price_linked_value);
            }
            // Appointment orders always start from the passed price, which overrides both the
            // default and a linked price.
            if (sendType == SendType.PACT_NEEDS) {
                priceET.setText(CommonUtils.cent2YuanStr(pact_needs_price));
                sendBtTV.setEnabled(true);
                params.put(itemModel.key, pact_needs_price + "");
            }

        } else {
            editTextET.setText(itemModel.default_);
            if ("num".equals(itemModel.type)) {
                if ("int".equals(itemModel.extra)) {
                    inputFilterList.add(new NumberFilter(0));
                } else if ("float".equals(itemModel.extra)) {
                    inputFilterList.add(new NumberFilter(1));
                }
            }
        }
        // Filters are replaced as a whole. A row with an empty list ends with no input filter.
        editTextET.setFilters(inputFilterList.toArray(new InputFilter[0]));
        editTextET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}


            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if ("price".equals(itemModel.type)) {
                    if (!IdCardUtil.isMoney(value) || Double.parseDouble(value) < 0) {
                        sendBtTV.setEnabled(false);
                        MyToast.showToast("请输入正确的金额");
                    } else {
                        // value × 100 is the amount in cents. Anything above Integer.MAX_VALUE
                        // cents, that is above 21474836.47, is refused.
                        if (Double.parseDouble(value) * 100 > Integer.MAX_VALUE) {
                            sendBtTV.setEnabled(false);
                            MyToast.showToast("输入金额过大");
                        } else {
                            // Mode 2 with a linked value sets a floor. For example, with
                            // price_linked_value 5000, input whose yuanStr2Cent result is 4000 is
                            // below 5000, so sending is disabled and the floor is shown in the
                            // toast.
                            if ("2".equals(price_fixed_mode)
                                    && !TextUtils.isEmpty(price_linked_value)
                                    && CommonUtils.yuanStr2Cent(value) < Long.parseLong(price_linked_value)) {
                                sendBtTV.setEnabled(false);
                                MyToast.showToast("当前加价模式金额不能低于："
                                        + CommonUtils.cent2YuanStr(price_linked_value) + "元");
                            } else {
                                sendBtTV.setEnabled(true);
                                params.put(itemModel.key, CommonUtils.yuanStr2Cent(value) + "");
                            }
                        }
                    }
                } else {
                    params.put(itemModel.key, value);
                }
            }
        });
    }

    /**
     * Date rows open a time picker when tapped. The row shows the placeholder until a time is
     * picked.
     */
    private void addDateUI(final SendTemplateItemModel itemModel, View childView) {
        ((TextView) childView.findViewById(R.id.labelTV)).setText(itemModel.title);
        final TextView dateValueTV = (TextView) childView.findViewById(R.id.dateValueTV);
        dateValueTV.setText(itemModel.placeholder);
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long timestamp;
                try {
                    // Stored values are in seconds, so they are multiplied by 1000. A missing or
                    // non-numeric value throws and selects the fallback below: now, or for
                    // service_end_time now plus 7 × 24 × 3600 × 1000 = 604,800,000 ms, which is
                    // one week.
                    timestamp = Long.parseLong(params.get(itemModel.key)) * 1000;
                } catch (Exception ex) {
                    timestamp = System.currentTimeMillis();
                    if ("service_end_time".equals(itemModel.key)) {
                        timestamp += 7 * 24 * 3600 * 1000;
                    }
                }
                String currentTime = "";
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                Date date = new Date();
                //在此以服务者发布服务结束时间的时间以当前时间为基准，下个周的未来时间
                if ("service_end_time".equals(itemModel.key)
                        || "service_time".equals(itemModel.key)) {
                    // Only for service_time and service_end_time is the current time passed to the
                    // picker as a yyyy-MM-dd HH:mm string; for other keys it stays empty.
                    date.setTime(System.currentTimeMillis());
                    currentTime = format.format(date);
                }
                DateUtils.showTimeSelected(mContext, "", TimeSelector.Mode.YMDHM, currentTime, "", timestamp,
                        new TimeSelector.ResultHandler() {
                            @Override
                            public void timeHandle(String time, long timestamp) {
                                Timber.d("timeHandle: time = %s, timestamp = %s", time, timestamp);
                                // Stored back in seconds, so the next tap reopens the picker at
                                // this time. datetime rows show the picker's text; date rows show
                                // a date-only format from CommonUtils.
                                params.put(itemModel.key, String.valueOf(timestamp / 1000));
                                if ("datetime".equals(itemModel.type)) {
                                    dateValueTV.setText(time);
                                } else if ("date".equals(itemModel.type)) {
                                    dateValueTV.setText(CommonUtils.getFormatDateStr(timestamp));
                                }
                            }
                        });
            }
        });
    }

    /**
     * extra lists options separated by ^. Each option is value:label, or value:label:cents for
     * price_link. Bool rows reuse the layout's existing buttons by position; radio and price_link
     * rows get newly built buttons. The option whose value equals default_ starts checked.
     */
    private void addRadioUI(final SendTemplateItemModel itemModel, View childView) {
        ((TextView) childView.findViewById(R.id.labelTV)).setText(itemModel.title);
        RadioGroup radioGroup = (RadioGroup) childView.findViewById(R.id.radioGroup);
        //1:好评优先^2:评分优先^3:用时短优先 ^4:时长优先^5:文明优先
        String[] childArray = itemModel.extra.split("\\^");
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dp2px(mContext, 8);
        lp.setMargins(margin, margin, margin, margin);
        for (int i = 0; i < childArray.length; i++) {
            String text = childArray[i];
            // Empty options are skipped, but i still advances. For bool rows an empty entry
            // therefore leaves the layout button at that position untouched.
            if (TextUtil.isEmpty(text)) continue;
            String[] textArray = text.split(":");
            RadioButton radioButton;
            switch (itemModel.type) {
                case "bool":
                    radioButton = (RadioButton) radioGroup.getChildAt(i);
                    break;
                case "price_link":
                case "radio":
                    radioButton = createRadioButton();
                    radioGroup.addView(radioButton, lp);
                    break;
                default:
                    continue;
            }
            if (textArray.length > 0) {
                // Tag 1 holds the option value that the change listener puts into params.
                radioButton.setTag(R.id.tag_key1, textArray[0]);
                if (itemModel.default_.equals(textArray[0])) {
                    radioButton.setChecked(true);
                    if ("price_fixed".equals(itemModel.key)) {
                        price_fixed_mode = textArray[0];
                    }
                }
            }
            if (textArray.length > 1) {
                radioButton.setText(textArray[1]);
            }
            // Only price_link options carry a third field. Its cents become the linked price when
            // the option starts checked.
            if (textArray.length > 2 && "price_link".equals(itemModel.type)) {
                radioButton.setTag(R.id.tag_key2, textArray[2]);
                if (radioButton.isChecked()) {
                    price_linked_value = textArray[2];
                    // priceET is null when the price row comes later in the template; addStringUI
                    // then picks up price_linked_value on its own.
                    if (priceET != null)
                        priceET.setText(CommonUtils.cent2YuanStr(price_linked_value));
                }
            }
        }
        // A bool item with a single option removes the layout's second button, leaving one choice.
        if (childArray.length == 1 && "bool".equals(itemModel.type)) {
            radioGroup.removeViewAt(1);
        }

        // On a change, the option value goes into params. A price_link option also updates the
        // linked price and refills the price field, which runs the price watcher again. Choosing a
        // price_fixed option updates the mode used by that watcher and by checkField.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkId);
                Object tagObject1 = radioButton.getTag(R.id.tag_key1);
                params.put(itemModel.key, tagObject1 == null ? "" : tagObject1.toString());
                final Object tagObject2 = radioButton.getTag(R.id.tag_key2);
                if ("price_link".equals(itemModel.type)
                        && tagObject2 != null) {
                    price_linked_value = tagObject2.toString();
                    if (priceET != null)
                        priceET.setText(CommonUtils.cent2YuanStr(price_linked_value));
                }
                if ("price_fixed".equals(itemModel.key)) {
                    price_fixed_mode = tagObject1 == null ? "" : tagObject1.toString();
                }
                Timber.d("boolRadioGroupChange: tagKey1 = %s, text = %s, tagKey2=%s", tagObject1, radioButton.getText(),tagObject2);
            }
        });
    }

    /**
     * Builds a chip-style option. The null-bitmap button drawable hides the radio circle, and the
     * selector background and colour state list show the checked state.
     */
    private RadioButton createRadioButton() {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setMinHeight(DensityUtils.dp2px(mContext, 34));
        int padding1 = DensityUtils.dp2px(mContext, 18);
        int padding2 = DensityUtils.dp2px(mContext, 6);
        radioButton.setPadding(padding1, padding2, padding1, padding2);
        radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
        radioButton.setBackgroundResource(R.drawable.selector_category_item_drawable_blue);
        radioButton.setTextColor(getColorStateListResource(R.color.selector_more_category_item_color));
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return radioButton;
    }

    /**
     * Options use the same value:label^ format as radio rows. A box starts checked when default_
     * contains its value text; for example, default 1^3 ticks options 1 and 3. Each box's tag
     * holds its value, and its listener adds it to or removes it from checkedSet.
     */
    private void addCheckboxUI(final SendTemplateItemModel itemModel, View childView) {
        checkedKey = itemModel.key;
        ((TextView) childView.findViewById(R.id.labelTV)).setText(itemModel.title);
        final FlexboxLayout flexBoxLayout = (FlexboxLayout) childView.findViewById(R.id.flexBoxLayout);
        //1:好评优先^2:评分优先^3:用时短优先 ^4:时长优先^5:文明优先
        String[] childArray = itemModel.extra.split("\\^");
        for (int i = 0; i < childArray.length; i++) {
            String text = childArray[i];
            if (TextUtil.isEmpty(text)) continue;
            String[] textArray = text.split(":");
            View aView = inflateView(R.layout.activity_category_item_child_view_checkbox);
            flexBoxLayout.addView(aView);
            CheckBox checkBox = (CheckBox) aView.findViewById(R.id.checkBox);
            checkBox.setTag(textArray[0]);
            checkBox.setText(textArray[1]);
            if (itemModel.default_.contains(textArray[0])) {
                checkBox.setChecked(true);
                checkedSet.add(textArray[0]);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedSet.add(buttonView.getTag().toString());
                    } else {
                        checkedSet.remove(buttonView.getTag().toString());
                    }
                }
            });
        }
    }

    /**
     * Sets the media limits from extra; for example, image:9^voice:1^video:1 allows nine pictures,
     * one clip and one video. Unknown kinds are ignored. Pictures have their own section, while
     * voice and video share one that shows if either is allowed. Existing attachments from
     * default_, a JSON list of SubmitMediaModel, are then restored as tiles.
     */
    private void addAttachmentUI(SendTemplateItemModel itemModel, View childView) {
        attachmentKey = itemModel.key;
        String[] childArray = itemModel.extra.split("\\^");
        for (int i = 0; i < childArray.length; i++) {
            String text = childArray[i];
            String[] textArray = text.split(":");
            switch (textArray[0]) {
                case "image":
                    totalPicture = Integer.parseInt(textArray[1]);
                    break;
                case "voice":
                    totalVoice = Integer.parseInt(textArray[1]);
                    break;
                case "video":
                    totalVideo = Integer.parseInt(textArray[1]);
                    break;
            }
        }

        int widthAndHeight = DensityUtils.dp2px(mContext, 80);
        mediaLp = new FlexboxLayout.LayoutParams(widthAndHeight, widthAndHeight);

        View pictureLayout = childView.findViewById(R.id.pictureLayout);
        View avLayout = childView.findViewById(R.id.avLayout);

        pictureContainerLayout = (FlexboxLayout) childView.findViewById(R.id.pictureContainerLayout);
        avContainerLayout = (FlexboxLayout) childView.findViewById(R.id.avContainerLayout);

        if (totalPicture <= 0) {
            pictureLayout.setVisibility(View.GONE);
        } else {
            processPictureLogic(pictureContainerLayout);
        }

        if (totalVoice + totalVideo <= 0) {
            avLayout.setVisibility(View.GONE);
        } else {
            if (totalVoice > 0) {
                processVoiceLogic(avContainerLayout);
            }
            if (totalVideo > 0) {
                processVideoLogic(avContainerLayout);
            }
        }

        // Restored items are passed with type 1, so their stored URLs are loaded with Picasso.
        // Types 1 and 4 become pictures, 2 voice, and 3 a video whose attr1 is the thumbnail and
        // url the video itself.
        List<SubmitMediaModel> list = Lists.newArrayList();
        if (!TextUtils.isEmpty(itemModel.default_)) {
            list = gson.fromJson(itemModel.default_, new TypeToken<List<SubmitMediaModel>>() {}.getType());
        }
        for (SubmitMediaModel model : list) {
            switch (model.type) {
                case 1:
                case 4:
                    addPictureOrVideoView(1, model.url, null);
                    // After each restored item, its add button is hidden once the count reaches
                    // the limit.
                    if (picPathMap.size() >= totalPicture) {
                        picAddView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    addVoiceView(model.url);
                    if (voicePathMap.size() >= totalVoice) {
                        voiceAddView.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    addPictureOrVideoView(1, model.attr1, model.url);
                    if (videoPathMap.size() >= totalVideo) {
                        videoAddView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Adds the picture add button to the picture container. Thumbnails are later inserted at index
     * picPathMap.size(), ahead of it, so the button stays last.
     */
    private void processPictureLogic(final FlexboxLayout pictureContainerLayout) {
        picAddView = inflateView(R.layout.send_item_media_button);
        View itemBtLayout1 = picAddView.findViewById(R.id.itemBtLayout);
        itemBtLayout1.setBackgroundResource(R.drawable.selector_add_image_drawable);
        TextView itemBtTV1 = (TextView) picAddView.findViewById(R.id.itemBtTV);
        itemBtTV1.setText("添加");
        pictureContainerLayout.addView(picAddView, mediaLp);
        picAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendNeedsActivityPermissionsDispatcher.openPicSelectWithCheck(SendNeedsActivity.this, REQUEST_CODE_PICTURE);
            }
        });
    }

    /**
     * The voice add button goes into the shared audio/video container. Voice tiles are inserted at
     * index voicePathMap.size(), ahead of it.
     */
    private void processVoiceLogic(final FlexboxLayout avContainerLayout) {
        voiceAddView = inflateView(R.layout.send_item_media_button);
        View itemBtLayout = voiceAddView.findViewById(R.id.itemBtLayout);
        itemBtLayout.setBackgroundResource(R.drawable.selector_add_sound_drawable);
        TextView itemBtTV = (TextView) voiceAddView.findViewById(R.id.itemBtTV);
        itemBtTV.setText("点击录音");
        avContainerLayout.addView(voiceAddView, mediaLp);
        voiceAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendNeedsActivityPermissionsDispatcher.showRecordingWithCheck(SendNeedsActivity.this);
            }
        });
    }

    /**
     * The video add button is added after the voice button. Video tiles are inserted after all
     * voice items and that button.
     */
    private void processVideoLogic(final FlexboxLayout avContainerLayout) {
        videoAddView = inflateView(R.layout.send_item_media_button);
        View itemBtLayout = videoAddView.findViewById(R.id.itemBtLayout);
        itemBtLayout.setBackgroundResource(R.drawable.selector_add_video_drawable);
        TextView itemBtTV = (TextView) videoAddView.findViewById(R.id.itemBtTV);
        itemBtTV.setText("录制视频");
        avContainerLayout.addView(videoAddView, mediaLp);
        videoAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendNeedsActivityPermissionsDispatcher.recordVideoWithCheck(SendNeedsActivity.this);
            }
        });
    }

    /**
     * Opens VideoRecordActivity; its result returns under REQUEST_CODE_VIDEO and is handled by
     * completeRecordVideo.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void recordVideo(){
        startActivityForResult(new Intent(mContext, VideoRecordActivity.class), REQUEST_CODE_VIDEO);
    }

    /**
     * Inflates a tile for a picture (video null) or a video (video is the clip, path its
     * thumbnail). The tag on the image is the map key: path for pictures, video for videos.
     * Tapping previews the item, and the delete icon removes its entry and tile, then shows or
     * hides the add button against the limit. type 0 loads a local file through
     * RealNameAuthenticationActivity.showPic2ImageView; any other type loads path with Picasso as
     * a 64dp centre crop.
     */
    private ImageView addPictureOrVideoView(int type, String path, final String video) {
        View view = mLayoutInflater.inflate(R.layout.send_item_media, null);
        final ImageView itemResourceIV = (ImageView) view.findViewById(R.id.itemResourceIV);
        if (!TextUtil.isEmpty(video)) {
            ImageView itemTypeIV = (ImageView) view.findViewById(R.id.itemTypeIV);
            itemTypeIV.setVisibility(View.VISIBLE);
            itemResourceIV.setTag(video);
        } else {
            itemResourceIV.setTag(path);
        }
        itemResourceIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtil.isEmpty(video)) {
                    Intent openImage = new Intent(mContext, PreviewImageViewActivity.class);
                    Bundle b = new Bundle();
                    List<String> previewUrlList = Lists.newArrayList();
                    previewUrlList.add(path);
                    b.putStringArrayList("images", (ArrayList<String>) previewUrlList);
                    b.putString("path", path);
                    openImage.putExtras(b);
                    startActivity(openImage);
                } else {
                    Intent openVideo = new Intent(mContext, PlayVideoActivity.class);
                    openVideo.putExtra("url", video);
                    startActivity(openVideo);
                }
            }
        });
        final ImageView itemDeleteIV = (ImageView) view.findViewById(R.id.itemDeleteIV);
        itemDeleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = itemResourceIV.getTag();
                if (TextUtil.isEmpty(video)) {
                    picPathMap.remove(tag);
                    if (picPathMap.size() >= totalPicture) {
                        picAddView.setVisibility(View.GONE);
                    } else {
                        picAddView.setVisibility(View.VISIBLE);
                    }
                    pictureContainerLayout.removeView(view);
                } else {
                    videoPathMap.remove(tag);
                    if (videoPathMap.size() >= totalVideo) {
                        videoAddView.setVisibility(View.GONE);
                    } else {
                        videoAddView.setVisibility(View.VISIBLE);
                    }
                    avContainerLayout.removeView(view);
                }
            }
        });
        if (type == 0) {
            RealNameAuthenticationActivity.showPic2ImageView(path, itemResourceIV);
        } else {
            if (!TextUtils.isEmpty(path)) {
                Picasso.with(mContext)
                        .load(path)
                        .placeholder(R.drawable.loading_img_s)
                        .error(R.drawable.loading_img_s)
                        .resize(DensityUtils.dp2px(mContext, 64), DensityUtils.dp2px(mContext, 64))
                        .centerCrop()
                        .into(itemResourceIV);
            } else {
                itemResourceIV.setImageResource(R.drawable.loading_img_s);
            }
        }

        ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 80));
        // Pictures go at index picPathMap.size() before the map grows, so with two pictures the
        // third lands at index 2, just ahead of the add button. Videos go after the voice items,
        // the voice button and earlier videos: with one clip and no videos, the index is 1 + 1 + 0
        // = 2.
        if (TextUtil.isEmpty(video)) {
            pictureContainerLayout.addView(view, picPathMap.size(), mp);
            picPathMap.put(path, path);
        } else {
            int size = voicePathMap.size() + 1 + videoPathMap.size();
            avContainerLayout.addView(view, size, mp);
            String[] value = new String[2];
            value[0] = video;
            value[1] = path;
            // The pair is ordered video first, then thumbnail; joinVideoParam reads it as url and
            // attr1 in that order.
            videoPathMap.put(video, value);
        }
        return itemResourceIV;
    }

    /**
     * Adds a playable voice tile ahead of the voice add button. Tapping it resets runnableT,
     * points it at this tile's label and plays the clip. Delete removes the entry and the tile,
     * then shows the add button again while under the limit.
     */
    private void addVoiceView(final String voicePath) {
        View view = mLayoutInflater.inflate(R.layout.send_item_media_button, null);
        final View itemBtLayout = view.findViewById(R.id.itemBtLayout);
        itemBtLayout.setBackgroundResource(R.drawable.voice_ic_green1);
        final TextView itemBtTV = (TextView) view.findViewById(R.id.itemBtTV);
        itemBtTV.setText("点击播放");
        itemBtLayout.setTag(voicePath);
        itemBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnableT.stop();
                runnableT.setItemView(itemBtTV);
                playRecord(voicePath, runnableT);
            }
        });
        final ImageView itemDeleteIV = (ImageView) view.findViewById(R.id.itemDeleteIV);
        itemDeleteIV.setVisibility(View.VISIBLE);
        itemDeleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = itemBtLayout.getTag();
                voicePathMap.remove(tag);
                if (voicePathMap.size() >= totalVoice) {
                    voiceAddView.setVisibility(View.GONE);
                } else {
                    voiceAddView.setVisibility(View.VISIBLE);
                }
                avContainerLayout.removeView(view);
            }
        });
        ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 80));
        int size = voicePathMap.size();
        avContainerLayout.addView(view, size, mp);
        voicePathMap.put(voicePath, voicePath);
    }

    /**
     * The dispatcher needs the grant results to call the right permission handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SendNeedsActivityPermissionsDispatcher.onRequestPermissionsResult(SendNeedsActivity.this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        createAlertDialog().setMessage("拍照需要相机权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling makes PermissionsDispatcher call showDeniedForCamera.
                        request.cancel();
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedForCamera() {
        MyToast.showToast("相机权限被拒绝，无法拍照或者录像");
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showNeverAskForCamera() {
        MyToast.showToast("相机权限已被拒绝");
        createAlertDialog().setTitle("提示")
                .setMessage("添加媒体资源需要相机权限。\n\n请点击\"设置\"-\"权限管理\"-打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                })
                .show();
    }

    /**
     * Opens the image selector with only the remaining slots allowed: with a limit of 9 and 4
     * attached, the max count is 5. type is REQUEST_CODE_PICTURE, which returns in
     * onActivityResult.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void openPicSelect(int type) {
        ImageSelector.getInstance().setSelectModel(1)
                .setShowCamera(true)
                .setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary))
                .setMaxCount(totalPicture - picPathMap.size())
                .startSelect(mContext, type);
    }

    /**
     * Shows the saved address (its detail, or its street if the detail is empty) and keeps the
     * item key in the text view's tag for onActivityResult. Tapping opens SiteMapActivity. The
     * text watcher copies the shown text into params under that key.
     */
    private void addLbsUI(SendTemplateItemModel itemModel, View childView) {
        ((TextView) childView.findViewById(R.id.labelTV)).setText(itemModel.title);
        addressTV = (TextView) childView.findViewById(R.id.addressTV);
        // Gson returns null for a null or empty default, so the row then starts blank.
        Address address = gson.fromJson(itemModel.default_, Address.class);
        if (address != null) {
            String addressStr = TextUtils.isEmpty(address.getDetail()) ? address.getStreet() : address.getDetail();
            addressTV.setText(addressStr);
        }
        addressTV.setTag(itemModel.key);
        addressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SiteMapActivity.class);
                intent.putExtra("address_param_key", address);
                intent.putExtra("title_param_key", "位置选择");
                intent.putExtra("mode_param_key", 2);
                startActivityForResult(intent, REQUEST_CODE_SITE_MAP);
            }
        });

        addressTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                params.put(itemModel.key, value);
            }
        });
    }

    /**
     * Shared handler for the bound buttons. It returns at once when CommonUtils.isFastDoubleClick
     * reports true.
     */
    @OnClick({R.id.cancelBtIV, R.id.completeBtIV, R.id.sendBtTV, R.id.recordingTopLayout, R.id.playBtIV, R.id.iv_bar_back})
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.sendBtTV:
                // Upload starts only after checkField has passed and has written the checkbox
                // values.
                if (checkField()) {
                    uploadMedia();
                }
                break;
            case R.id.recordingTopLayout:
                hideRecording();
                break;
            // Discards the take. Playback stops and the overlay returns to its record state, and
            // the next recording replaces mRecordPath.
            case R.id.cancelBtIV:
                releasePlayer();
                recordLabelTV.setText("长按不放开始录音");
                recordLabelTV.setTextColor(Color.parseColor("#BCC0CA"));
                recordingBtIV.setVisibility(View.VISIBLE);
                cancelBtIV.setVisibility(View.GONE);
                playBtIV.setVisibility(View.GONE);
                completeBtIV.setVisibility(View.GONE);
                break;
            case R.id.completeBtIV:
                completeRecording(mRecordPath);
                break;
            case R.id.playBtIV:
                // Overlay playback counts up from 0 through playTimeR.
                playTime = 0;
                recordLabelTV.setText("0\"");
                playRecord(mRecordPath, playTimeR);
                break;
        }
    }

    /**
     * Plays a file and posts runnable one second later to start the counter. If something is
     * already playing, the player is released first and the method calls itself once more;
     * releasePlayer clears isPlay, so that call takes the first branch. Completion or an
     * IOException releases the player, which also stops both counters.
     */
    private void playRecord(String path, Runnable runnable) {
        if (!isPlay) {
            isPlay = true;
            try {
                if (mPlayer == null) {
                    mPlayer = new MediaPlayer();
                }
                mPlayer.setDataSource(path);
                mPlayer.prepare();
                mPlayer.start();
                mHandler.postDelayed(runnable, 1000);
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releasePlayer();
                    }
                });
            } catch (IOException e) {
                Log.e("error", "播放失败");
                releasePlayer();
            }
        } else {
            releasePlayer();
            playRecord(path, runnable);
        }
    }

    /**
     * Removes both counters from the handler, restores the voice tile's label, shows the last
     * take's length in the overlay label and frees the MediaPlayer, so playRecord builds a fresh
     * one.
     */
    private void releasePlayer() {
        mHandler.removeCallbacks(playTimeR);
        mHandler.removeCallbacks(runnableT);
        runnableT.stop();
        recordLabelTV.setText("时长" + mTime + "\"");
        isPlay = false;
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Runs on the upload thread. Each value not yet starting with http is uploaded one at a time:
     * the upload starts on the handler's thread and this thread waits for the callback to set
     * isUploaded. Results go into resultMap, which is merged into map with the keys unchanged. If
     * any value there is still not an http URL, the whole pass runs again.
     */
    private void uploadResource(final Map<String, String> map, final String msg) {
        final Map<String, String> resultMap = Maps.newConcurrentMap();
        for (final Map.Entry<String, String> value : map.entrySet()) {
            if (hasDestroyed()) return;
            // Already-uploaded values, such as restored attachments, are skipped.
            if (value.getValue().startsWith("http")) {
                continue;
            }
            // The local path goes in first, so if the callback never writes a URL the path stays
            // in resultMap and causes the retry pass below.
            resultMap.put(value.getKey(), value.getValue());
            isUploaded = false;
            final String msgResult = msg + "：\n" + value.getValue();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OSSUtils.uploadPic2Alicloud(mContext, value.getValue(), msgResult, ossInfoEntity,
                            new OSSCompletedCallbackListener() {
                                @Override
                                public void onSuccess(String resultValue) {
                                    if (hasDestroyed()) return;
                                    resultMap.put(value.getKey(), resultValue);
                                    isUploaded = true;
                                }

                                @Override
                                public void onParamsNull() {
                                    // Missing upload parameters trigger a fresh bucket request for
                                    // later uploads.
                                    requestBucket();
                                }
                            });
                }
            });
            // block this worker thread until the upload callback arrives
            while (!isUploaded && !hasDestroyed()) {
            }
        }
        // After the merge the keys are still local paths, but the values are uploaded URLs, which
        // joinPicAndVoiceParam sends.
        map.putAll(resultMap);
        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
            if (!entry.getValue().startsWith("http")) {
                uploadResource(map, msg);
                break;
            }
        }
    }

    /**
     * Same scheme for videos, except that each entry holds two files, video and thumbnail,
     * uploaded one after the other. A callback writes its URL into the matching array slot.
     */
    private void uploadVideo(final Map<String, String[]> map, final String msg) {
        final Map<String, String[]> resultMap = Maps.newConcurrentMap();
        for (final Map.Entry<String, String[]> value : map.entrySet()) {
            if (hasDestroyed()) return;
            String[] values = value.getValue();
            for (int i = 0; i < values.length; i++) {
                if (values[i].startsWith("http")) {
                    continue;
                }
                // resultMap gets the same array object that map holds, so a URL written into
                // resultValues also shows up in map's entry.
                resultMap.put(value.getKey(), value.getValue());
                isUploaded = false;
                final String msgResult = msg + "：\n" + values[i];
                final int finalI = i;
                Runnable uploadRunnable = new Runnable() {
                    @Override
                    public void run() {
                        OSSUtils.uploadPic2Alicloud(mContext, values[finalI], msgResult, ossInfoEntity,
                                new OSSCompletedCallbackListener() {
                                    @Override
                                    public void onSuccess(String resultValue) {
                                        if (hasDestroyed()) return;
                                        String[] resultValues = resultMap.get(value.getKey());
                                        resultValues[finalI] = resultValue;
                                        resultMap.put(value.getKey(), resultValues);
                                        isUploaded = true;
                                    }

                                    @Override
                                    public void onParamsNull() {
                                        requestBucket();
                                    }
                                });
                    }
                };
                mHandler.post(uploadRunnable);
                // block this worker thread until the upload callback arrives
                while (!isUploaded && !hasDestroyed()) {
                }
            }
        }
        map.putAll(resultMap);
        for (Map.Entry<String, String[]> entry : resultMap.entrySet()) {
            String[] value = entry.getValue();
            for (String s : value) {
                if (!s.startsWith("http")) {
                    uploadVideo(map, msg);
                    break;
                }
            }
        }
    }

    /**
     * With no media attached it submits at once. Otherwise a worker thread uploads pictures, voice
     * and videos in that order, rebuilds attachmentList from the three maps, stores it as JSON
     * under attachmentKey, and hands submitData back to the UI thread.
     */
    private void uploadMedia() {
        if (picPathMap.isEmpty() && voicePathMap.isEmpty() && videoPathMap.isEmpty()) {
            submitData();
        } else if (ossInfoEntity == null || TextUtils.isEmpty(ossInfoEntity.bucket) || TextUtils.isEmpty(ossInfoEntity.endpoint)) {
            // Without the bucket info no upload can start: it is asked for again, and the user
            // sends once more.
            requestBucket();
            MyToast.showToast("上传失败");
        } else {
            new Thread() {
                @Override
                public void run() {
                    uploadResource(picPathMap, "图片");
                    uploadResource(voicePathMap, "音频");
                    uploadVideo(videoPathMap, "视频");
                    Timber.d("params: %s", gson.toJson(picPathMap));
                    Timber.d("params: %s", gson.toJson(voicePathMap));
                    Timber.d("params: %s", gson.toJson(videoPathMap));

                    // Cleared first so that a second send does not list items twice.
                    attachmentList.clear();
                    joinPicAndVoiceParam(picPathMap, 1);
                    joinPicAndVoiceParam(voicePathMap, 2);
                    joinVideoParam(videoPathMap, 3);
                    params.put(attachmentKey, gson.toJson(attachmentList));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitData();
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Adds one model per entry, with type 1 for pictures and 2 for voice, using the map value,
     * which is the URL after upload.
     */
    private void joinPicAndVoiceParam(Map<String, String> param, int type) {
        for (Map.Entry<String, String> entry : param.entrySet()) {
            SubmitMediaModel model = new SubmitMediaModel();
            model.type = type;
            model.url = entry.getValue();
            attachmentList.add(model);
        }
    }

    /**
     * Videos become type 3, with url taken from the first array slot and attr1 from the thumbnail
     * in the second.
     */
    private void joinVideoParam(Map<String, String[]> param, int type) {
        for (Map.Entry<String, String[]> entry : param.entrySet()) {
            SubmitMediaModel model = new SubmitMediaModel();
            model.type = type;
            String[] values = entry.getValue();
            model.url = values[0];
            model.attr1 = values[1];
            attachmentList.add(model);
        }
    }

    /**
     * Chooses the endpoint by sendType. PACT_NEEDS adds service_uid to params and MODIFY_SERVICES
     * adds id, so those extra fields are sent alongside the form.
     */
    private void submitData() {
        Timber.d("params: %s", gson.toJson(params));
        String url;
        switch (sendType) {
            case RE_SEND_NEEDS:
            case NEEDS:
                url = "https://www.service.example/v_future/v1/demand/create";
                break;
            case PACT_NEEDS:
                url = "https://www.service.example/v_future/v1/demand/create/single";
                params.put("service_uid", service_uid + "");
                break;
            case SERVICES:
                url = "https://www.service.example/v_future/v1/service/create";
                break;
            case MODIFY_SERVICES:
                url = "https://www.service.example/v_future/v1/service/create";
                params.put("id", serviceId + "");
                break;
            default:
                MyToast.showToast("未知发单类型");
                return;
        }

        // The button stays disabled while the request runs; each callback that gets past the
        // destroyed check enables it again.
        sendBtTV.setEnabled(false);
        showLoadingDialog();
        HttpUtils.request(1, url, params,
                NeedSendResult.class, new RequestCallBack<NeedSendResult>() {
                    @Override
                    public void onSuccess(NeedSendResult result) {
                        if (hasDestroyed()) return;

                        sendBtTV.setEnabled(true);
                        dismissLoadingDialog();
                        switch (sendType) {
                            case RE_SEND_NEEDS:
                            case NEEDS:
                            case SERVICES:
                                MyToast.showToast("发布成功");
                                MainActivity.startMainActivity(SendNeedsActivity.this, -1);
                                break;
                            case PACT_NEEDS:
                                // The appointment price is read back from the price field and
                                // converted to cents for the payment step.
                                showPayType(result.data.pay_online_must, result.data.id, CommonUtils.yuanStr2Cent(priceET.getText().toString()));
                                break;
                            default:
                                MyToast.showToast("发布成功");
                                setResultSuccess(true);
                                break;
                        }
                    }

                    @Override
                    public void onResponseError(int errCode, String errMsg) {
                        if (hasDestroyed()) return;

                        dismissLoadingDialog();
                        sendBtTV.setEnabled(true);
                    }

                    @Override
                    public void onRequestError(String msg) {
                        if (hasDestroyed()) return;

                        dismissLoadingDialog();
                        sendBtTV.setEnabled(true);
                        MyToast.showToast("网络异常");
                    }
                });
    }

    /**
     * payOnlineMust 1 hides the offline option and its divider, leaving only online payment.
     * Online payment opens PaymentActivity with the demand id and price and is answered under
     * REQUEST_CODE_PAY; offline payment calls offlinePay.
     */
    private void showPayType(int payOnlineMust, final int id, final long price) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_pay_type_content_view, null);
        final Dialog dialog = createAlertDialog().setView(view)
                .setTitle("选择支付方式").show();
        TextView tv_below = (TextView) view.findViewById(R.id.tv_below);
        final View v_divider = view.findViewById(R.id.v_divider);
        if (payOnlineMust == 1) {//在线支付必须
            tv_below.setVisibility(View.GONE);
            v_divider.setVisibility(View.GONE);
        } else {
            tv_below.setVisibility(View.VISIBLE);
            v_divider.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.tv_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到支付界面
                Intent i = new Intent(mContext, PaymentActivity.class);
                i.putExtra("pay_type_key_", PaymentActivity.PAY_FROM.PAY_APPOINT_ORDER);
                i.putExtra("pay_id_key_", id);
                i.putExtra("pay_money_key_", price);
                startActivityForResult(i, REQUEST_CODE_PAY);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_below).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                offlinePay(id);//线下支付
            }
        });
    }

    /**
     * Asks the server to mark the demand for offline payment. On success, a dialog that cannot be
     * cancelled ends the screen with a success result. Errors only show a toast, so the user stays
     * on the form.
     */
    private void offlinePay(int id) {
        Map<String, String> param = Maps.newHashMap();
        param.put("demand_id", id + "");
        HttpUtils.request(1, "https://www.service.example/v_future/v1/demand/payment/single", param, BaseObject.class,
                new RequestCallBack<BaseObject>() {
                    @Override
                    public void onSuccess(BaseObject baseObject) {
                        if (hasDestroyed()) return;

                        createAlertDialog().setTitle("约单成功")
                                .setCancelable(false)
                                .setMessage("可在“订单”页面中查看该订单的状态哦！")
                                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResultSuccess(true);
                                    }
                                }).show();
                    }

                    @Override
                    public void onResponseError(int errCode, String errMsg) {
                        MyToast.showToast(errMsg);
                    }

                    @Override
                    public void onRequestError(String msg) {
                        MyToast.showToast("网络异常");
                    }
                }

        );
    }

    /**
     * Always returns RESULT_OK; the outcome travels in the send_success extra, and the activity
     * then finishes.
     */
    private void setResultSuccess(boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra("send_success", isSuccess);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Last check before upload. In price_fixed mode 1 a zero price is refused. The checked values
     * are then joined with ^: a set holding 2 and 5 becomes 2^5 or 5^2, following HashSet
     * iteration order. An empty set writes an empty string whenever a checkbox item exists.
     */
    private boolean checkField() {
        if ("1".equals(price_fixed_mode)) {
            if (Double.parseDouble(priceET.getText().toString()) == 0) {
                MyToast.showToast("一口价价格不能为0");
                return false;
            }
        }
        String checkedString = "";
        if (checkedSet != null && !checkedSet.isEmpty()) {
            for (String string : checkedSet) {
                checkedString += string + "^";
            }
            // Drops the trailing separator left by the loop.
            checkedString = checkedString.substring(0, checkedString.length() - 1);
            params.put(checkedKey, checkedString);
        } else if (checkedKey != null) {
            params.put(checkedKey, "");
        }
        return true;
    }

    /**
     * Counter for playback in the overlay. It adds a second and posts itself again every second
     * until releasePlayer removes it.
     */
    class RecordingPlayRunnable implements Runnable {
        @Override
        public void run() {
            playTime++;
            recordLabelTV.setText(String.valueOf(playTime + "\""));
            mHandler.postDelayed(playTimeR, 1000);
        }
    }

    /**
     * Press-and-hold recording. ACTION_DOWN starts recording and returns true so the button keeps
     * receiving the up or cancel event, which stops it.
     */
    @OnTouch({R.id.recordingBtIV})
    public boolean onTouch(View v, MotionEvent event) {
        Timber.d("onTouch: action = %s", event.getAction());
        switch (v.getId()) {
            case R.id.recordingBtIV:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Timber.d("onTouch: ACTION_DOWN");
                        startRecording();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Timber.d("onTouch: ACTION_UP or ACTION_CANCEL  action = %s", event.getAction());
                        stopRecording();
                        break;
                }
                break;
        }
        return false;
    }

    /**
     * Whole seconds of the current take. recordTimerR ticks only while recording, and
     * stopRecording removes it.
     */
    int mTime = 0;
    Runnable recordTimerR = new Runnable() {
        @Override
        public void run() {
            mTime++;
            recordLabelTV.setText(String.valueOf("时长：" + mTime + "\""));
            mHandler.postDelayed(recordTimerR, 1000);
        }
    };

    /**
     * Creates a .3gp file named by DateUtils.getRecordDate in the disk cache's upload-cache
     * folder, then records from the microphone as AAC in a 3GP container. The timer is posted
     * before start, so the first tick lands about one second into the take.
     */
    private void startRecording() {
        mTime = 0;
        recordLabelTV.setText("时长：0\"");
        recordLabelTV.setTextColor(Color.parseColor("#FF5F5F"));
        String name = "upload-cache/" + DateUtils.getRecordDate() + ".3gp";
        File file = DiskLruCacheManager.getDiskCacheDir(mContext, name);
        mRecordPath = file.getPath();
        if (!file.exists()) {
            Timber.d("startRecording: 创建文件");
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Timber.d("startRecording: 文件已存在");
        }
        try {
            /*
               MIC：表示声音采集于手机的麦克风
               VOICE_CALL：表示电话声音的上下行声音
               VOICE_DOWNLINK,VOICE_UPLINK分别表示电话请求的上行和下行声音，需要Android相关权限
               CAMCORDER：同一方向上的相机采集的声音
            */
            mRecorder = new MediaRecorder();
            // setAudioSource and setOutputFormat must come before setOutputFile and
            // setAudioEncoder, and prepare before start; MediaRecorder rejects other orders.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.prepare();
            mHandler.postDelayed(recordTimerR, 1000);
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            Timber.d("recording failed: e = %s", e.getMessage());
            MyToast.showToast("录音失败");
        }
    }

    /**
     * Takes shorter than 2 ticks are refused: the overlay resets and mTime returns to 0. Otherwise
     * the play, cancel and complete controls appear. The recorder is stopped in either case.
     */
    private void stopRecording() {
        mHandler.removeCallbacks(recordTimerR);
        // Releasing after 1.5 s leaves mTime at 1, so the take is refused; releasing after 2.3 s
        // gives 2, so it is kept.
        if (mTime < 2) {
            MyToast.showToast("时长不能小于2秒哦");
            recordLabelTV.setText("长按不放开始录音");
            recordLabelTV.setTextColor(Color.parseColor("#BCC0CA"));
            recordingBtIV.setVisibility(View.VISIBLE);
            cancelBtIV.setVisibility(View.GONE);
            playBtIV.setVisibility(View.GONE);
            completeBtIV.setVisibility(View.GONE);
            mTime = 0;
        } else {
            recordingBtIV.setVisibility(View.GONE);
            playBtIV.setVisibility(View.VISIBLE);
            cancelBtIV.setVisibility(View.VISIBLE);
            completeBtIV.setVisibility(View.VISIBLE);
        }
        if (mRecorder != null) {
            try {
                // MediaRecorder.stop throws when no valid data was recorded yet, so the exception
                // is caught and release still runs.
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    void showRationaleForRecording(final PermissionRequest request) {
        createAlertDialog().setMessage("录音需要录音权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void showDeniedForRecording() {
        MyToast.showToast("录音权限被拒绝，无法使用录音功能");
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void showNeverAskForRecording() {
        MyToast.showToast("录音权限已被拒绝");
        createAlertDialog().setTitle("提示")
                .setMessage("添加音频资源需要录音权限。\n\n请点击\"设置\"-\"权限管理\"-打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                })
                .show();
    }

    /**
     * Reached through showRecordingWithCheck once record-audio permission is held. It opens the
     * overlay in its record state.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void showRecording() {
        recordingOutLayout.setVisibility(View.VISIBLE);
        recordLabelTV.setText("长按不放开始录音");
        recordLabelTV.setTextColor(Color.parseColor("#BCC0CA"));
        recordingBtIV.setVisibility(View.VISIBLE);
        playBtIV.setVisibility(View.GONE);
        cancelBtIV.setVisibility(View.GONE);
        completeBtIV.setVisibility(View.GONE);
    }

    /**
     * Closing the overlay also stops any playback and both counters.
     */
    private void hideRecording() {
        recordingOutLayout.setVisibility(View.GONE);
        releasePlayer();
    }

    /**
     * Adds the take as a voice tile and hides the add button once the limit is reached.
     */
    private void completeRecording(final String path) {
        hideRecording();
        addVoiceView(path);
        if (voicePathMap.size() >= totalVoice) {
            voiceAddView.setVisibility(View.GONE);
        }

    }

    /**
     * Makes a micro-size thumbnail of the video and saves it as a PNG in the cache's files folder,
     * named after the video. For /a/clip.mp4, resultName is /clip, since the slash is kept, and
     * .png is appended. The tile then goes in with type 0 so the local thumbnail is loaded from
     * disk.
     */
    private void completeRecordVideo(String videoPath) {
        String resultName = videoPath.substring(videoPath.lastIndexOf('/'), videoPath.lastIndexOf('.'));
        File file = DiskLruCacheManager.getDiskCacheDir(mContext, "files");
        String targetPath = file.getPath() + "/" + resultName + ".png";
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
        BitmapUtils.saveBitmap2FilePath(bitmap, targetPath);
        addPictureOrVideoView(0, targetPath, videoPath);
        if (videoPathMap.size() >= totalVideo) {
            videoAddView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_VIDEO://录像
                if (RESULT_OK == resultCode) {
                    String path;
                    // The path comes from the returned Uri through FileUtils.getPath, or else from
                    // a path extra.
                    if (data != null && data.getData() != null) {
                        data.getData();
                        path = FileUtils.getPath(mContext, data.getData());
                    } else {
                        path = data != null ? data.getStringExtra("path") : null;
                    }
                    if (TextUtil.isEmpty(path)) {
                        Timber.d("onActivityResult: data is null");
                        MyToast.showToast("操作失败");
                        return;
                    }
                    Timber.d("onActivityResult: videoPath = " + path);
                    completeRecordVideo(path);
                } else {
                    MyToast.showToast("操作已取消");
                }
                break;
            case REQUEST_CODE_PICTURE://相册
                // ActionSheetPicSelectUtils reports either one path or a list. Both add tiles and
                // hide the add button once the limit is reached.
                ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                    @Override
                    public void callBack(String path, int type) {
                        addPictureOrVideoView(0, path, null);
                        if (picPathMap.size() >= totalPicture) {
                            picAddView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void callBack(List<String> list, int type) {
                        switch (type) {
                            case REQUEST_CODE_PICTURE:
                                for (int i = 0; i < list.size(); i++) {
                                    String value = list.get(i);
                                    addPictureOrVideoView(0, value, null);
                                }
                                if (picPathMap.size() >= totalPicture) {
                                    picAddView.setVisibility(View.GONE);
                                }

                                break;
                        }
                    }
                });
                break;
            case REQUEST_CODE_SITE_MAP:
                if (data != null) {
                    Address address = data.getParcelableExtra("address_param_key");
                    if (address != null) {
                        // setText runs the row's watcher, which stores the plain text; the next
                        // put then replaces it with the address JSON, and that JSON is what gets
                        // sent.
                        addressTV.setText(address.getDetail());
                        params.put(addressTV.getTag().toString(), gson.toJson(address));
                    }

                }
                break;
            case REQUEST_CODE_PAY:
                // Only RESULT_OK together with is_success true counts as paid. Every other outcome
                // shows a toast and finishes with send_success false.
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getBooleanExtra("is_success", false)) {
                        createAlertDialog().setTitle("约单成功")
                                .setCancelable(false)
                                .setMessage("可在“订单”页面中查看该订单的状态哦！")
                                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResultSuccess(true);
                                    }
                                }).show();
                        return;
                    }
                }
                MyToast.showToast("订单未支付，约单失败");
                setResultSuccess(false);
                break;
        }
    }

    /**
     * Back first closes the recording overlay. Otherwise it asks for confirmation, with
     * appointment wording for PACT_NEEDS, and only the positive button performs the normal back
     * action.
     */
    @Override
    public void onBackPressed() {
        if (recordingOutLayout.getVisibility() == View.VISIBLE) {
            hideRecording();
        } else {
            String message = "你真要放弃发布吗？";
            String positiveMsg = "放弃发布";
            if (sendType == SendType.PACT_NEEDS) {
                message = "你真要放弃约单吗？";
                positiveMsg = "放弃约单";
            }
            createAlertDialog().setTitle("提示")
                    .setMessage(message)
                    .setNegativeButton("取消", null)
                    .setPositiveButton(positiveMsg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SendNeedsActivity.super.onBackPressed();
                        }
                    })
                    .show();
        }
    }

    /**
     * Counter for a voice tile. item is the label of the tile being played; run adds a second and
     * posts itself again, and stop resets the count and restores the label text.
     */
    class PlayRecordRunnable implements Runnable {
        TextView item;
        int timeT = 0;

        public void setItemView(TextView item) {
            this.item = item;
        }

        public void stop() {
            timeT = 0;
            if (item != null)
                item.setText("点击播放");
        }

        @Override
        public void run() {
            timeT++;
            item.setText(String.valueOf(timeT + "\""));
            mHandler.postDelayed(runnableT, 1000);
        }
    }

    /**
     * Frees the player, the recorder and the location client so none of them outlive the screen.
     */
    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

}
