/*
 * Lets a user create or edit a company profile: name, industry, address, website, size,
 * description and up to four photos. Each field is edited in another screen started for a result,
 * and onActivityResult copies the returned value into tempBean and its label. Photos show at once
 * from local paths and are then uploaded to OSS with the bucket and endpoint fetched in init;
 * certificatePicPathMap maps each local path to its remote URL once uploaded. The confirm button
 * validates tempBean, requiring every photo to have a remote URL, posts it as JSON, and on success
 * either returns the bean to the caller or opens a follow-up screen.
 */
package com.jalnerel.train.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.jalnerel.train.R;
import com.jalnerel.train.alicloud.ActionSheetPicSelectUtils;
import com.jalnerel.train.alicloud.OSSInfoResult;
import com.jalnerel.train.alicloud.OSSUtils;
import com.jalnerel.train.map.ui.SiteMapActivity;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.Address;
import com.jalnerel.train.model.recruit.EnterpriseInfoBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * 创建公司信息页面
 */
public class RecruitCreateEnterpriseInfoActivity extends BaseNetCompatActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them to know
     * which field the returned data belongs to.
     */
    private static final int INPUT_REQUEST_CODE_NAME = 7001;//名称
    private static final int INPUT_REQUEST_CODE_TRADE = 7002;//行业
    private static final int INPUT_REQUEST_CODE_WEBSITE = 7004;//网址
    private static final int INPUT_REQUEST_CODE_SCALE = 7005;//规模

    private static final int INPUT_REQUEST_CODE_INTRODUCE = 7006;//简介

    private static final int SELECT_PIC_REQUEST_CODE = 7007;//选择公司照片

    private static final int INPUT_REQUEST_CODE_ADDRESS_DETAILS = 7013;//地址
    /**
     * The key is the local path, also stored as the ImageView tag. The value starts equal to the
     * key and is replaced by the http URL after a successful upload, which checkParams relies on.
     * Its size is the photo count, capped at four.
     */
    private Map<String, String> certificatePicPathMap = Maps.newHashMap();//{本地path, 阿里云返回path}
    /**
     * Delete icons keyed by the same path, kept so init can reveal them in modify mode.
     */
    private Map<String, View> certificatePicDelViewMap = Maps.newHashMap();

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.enterprise_name_tv)
    TextView enterpriseNameTV;
    @Bind(R.id.enterprise_trade_tv)
    TextView enterpriseTradeTV;
    @Bind(R.id.enterprise_address_tv)
    TextView enterpriseAddressTV;
    @Bind(R.id.enterprise_website_tv)
    TextView enterpriseWebsiteTV;
    @Bind(R.id.enterprise_scale_tv)
    TextView enterpriseScaleTV;
    @Bind(R.id.enterprise_introduce_tv)
    TextView enterpriseIntroduceTV;
    @Bind(R.id.enterpriseAddActionRL)
    View enterpriseAddActionRL;
    @Bind(R.id.certificateLayout)
    LinearLineWrapLayout certificateLayout;
    @Bind(R.id.enterprise_confirm_bt)
    TextView enterpriseConfirmBT;
    /**
     * Both are filled by requestOSSBucket; while either is empty, uploadPic2Alicloud refuses to
     * upload and fetches them again.
     */
    private String bucket = "";
    private String endpoint = "";
    String ossBucketType = "passport";


    /**
     * Shared between the upload worker thread and the upload callbacks: the worker spins until a
     * callback or the early-exit path sets it, then moves on to the next photo.
     */
    volatile boolean isUploaded = false;
    /**
     * Set only after a successful save, and returned to the caller in modify mode.
     */
    boolean isUpdate = false;//公司信息是否更新
    public static final String IS_UPDATE_ENTERPRISE_INFO_KEY = "is_update_enterprise_info_key";

    public static final String TARGET_CLAZZ_KEY = "target_clazz_key";

    public static final String TARGET_MODE_KEY = "target_mode_key";
    public static final int TARGET_MODE_DEFAULT_ = 1;
    public static final int TARGET_MODE_SEND_ORDER_OR_POSITION = 3;
    /**
     * The TARGET_MODE_* value from the intent, which chooses where a successful create goes next.
     */
    private int targetMode;
    Class targetClazz;
    public static final String INFO_MODE_KEY = "enterprise_info_mode_key";
    public enum EnterPriseInfoMode{
        CREATE,MODIFY
    }
    private EnterPriseInfoMode mode;
    /**
     * Working copy of the company data; edits land here, and it is serialized as the request body.
     */
    EnterpriseInfoBean tempBean;

    @Override
    protected void init() {
        // Missing extras fall back to the default target mode and to CREATE mode.
        targetMode = getIntent().getIntExtra(TARGET_MODE_KEY, TARGET_MODE_DEFAULT_);
        targetClazz = (Class) getIntent().getSerializableExtra(TARGET_CLAZZ_KEY);
        mode = (EnterPriseInfoMode) getIntent().getSerializableExtra(INFO_MODE_KEY);
        if(mode == null){
            mode = EnterPriseInfoMode.CREATE;
        }

        tvBarTitle.setText("公司信息");
        if(mode == EnterPriseInfoMode.MODIFY){
            enterpriseConfirmBT.setText("保存");
            // In modify mode with no bean extra, the form starts empty as in create mode, but the
            // button still reads save.
            tempBean =getIntent().getParcelableExtra("enterprise_info_bean_key");
            if(tempBean != null){
                updateUI(tempBean);
                showArrowIcon(true);
                // Delete icons exist only for the photos that updateUI has just added.
                for(View view : certificatePicDelViewMap.values()){
                    view.setVisibility(View.VISIBLE);
                }
            }
        }else if(mode == EnterPriseInfoMode.CREATE){
            enterpriseConfirmBT.setText("确认");
        }

        // Keeps tempBean and its images list non-null for the click handlers and for checkParams.
        if(tempBean == null){
            tempBean = new EnterpriseInfoBean();
            tempBean.images = Lists.newArrayList();
        }


        showArrowIcon(true);
        // Bucket info is fetched on every start, before any upload can be attempted.
        requestOSSBucket();

    }

    private void requestOSSBucket() {
        Map<String, String> params = Maps.newHashMap();
        params.put("type", ossBucketType);
        String url = HttpURLAPI.buildGetURL("https://api.example/index-api.php?m=system&a=oss_init", params);
        executeRequest(new BaseVolleyRequest<OSSInfoResult>(url, this)
                .setListener(new Response.Listener<OSSInfoResult>() {
                    @Override
                    public void onResponse(OSSInfoResult bean) {
                        dismissLoadingDialog();
                        if (bean == null) {
                            MyToast.showToast("数据解析异常");
                            return;
                        }

                        // Only status 1 stores the bucket and endpoint; other statuses keep the
                        // previous values and show the server message.
                        if (bean.status == 1) {
                            bucket = bean.data.bucket;
                            endpoint = bean.data.endpoint;
                        } else {
                            MyToast.showToast(bean.err_msg);
                        }
                    }
                }).setClazz(OSSInfoResult.class));
    }

    private void updateUI(EnterpriseInfoBean tempBean) {
        enterpriseNameTV.setText(tempBean.title);
        enterpriseTradeTV.setText(tempBean.industry_name);
        if(tempBean.address != null){
            enterpriseAddressTV.setText(tempBean.address.getDetail());
        }

        enterpriseWebsiteTV.setText(tempBean.website);
        enterpriseScaleTV.setText(tempBean.scale_name);
        enterpriseIntroduceTV.setText(tempBean.description);

        // Photos are added only while the layout holds at most one child, so calling this again
        // does not append the bean's images a second time.
        if(certificateLayout.getChildCount() <= 1) {
            if(tempBean.images != null){
                for(String path: tempBean.images){
                    // The non-zero second argument loads the image through Picasso as a remote
                    // URL.
                    addCertificateView(path, 1);
                }
            }
        }

        // Hides the add action once four photos are present, matching the limit in onClick and
        // openPicSelect.
        if(certificatePicPathMap.size() >=4 ){
            enterpriseAddActionRL.setVisibility(View.GONE);
        }else{
            enterpriseAddActionRL.setVisibility(View.VISIBLE);
        }
    }

    private void showArrowIcon(boolean isShow) {
        Drawable drawable = null;
        if (isShow) {
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds take the
            // drawable's minimum size. With isShow false, the null drawable clears the right-hand
            // icon.
            drawable = getDrawableResource(R.drawable.next_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        enterpriseNameTV.setCompoundDrawables(null, null, drawable, null);
        enterpriseTradeTV.setCompoundDrawables(null, null, drawable, null);
        enterpriseAddressTV.setCompoundDrawables(null, null, drawable, null);
        enterpriseWebsiteTV.setCompoundDrawables(null, null, drawable, null);
        enterpriseScaleTV.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Inflates one photo cell, tags its image with picPath, registers the path in both maps and
     * inserts the cell at an index equal to the current photo count, so photos stay in order ahead
     * of any later child. android_resId 0 shows a local file; any other value loads the image
     * through Picasso at 60dp square. Returns the image view so callers can hand it to the
     * uploader.
     */
    private ImageView addCertificateView(final String picPath, int android_resId) {
        final View view = mLayoutInflater.inflate(R.layout.activity_real_auth_child_layout_certificate_add, null);
        final ImageView certificateAddIV = (ImageView) view.findViewById(R.id.certificateAddIV);
        certificateAddIV.setTag(picPath);

        ImageView certificateDelIV = (ImageView) view.findViewById(R.id.certificateDelIV);
        certificateDelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the path used as the key in both maps, so removal deletes the
                // entry whether or not its upload has finished.
                Object tag = certificateAddIV.getTag();
                certificatePicPathMap.remove(tag);
                if(certificatePicPathMap.size() >=4 ){
                    enterpriseAddActionRL.setVisibility(View.GONE);
                }else{
                    enterpriseAddActionRL.setVisibility(View.VISIBLE);
                }

                certificatePicDelViewMap.remove(tag);
                certificateLayout.removeView(view);
            }
        });

        //图片加载
        if (android_resId == 0) {
            RealNameAuthenticationActivity.showPic2ImageView(picPath, certificateAddIV);
        } else {
            Picasso.with(mContext)
                    .load(picPath)
                    .placeholder(R.drawable.loading_img_s)
                    .error(R.drawable.loading_img_s)
                    .resize(DensityUtils.dp2px(mContext, 60), DensityUtils.dp2px(mContext, 60))
                    .centerCrop()
                    .into(certificateAddIV);
        }

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 95));
        // The index is read before the put below; for example, with two photos the new cell goes
        // to index 2.
        certificateLayout.addView(view, certificatePicPathMap.size(), params);
        // The value equals the key until an upload replaces it with the remote URL.
        certificatePicPathMap.put(picPath, picPath);
        certificatePicDelViewMap.put(picPath, certificateDelIV);
        return certificateAddIV;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_create_enterprise_info_layout;
    }

    /**
     * 打开图片选择
     *
     * @param requestCode
     */
    private void openPicSelect(int requestCode) {
        // setMaxCount limits selection to the free slots; for example, one existing photo allows
        // three more.
        ImageSelector.getInstance()
                .setSelectModel(1)//多选
                .setShowCamera(true)//打开拍照
                .setGridColumns(3)//设置每行显示的图片数量
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary))//设置Toolbar颜色
                .setMaxCount(4 - certificatePicPathMap.size())
                .startSelect(mContext, requestCode);
    }

    @OnClick({R.id.enterprise_name_rl, R.id.enterprise_trade_rl, R.id.enterprise_address_rl, R.id.enterprise_website_rl
            , R.id.enterprise_scale_rl, R.id.enterpriseAddActionRL, R.id.iv_bar_back, R.id.enterprise_introduce_tv,
            R.id.enterprise_confirm_bt, R.id.common_top_bar_layout})
    public void onClick(View view) {
        // Ignores taps judged too fast by CommonUtils, on top of the binder's debouncing.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.enterprise_name_rl://公司名称
                start2TextInput("公司名称", tempBean.title, INPUT_REQUEST_CODE_NAME);
                break;
            case R.id.enterprise_trade_rl://公司行业
                // Industry and scale both use WorkStateActivity, which request_type tells which
                // list to show; it returns an id and a name.
                Intent intent = new Intent(mContext, WorkStateActivity.class);
                intent.putExtra("request_type", WorkStateActivity.RequestType.ENTERPRISE_TRADE);
                startActivityForResult(intent, INPUT_REQUEST_CODE_TRADE);
                break;
            case R.id.enterprise_address_rl://公司地址
                Intent intent2 = new Intent(mContext, SiteMapActivity.class);
                // Passes the current address so the map screen can start from it; it is null
                // before one is chosen.
                intent2.putExtra("address_param_key", tempBean.address);
                intent2.putExtra("title_param_key", "位置选择");
                intent2.putExtra("mode_param_key", 2);
                startActivityForResult(intent2, INPUT_REQUEST_CODE_ADDRESS_DETAILS);
                break;
            case R.id.enterprise_website_rl://公司网址
                start2TextInput("公司网址", tempBean.website, INPUT_REQUEST_CODE_WEBSITE);
                break;
            case R.id.enterprise_scale_rl://公司规模
                Intent intent1 = new Intent(mContext, WorkStateActivity.class);
                intent1.putExtra("request_type", WorkStateActivity.RequestType.ENTERPRISE_SCALE);
                startActivityForResult(intent1, INPUT_REQUEST_CODE_SCALE);
                break;
            // The size check below refuses a fifth photo even if the add action is still visible.
            case R.id.enterpriseAddActionRL:
                //公司照片
                if (certificatePicPathMap.size() >= 4) {
                    MyToast.showToast("最多添加4张");
                    return;
                }

                openPicSelect(SELECT_PIC_REQUEST_CODE);
                break;
            case R.id.enterprise_introduce_tv:
                start2TextInput("公司简介", tempBean.description, INPUT_REQUEST_CODE_INTRODUCE);
                break;
            case R.id.enterprise_confirm_bt:
                updateEnterpriseRequest();
                break;
        }
    }

    private void start2TextInput(String title, String content, int requestCode) {
        Intent intent = new Intent(mContext, TextInputActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", content);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Runs checkParams first because it also copies the uploaded URLs into tempBean.images. The
     * bean is serialized only after that, so the body carries remote URLs.
     */
    private void updateEnterpriseRequest() {
        if(!checkParams()) return;
        String url = "https://api.example/v2/user/company/update" + "?token=" + mApplication.getToken();
        String bodyString = gson.toJson(tempBean);
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    MyToast.showToast("保存成功");
                    isUpdate = true;
                    // Marks the cached profile as having company info, so other screens see it
                    // without a reload.
                    if(mApplication.getPersonalData() != null){
                        mApplication.getPersonalData().setHas_company_info(1);
                    }
                    updateFinishHandle();
                } else {
                    MyToast.showToast("保存失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("保存失败");
            }
        }).setRequestBody(bodyString);
        request.setParamType(BaseVolleyRequest.ParamType.JSON);
        executeRequest(request);
    }

    /**
     * Checks the fields in screen order and stops at the first gap with a toast. Industry and
     * scale ids are -1 when the picker returned none, so a negative id fails even if a name is
     * set.
     */
    private boolean checkParams() {
        if(TextUtils.isEmpty(tempBean.title)){
            MyToast.showToast("请填写公司名称");
            return false;
        }
        if(TextUtils.isEmpty(tempBean.industry_name) || tempBean.industry_id < 0){
            MyToast.showToast("请选择公司行业");
            return false;
        }
        if(tempBean.address == null){
            MyToast.showToast("请填写公司地址");
            return false;
        }
        if(TextUtils.isEmpty(tempBean.scale_name) || tempBean.scale_id < 0){
            MyToast.showToast("请选择公司规模");
            return false;
        }
        if(TextUtils.isEmpty(tempBean.description)){
            MyToast.showToast("请填写公司简介");
            return false;
        }

        if(certificatePicPathMap == null || certificatePicPathMap.isEmpty()){
            MyToast.showToast("请选择公司图片");
            return false;
        }

        // A value still equal to its local path means its upload has not succeeded; for example,
        // /sdcard/a.jpg fails while an http URL passes.
        for (String picPath : certificatePicPathMap.values()) {
            if (picPath == null || !picPath.startsWith("http")) {
                MyToast.showToast("公司照片未上传完成");
                return false;
            }
        }

        // Replaces images with the remote URLs, one per photo.
        tempBean.images = Lists.newArrayList(certificatePicPathMap.values());
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Timber.d("onActivityResult: data = %s", data);
        // Photo results go to ActionSheetPicSelectUtils, which calls back with either a list or a
        // single path; this branch returns without calling super.
        if (requestCode == SELECT_PIC_REQUEST_CODE) {
            ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                @Override
                public void callBack(List<String> mSelectPath, int selectPicRequestCode) {
                    //多选模式下回调
                    if (selectPicRequestCode == SELECT_PIC_REQUEST_CODE) {
                        // All selected photos are shown and registered under their local paths
                        // before any upload starts.
                        for (int i = 0; i < mSelectPath.size(); i++) {
                            String path = mSelectPath.get(i);
                            addCertificateView(path, 0);
                        }

                        //开始上传照片
                        new Thread() {
                            @Override
                            public void run() {
                                // Uploads run one at a time from this background thread so each
                                // can be awaited. It walks the layout's children by index and
                                // uploads only those whose tag is among the newly selected paths,
                                // skipping earlier photos, and it stops if the activity is
                                // destroyed.
                                int i = 0;
                                while (i < certificatePicPathMap.size() && !hasDestroyed()) {
                                    final int index = i++;
                                    // Each cell's root is cast to RelativeLayout, and its first
                                    // child is taken as the tagged image view.
                                    final ImageView picView = (ImageView) ((RelativeLayout) certificateLayout.getChildAt(index)).getChildAt(0);
                                    final String path = (String) picView.getTag();
                                    if (mSelectPath.contains(path)) {
                                        // Photos are numbered from 1 by position; for example,
                                        // index 2 is shown as photo 3.
                                        final String msgSuffix = "公司照片 " + (index + 1) + "\n " + path;
                                        // The upload itself is started on the main thread through
                                        // mHandler, since it shows a dialog.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                uploadPic2Alicloud(path, msgSuffix, picView, selectPicRequestCode);
                                            }
                                        }, 100);
                                        //开始上传,等待isUploaded = true才继续下一次上传
                                        while (!isUploaded && !hasDestroyed()) {
                                        }
                                    }

                                }
                            }
                        }.start();
                    }
                }

                @Override
                public void callBack(final String path, int requestCode) {
                    //单选模式下回调
                    ImageView imageView = addCertificateView(path, 0);
                    // After the add, the map size is the new photo's 1-based position; for
                    // example, a third photo gives 3.
                    String msgSuffix = "公司照片 " + (certificatePicPathMap.size()) + "\n " + path;
                    uploadPic2Alicloud(path, msgSuffix, imageView, requestCode);
                }
            });
            return;
        } else {
            // A cancelled picker that returns no data leaves the form unchanged.
            if (data != null) {
                String content = data.getStringExtra("content");
                switch (requestCode) {
                    case INPUT_REQUEST_CODE_NAME:
                        tempBean.title = content;
                        enterpriseNameTV.setText(tempBean.title);
                        break;
                    case INPUT_REQUEST_CODE_TRADE:
                        // -1 when the extra is missing, which checkParams later rejects.
                        tempBean.industry_id = data.getIntExtra("id", -1);
                        tempBean.industry_name = data.getStringExtra("name");
                        enterpriseTradeTV.setText(tempBean.industry_name);
                        break;
                    case INPUT_REQUEST_CODE_WEBSITE:
                        tempBean.website = content;
                        enterpriseWebsiteTV.setText(tempBean.website);
                        break;
                    case INPUT_REQUEST_CODE_SCALE:
                        tempBean.scale_id = data.getIntExtra("id", -1);
                        tempBean.scale_name = data.getStringExtra("name");
                        enterpriseScaleTV.setText(tempBean.scale_name);
                        break;

                    case INPUT_REQUEST_CODE_INTRODUCE:
                        tempBean.description = content;
                        enterpriseIntroduceTV.setText(tempBean.description);
                        break;
                    case INPUT_REQUEST_CODE_ADDRESS_DETAILS:
                        // A null address clears tempBean.address but leaves the label showing its
                        // previous text.
                        Address address = data.getParcelableExtra("address_param_key");
                        tempBean.address = address;
                        if(tempBean.address != null){
                            enterpriseAddressTV.setText(tempBean.address.getDetail());
                        }
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片至阿里云
     *
     * @param path
     */
    private void uploadPic2Alicloud(String path, String suffixMsg, final ImageView picView, final int requestCode) {
        // Uploads one local file to OSS under an object key from OSSUtils and shows a progress
        // dialog. Without bucket info nothing is uploaded: it fetches the info again, reports
        // failure and releases the waiting worker by setting isUploaded. Otherwise isUploaded is
        // reset to false just before the async put, and it is set true on failure, on a non-200
        // status, and on a 200 result for the photo request code.
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("图片上传失败");
            isUploaded = true;
            return;
        }
        final ProgressDialog pd = createProgressLoadingDialog();
        pd.setProgress(0);
        pd.setMessage("正在上传" + suffixMsg);
        pd.show();

        final String upload_file_path = path;
        Timber.d("uploadPic2Alicloud: upload_file_path = %s", upload_file_path);
        final String objectKey = OSSUtils.getObjectKey(ossBucketType, upload_file_path);
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, upload_file_path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The percentage is an integer; for example, 512 of 2048 bytes gives 25. The
                // callback may run off the main thread, so the dialog is updated through
                // runOnUiThread.
                final int progress = (int) (100 * currentSize / (float)totalSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setProgress(progress);
                        pd.show();
                    }
                });
            }
        });
        isUploaded = false;
        OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                Timber.d("uploadPic2Alicloud: PutObjectResult ResponseHeader=%s, StatusCode=%s", result.getResponseHeader().toString(), result.getStatusCode());

                pd.cancel();
                int resultCode = result.getStatusCode();
                if (resultCode == HttpURLConnection.HTTP_OK) {
                    String pathName = "http://" + bucket + "." + endpoint + "/" + objectKey;
                    if (requestCode == SELECT_PIC_REQUEST_CODE) {
                        // The view's tag is the map key, so this swaps the local path for the
                        // remote URL that checkParams accepts.
                        String keyPath = (String) picView.getTag();
                        certificatePicPathMap.put(keyPath, pathName);
                        isUploaded = true;
                        if (certificatePicPathMap.size() >= 4) {
                            enterpriseAddActionRL.setVisibility(View.GONE);
                        } else {
                            enterpriseAddActionRL.setVisibility(View.VISIBLE);
                        }
                    }

                    MyToast.showToast("上传成功");
                } else {
                    MyToast.showToast("上传失败");
                    isUploaded = true;
                }
            }

            @Override
            public void onFailure(final PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                Timber.d("uploadPic2Alicloud: onFailure: " + request.getUploadFilePath() + "\n上传失败");

                MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
                pd.cancel();
                // Failure also sets the flag, so the worker thread moves on to the next photo.
                isUploaded = true;
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Timber.e("onFailure: ErrorCode=" + serviceException.getErrorCode());
                    Timber.e("onFailure: RequestId=" + serviceException.getRequestId());
                    Timber.e("onFailure: HostId=" + serviceException.getHostId());
                    Timber.e("onFailure: RawMessage=" + serviceException.getRawMessage());
                }
            }
        });

    }

    /**
     * Always asks for confirmation; only position 1 in the warning dialog runs the default back
     * behaviour and closes the screen.
     */
    @Override
    public void onBackPressed() {
        String msg = "确认退出编辑模式？";
        if(mode == EnterPriseInfoMode.MODIFY){
            msg = "确认放弃修改公司信息？";
        }else if(mode == EnterPriseInfoMode.CREATE){
            msg = "确认放弃创建公司信息？";
        }
        WarningDialog dialog = createWarnDialog();
        dialog.setMessage(msg);
        dialog.setCancelBtn("取消");
        dialog.setmEnsure("确认");
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog dialog, int position) {
                if (position == 1) {
                    //确认
                    RecruitCreateEnterpriseInfoActivity.super.onBackPressed();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "exit_edit");
    }

    /**
     * Modify mode returns the update flag and the edited bean to the caller. Create mode opens the
     * next screen chosen by targetMode, then finishes. A targetMode other than the two constants
     * leaves the activity open after saving.
     */
    private void updateFinishHandle() {
        if(mode == EnterPriseInfoMode.MODIFY){
            Intent intent = new Intent();
            intent.putExtra(IS_UPDATE_ENTERPRISE_INFO_KEY, isUpdate);
            intent.putExtra("enterprise_info_bean_key", tempBean);
            setResult(RESULT_OK, intent);
            finish();
        }else if(mode == EnterPriseInfoMode.CREATE){
            switch (targetMode){
                case TARGET_MODE_DEFAULT_:
                    Intent intent = new Intent(mContext, EnterpriseInfoScanActivity.class);
                    intent.putExtra("enterprise_info_bean_key", tempBean);
                    startActivity(intent);
                    finish();
                    break;
                case TARGET_MODE_SEND_ORDER_OR_POSITION:
                    intent = new Intent(mContext, targetClazz);
                    // Only the position editor is told to open in create mode.
                    if(targetClazz.equals(RecruitPositionInfoEditActivity.class)){
                        intent.putExtra("position_info_mode_key", RecruitPositionInfoEditActivity.PositionInfoMode.CREATE);
                    }
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }
}
