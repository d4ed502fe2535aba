/*
 * Lets the user edit their avatar and nickname and save them to the server. On start it fetches an
 * OSS bucket and endpoint, then fills the form from the application's PersonalData. A picked photo
 * is uploaded to that bucket and its public URL is kept in photoPath, while the nickname is edited
 * in TextInputActivity and returned as a result. Saving posts the token, avatar URL and nickname,
 * then updates the app copy, writes a JSON cache, flags the personal tab for refresh and finishes.
 * The enabled state of the save button doubles as the flag that back navigation checks for unsaved
 * changes.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.personal.PersonalData;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.BitmapUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.HashMap;
import java.util.Map;

public class PersonalMessageActivity extends BaseNetCompatActivity {

    @Bind(R.id.rl_photo)
    RelativeLayout mRlPhoto;
    @Bind(R.id.iv_photo)
    PersonalCircleImageView mIvPhoto;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.et_name)
    TextView mEtName;
    @Bind(R.id.tv_complete)
    TextView tv_complete;

    /**
     * Request code for the image picker; onActivityResult sends results carrying it down the
     * upload path.
     */
    private final int REQUEST_CODE_PHOTO = 1003;
    private PersonalData personalData;
    /**
     * bucket and endpoint stay empty until requestOSSBucket succeeds, and uploadPic2Alicloud
     * refuses to run while either is empty. photoPath holds the current avatar, taken from the
     * profile or from the latest upload, and is the value submitData sends.
     */
    private String bucket = "", endpoint = "", photoPath = "";
    /**
     * Sent as the type of the OSS init request and passed to OSSUtils.getObjectKey when naming
     * uploaded files.
     */
    String ossBucketType = "avatar";

    /**
     * Request code for TextInputActivity; a result with it, data and RESULT_OK replaces the shown
     * nickname.
     */
    public static final int QEQUEST_NICK_NAME = 1004;

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_message;
    }

    @Override
    protected void init() {
        // Save starts disabled and is enabled once any activity result comes back; onBackPressed
        // reads this state to decide whether to confirm leaving.
        this.tv_complete.setEnabled(false);
        this.personalData = mApplication.getPersonalData();
        // Fetched up front so the bucket is ready by the time the user picks a photo; the call
        // shows a loading dialog.
        requestOSSBucket();
        initView();
    }

    private void initView() {
        // With no cached profile, a fresh PersonalData is made so the save handler has an object
        // to set fields on.
        if (this.personalData != null) {
            this.photoPath = this.personalData.getAvatar();
            this.mEtName.setText(this.personalData.getNickname());
        } else {
            this.personalData = new PersonalData();
        }
        // An avatar is only loaded when the profile has a non-empty one; otherwise the view keeps
        // its layout image.
        if (photoPath != null && !photoPath.equals("")) {
            loadAvatarImage(this.mIvPhoto, this.photoPath);
        }
        this.mBarTitle.setText("个人信息");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, even a cancelled pick or an unchanged nickname, enables save and
        // so marks the form as changed.
        tv_complete.setEnabled(true);

        if (requestCode == REQUEST_CODE_PHOTO) {//图片选取之后
            ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                @Override
                public void callBack(String savePath, int count) {
                    // The path returned by BitmapUtils.smallBitmap$Rotate, not the picked file, is
                    // what gets uploaded and later shown.
                    String upload_file_path = BitmapUtils.smallBitmap$Rotate(savePath);
                    uploadPic2Alicloud(upload_file_path);
                }
            });
        } else if (requestCode == QEQUEST_NICK_NAME && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                String nickName = data.getStringExtra("content");
                mEtName.setText(nickName);
            }

        }


    }

    @Nullable
    @OnClick({R.id.rl_photo, R.id.iv_bar_back, R.id.tv_complete, R.id.rl_name})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.rl_photo:
                openPicSelect(REQUEST_CODE_PHOTO);
                break;
            case R.id.tv_complete:
                // An empty nickname blocks saving with a toast; an empty avatar does not.
                if (!TextUtils.isEmpty(mEtName.getText().toString())) {
                    //提交个人信息到服务器
                    submitData();
                } else {
                    MyToast.showToast("请输入昵称");
                }
                break;
            case R.id.rl_name:
                Intent intent = new Intent(this, TextInputActivity.class);
                intent.putExtra("text", mEtName.getText().toString());
                intent.putExtra("title", "昵称");
                // The current nickname and a title go out as extras; the edited text comes back
                // under the content key.
                this.startActivityForResult(intent, QEQUEST_NICK_NAME);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A disabled save button means nothing changed, so back leaves at once; otherwise a
        // warning dialog asks first.
        if (!this.tv_complete.isEnabled()) {
            super.onBackPressed();
        } else {
            final WarningDialog dialog = new WarningDialog();
            dialog.setMessage("确认放弃修改？");
            dialog.setmEnsure("确认");
            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog clickedDialog, int which) {
                    // Button 0 only closes the dialog and keeps the edits; button 1 closes it and
                    // finishes, dropping them.
                    switch (which) {
                        case 0:
                            dialog.dismiss();
                            break;
                        case 1:
                            dialog.dismiss();
                            finish();
                            break;
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "personal_data");
        }
    }

    private void uploadPic2Alicloud(final String upload_file_path) {
        // Without a bucket and endpoint the upload fails at once; a new init request is started so
        // that a later pick can succeed.
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            //再次初始化
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("头像上传失败");
            return;
        }

        final ProgressDialog pd = createProgressLoadingDialog();
        pd.setProgress(0);
        pd.setMessage("正在上传头像\n" + upload_file_path);
        pd.show();

        Timber.d("uploadPic2Alicloud: upload_file_path = %s", upload_file_path);
        // The object key is built from the type and the local path, and it is also the last part
        // of the public URL made on success.
        final String object_key = OSSUtils.getObjectKey(ossBucketType, upload_file_path);
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, object_key, upload_file_path);
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is a whole percentage, for example 512 of 2048 bytes gives 25. It is
                // posted to the UI thread because the callback may run on another thread.
                final int progress = (int) (currentSize * 100.0f / totalSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setProgress(progress);
                        pd.show();
                    }
                });
            }
        });

        OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Timber.d("UploadSuccess:PutObjectResult ResponseHeader=%s, StatusCode=%s", result.getResponseHeader().toString(), result.getStatusCode());
                pd.cancel();
                if (result.getStatusCode() == 200) {
                    String imgUrl = "http://" + bucket + "." + endpoint + "/" + object_key;
                    photoPath = imgUrl;//结果图片地址
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast("上传成功");
                            // The image view is filled from the local upload file, while photoPath
                            // keeps the remote URL for submitData.
                            RealNameAuthenticationActivity.showPic2ImageView(upload_file_path, mIvPhoto);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast("上传失败");
                        }
                    });
                }
            }

            @Override
            public void onFailure(final PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The dialog is cancelled first on both outcomes; error details only go to the log
                // and a toast.
                pd.cancel();
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Timber.e("onFailure: ErrorCode=" + serviceException.getErrorCode());
                    Timber.e("onFailure: RequestId=" + serviceException.getRequestId());
                    Timber.e("onFailure: HostId=" + serviceException.getHostId());
                    Timber.e("onFailure: RawMessage=" + serviceException.getRawMessage());
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
                    }
                });
            }
        });
    }

    private void requestOSSBucket() {
        // Only the response listener dismisses this loading dialog.
        showLoadingDialog();
        Map<String, String> getParams = Maps.newHashMap();
        getParams.put("type", ossBucketType);
        String url = HttpURLAPI.buildGetURL("https://www.app-server.example/index-api.php?m=system&a=oss_init", getParams);
        BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<>(url, this);
        request.setListener(new Response.Listener<OSSInfoResult>() {
            @Override
            public void onResponse(OSSInfoResult result) {
                dismissLoadingDialog();
                if (result == null) {
                    MyToast.showToast("数据解析异常");
                } else {
                    // Status 1 means the bucket info is usable; any other status shows the
                    // server's message and leaves bucket and endpoint unchanged.
                    if (result.status == 1) {
                        bucket = result.data.bucket;
                        endpoint = result.data.endpoint;
                    } else {
                        MyToast.showToast(result.err_msg);
                    }
                }
            }
        }).setClazz(OSSInfoResult.class);
        executeRequest(request);
    }

    private void submitData() {
        // The nickname is read once here so the success handler stores the same value that was
        // sent.
        final String nickName = mEtName.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        // photoPath is still empty if the profile had no avatar and nothing was uploaded.
        params.put("avatar", photoPath);
        params.put("nickname", nickName);

        String url = "https://www.app-server.example/index-api.php?m=User&a=info";
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject baseObject) {
                dismissLoadingDialog();
                // A null body does nothing, so the screen stays open.
                if (baseObject != null) {
                    // On success the shared profile object is updated in place with the sent
                    // values and handed back to the application before the cache write.
                    if (baseObject.isReturnSuccess()) {
                        //修改成功
                        PersonalMessageActivity.this.personalData.setAvatar(photoPath);
                        PersonalMessageActivity.this.personalData.setNickname(nickName);
                        mApplication.setPersonalData(personalData);
                        //把数据保存到本地
                        saveCachePersonalData(HTabPersonalFragment.buildPersonalDataCacheKey(), personalData);
                        //在请求个人tab
                        HTabPersonalFragment.isNeedRefresh = true;

                        MyToast.showToast("保存成功");
                        finish();
                    } else {
                        MyToast.showToast(baseObject.getErr_msg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the form stays as it is, so the user can try again.
                MyToast.showToast("修改失败");
            }
        }).setParams(params);
        executeRequest(request);
    }

    //加载头像url
    private void loadAvatarImage(ImageView imageView, String urlOrPath) {
        // The image is sized to 44 dp square in device pixels, and the no_photo drawable is used
        // both while loading and on failure.
        Picasso.with(mContext).load(urlOrPath).resize(DensityUtils.dp2px(mContext, 44), DensityUtils.dp2px(mContext, 44))
                .placeholder(R.drawable.no_photo).error(R.drawable.no_photo).into(imageView);
    }

    private void openPicSelect(int requestCode) {
        // Opens the picker with a camera entry and a three-column grid; its result arrives in
        // onActivityResult under the given request code.
        ImageSelector.getInstance()
                .setSelectModel(0)
                .setShowCamera(true)
                .setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary))
                .startSelect(mContext, requestCode);
    }

    //缓存个人的个人信息
    private void saveCachePersonalData(String key, PersonalData personalData) {
        // Serialises the profile with the inherited gson and writes the JSON under the key
        // supplied by submitData.
        String json = gson.toJson(personalData);
        Timber.d("saveCachePersonalData(): json = %s", json);
        writeJsonToDisk(key, json);
    }
}
