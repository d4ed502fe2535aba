/*
 * Shows a real-name verification form, fills it from an AuthInfoEntity passed in the launching
 * intent, uploads the chosen ID and certificate pictures to an OSS bucket, and posts the collected
 * data as JSON. init first asks the server for the bucket and endpoint, then attaches text
 * watchers and fills the fields and images. A picked image goes through openPicSelect,
 * onActivityResult and uploadPic2Alicloud, which replaces the stored local path with the object's
 * http address once the upload succeeds. commitAuthInfo sends only when checkField finds every
 * picture path empty or starting with http. createParams reads the same fields that the watchers,
 * pickers and upload callbacks write.
 */
package com.jalnerel.train.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.android.volley.VolleyLog;
import com.jalnerel.train.R;
import com.jalnerel.train.alicloud.ActionSheetPicSelectUtils;
import com.jalnerel.train.alicloud.OSSInfoResult;
import com.jalnerel.train.alicloud.OSSUtils;
import com.jalnerel.train.model.AuthInfoResult;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.RealAuthWorkPositionTypeAdapter;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.IdCardUtil;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.RegexpUtils;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 实名认证
 */
public class RealNameAuthenticationActivity extends BaseNetCompatActivity {


    /**
     * Intent extra key under which the caller must put the AuthInfoEntity, because init reads and
     * dereferences it directly.
     */
    public static final String AUTH_INFO_RESULT_KEY = "AuthInfoResultKey";
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.realNameET)
    EditText realNameET;
    @Bind(R.id.realIdNoET)
    EditText realIdNoET;
    @Bind(R.id.frontAddImgIV)
    ImageView frontAddImgIV;
    @Bind(R.id.frontDelImgIV)
    ImageView frontDelImgIV;
    @Bind(R.id.behindAddImgIV)
    ImageView behindAddImgIV;
    @Bind(R.id.behindDelImgIV)
    ImageView behindDelImgIV;
    @Bind(R.id.bareheadedAddImgIV)
    ImageView bareheadedAddImgIV;
    @Bind(R.id.bareheadedDelImgIV)
    ImageView bareheadedDelImgIV;
    @Bind(R.id.typeOfWorkTV)
    TextView typeOfWorkTV;
    @Bind(R.id.workPositionTV)
    TextView workPositionTV;
    @Bind(R.id.workYearsET)
    EditText workYearsET;
    @Bind(R.id.certificateLayout)
    LinearLineWrapLayout certificateLayout;
    @Bind(R.id.commitBtTV)
    TextView commitBtTV;
    /**
     * Request codes given to the image selector and returned through onActivityResult. The result
     * callbacks and uploadPic2Alicloud switch on them to decide which picture slot a file belongs
     * to.
     */
    private final int REQUEST_CODE_FRONT = 4096;
    private final int REQUEST_CODE_BEHIND = 4097;
    private final int REQUEST_CODE_BAREHEADED = 4098;
    private final int REQUEST_CODE_CERTIFICATE = 4099;

    /**
     * Prefill data from the launching intent: the job type tree in job_types and the user's
     * earlier submission in mine.
     */
    private AuthInfoResult.AuthInfoEntity authInfoEntity;

    /**
     * 上传用户身份信息
     */
    private String realNameStr = "";
    private String realIdNoStr = "";
    /**
     * Each ID photo path holds a local file path right after picking and the uploaded object
     * address after a successful upload. An empty string means the slot has no picture.
     */
    private String frontPicPath = "";
    private String behindPicPath = "";
    private String bareheadedPicPath = "";
    /**
     * Ids of the chosen job type and job title. -1 means nothing is chosen, and checkField rejects
     * any job type id of 0 or below.
     */
    private int typeOfWorkStr = -1;
    private int workPositionStr = -1;
    private String workYearsStr = "";
    /**
     * Keyed by a certificate's local path, which is also the tag of its image view. The value is
     * that same path until the upload succeeds and the object address afterwards. Insertion order
     * is kept, so the map's size is the insert index for the next certificate row, and values come
     * out in display order.
     */
    private Map<String, String> certificatePicPathMap = Maps.newLinkedHashMap();
    public List<IdAndNameData> job_types = Lists.newArrayList();
    /**
     * Replaced by the titles of whichever job type is currently selected; the position picker
     * lists this list.
     */
    public List<IdAndNameData> job_titles = Lists.newArrayList();
    /**
     * 用户身份认证状态，为 2 时不可再提交
     */
    private int auth_status = -1;
    /**
     * Filled by requestOSSBucket. uploadPic2Alicloud will not start while either one is empty.
     */
    private String bucket = "";
    private String endpoint = "";

    /**
     * oss bucket 类型
     */
    String ossBucketType = "passport";

    /**
     * Fetches the bucket name and endpoint used for uploads. It is called from init, and again by
     * uploadPic2Alicloud while those are still empty. A null response or a status other than 1
     * leaves both unchanged and only shows a toast.
     */
    private void requestOSSBucket() {
        showLoadingDialog();
        Map<String, String> params = Maps.newHashMap();
        params.put("type",ossBucketType);
        String initOSSURL = HttpURLAPI.buildGetURL("https://www.app.example/index-api.php?m=system&a=oss_init", params);
        BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<>(initOSSURL, this);
        request.setListener(new Response.Listener<OSSInfoResult>() {
            @Override
            public void onResponse(OSSInfoResult response) {
                // The loading dialog is dismissed before the response is checked, so it closes on
                // every outcome that reaches this listener.
                dismissLoadingDialog();
                if (response == null) {
                    MyToast.showToast("数据解析异常");
                } else {
                    if (response.status == 1) {
                        bucket = response.data.bucket;
                        endpoint = response.data.endpoint;
                    } else {
                        MyToast.showToast(response.err_msg);
                    }
                }
            }
        })
                .setClazz(OSSInfoResult.class);
        executeRequest(request);
    }

    /**
     * The watchers are attached before the prefill below, so those setText calls also run them.
     * This keeps realIdNoStr and workYearsStr in step with the prefilled text. The
     * setCommitBtEnable call at the end then decides the button state after the prefill. Later
     * edits re-enable the button, because the watchers do not consult auth_status.
     */
    @Override
    protected void init() {
        requestOSSBucket();
        tvBarTitle.setText("实名认证");
        realNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the name re-enables commit. The name itself is read from the field
                // only in checkField.
                setCommitBtEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        realNameET.setOnFocusChangeListener(focusChangeListener);
        realIdNoET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The ID number is stored upper-cased, so a lower-case x check character is sent
                // as upper case. It is validated only at exactly 18 characters, and a failed check
                // shows a toast but does not block submission.
                realIdNoStr = realIdNoET.getText().toString().toUpperCase();
                if (realIdNoStr.length() == 18) {
                    if (!IdCardUtil.isIdCard(realIdNoStr)) {
                        MyToast.showToast("身份证号错误");
                    }
                }
                setCommitBtEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        realIdNoET.setOnFocusChangeListener(focusChangeListener);
        typeOfWorkTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCommitBtEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        workPositionTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCommitBtEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        workYearsET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // workYearsStr mirrors the field on every change, because createParams reads the
                // string rather than the view.
                workYearsStr = workYearsET.getText().toString();
                setCommitBtEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        workYearsET.setOnFocusChangeListener(focusChangeListener);

        // job_types is taken from the entity before mine is examined, so the type picker works
        // even when there is no earlier submission.
        authInfoEntity = getIntent().getParcelableExtra(AUTH_INFO_RESULT_KEY);
        job_types = authInfoEntity.job_types;
        Timber.d(TAG + ": authInfoEntity = " + authInfoEntity);

        // When mine is null the form starts empty, auth_status stays -1 and commit ends up
        // enabled.
        if (authInfoEntity.mine != null) {
            auth_status = authInfoEntity.mine.auth_status;
            realNameET.setText(authInfoEntity.mine.real_name);
            realIdNoET.setText(authInfoEntity.mine.id_code);
            // Finds the job type whose id matches the saved one, shows it and loads its titles,
            // then looks for the saved title among those titles. For example, a saved job_type 3
            // with job_title 7 selects type 3 and, if present, its title 7. If no type matches,
            // typeOfWorkStr stays -1 and checkField asks for a job type.
            for (IdAndNameData idAndNameData : job_types) {
                if (idAndNameData.id == authInfoEntity.mine.job_type) {
                    typeOfWorkTV.setText(idAndNameData.name);
                    typeOfWorkStr = idAndNameData.id;
                    job_titles = idAndNameData.job_titles;
                    if (job_titles != null && !job_titles.isEmpty()) {
                        for (IdAndNameData idAndNameData1 : job_titles) {
                            if (idAndNameData1.id == authInfoEntity.mine.job_title) {
                                workPositionTV.setText(idAndNameData1.name);
                                workPositionStr = idAndNameData1.id;
                                break;
                            }
                        }
                    }
                    break;
                }
            }

            workYearsET.setText(authInfoEntity.mine.seniority);
            if (authInfoEntity.mine.id_photos != null) {
                // Saved photo values are loaded by Picasso as remote images, and checkField
                // accepts them only if they start with http. Each non-empty one gets a preview and
                // a visible delete icon.
                frontPicPath = authInfoEntity.mine.id_photos.card_front;
                behindPicPath = authInfoEntity.mine.id_photos.card_back;
                bareheadedPicPath = authInfoEntity.mine.id_photos.head;
                if (!TextUtils.isEmpty(frontPicPath)) {
                    Picasso.with(mContext).load(authInfoEntity.mine.id_photos.card_front)
                            .placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s)
                            .fit().centerCrop().into(frontAddImgIV);
                    frontDelImgIV.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(behindPicPath)) {
                    Picasso.with(mContext).load(authInfoEntity.mine.id_photos.card_back)
                            .placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s)
                            .fit().centerCrop().into(behindAddImgIV);
                    behindDelImgIV.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(bareheadedPicPath)) {
                    Picasso.with(mContext).load(authInfoEntity.mine.id_photos.head)
                            .placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s)
                            .fit().centerCrop().into(bareheadedAddImgIV);
                    bareheadedDelImgIV.setVisibility(View.VISIBLE);
                }

            }


            if (authInfoEntity.mine.cert_photos != null) {
                for (String cert_photo : authInfoEntity.mine.cert_photos) {
                    // Saved certificates use sourceType 1 so Picasso loads them, and each one
                    // becomes a map entry whose key and value are both its address.
                    addCertificateView(cert_photo, 1);
                }
            }

        }

        // Locks the commit button when auth_status is 2 and enables it for any other status,
        // including -1 when there was no earlier submission.
        setCommitBtEnable(auth_status != 2);
        // Puts the cursor after the prefilled name.
        int index = realNameET.getText().length();
        realNameET.setSelection(index < 0 ? 0 : index);
    }

    /**
     * Acts only when the state actually changes, so the frequent calls from the text watchers do
     * not reset the background each time. Enabled uses the blue selector drawable; disabled uses a
     * flat grey colour.
     */
    private void setCommitBtEnable(boolean isEnable) {
        if (commitBtTV.isEnabled() != isEnable) {
            commitBtTV.setEnabled(isEnable);
            if (isEnable) {
                commitBtTV.setBackgroundResource(R.drawable.selector_btn_login_blue);
            } else {
                commitBtTV.setBackgroundColor(Color.parseColor("#D2D2D2"));
            }
        }
    }

    /**
     * sourceType 为 0 时按本地文件显示，否则按网络地址加载
     */
    private ImageView addCertificateView(String path, int sourceType) {
        // Inflated without a parent; explicit 80 by 95 dp margin params are supplied when the row
        // is added below.
        View view = mLayoutInflater.inflate(R.layout.activity_real_auth_child_layout_certificate_add, null);
        ImageView certificateAddIV = (ImageView) view.findViewById(R.id.certificateAddIV);
        // The tag is the row's key in certificatePicPathMap. The delete click uses it to remove
        // the entry, and the upload callback uses it to replace the value with the object address.
        certificateAddIV.setTag(path);
        ImageView certificateDelIV = (ImageView) view.findViewById(R.id.certificateDelIV);
        certificateDelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete removes both the map entry and the row, so the map and the certificate
                // rows stay in step.
                Object tag = certificateAddIV.getTag();
                certificatePicPathMap.remove(tag);
                certificateLayout.removeView(view);
            }
        });
        if (sourceType == 0) {
            showPic2ImageView(path, certificateAddIV);
        } else {
            // Remote pictures are resized to 60 dp square and centre-cropped.
            Picasso.with(mContext).load(path)
                    .placeholder(R.drawable.loading_img_s)
                    .error(R.drawable.loading_img_s)
                    .resize(DensityUtils.dp2px(mContext, 60), DensityUtils.dp2px(mContext, 60))
                    .centerCrop().into(certificateAddIV);

        }
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(DensityUtils
                .dp2px(mContext, 80), DensityUtils.dp2px(mContext, 95));
        // The index is the map's size taken before the put below, so the new row goes right after
        // the existing certificate rows. That keeps child i of the layout matched to the i-th map
        // entry, which the upload thread in onActivityResult relies on.
        certificateLayout.addView(view, certificatePicPathMap.size(), layoutParams);
        certificatePicPathMap.put(path, path);
        return certificateAddIV;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult: data = %s", data);
        // ActionSheetPicSelectUtils calls back either with a list of paths or with a single path,
        // always along with the request code. Only certificate requests are handled in the list
        // form.
        ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
            @Override
            public void callBack(List<String> selectList, int requestCode) {
                if (requestCode == REQUEST_CODE_CERTIFICATE) {
                    // Rows for all the selected images are added on the UI thread first; the
                    // thread below then uploads them one at a time in layout order.
                    for (int i = 0; i < selectList.size(); i++) {
                        String selectImgPath = selectList.get(i);
                        addCertificateView(selectImgPath, 0);
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            // Walks the certificate rows by index and uploads only those whose tag
                            // is in this selection, so rows from earlier picks are not uploaded
                            // again. Example: with two older certificates and two new picks,
                            // indices 2 and 3 match and are labelled certificate 3 and certificate
                            // 4.
                            for (int i = 0; i < certificatePicPathMap.size(); i++) {
                                if (hasDestroyed()) {
                                    break;
                                }
                                RelativeLayout relativeLayout = (RelativeLayout) certificateLayout.getChildAt(i);
                                final ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
                                final String selectImgPath = (String) imageView.getTag();
                                if (selectList.contains(selectImgPath)) {
                                    final String toast_msg = "证书照 " + (i + 1) + "\n " + selectImgPath;
                                    // The flag is cleared before the upload is posted through
                                    // mHandler after 100 ms. The loop below then spins until
                                    // uploadPic2Alicloud or its callbacks set the flag to true, or
                                    // the activity is destroyed.
                                    isUploaded = false;
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadPic2Alicloud(selectImgPath, toast_msg, imageView, requestCode);
                                        }
                                    }, 100);
                                    // 等待当前图片上传完成后再上传下一张
                                    while (!isUploaded && !hasDestroyed()) {

                                    }
                                }
                            }
                            // Re-enables commit on the UI thread after the loop ends, whether
                            // every upload finished or the activity was destroyed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setCommitBtEnable(true);
                                }
                            });
                        }
                    }.start();
                }
            }

            @Override
            public void callBack(String picPath, int requestCode) {
                // A single-image result updates the matching slot's path and preview, shows its
                // delete icon and builds the progress label, then starts the upload directly. For
                // an unmatched code the label stays the bare path and imageView stays null.
                setCommitBtEnable(true);
                String toast_msg = picPath;
                ImageView imageView = null;
                switch (requestCode) {
                    case REQUEST_CODE_FRONT:
                        frontPicPath = picPath;
                        showPic2ImageView(picPath, frontAddImgIV);
                        frontDelImgIV.setVisibility(View.VISIBLE);
                        toast_msg = "证件照（正）\n " + picPath;
                        imageView = frontAddImgIV;
                        break;
                    case REQUEST_CODE_BEHIND:
                        behindPicPath = picPath;
                        showPic2ImageView(picPath, behindAddImgIV);
                        behindDelImgIV.setVisibility(View.VISIBLE);
                        toast_msg = "证件照（反）\n " + picPath;
                        imageView = behindAddImgIV;
                        break;
                    case REQUEST_CODE_BAREHEADED:
                        bareheadedPicPath = picPath;
                        showPic2ImageView(picPath, bareheadedAddImgIV);
                        bareheadedDelImgIV.setVisibility(View.VISIBLE);
                        toast_msg = "免冠照\n " + picPath;
                        imageView = bareheadedAddImgIV;
                        break;
                    case REQUEST_CODE_CERTIFICATE:
                        imageView = addCertificateView(picPath, 0);
                        // The size after the add is the new certificate's 1-based number, for
                        // example 3 when two were already present.
                        toast_msg = "证书照 " + certificatePicPathMap.size() + "\n " + picPath;
                        break;
                }
                uploadPic2Alicloud(picPath, toast_msg, imageView, requestCode);
            }
        });
    }

    /**
     * Makes a small preview from a local file. A bounds-only decode reads the size, then
     * inSampleSize is set to the whole-number ratio of the width to 140. A 4000 by 3000 image
     * gives a sample size of 28, which the decoder may round down to a power of two such as 16.
     * Widths under 140 give 0, which the decoder treats as 1.
     */
    public static void showPic2ImageView(String img_path, ImageView imageView) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img_path, opt);

        int width = 140;
        // Keeps the aspect ratio at a width of 140; the 4000 by 3000 example gives 105.
        int height = 140 * opt.outHeight / opt.outWidth;
        opt.inSampleSize = opt.outWidth / width;

        opt.inJustDecodeBounds = false;
        // ARGB_4444 uses two bytes per pixel instead of four, which halves the preview's memory.
        opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
        opt.inPurgeable = true;
        opt.inInputShareable = true;//当系统内存不够时候图片自动被回收
        opt.outWidth = width;
        opt.outHeight = height;
        imageView.setImageBitmap(BitmapFactory.decodeFile(img_path, opt));
    }


    @OnClick({R.id.iv_bar_back, R.id.exampleBt, R.id.frontAddImgIV, R.id.frontDelImgIV,
            R.id.behindAddImgIV, R.id.behindDelImgIV, R.id.bareheadedAddImgIV, R.id.bareheadedDelImgIV,
            R.id.typeOfWorkIV, R.id.typeOfWorkTV, R.id.workPositionIV, R.id.workPositionTV,
            R.id.certificateAddActionIV, R.id.commitBtTV})
    public void onClick(View view) {
        // The keyboard is hidden first, whichever id was clicked.
        hideInputMethod();
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.exampleBt:
                startActivity(new Intent(mContext, ExampleAuthActivity.class));
                break;
            case R.id.frontAddImgIV:
                openPicSelect(REQUEST_CODE_FRONT);
                break;
            case R.id.frontDelImgIV:
                // Delete hides its own icon, puts back the add placeholder and clears the path, so
                // checkField and createParams then see no picture for that slot. Nothing is
                // removed from storage here.
                view.setVisibility(View.INVISIBLE);
                frontAddImgIV.setImageResource(R.drawable.add_img_bt_drawable);
                frontPicPath = "";
                break;
            case R.id.behindAddImgIV:
                openPicSelect(REQUEST_CODE_BEHIND);
                break;
            case R.id.behindDelImgIV:
                view.setVisibility(View.INVISIBLE);
                behindAddImgIV.setImageResource(R.drawable.add_img_bt_drawable);
                behindPicPath = "";
                break;
            case R.id.bareheadedAddImgIV:
                openPicSelect(REQUEST_CODE_BAREHEADED);
                break;
            case R.id.bareheadedDelImgIV:
                view.setVisibility(View.INVISIBLE);
                bareheadedAddImgIV.setImageResource(R.drawable.add_img_bt_drawable);
                bareheadedPicPath = "";
                break;
            case R.id.typeOfWorkIV:
            case R.id.typeOfWorkTV:
                // Choosing a job type resets the position to that type's first title, or to -1
                // with empty text when the type has none, so a title from a previous type never
                // stays selected.
                final WarningDialog wd = createWarnDialog();
                wd.setTitle("请选择工种");
                RealAuthWorkPositionTypeAdapter adapter = new RealAuthWorkPositionTypeAdapter(job_types, mContext);
                adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        IdAndNameData workPositionTypeBean = job_types.get(position);
                        typeOfWorkTV.setText(workPositionTypeBean.name);
                        typeOfWorkStr = workPositionTypeBean.id;
                        job_titles = workPositionTypeBean.job_titles;
                        if (job_titles == null || job_titles.isEmpty()) {
                            Timber.e("onItemClick:[工种选择]: 此工种下无职位");
                            workPositionTV.setText("");
                            workPositionStr = -1;
                        } else {
                            workPositionTV.setText(job_titles.get(0).name);
                            workPositionStr = job_titles.get(0).id;
                        }
                        wd.dismiss();
                    }
                });
                wd.setAdapter(adapter);
                wd.show(getSupportFragmentManager(), "call");
                break;
            case R.id.workPositionIV:
            case R.id.workPositionTV:
                // The position picker opens only after a job type that has titles has been chosen
                // or prefilled.
                if (job_titles == null || job_titles.isEmpty()) {
                    MyToast.showToast("没有职业可以选择");
                    return;
                }
                final WarningDialog wdP = createWarnDialog();
                wdP.setTitle("请选择职业");
                RealAuthWorkPositionTypeAdapter adapterP = new RealAuthWorkPositionTypeAdapter(job_titles, mContext);
                adapterP.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        workPositionTV.setText(job_titles.get(position).name);
                        workPositionStr = job_titles.get(position).id;
                        wdP.dismiss();
                    }
                });
                wdP.setAdapter(adapterP);
                wdP.show(getSupportFragmentManager(), "call");
                break;
            case R.id.certificateAddActionIV:
                // At most four certificates are allowed. openPicSelect also limits the selector to
                // the slots left, for example 4 − 1 = 3 when one certificate is already added.
                if (certificatePicPathMap.size() >= 4) {
                    MyToast.showToast("最多添加4张");
                    return;
                }
                openPicSelect(REQUEST_CODE_CERTIFICATE);
                break;
            case R.id.commitBtTV:
                commitAuthInfo();
                break;
            default:
                break;

        }
    }

    /**
     * Starts the image selector with the request code that onActivityResult later switches on. ID
     * photos allow one picture, and certificates allow only the slots still free.
     */
    private void openPicSelect(int requestCode) {
        ImageSelector imageSelector = ImageSelector.getInstance().setSelectModel(1)
                .setShowCamera(true).setGridColumns(3).setToolbarColor(ContextCompat.getColor(mContext, R.color.primary));
        switch (requestCode) {
            case REQUEST_CODE_FRONT:
            case REQUEST_CODE_BEHIND:
            case REQUEST_CODE_BAREHEADED:
                imageSelector.setMaxCount(1);
                break;
            case REQUEST_CODE_CERTIFICATE:
                imageSelector.setMaxCount(4 - certificatePicPathMap.size());
                break;
        }
        imageSelector.startSelect(mContext, requestCode);
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. A job type must be
     * chosen, the name must equal its RegexpUtils.filterChinese form, and every non-empty picture
     * path must already start with http, meaning its upload finished. Empty ID photo paths pass.
     * It also sets realNameStr, which createParams reads, so it has to run first.
     */
    private boolean checkField() {
        if (typeOfWorkStr <= 0) {
            MyToast.showToast("请选择工种");
            return false;
        }
        String originStr = realNameET.getText().toString();
        realNameStr = RegexpUtils.filterChinese(originStr);
        if (!originStr.equals(realNameStr)) {
            MyToast.showToast("请输入中文姓名");
            return false;
        }
        List<String> picPaths = Lists.newArrayList(frontPicPath, behindPicPath, bareheadedPicPath);
        picPaths.addAll(certificatePicPathMap.values());
        for (String picPath : picPaths) {
            if (!TextUtils.isEmpty(picPath) && !picPath.startsWith("http")) {
                MyToast.showToast("图片上传未完成");
                return false;
            }
        }
        return true;
    }

    /**
     * Set after a successful submission and copied into HTabPersonalFragment.isNeedRequest by
     * onBackPressed.
     */
    boolean isModifyAuth = false;

    /**
     * Validates first, then asks for confirmation, and only the confirm button (which == 1) sends
     * anything. The token goes in the query string and the form goes as the JSON POST body from
     * createParams. On status 1 the change is recorded and the activity closes through
     * onBackPressed. Otherwise the server's err_msg or a generic failure toast is shown and the
     * form stays open.
     */
    private void commitAuthInfo() {
        if (!checkField()) return;

        WarningDialog wd = createWarnDialog();
        wd.setMessage("请认真核对是否信息是否填写正确。");
        wd.setTitle("温馨提示");
        wd.setCancelBtn("取消");
        wd.setmEnsure("确认提交");
        wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog dialog, int which) {
                if (which == 1) {
                    showLoadingDialog();
                    //提交认证信息
                    VolleyLog.d("提交认证信息");
                    Map<String, String> params = new HashMap<>();
                    params.put("token", mApplication.getToken());
                    String commitAuthURL = HttpURLAPI.buildGetURL("https://www.app.example/index-api.php?m=User&a=authentication", params);
                    VolleyLog.d("commit authinfo request url = %s", commitAuthURL);
                    String requestBody = createParams();

                    BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, commitAuthURL, RealNameAuthenticationActivity.this);
                    request.setListener(new Response.Listener<BaseObject>() {
                        @Override
                        public void onResponse(BaseObject response) {
                            dismissLoadingDialog();
                            if (response != null) {
                                if (response.status == 1) {
                                    MyToast.showToast("提交成功");
                                    isModifyAuth = true;
                                    onBackPressed();
                                } else {
                                    MyToast.showToast(response.err_msg);
                                }
                            } else {
                                MyToast.showToast("提交失败");
                            }
                        }
                    })
                            .setClazz(BaseObject.class)
                            .setRequestBody(requestBody);
                    executeRequest(request);
                }
                // Dismissed for either button, after any request has been queued.
                dialog.dismiss();
            }
        });
        wd.show(getSupportFragmentManager(), "call");
    }

    /**
     * Serialises the current field values with gson. Certificate photos are the map's values in
     * insertion order, which are object addresses once checkField has passed. realIdNoStr and
     * workYearsStr come from the text watchers, realNameStr from checkField.
     */
    private String createParams() {
        AuthParamsBean authParamsBean = new AuthParamsBean();
        authParamsBean.real_name = realNameStr;
        authParamsBean.id_code = realIdNoStr;
        authParamsBean.id_photos = new AuthParamsPhotosBean();
        authParamsBean.id_photos.card_front = frontPicPath;
        authParamsBean.id_photos.card_back = behindPicPath;
        authParamsBean.id_photos.head = bareheadedPicPath;
        authParamsBean.cert_photos = Lists.newArrayList();
        authParamsBean.cert_photos.addAll(certificatePicPathMap.values());
        authParamsBean.job_type = typeOfWorkStr;
        authParamsBean.job_title = workPositionStr;
        authParamsBean.seniority = workYearsStr;
        return gson.toJson(authParamsBean);
    }

    /**
     * Declared volatile so the spinning loop in the certificate upload thread sees writes made
     * from other threads.
     */
    volatile boolean isUploaded = false;

    private void uploadPic2Alicloud(final String filePathName, final String tip_suffix, final ImageView imageView, final int requestCode) {
        // Without a bucket and endpoint it requests them again, reports a failure and sets
        // isUploaded so a waiting certificate loop moves on. The picture keeps its local path, so
        // checkField blocks submission until that slot is picked again.
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("图片上传失败");
            isUploaded = true;
            return;
        }
        final ProgressDialog progressDialog = createProgressLoadingDialog();
        progressDialog.setProgress(0);
        progressDialog.setMessage("正在上传" + tip_suffix);
        progressDialog.show();
        Timber.d("uploadPic2Alicloud: upload_file_path = %s", filePathName);
        final String objectKey = OSSUtils.getObjectKey(ossBucketType, filePathName);
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePathName);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percentage of bytes sent, worked out in float: 250 of 1000 gives 25. The value
                // is passed to the dialog through runOnUiThread, so the dialog is only touched on
                // the UI thread.
                final int size = (int) (currentSize * 100.0F / totalSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setProgress(size);
                        progressDialog.show();
                    }
                });
            }
        });
        // Cleared again just before the upload starts, and set back to true only in the completion
        // callbacks below.
        isUploaded = false;
        OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Timber.d("uploadPic2Alicloud: onSuccess: PutObjectResult ResponseHeader=%s, StatusCode=%s", result.getResponseHeader().toString(), result.getStatusCode());
                progressDialog.cancel();
                if (result.getStatusCode() == 200) {
                    // The public address is built from the bucket, endpoint and object key, and it
                    // replaces the local path; its http prefix is what checkField tests for.
                    String objectUrl = "http://" + bucket + "." + endpoint + "/" + objectKey;
                    switch (requestCode) {
                        case REQUEST_CODE_FRONT:
                            frontPicPath = objectUrl;
                            break;
                        case REQUEST_CODE_BEHIND:
                            behindPicPath = objectUrl;
                            break;
                        case REQUEST_CODE_BAREHEADED:
                            bareheadedPicPath = objectUrl;
                            break;
                        case REQUEST_CODE_CERTIFICATE:
                            // For certificates, the entry keyed by the view's tag (the original
                            // local path) receives the address. Only this success branch releases
                            // the waiting upload thread; single-photo uploads have no waiter.
                            certificatePicPathMap.put((String) imageView.getTag(), objectUrl);
                            isUploaded = true;
                            break;
                    }
                    MyToast.showToast("上传成功");
                } else {
                    MyToast.showToast("上传失败");
                    // A non-200 status keeps the local path and releases any waiting certificate
                    // loop.
                    isUploaded = true;
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Timber.d("uploadPic2Alicloud: onFailure: " + request.getUploadFilePath() + "\n" + "上传失败");
                MyToast.showToast(request.getUploadFilePath() + "\n" + "上传失败");
                // Removes any map entry keyed by the view's tag. The slot's path field and any row
                // in certificateLayout are left unchanged.
                certificatePicPathMap.remove(imageView.getTag());
                progressDialog.cancel();
                isUploaded = true;
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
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
     * Every way out of the screen goes through here. It copies isModifyAuth into
     * HTabPersonalFragment's static isNeedRequest, returns RESULT_OK with an Intent, and finishes.
     */
    @Override
    public void onBackPressed() {
        HTabPersonalFragment.isNeedRequest = isModifyAuth;
        Intent data = new Intent();
        data.putExtra("", "");
        setResult(RESULT_OK, data);
        finish();
    }

    View.OnFocusChangeListener focusChangeListener;

    /**
     * Hides an EditText's hint while it has focus by storing the hint text in the view's tag, then
     * puts it back on focus loss. It needs a non-null hint and expects a focus gain before the
     * matching loss.
     */
    View.OnFocusChangeListener focusChangeListener2 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.setTag(editText.getHint().toString());
                editText.setHint("");
            } else {
                editText.setHint(editText.getTag().toString());
            }
        }
    };

    /**
     * The layout whose ids the ViewBinder resolves.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_real_auth;
    }
}
