/*
 * Uploads local files to Alibaba Cloud OSS, with request signatures produced by the app server. A
 * caller first asks the server for bucket settings with requestOSSBucket, then passes the returned
 * OSSInfoEntity to uploadPic2Alicloud. That method builds a client, shows a progress dialog on the
 * calling activity and reports the public URL through OSSCompletedCallbackListener. Signatures
 * come from getSignContent, which the client's credential provider calls; it posts the content to
 * the server and waits for the answer. Failed uploads and non-200 results are retried after two
 * seconds for as long as the activity is not destroyed.
 */
package com.jalnerel.train.alicloud;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.disklru.FileUtils;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.net.VolleyManager;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

public class OSSUtils {

    /**
     * A new client is built on every call; nothing is kept between uploads.
     */
    public static OSSClient getOSSClient(Context context, String endpoint) {
        return createOSSClient(context, endpoint);
    }

    /**
     * 创建 OSSClient
     *
     * @param context  上下文
     * @param endpoint endpoint
     * @return OSSClient {@link OSSClient}
     */
    private static OSSClient createOSSClient(Context context, String endpoint) {
        // in App Server Sign Mode which signs OSS Requests in App Server, you should implement a Credential provider like this.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            // The SDK hands over the string to sign; a null return means no signature could be
            // obtained from the server.
            @Override
            public String signContent(String content) {
                return getSignContent(content);
            }
        };

