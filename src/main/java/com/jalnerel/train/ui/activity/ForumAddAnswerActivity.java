/*
 * Lets a user write a forum answer, attach pictures and at most one voice clip, and post it. init
 * reads the target ids from the intent and asks the server for an object-storage bucket and
 * endpoint. Each attachment from the camera, album or recorder is uploaded there by
 * uploadPic2Alicloud, and on success addTopicsView records a Resource holding the public URL and
 * shows a thumbnail with a delete button. PicPathMap, resources, mType and the contain_ flags are
 * shared state that adding and deleting thumbnails keep in step. submitAnswer sends the text and
 * the resources list, then finishes with RESULT_OK once the server accepts it.
 */
package com.jalnerel.train.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.jalnerel.train.model.forum.Resource;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.jalnerel.train.ui.view.dialog.EchiPopupWindow;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.BitmapUtils;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.FileUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.StringUtils;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ForumAddAnswerActivity extends BaseNetCompatActivity implements TextWatcher {
    /**
     * This is the intent extra key read into ofid. When the extra is absent, ofid is -1 and
     * submitAnswer leaves the field out of the request.
     */
    public static final String START_TAG = "ofid";
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_complete)
    TextView mEnsure;
    @Bind(R.id.et_answer)
    EditText mAnswer;
    @Bind(R.id.iv_picture)
    ImageView mIvAdd;
    @Bind(R.id.ll_picture)
    LinearLineWrapLayout topicsLayout;
    /**
     * Keys are the local file paths of attached items, and each value equals its key. The size
     * counts every attachment (voice included), gives the insert index of each new thumbnail, and
     * caps additions at 8.
     */
    private Map<String, String> PicPathMap = Maps.newHashMap();
    private static final int REQUEST_PHOTO = 3000;//相机
    private static final int REQUEST_ALBUM = 4000;//相册
    /**
     * This is the camera output file. It is set just before ACTION_IMAGE_CAPTURE starts, then read
     * back and cleared in onActivityResult.
     */
    File tempFile;
    private int ofid;
    private int id;
    /**
     * Holds the attachments sent as "resources". An entry is added only after its upload succeeds
     * and is removed by its thumbnail's delete button.
     */
    private ArrayList<Resource> resources;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VOICE = 2;
    /**
     * Both fields stay empty until requestOSSBucket succeeds, and uploadPic2Alicloud refuses to
     * upload while either one is empty.
     */
    private String bucket = "";
    private String endpoint = "";
    /**
     * While contain_voice is true, showTypeDialog shows the disabled voice icon and attaches no
     * voice listener, which limits an answer to one recording.
     */
    private boolean contain_voice = false;
    private boolean contain_picture = false;
    /**
     * Holds the type of the item being uploaded, either TYPE_PICTURE or TYPE_VOICE. It is set
     * before an upload starts but read only when the thumbnail is added, so it holds whatever
     * value was set last when that runs.
     */
    private int mType;
    private String mRecordPath;
    /**
     * Counts the seconds recorded, advanced once a second by the timer runnable. It is copied into
     * the voice resource's attr1 when the thumbnail is added.
     */
    private int mTime = 0;
    /**
     * is_complete is true when no recording is running, which stops a second ACTION_DOWN from
     * starting another recorder. is_play tracks whether mPlayer is currently playing.
     */
    boolean is_complete = true;
    boolean is_play = false;
    MediaPlayer mPlayer;
    /**
     * Sent as the "type" parameter of the bucket request and also passed to OSSUtils.getObjectKey
     * when building each object key.
     */
    String ossBucketType = "normal";

    @Override
    protected int initLayout() {
        return R.layout.activity_add_answer;
    }

    @Override
    protected void init() {
        resources = new ArrayList<>();
        // ofid defaults to -1, which submitAnswer treats as absent. id defaults to 0 and is always
        // sent as posts_id.
        ofid = getIntent().getIntExtra(START_TAG, -1);
        id = getIntent().getIntExtra("id", 0);
        // The bucket request is asynchronous, so an upload tried before it answers takes the
        // empty-bucket branch in uploadPic2Alicloud and fails.
        requestOSSBucket();
        initView();
    }

    private void initView() {
        mEnsure.setText("发表答案");
        mBarTitle.setText("添加答案");
        mAnswer.addTextChangedListener(this);
    }


    /**
     * All three watcher callbacks are empty, so typing changes no state in this activity.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void submitAnswer() {
        // An answer is rejected only when the text is empty and nothing is attached, so an answer
        // with attachments alone is accepted.
        if (TextUtil.isEmpty(mAnswer.getText().toString()) && (resources == null || resources.isEmpty())) {
            MyToast.showToast("答案不能为空");
            return;
        }
        Map params = new HashMap<>();
        params.put("posts_id", id + "");
        params.put("content", mAnswer.getText().toString());
        // The list object itself goes into the raw params map, not a string, and
        // BaseVolleyRequest.setParams decides how it is encoded.
        params.put("resources", resources);
        // The -1 sentinel from init keeps ofid out of the request when the intent did not supply
        // it.
        if (ofid != -1) {
            params.put("ofid", ofid + "");
        }
        showLoadingDialog();
        // The session token travels as a query parameter, while the other fields go in the POST
        // params.
        String url = "https://www.forum-host.example/v2/forum/comments?token=" + mApplication.getToken();
        BaseVolleyRequest signedRequest = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                // On success, an empty RESULT_OK intent is returned and the activity closes. On a
                // failed but non-null response, the server's err_msg is shown and the screen stays
                // open. A null response only closes the loading dialog.
                if (response != null && response.isReturnSuccess()) {
                    MyToast.showToast("评论成功");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (response != null) {
                    MyToast.showToast(response.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("评论失败");
            }
        }).setParams(params);
        executeRequest(signedRequest);
    }

    /**
     * Builds the attachment picker with album, camera and voice options, with the video option
     * hidden. Each option dismisses the dialog before starting its own flow.
     */
    private void showTypeDialog() {
        final WarningDialog dialog = new WarningDialog();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View certificateView = inflater.inflate(R.layout.list_item_forum_question, null);
        TextView tv_album = (TextView) certificateView.findViewById(R.id.tv_album);
        TextView tv_photo = (TextView) certificateView.findViewById(R.id.tv_photo);
        TextView tv_video = (TextView) certificateView.findViewById(R.id.tv_video);
        TextView tv_voice = (TextView) certificateView.findViewById(R.id.tv_voice);
        tv_video.setVisibility(View.GONE);
        // When a voice clip is already attached, the voice option gets a different icon and,
        // further down, no click listener.
        if (contain_voice) {
            Drawable drawable = getDrawableResource(R.drawable.voice_btn_d);
            // setCompoundDrawables draws with the drawable's own bounds, so setBounds must size it
            // first or the icon would not appear at its intrinsic size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_voice.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getDrawableResource(R.drawable.selector_forum_voice);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_voice.setCompoundDrawables(null, drawable, null, null);
        }
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openPicSelect(REQUEST_ALBUM);
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The camera app writes the photo to the EXTRA_OUTPUT file, so the parent
                // directory is created first. The result comes back through REQUEST_PHOTO in
                // onActivityResult.
                tempFile = ActionSheetPicSelectUtils.getTempFile(mContext);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intent, REQUEST_PHOTO);
            }
        });
        if (!contain_voice) {
            tv_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showRecordVoiceDialog();
                }
            });
        }
        dialog.setmView(certificateView);
        dialog.setHiddenConfirmBtn(true);
        dialog.setHideTitle(true);
        dialog.show(getSupportFragmentManager(), "forum_question");
    }

    /**
     * Can be called repeatedly: after the first call mPlayer is null, so later calls only reset
     * is_play.
     */
    private void releasePlayer() {
        is_play = false;
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Shows the recording popup. Holding the start button records to mRecordPath and releasing
     * stops it. After that the user can play the clip, delete it to reset the popup, or complete
     * it to upload it as a voice item.
     */
    private void showRecordVoiceDialog() {
        mPlayer = new MediaPlayer();
        final EchiPopupWindow window = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_COMMON);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View record_view = inflater.inflate(R.layout.record_sound_layout, null);
        final ImageView start = (ImageView) record_view.findViewById(R.id.iv_start);
        //重置录音
        final ImageView delete = (ImageView) record_view.findViewById(R.id.iv_delete);
        final ImageView complete = (ImageView) record_view.findViewById(R.id.iv_complete);
        final ImageView play = (ImageView) record_view.findViewById(R.id.iv_play);
        final TextView msg = (TextView) record_view.findViewById(R.id.tv_msg);
        // Ticks once a second while recording: it bumps mTime, schedules itself again and shows
        // the count. Release, a prepare failure or a missing permission stop it through
        // removeCallbacks.
        final Runnable mRunnable = new Runnable() {
            public void run() {
                mTime++;
                mHandler.postDelayed(this, 1000);
                msg.setText("时长：" + mTime + "″");
            }
        };
        // Returns the popup to its first state and stops playback. mRecordPath still names the old
        // file until the next recording replaces it.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                complete.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
                msg.setText("长按不放开始录制");
                msg.setTextColor(Color.parseColor("#888888"));
                releasePlayer();
            }
        });
        start.setOnTouchListener(new View.OnTouchListener() {
            // Each press gets its own recorder: ACTION_UP or ACTION_CANCEL sets this to null, so
            // the next ACTION_DOWN creates a new one.
            MediaRecorder mRecorder = null;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        start.setBackgroundResource(R.drawable.video_btn1_p);
                        int permis;
                        if (getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO,
                                mApplication.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                            permis = 1;
                        } else {
                            permis = 0;
                        }
                        // Recording starts only when the permission is granted and no recording is
                        // already running. is_complete stays false until the finger lifts.
                        if (permis != 0 && is_complete) {
                            is_complete = false;
                            if (mRecorder == null) {
                                mRecorder = new MediaRecorder();
                            }
                            mTime = 0;
                            msg.setText("时长：0″");
                            msg.setTextColor(Color.parseColor("#FC5858"));
                            // The first tick comes after one second, so a press shorter than that
                            // leaves mTime at 0 and the release branch discards it.
                            mHandler.postDelayed(mRunnable, 1000);
                            mRecordPath = StringUtils.getSDPath(mContext, 0);
                            // When getSDPath returns null, this block is skipped and mRecordPath
                            // stays null. Otherwise the file is named from DateUtils.getRecordDate
                            // plus ".3gp".
                            if (mRecordPath != null) {
                                File dir = new File(mRecordPath);
                                if (!dir.exists()) {
                                    dir.mkdir();
                                }
                                mRecordPath = dir + "/" + DateUtils.getRecordDate() + ".3gp";
                            }
                            try {
                                // MediaRecorder needs this order: audio source, output format,
                                // output file, encoder, then prepare and start. Calling them out
                                // of order throws IllegalStateException.
                                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                                mRecorder.setOutputFile(mRecordPath);
                                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                                mRecorder.prepare();
                                mRecorder.start();
                            } catch (IOException e) {
                                Log.e("error", "prepare() failed");
                                is_complete = true;
                                mHandler.removeCallbacks(mRunnable);
                                mRecorder.release();
                                mRecorder = null;
                            }

                        } else if (permis == 0) {
                            mHandler.removeCallbacks(mRunnable);
                            MyToast.showToast("没有录音权限哦");
                            String[] PERMISSION_EXTERNAL_STORAGE = new String[]{Manifest.permission.RECORD_AUDIO};
                            ActivityCompat.requestPermissions(ForumAddAnswerActivity.this, PERMISSION_EXTERNAL_STORAGE, 0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        start.setBackgroundResource(R.drawable.recording_btn);
                        // The release branch acts only when this gesture actually started a
                        // recording, because is_complete is still true after a denied press.
                        if (!is_complete) {
                            is_complete = true;
                            mHandler.removeCallbacks(mRunnable);
                            // For example, a 0.8 s press leaves mTime at 0, so the clip is
                            // rejected and the popup reset. A 2.3 s press gives mTime 2, so play,
                            // delete and complete are shown.
                            if (mTime < 1) {
                                MyToast.showToast("时长不能小于1秒哦");
                                msg.setText("长按不放开始录制");
                                msg.setTextColor(Color.parseColor("#888888"));
                                mTime = 0;
                                if (mRecorder != null) {
                                    try {
                                        // stop() can throw when almost no audio was captured. The
                                        // exception is logged and the recorder is still released.
                                        mRecorder.stop();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mRecorder.release();
                                }
                            } else {
                                start.setVisibility(View.GONE);
                                play.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.VISIBLE);
                                complete.setVisibility(View.VISIBLE);
                                if (mRecorder != null) {
                                    try {
                                        mRecorder.stop();
                                        mRecorder.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        mRecorder = null;
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what lets this listener receive
                // the matching ACTION_UP or ACTION_CANCEL.
                return true;
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: the first tap plays mRecordPath from the start, and a tap
                // during playback stops it and releases the player.
                if (!is_play) {
                    is_play = true;
                    try {
                        // releasePlayer nulls mPlayer, so a fresh player is built for each play
                        // that follows a stop.
                        if (mPlayer == null) {
                            mPlayer = new MediaPlayer();
                        }
                        mPlayer.setDataSource(mRecordPath);
                        mPlayer.prepare();
                        mPlayer.start();
                        // When the clip ends on its own, the player is released and is_play
                        // cleared, so the next tap plays it again.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                is_play = false;
                                releasePlayer();
                            }
                        });
                    } catch (IOException e) {
                        Log.e("error", "播放失败");
                    }
                } else {
                    releasePlayer();
                }
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the popup also triggers onDismiss, which stops playback. The upload
                // passes no bitmap because the voice thumbnail uses a fixed drawable.
                window.dismiss();
                mType = TYPE_VOICE;
                uploadPic2Alicloud(mRecordPath, null, "", 0);
            }
        });
        window.setmView(record_view);
        window.setFocusable(true);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Any way of closing the popup, not only complete, stops and releases the player.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("room", "onTouchEventxx");
                releasePlayer();
            }
        });
    }

    /**
     * Handles back, submit and add. Add refuses once 8 items are attached.
     */
    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.tv_complete, R.id.iv_picture})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_complete:
                submitAnswer();
                break;
            case R.id.iv_picture:
                // PicPathMap also counts a voice clip, so the limit of 8 covers pictures and voice
                // together.
                if (PicPathMap.size() >= 8) {
                    MyToast.showToast("最多添加8张");
                } else {
                    showTypeDialog();
                }
                break;
        }
    }

    private void openPicSelect(int requestCode) {
        ImageSelector imageSelector = ImageSelector.getInstance().setSelectModel(1).setShowCamera(false).setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary));
        // The picker limit is whatever room is left; for example, with 3 items attached up to 5
        // more can be chosen.
        imageSelector.setMaxCount(8 - PicPathMap.size());
        imageSelector.startSelect(mContext, requestCode);
    }

    /**
     * Fetches the bucket and endpoint for ossBucketType. Status 1 stores both values, and any
     * other status shows err_msg and leaves them empty.
     */
    private void requestOSSBucket() {
        Map<String, String> params = Maps.newHashMap();
        params.put("type", ossBucketType);
        String requestUrl = HttpURLAPI.buildGetURL("https://www.forum-host.example/index-api.php?m=system&a=oss_init", params);
        executeRequest(new BaseVolleyRequest<OSSInfoResult>(requestUrl, this)
                .setListener(new Response.Listener<OSSInfoResult>() {
                    @Override
                    public void onResponse(OSSInfoResult response) {
                        dismissLoadingDialog();
                        if (response == null) {
                            MyToast.showToast("数据解析异常");
                        } else if (response.status == 1) {
                            bucket = response.data.bucket;
                            endpoint = response.data.endpoint;
                        } else {
                            MyToast.showToast(response.err_msg);
                        }
                    }
                }).setClazz(OSSInfoResult.class));
    }

    /**
     * Uploads a local file under the key from OSSUtils.getObjectKey while showing a progress
     * dialog. On HTTP 200, it builds the public URL and posts addTopicsView to mHandler. On
     * failure, it only reports the error, so nothing is added to resources.
     */
    private void uploadPic2Alicloud(String upload_file_path, final Bitmap bitmap, String upload_file_name, int upload_file_size) {
        // With no bucket or endpoint, the upload is dropped, not queued, and a new bucket request
        // is made so that a later attempt can succeed.
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("图片上传失败");
            return;
        }
        final ProgressDialog pd = createProgressLoadingDialog();
        pd.setProgress(0);
        pd.setMessage("正在上传");
        pd.show();
        Timber.d("uploadPic2Alicloud: upload_file_path = %s", upload_file_path);
        final String testObject = OSSUtils.getObjectKey(ossBucketType, upload_file_path);

        PutObjectRequest put = new PutObjectRequest(bucket, testObject, upload_file_path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The float multiply comes before the cast, so for example 512 of 2048 bytes gives
                // 100f * 512 / 2048 = 25.
                pd.setProgress((int) (100f * currentSize / totalSize));
                /**
                 * show percentage in progressDialog
                 */
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pd.show();
                    }
                }, 100);
            }
        });
        OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                VolleyLog.d("UploadSuccess:PutObjectResult ResponseHeader=%s, StatusCode=%s", result.getResponseHeader().toString(), result.getStatusCode());
                // Posted after the progress callbacks' shows, so none of them shows it again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pd.cancel();
                    }
                }, 100);
                // Only status 200 adds the item, and any other code leaves resources and
                // PicPathMap unchanged.
                if (result.getStatusCode() == 200) {
                    // The address puts the bucket name in front of the endpoint as a subdomain,
                    // then appends the object key as the path.
                    final String picUrl = "http://" + bucket + "." + endpoint + "/" + testObject;
                    /*
                     * 图片上传成功 添加对应的预览图
                     */
                    Runnable runnable = new Runnable() {
                        public void run() {
                            // mType is read when this runnable runs, not when the upload began.
                            addTopicsView(picUrl, mType, bitmap, upload_file_path, "");
                        }
                    };
                    mHandler.postDelayed(runnable, 0);
                } else {
                    MyToast.showToast("上传失败");
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // Unlike the success path, the dialog is cancelled at once, with no delay.
                pd.cancel();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e(TAG, "ErrorCode=" + serviceException.getErrorCode());
                    Log.e(TAG, "RequestId=" + serviceException.getRequestId());
                    Log.e(TAG, "HostId=" + serviceException.getHostId());
                    Log.e(TAG, "RawMessage=" + serviceException.getRawMessage());
                }
                MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult: data = %s", data);
        // Canceled results are ignored, so a camera shot that was backed out of leaves tempFile
        // set until the next shot replaces it.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PHOTO) {
                mType = TYPE_PICTURE;
                String upload_file_path = "";
                // A null intent, or one without a Uri, means the camera wrote to tempFile. The
                // field is cleared so a later result cannot reuse it.
                if (data == null || data.getData() == null) {
                    if (tempFile != null) {
                        upload_file_path = tempFile.getAbsolutePath();
                        tempFile = null;
                    }
                } else {
                    Uri uri = data.getData();
                    upload_file_path = FileUtils.getPath(mContext, uri);
                }
                // An empty path, for example no intent data and no tempFile, uploads nothing.
                if (!TextUtils.isEmpty(upload_file_path)) {
                    Bitmap bitmap;
                    //压缩照片
                    String smallPath = BitmapUtils.smallBitmap$Rotate(upload_file_path);
                    // The duplicate check runs only for camera photos and only against items
                    // already attached. Album picks are checked in their own callback.
                    if (PicPathMap.containsKey(smallPath)) {
                        MyToast.showToast("同一张图片只能添加一次哦");
                        return;
                    }
                    bitmap = BitmapFactory.decodeFile(smallPath);
                    uploadPic2Alicloud(smallPath, bitmap, "", 0);
                }
            } else if (requestCode == REQUEST_ALBUM) {
                mType = TYPE_PICTURE;
                // A single path is uploaded without a duplicate check. A list skips paths already
                // in PicPathMap.
                ActionSheetPicSelectUtils.OnSelectCallBackListener selectCallBackListener = new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                    @Override
                    public void callBack(String picturePath, int position) {
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        uploadPic2Alicloud(picturePath, bitmap, "", 0);
                    }

                    @Override
                    public void callBack(List<String> paths, int position) {
                        for (int i = 0; i < paths.size(); i++) {
                            String picturePath = paths.get(i);
                            // PicPathMap fills only when an upload finishes, so this check sees
                            // items attached before this batch, not earlier entries of the same
                            // list.
                            if (!PicPathMap.containsKey(picturePath)) {
                                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                                uploadPic2Alicloud(picturePath, bitmap, "", 0);
                            }
                        }
                    }
                };
                // ActionSheetPicSelectUtils reads the selection from data and calls one of the two
                // callbacks.
                ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, selectCallBackListener);
            }
        }
    }


    /**
     * Adds a thumbnail and its Resource after a successful upload. The view's tag and the map key
     * are the local path, while the Resource keeps both the URL and the path.
     */
    private ImageView addTopicsView(String url, int voice_pic, Bitmap bitmap, String picPath, String name) {
        LayoutInflater inflater = mLayoutInflater;
        View certificateView = inflater.inflate(R.layout.activity_real_auth_child_layout_certificate_add, null);
        ImageView addImageView = (ImageView) certificateView.findViewById(R.id.certificateAddIV);
        addImageView.setTag(picPath);
        final ImageView deleteImageView = (ImageView) certificateView.findViewById(R.id.certificateDelIV);
        final Resource resource = new Resource();
        resource.setUrl(url);
        resource.setPath(picPath);
        // voice_pic picks the thumbnail image and sets the contain_ flag, but the Resource's type
        // comes from mType.
        if (voice_pic == TYPE_PICTURE) {
            //设置图片
            contain_picture = true;
            addImageView.setImageBitmap(bitmap);
        } else {
            contain_voice = true;
            // The duration is stored as text in seconds; for example, a 3 s clip stores "3".
            resource.setAttr1(mTime + "");
            addImageView.setImageResource(R.drawable.add_voice_bg);
        }
        resource.setType(mType);
        resources.add(resource);
        deleteImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion finds the resource by URL, clears the matching contain_ flag from the
                // stored type (2 for voice, 1 for picture) and removes the thumbnail view.
                PicPathMap.remove(resource.getPath());
                for (int i = 0; i < resources.size(); i++) {
                    if (resources.get(i).getUrl().equals(resource.getUrl())) {
                        resources.remove(i);
                    }
                }
                if (resource.getType() == 2) {
                    contain_voice = false;
                } else if (resource.getType() == 1) {
                    contain_picture = false;
                }

                topicsLayout.removeView(certificateView);
                // Once the last attachment is removed, mType is reset to 0 and resources cleared,
                // so both match the empty map.
                if (PicPathMap.size() == 0) {
                    mType = 0;
                    resources.clear();
                }
            }
        });
        //设置尺寸
        ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 95));
        // The insert index is the count before this item's put, so the thumbnail goes after the
        // existing ones; for example, with 2 attached it lands at index 2. Each thumbnail is 80 by
        // 95 dp.
        topicsLayout.addView(certificateView, PicPathMap.size(), mp);
        PicPathMap.put(picPath, picPath);
        return addImageView;
    }

    /**
     * Decodes a reduced copy of the image in two passes. The first reads only the dimensions, and
     * the second decodes with a sample size taken from the width.
     */
    private void showPic2ImageView(String picPath, ImageView addImageView) {
        BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);

        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;

        int show_width = 140;
        // The height keeps the aspect ratio; for example, a 1120 by 840 photo gives 140 * 840 /
        // 1120 = 105.
        int show_height = show_width * photoHeight / photoWidth;

        // For that photo, sample = 1120 / 140 = 8. The decoder treats values below 1 as 1 and
        // rounds other values down to a power of two.
        int sample = photoWidth / show_width;
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
/** 压缩图片参数 */
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.inPurgeable = true;
        options.inInputShareable = true;
/** 设置大小 */
        options.outWidth = show_width;
        options.outHeight = show_height;
        addImageView.setImageBitmap(BitmapFactory.decodeFile(picPath, options));
    }
}