        // Sixty-second connect and socket timeouts, up to eight parallel requests and two retries
        // inside the SDK; the retry loop in uploadPic2Alicloud comes on top of these.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(60 * 1000); // 连接超时
        conf.setSocketTimeout(60 * 1000); // socket超时
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        return new OSSClient(context, endpoint, credentialProvider, conf);
    }

    private static String getSignContent(String content) {
        // RequestFuture turns the Volley request into a blocking call, so this method waits for
        // the server. It must not run on the main thread, where Volley delivers its responses.
        RequestFuture<AuthorizationSignResult> future = RequestFuture.newFuture();
        Map<String, String> params = new HashMap<>();
        // The user token goes in the query string, while the content to sign goes in the POST
        // body.
        params.put("token", MyApplication.getApplication().getToken());

        String url = HttpURLAPI.buildGetURL("https://www.server.example/index-api.php?m=system&a=oss_signature", params);
        Timber.d("signature request url = %s", url);

        Map<String, String> params1 = Maps.newHashMap();
        params1.put("content", content);

        VolleyManager.addToRequestQueue(new BaseVolleyRequest<>(Request.Method.POST
                , url, AuthorizationSignResult.class, future, future).setParams(params1));

        try {
            AuthorizationSignResult signResult = future.get();
            Timber.d("signature result = ", signResult);
            // Only status 1 yields the signature; any other status, and any exception or
            // interrupted wait, falls through to null.
            if (signResult.status == 1) {// 签名成功
                return signResult.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * For example, dirName img with a file name of a.jpg from FileUtils gives img/a.jpg; a null
     * dirName becomes the text null in the key.
     */
    public static String getObjectKey(String dirName, String uploadFilePath) {
        return dirName + "/" + FileUtils.getFileName(uploadFilePath);
    }

    /**
     * Sends type as a query parameter. The listener hears only of success; a server-side error
     * shows err_msg as a toast, and a network error shows a generic toast.
     */
    public static void requestOSSBucket(String type, final BucketCallbackListener listener) {
        Map<String, String> params = Maps.newHashMap();
        params.put("type", type);

        HttpUtils.request(Request.Method.GET, "https://www.server.example/index-api.php?m=system&a=oss_init", params, OSSInfoResult.class
                , new RequestCallBack<OSSInfoResult>() {

                    @Override
                    public void onSuccess(OSSInfoResult result) {
                        if (result.isReturnSuccess()) {
                            listener.onSuccess(result.data);
                        } else {
                            MyToast.showToast(result.err_msg);
                        }
                    }

                    @Override
                    public void onResponseError(int code, String msg) {

                    }

                    @Override
                    public void onRequestError(String errMsg) {
                        MyToast.showToast("网络异常");
                    }

                });
    }

    /**
     * mContext must be a BaseNetCompatActivity, because it is cast for the dialog, the UI thread
     * posts and the destroyed checks; msgSuffix is appended to the dialog text.
     */
    public static void uploadPic2Alicloud(final Context mContext, final String upload_file_path
            , final String msgSuffix, final OSSInfoResult.OSSInfoEntity ossInfoEntity
            , final OSSCompletedCallbackListener finishListener) {
        // Missing settings end the upload at once: the caller gets onParamsNull instead of
        // onSuccess, and no retry is scheduled.
        if (ossInfoEntity == null
                || TextUtils.isEmpty(ossInfoEntity.bucket)
                || TextUtils.isEmpty(ossInfoEntity.endpoint)) {
            Timber.d("uploadPic2Alicloud: ossInfoEntity = %s", ossInfoEntity);
            MyToast.showToast("上传失败");
            finishListener.onParamsNull();
            return;
        }

        // Every attempt, retries included, creates and shows a fresh dialog, and every outcome
        // cancels it, except a success that arrives after the activity is destroyed.
        final ProgressDialog pd = ((BaseNetCompatActivity) mContext).createProgressLoadingDialog();
        pd.setProgress(0);
        pd.setMessage("正在上传" + msgSuffix);
        pd.show();

        Timber.d("uploadPic2Alicloud: upload_file_path = %s", upload_file_path);
        // The key depends only on dir_prefix and the file name, so uploading the same file name
        // twice targets the same key.
        final String objectKey = getObjectKey(ossInfoEntity.dir_prefix, upload_file_path);
        final PutObjectRequest put = new PutObjectRequest(ossInfoEntity.bucket, objectKey
                , upload_file_path);

        // 异步执行
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is a whole percentage: 512 of 2048 bytes gives 25. The dialog is
                // updated through runOnUiThread because this callback comes from the SDK rather
                // than from the UI.
                final int progress = (int) (100 * currentSize / (float) totalSize);
                ((BaseNetCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setProgress(progress);
                        pd.show();
                    }
                });
            }
        });

        OSSClient ossClient = getOSSClient(mContext, ossInfoEntity.endpoint);
        ossClient.asyncPutObject(put
                , new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                    @Override
                    public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                        Timber.d("uploadPic2Alicloud: PutObjectResult ResponseHeader="
                                + result.getResponseHeader().toString()
                                + ", StatusCode=" + result.getStatusCode());

                        // Once the activity is gone, the result is dropped without calling the
                        // listener or cancelling the dialog.
                        if (((BaseNetCompatActivity) mContext).hasDestroyed()) {
                            return;
                        }

                        // Both branches run processSuccess on the main thread, directly if the
                        // callback is already there.
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            processSuccess(result);
                        } else {
                            ((BaseNetCompatActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    processSuccess(result);
                                }
                            });
                        }
                    }

                    private void processSuccess(PutObjectResult result) {
                        pd.cancel();
                        if (result.getStatusCode() == 200) {
                            String fileAbsolutePath = "http://" + ossInfoEntity.bucket
                                    + "." + ossInfoEntity.endpoint
                                    + "/" + objectKey;
                            finishListener.onSuccess(fileAbsolutePath);
                            MyToast.showToast("上传成功");
                        } else {
                            MyToast.showToast("上传失败，正在重新上传");
                            repeatUpload();
                        }
                    }

                    @Override
                    public void onFailure(final PutObjectRequest request, final ClientException clientExcepion
                            , final ServiceException serviceException) {
                        // 请求异常
                        Timber.d("uploadPic2Alicloud: onFailure: "
                                + request.getUploadFilePath() + "\n上传失败");
                        // Failures are also moved to the main thread; there is no destroyed check
                        // here, because repeatUpload performs it before retrying.
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            processFailure(request, clientExcepion, serviceException);
                        } else {
                            ((BaseNetCompatActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    processFailure(request, clientExcepion, serviceException);
                                }
                            });
                        }
                    }

                    private void processFailure(PutObjectRequest request, ClientException clientExcepion
                            , ServiceException serviceException) {
                        // The toast shows the local path of the file that failed.
                        MyToast.showToast(request.getUploadFilePath() + "\n上传失败\n正在重新上传");

                        pd.cancel();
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

                        // Every failure, whether client-side or service-side, leads to a retry.
                        repeatUpload();
                    }

                    // Tries again after a pause, and only while the screen is still open.
                    private void repeatUpload() {
                        // The 2000 ms delay runs on the main looper. The retry calls
                        // uploadPic2Alicloud again from the start with the same arguments, so it
                        // gets a new dialog, a new client and a new progress callback.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!((BaseNetCompatActivity) mContext).hasDestroyed()) {
                                    uploadPic2Alicloud(mContext, upload_file_path, msgSuffix, ossInfoEntity, finishListener);
                                }
                            }
                        }, 2000);
                    }
                });
    }

    /**
     * Response of the signing request: status comes from BaseObject, and data holds the signature
     * string when status is 1.
     */
    public static class AuthorizationSignResult extends BaseObject {

        public String data;

        @Override
        public String toString() {
            return "AuthorizationSignResult{" +
                    "data='" + data + '\'' +
                    '}';
        }
    }
}
