/*
 * Composes and publishes a forum post with a title, content, a topic label, an optional car brand
 * and series, a skill type and media attachments. init reads the start extras, fetches storage
 * settings and the topic list, then prepares the views. A picked or recorded attachment is
 * uploaded by uploadPic2Alicloud; on success, addTopicsView shows it and adds a Resource to
 * mResources, which submitTopic later posts with the other fields. The contain_* flags, mType and
 * topicPicPathMap are shared by the picker dialog, the upload callbacks and the delete buttons.
 * Together they decide which media kinds can still be added and how many.
 */
package com.jalnerel.train.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jalnerel.train.model.forum.CarTypeData;
import com.jalnerel.train.model.forum.Resource;
import com.jalnerel.train.model.recruit.DegreeDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.FirstForumAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.jalnerel.train.ui.view.dialog.EchiPopupWindow;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.BitmapUtils;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.FileUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.StringUtils;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 发布问题Activity
 */

public class ForumQuestionActivity extends BaseNetCompatActivity implements TextWatcher {

    /**
     * Request codes that onActivityResult uses to tell apart album picks, camera shots and car
     * selection.
     */
    private static final int REQUEST_ALBUM = 4000;
    private static final int REQUEST_PHOTO = 3000;
    private static final int REQUEST_CAR = 2000;


    /**
     * TYPE_VIDEO doubles as the request code for VideoRecordActivity, so its value must stay
     * distinct from the REQUEST_* codes.
     */
    public static final int TYPE_PICTURE = 1, TYPE_VOICE = 2, TYPE_VIDEO = 3;

    private static final int TIME_ORIGN = 1;

    /**
     * Intent extra key for the post's ofid; the same key is passed on to the car selection screen.
     */
    public static final String START_TAG = "ofid";
    /**
     * Intent extra key for the brand id, read in init and forwarded to ForumSelectCarActivity.
     */
    public static final String START_CAR_BRAND = "car_brand";

    @Bind(R.id.tv_label)
    TextView mLabel;// 标签
    @Bind(R.id.tv_complete)
    TextView mEnsure;
    @Bind(R.id.tv_car)
    TextView mCar;// 车系
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.et_title)
    EditText mEtTitle;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.rl_add)
    RelativeLayout mRlAdd;
    /**
     * Stays -1 when the start intent carries no ofid, and is then left out of both the topic and
     * create requests.
     */
    private int ofid;
    /**
     * 1 for the skill choice and 2 for the other one; it is sent as type_id.
     */
    private int skillType;

    /**
     * 一级话题数据
     */
    private FirstForumAdapter mAdapter;

    /**
     * Local path of each attachment, stored as both key and value. Its size is the attachment
     * count used for the limit of eight, for the picker's remaining quota and for the insertion
     * index in topicsLayout.
     */
    private Map<String, String> topicPicPathMap = Maps.newHashMap();
    @Bind(R.id.ll_topics)
    LinearLineWrapLayout topicsLayout;

    /**
     * Both stay empty until requestOSSBucket succeeds, and uploadPic2Alicloud refuses to run while
     * either is empty.
     */
    private String bucket = "";
    private String endpoint = "";

    /**
     * 录音播放器
     */
    MediaPlayer mPlayer;

    /**
     * Set to the list position of the chosen label and sent as topic_id; 0 until a label is
     * picked.
     */
    private int topicType;// 分类Type
    /**
     * Uploaded attachments, posted as the resources parameter; submitTopic accepts an empty
     * content only when this list is not empty.
     */
    private ArrayList<Resource> mResources;
    /**
     * -1 means no selection. A brand id from the start intent is sent only once brand_name is set,
     * and only a car selection sets brand_name.
     */
    private int brand_id = -1, car_id = -1;
    private String brand_name = "", line_name = "";
    private String mRecordPath;
    /**
     * Holds the uploaded video's URL between the two upload stages, until the cover upload
     * finishes and addTopicsView uses it.
     */
    private String video_url = "";
    /**
     * Seconds counted by the recording timer. addTopicsView stores it as the voice resource's
     * attr1, so it must still hold the duration when the voice upload succeeds.
     */
    private int mTime = 0;

    /**
     * 是否上传了视频
     */
    private boolean contain_video = false;
    private boolean contain_voice = false;
    private boolean contain_picture = false;
    /**
     * Kind of the upload in progress. The upload callbacks and addTopicsView read it when they
     * run, not when the upload starts, so it must not change while an upload is in flight. The
     * last delete resets it to 0.
     */
    private int mType;

    @Override
    protected int initLayout() {
        return R.layout.activity_forum_question;
    }

    @Override
    protected void init() {
        // Created first because later steps and callbacks add to it and read it.
        mResources = new ArrayList<>();
        DataSharedPerferences.InitDataShared(mContext);
        // These extras default to -1 when absent, which the request builders treat as unset.
        brand_id = getIntent().getIntExtra(START_CAR_BRAND, -1);
        ofid = getIntent().getIntExtra(START_TAG, -1);
        topicType = 0;
        // 初始化上传文件所需要的数据
        requestOSSBucket();
        // The response fills mAdapter, which initView creates below. This works because the
        // response is handled after init has returned.
        getTopicType();
        // Matches the default of the skill choice, so a post sent without a tap on either option
        // goes out as type 1.
        skillType = 1;
        initView();
    }

    /**
     * 拍照保存的临时文件
     */
    File tempFile;

    private void submitTopic() {
        // A post needs text content or at least one uploaded attachment; the title is not checked
        // here, because the publish button stays disabled until afterTextChanged sees a title and
        // a label.
        if (TextUtil.isEmpty(mEtContent.getText().toString()) && (mResources == null || mResources.isEmpty())) {
            MyToast.showToast("不能发布空内容");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", "" + topicType);
        params.put("type_id", "" + skillType);
        if (ofid != -1) {
            params.put("ofid", "" + ofid);
        }
        // Brand fields go out only as a pair; the id alone, without a name, is dropped.
        if (brand_id != -1 && !TextUtil.isEmpty(brand_name)) {
            params.put("brand_id", "" + brand_id);
            params.put("brand_name", brand_name);
        }
        // The series name and id are sent when a car was selected; car_id is never changed without
        // line_name.
        if (car_id != -1) {
            params.put("line_name", line_name);
            params.put("line_id", "" + car_id);
        }
        params.put("title", mEtTitle.getText().toString());
        params.put("remark", mEtContent.getText().toString());
        // The Resource list itself is placed in params; BaseVolleyRequest is responsible for
        // encoding it.
        params.put("resources", mResources);
        String url = "https://www.forum-server.example/v2/forum/post/create" +
                "?token=" + mApplication.getToken();

        showLoadingDialog();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject data) {
                        dismissLoadingDialog();
                        // On success the caller receives RESULT_OK and this screen closes. A
                        // failed response with a body shows its error message, and a null body
                        // only hides the loading dialog.
                        if (data != null && data.isReturnSuccess()) {
                            // 发布成功
                            Intent i = new Intent();
                            setResult(RESULT_OK, i);
                            finish();
                        } else if (data != null) {
                            //失败提示
                            MyToast.showToast(data.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only hide the dialog, so the user stays on the form and can tap
                // publish again.
                dismissLoadingDialog();
            }
        }).setParams(params);

        executeRequest(request);
    }


    private void getTopicType() {
        // The token and optional ofid are sent in the GET URL built from this map.
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        if (ofid != -1) {
            params.put("ofid", "" + ofid);
        }
        String url = HttpURLAPI.buildGetURL("https://www.forum-server.example/v2/forum/topic", params);

        BaseVolleyRequest<DegreeDataBean> request = new BaseVolleyRequest<DegreeDataBean>(Request.Method.GET, url,
                DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean data) {
                dismissLoadingDialog();
                if (data != null && data.isReturnSuccess()) {
                    // Replaces the adapter's items with the topic list that the label popup shows.
                    mAdapter.setmDatas(data.getData());
                } else if (data != null) {
                    //失败提示
                    Toast.makeText(mContext, data.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);

        executeRequest(request);
    }


    private void initView() {

        // Starts with an empty list; the topic request fills it later.
        mAdapter = new FirstForumAdapter(new ArrayList<>(), this, 100);


        mEnsure.setText("立即发布");
        mBarTitle.setText("发布话题");
        // The title and label both notify afterTextChanged, which re-evaluates whether publishing
        // is allowed.
        mEtTitle.addTextChangedListener(this);
        mLabel.addTextChangedListener(this);
        // Publishing starts disabled; a title and a label must both be present before
        // afterTextChanged enables it.
        mEnsure.setClickable(false);
        mEnsure.setBackgroundResource(R.drawable.shape_cannot_click);
    }

    @Nullable
    @OnClick({R.id.rb_skill, R.id.rb_not_skill, R.id.iv_bar_back, R.id.rl_label, R.id.rl_car, R.id.tv_complete, R.id.certificateAddActionIV})
    public void OnClick(View v) {

        // Every bound click arrives here and is dispatched on the view id.
        switch (v.getId()) {
            case R.id.tv_complete:
                submitTopic();
                break;

            // The two skill options only set skillType; it is sent when the post is published.
            case R.id.rb_skill:
                skillType = 1;
                break;

            case R.id.rb_not_skill:
                skillType = 2;
                break;

            case R.id.iv_bar_back:
                finish();
                break;

            case R.id.certificateAddActionIV:
                // The cap counts all attachments in topicPicPathMap; with eight already added, the
                // media chooser does not open.
                if (topicPicPathMap.size() < 8) {
                    showTypeDialog();
                } else {
                    MyToast.showToast("媒体文件不能多于8个哦");
                }
                break;

            case R.id.rl_label:
                final EchiPopupWindow window = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_RCV);
                window.setmAdapter(mAdapter);
                // The item listener is replaced on each open so it dismisses this popup instance.
                // Setting mLabel's text also fires afterTextChanged through mLabel's watcher.
                mAdapter.setmClick(new FirstForumAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClcik(View itemView, int position, String name, boolean childHas, int button_id, boolean has_badge) {
                        topicType = position;
                        mLabel.setText(name);
                        window.dismiss();
                    }
                });
                window.setFocusable(true);
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;

            case R.id.rl_car:
                // Current brand, car and ofid are passed along; the chosen car comes back in
                // onActivityResult under REQUEST_CAR.
                Intent i = new Intent(this, ForumSelectCarActivity.class);
                i.putExtra(START_CAR_BRAND, brand_id);
                i.putExtra("car_id", car_id);
                i.putExtra("ofid", ofid);
                startActivityForResult(i, REQUEST_CAR);
                break;
        }
    }

    /**
     * 显示更多选择：相册、相机、摄像、录音
     */
    private void showTypeDialog() {

        final WarningDialog dialog = new WarningDialog();

        View mActionSheetView = LayoutInflater.from(mContext).inflate(
                R.layout.list_item_forum_question, null);

        TextView tv_album = (TextView) mActionSheetView.findViewById(R.id.tv_album);
        TextView tv_photo = (TextView) mActionSheetView.findViewById(R.id.tv_photo);
        TextView tv_video = (TextView) mActionSheetView.findViewById(R.id.tv_video);
        TextView tv_voice = (TextView) mActionSheetView.findViewById(R.id.tv_voice);

        // Voice is greyed out once a recording is attached, and video is greyed out once any media
        // is attached.
        if (contain_voice) {
            Drawable drawable = getDrawableResource(R.drawable.voice_btn_d);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_voice.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getDrawableResource(R.drawable.selector_forum_voice);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_voice.setCompoundDrawables(null, drawable, null, null);
        }

        if (contain_video || contain_voice || contain_picture) {
            Drawable drawable = getDrawableResource(R.drawable.video_btn_d);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_video.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getDrawableResource(R.drawable.selector_forum_video);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_video.setCompoundDrawables(null, drawable, null, null);
        }

        // Listeners are attached only to allowed options; an option without one does nothing on
        // tap. A video excludes every other kind, pictures can coexist with one voice clip, and at
        // most one voice clip is allowed.
        if (!contain_video) {

            // 相册选择照片
            tv_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // 打开选择照片 通过插件
                    openPicSelect(REQUEST_ALBUM);
                }
            });
            // 拍照添加照片
            tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The camera writes the full image to this file through EXTRA_OUTPUT, so its
                    // parent directory must exist before the camera starts.
                    tempFile = ActionSheetPicSelectUtils.getTempFile(mContext);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (!tempFile.getParentFile().exists()) {
                        tempFile.getParentFile().mkdirs();
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    startActivityForResult(intent, REQUEST_PHOTO);
                }
            });

        }
        // A video is offered only while nothing at all is attached.
        if (!contain_voice && !contain_picture && !contain_video) {
            // 视频并上传
            tv_video.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent i = new Intent(mContext, VideoRecordActivity.class);
                    startActivityForResult(i, TYPE_VIDEO);
                }
            });
        }

        if (!contain_video && !contain_voice) {
            // 录制语音
            tv_voice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showRecordVoiceDialog();
                }
            });
        }

        dialog.setmView(mActionSheetView);
        dialog.setHiddenConfirmBtn(true);
        dialog.setHideTitle(true);
        dialog.show(getSupportFragmentManager(), "forum_question");
    }

    /**
     * Resets the play toggle and frees the player. It runs from delete, on playback completion, on
     * a second tap of play and when the recording popup closes.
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
     * True while no recording is running. It stops a second press from starting another recorder
     * and lets release stop only a recording that actually started.
     */
    boolean is_complete = true;

    private void showRecordVoiceDialog() {
        // Created here for playback; the popup's dismiss listener releases it.
        mPlayer = new MediaPlayer();
        final EchiPopupWindow window = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_COMMON);

        View v = LayoutInflater.from(mContext).inflate(R.layout.record_sound_layout, null);

        final ImageView start = (ImageView) v.findViewById(R.id.iv_start);
        final ImageView delete = (ImageView) v.findViewById(R.id.iv_delete);
        final ImageView complete = (ImageView) v.findViewById(R.id.iv_complete);
        final ImageView play = (ImageView) v.findViewById(R.id.iv_play);
        final TextView msg = (TextView) v.findViewById(R.id.tv_msg);

        // Ticks once per second by posting itself again; only removeCallbacks stops it. For
        // example, holding the button for 3.4 s lets it run three times, so mTime ends at 3.
        final Runnable mRunnable = new Runnable() {

            @Override
            public void run() {
                mTime++;
                mHandler.postDelayed(this, 1000);
                msg.setText("时长：" + mTime + "″");
            }
        };

        delete.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Returns the popup to its starting state with only the record button
                        // shown, and stops any playback.
                        delete.setVisibility(View.GONE);
                        play.setVisibility(View.GONE);
                        complete.setVisibility(View.GONE);
                        start.setVisibility(View.VISIBLE);
                        msg.setText("长按不放开始录制");
                        msg.setTextColor(Color.parseColor("#888888"));
                        releasePlayer();
                    }
                });

        start.setOnTouchListener(
                new View.OnTouchListener() {

                    // Built on each press, because a released recorder cannot be reused. ACTION_UP
                    // sets it to null again.
                    MediaRecorder mRecorder = null;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // Every event is consumed by the final return true, so the button reports
                        // no separate click.
                        boolean has_right;
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                start.setBackgroundResource(R.drawable.video_btn1_p);
                                has_right = getPackageManager().checkPermission(
                                        Manifest.permission.RECORD_AUDIO, mApplication
                                                .getPackageName()) ==
                                        PackageManager.PERMISSION_GRANTED;

                                // Recording starts only with the microphone permission granted and
                                // no recording already running. A press during a running recording
                                // only changes the background.
                                if (has_right && is_complete) {
                                    is_complete = false;
                                    if (mRecorder == null) {
                                        mRecorder = new MediaRecorder();
                                    }
                                    mTime = 0;
                                    msg.setText("时长：0″");
                                    msg.setTextColor(Color.parseColor("#FC5858"));

                                    // The first tick comes one second after the press, so mTime
                                    // stays 0 for a press shorter than a second.
                                    mHandler.postDelayed(mRunnable, 1000);
                                    // Recordings go under the directory StringUtils.getSDPath
                                    // gives for 0, in a .3gp file named by
                                    // DateUtils.getRecordDate.
                                    mRecordPath = StringUtils.getSDPath(mContext, 0);
                                    if (mRecordPath != null) {
                                        File dir = new File(mRecordPath);
                                        if (!dir.exists()) {
                                            dir.mkdir();
                                        }
                                        mRecordPath = dir + "/" + DateUtils.getRecordDate() + ".3gp";
                                    }
                                    try {
                                        // MediaRecorder requires this order: source, then format,
                                        // then output file and encoder, then prepare.
                                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置音频的来源
                                        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP); //设置输出的格式
                                        mRecorder.setOutputFile(mRecordPath); //设置输出文件的路径
                                        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                                        mRecorder.prepare();//准备录制工作
                                    } catch (IOException e) {
                                        Log.e("error", "prepare() failed");
                                        mHandler.removeCallbacks(mRunnable);
                                        mRecorder.release();
                                        mRecorder = null;
                                        is_complete = true;
                                        msg.setText("长按不放开始录制");
                                        msg.setTextColor(Color.parseColor("#888888"));
                                        return true;
                                    }

                                    mRecorder.start();//开始录制

                                } else if (!has_right) {
                                    mHandler.removeCallbacks(mRunnable);
                                    MyToast.showToast("没有录音权限哦");
                                    final String permission = Manifest.permission.RECORD_AUDIO;
                                    String[] perms = {permission};
                                    ActivityCompat.requestPermissions(ForumQuestionActivity.this,
                                            perms, 0);
                                    return true;
                                }
                                break;

                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                start.setBackgroundResource(R.drawable.recording_btn);
                                if (!is_complete) {
                                    is_complete = true;
                                    mHandler.removeCallbacks(mRunnable);
                                    // mTime below 1 means release came before the first tick. The
                                    // clip is then discarded; stop can throw on so short a
                                    // recording, hence the catch before release.
                                    if (mTime < 1) {
                                        MyToast.showToast("时长不能小于1秒哦");
                                        msg.setText("长按不放开始录制");
                                        msg.setTextColor(Color.parseColor("#888888"));
                                        mTime = 0;
                                        if (mRecorder != null) {
                                            try {
                                                mRecorder.stop();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            mRecorder.release();
                                        }
                                    } else {
                                        // A kept recording swaps the record button for play,
                                        // delete and complete.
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
                                // Cleared on every release or cancel, so the next press builds a
                                // fresh recorder.
                                mRecorder = null;
                                break;
                        }
                        return true;
                    }
                });

        play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //播放音频文件
                if (!is_play) {
                    is_play = true;
                    try {
                        if (mPlayer == null) {
                            mPlayer = new MediaPlayer();
                        }
                        // Plays the file at mRecordPath, which the last finished recording set.
                        mPlayer.setDataSource(mRecordPath);
                        mPlayer.prepare();
                        mPlayer.start();
                        //播放完成回收MediaPlayer
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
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
                // Closing the popup also runs its dismiss listener, which stops playback before
                // the upload starts.
                window.dismiss();
                mType = TYPE_VOICE;
                // A voice upload passes no bitmap; addTopicsView shows a fixed image for voice
                // instead.
                uploadPic2Alicloud(mRecordPath, null, "", 0);
            }
        });

        window.setmView(v);
        window.setFocusable(true);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("room", "onTouchEventxx");
                releasePlayer();
            }
        });
    }

    private void openPicSelect(int request) {
        // 多选模式
        ImageSelector selector = ImageSelector.getInstance().setSelectModel(1)
                .setShowCamera(false)
                .setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary));
        // The picker is capped at the remaining quota; with 3 attachments it allows up to 5 more.
        selector.setMaxCount(8 - topicPicPathMap.size());
        selector.startSelect(mContext, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult: data = %s", data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAR) {
                if (data != null) {
                    CarTypeData carType = data.getParcelableExtra("data");
                    if (carType != null) {
                        // The car shows as brand and series joined by a middle dot, and the ids
                        // and names are kept for submitTopic.
                        mCar.setText(carType.car_brand + "·" + carType.car_series);
                        brand_id = carType.carBrand_id;
                        car_id = carType.id;
                        brand_name = carType.car_brand;
                        line_name = carType.car_series;
                    }
                }
            } else if (requestCode == REQUEST_PHOTO) {
                mType = TYPE_PICTURE;
                String filePath = "";
                // With EXTRA_OUTPUT the camera may return no data URI, so the temp file path is
                // used in that case.
                if (data == null || data.getData() == null) {
                    if (tempFile != null) {
                        filePath = tempFile.getAbsolutePath();
                        tempFile = null;
                    }
                } else {
                    Uri uri = data.getData();
                    filePath = FileUtils.getPath(mContext, uri);
                }
                if (!TextUtils.isEmpty(filePath)) {
                    // The returned path replaces the original; the duplicate check and the upload
                    // both use that new path.
                    filePath = BitmapUtils.smallBitmap$Rotate(filePath);
                    if (topicPicPathMap.containsKey(filePath)) {
                        MyToast.showToast("同一张图片只能添加一次哦");
                        return;
                    }
                    Bitmap smallbitmap = BitmapFactory.decodeFile(filePath);
                    uploadPic2Alicloud(filePath, smallbitmap, "", 0);
                }
            } else if (requestCode == REQUEST_ALBUM) {// 添加选中的相册图片
                mType = TYPE_PICTURE;
                ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data,
                        new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                            @Override
                            public void callBack(List<String> imageList, int needShowPosition) {
                                // Paths already attached are skipped; the others are each decoded
                                // and uploaded.
                                for (int i = 0; i < imageList.size(); i++) {
                                    String filepath = imageList.get(i);
                                    if (!topicPicPathMap.containsKey(filepath)) {
                                        Bitmap smallbitmap = BitmapFactory.decodeFile(filepath);
                                        uploadPic2Alicloud(filepath, smallbitmap, "", 0);
                                    }
                                }
                            }

                            @Override
                            public void callBack(String currentImagePath, int needShowPosition) {
                                Bitmap smallbitmap = BitmapFactory.decodeFile(currentImagePath);
                                uploadPic2Alicloud(currentImagePath, smallbitmap, "", 0);
                            }
                        });
            } else if (requestCode == TYPE_VIDEO && data != null) {// 上传视频
                mType = TYPE_VIDEO;
                Uri uri = data.getData();
                if (uri != null) {
                    ContentResolver cr = getContentResolver();
                    // A URI result is resolved through the media store for the video's id and file
                    // path; the id is used to fetch a micro thumbnail.
                    Cursor cr_video = cr.query(uri, null, null, null, null);
                    try {
                        if (cr_video != null && cr_video.moveToNext()) {
                            int id = cr_video.getInt(cr_video.getColumnIndex(MediaStore.Video.Media._ID));
                            String path = cr_video.getString(cr_video.getColumnIndex(MediaStore.Video.Media.DATA));
                            Bitmap img = MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video
                                    .Thumbnails.MICRO_KIND, null);

                            // The thumbnail is written to a JPEG so it can be uploaded as the
                            // video's cover.
                            String temp_path = saveFile(img);
                            uploadPic2Alicloud(path, img, temp_path, 0);
                        }
                    } finally {
                        if (cr_video != null) {
                            cr_video.close();
                        }
                    }
                } else {
                    // Without a URI the recorder's result carries the file path in the path extra,
                    // and the thumbnail is made from that file.
                    String videoPath = data.getStringExtra("path");
                    Bitmap mVideoThumbnail;
                    mVideoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails
                            .MICRO_KIND);
                    MediaMetadataRetriever m = new MediaMetadataRetriever();
                    m.setDataSource(videoPath);
                    try {
                        m.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String temp_path = saveFile(mVideoThumbnail);
                    uploadPic2Alicloud(videoPath, mVideoThumbnail, temp_path, 0);
                }
            }
        }
    }

    /**
     * 请求阿里云上传参数 oss
     */
    private void requestOSSBucket() {
        Map<String, String> params = Maps.newHashMap();
        // ossBucketType's field initializer has already run by the time init calls this, so type
        // is always set.
        params.put("type", ossBucketType);
        String url = HttpURLAPI.buildGetURL("https://www.forum-server.example/index-api.php?m=system&a=oss_init", params);
        BaseVolleyRequest request = new BaseVolleyRequest(url, this).setListener(new Response
                .Listener<OSSInfoResult>() {
            @Override
            public void onResponse(OSSInfoResult response) {
                dismissLoadingDialog();
                // A null body shows a parse error; status 1 stores bucket and endpoint for later
                // uploads; any other status shows the server's message.
                if (response == null) {
                    MyToast.showToast("数据解析异常");
                } else if (response.status == 1) {
                    bucket = response.data.bucket;
                    endpoint = response.data.endpoint;
                } else {
                    MyToast.showToast(response.err_msg);
                }
            }
        }).setClazz(OSSInfoResult.class);
        executeRequest(request);
    }

    public String saveFile(Bitmap mVideoThumbnail) {
        // Thumbnails go under the directory StringUtils.getSDPath gives for 1, in a .jpg named by
        // DateUtils.getRecordDate.
        String filepath = StringUtils.getSDPath(mContext, 1);
        String path_temp;
        File dir = new File(filepath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        path_temp = dir + "/" + DateUtils.getRecordDate() + ".jpg";
        File file_temp = new File(path_temp);
        // An existing file with the same name is kept and its path returned without writing the
        // bitmap.
        if (!file_temp.exists()) {
            try {
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream
                        (path_temp));
                // Stored as JPEG at quality 80.
                mVideoThumbnail.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // The path is returned even when writing failed, so the caller still tries to
                // upload from it.
                return path_temp;
            }
        }
        return path_temp;

    }

    /**
     * Created on the first upload and reused afterwards; cancel hides it but keeps the instance.
     */
    ProgressDialog progressDialog;
    boolean is_play = false;
    /**
     * Sent as the storage settings type and also passed to OSSUtils.getObjectKey when building
     * each object key.
     */
    String ossBucketType = "normal";

    /**
     * 上传文件到阿里云OSS；视频先上传视频文件，再上传封面图片
     *
     * @param path       本地文件路径
     * @param bitmap     显示用的图片
     * @param image_path 视频封面的本地路径
     * @param time       0 为第一次上传，非 0 为上传视频封面
     */
    private void uploadPic2Alicloud(final String path, final Bitmap bitmap, final String
            image_path, final int time) {
        // Nothing starts once the activity is destroyed, so no callbacks arrive for a closed
        // screen.
        if (hasDestroyed()) {
            return;
        }
        // Without storage settings the upload fails at once, and a new settings request is sent so
        // a later attempt can succeed.
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("上传失败");
            return;
        }

        // 视频的第二次上传传的是封面图片
        String upload_file_path = (mType == TYPE_VIDEO && time != 0) ? image_path : path;

        // Progress restarts at 0 for each file, including the second stage of a video.
        if (progressDialog == null) {
            progressDialog = createProgressLoadingDialog();
            progressDialog.setMessage("正在上传");
            progressDialog.show();
        }
        progressDialog.setProgress(0);
        Timber.d("uploadPic2Alicloud: upload_file_path = %s", upload_file_path);

        // The bucket, key and local file make up the request; the object key also forms the public
        // URL on success.
        final String objectKey = OSSUtils.getObjectKey(ossBucketType, upload_file_path);
        final PutObjectRequest putObjectRequest = new PutObjectRequest(bucket,
                objectKey, upload_file_path);
        // 异步上传时可以设置进度回调
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percent of bytes sent; for example, 512 of 2048 bytes gives 25. The show call is
                // posted through mHandler after 100 ms.
                progressDialog.setProgress((int) (currentSize * 100f / totalSize));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                    }
                }, 100);
            }
        });

        OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(putObjectRequest, new
                OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        VolleyLog.d("UploadSuccess:PutObjectResult ResponseHeader=%s, " +
                                "StatusCode=%s", result.getResponseHeader().toString(), result
                                .getStatusCode());
                        // Only status 200 counts as success; any other status shows a failure
                        // toast.
                        if (result.getStatusCode() == 200) {

                            final String image_url = "http://" + bucket + "." + endpoint + "/" +
                                    objectKey;

                            // A video takes two passes. With time 0 the video file is uploaded and
                            // its URL kept in video_url; a repeat call with time 1 uploads the
                            // cover from image_path. After that, addTopicsView gets the video URL
                            // as url and the cover URL as attr.
                            if (mType == TYPE_VIDEO) {
                                if (time == 0) {// 先上传视频文件，再上传封面
                                    video_url = image_url;
                                    uploadPic2Alicloud(path, bitmap, image_path, 1);
                                } else {// 封面上传完成
                                    Runnable runnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            addTopicsView(video_url, mType, bitmap, path, image_url);
                                            progressDialog.cancel();
                                        }
                                    };
                                    // The attachment is added and the dialog closed 500 ms later
                                    // through mHandler.
                                    mHandler.postDelayed(runnable, 500);
                                }
                            } else {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        addTopicsView(image_url, mType, bitmap, path, "");
                                        progressDialog.cancel();
                                    }
                                };
                                mHandler.postDelayed(runnable, 500);
                            }

                        } else {
                            MyToast.showToast("上传失败");
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        // Any failure closes the dialog and names the local file in a toast;
                        // client and service errors are only logged.
                        progressDialog.cancel();
                        if (clientException != null) {
                            // 本地异常，例如网络异常等
                            clientException.printStackTrace();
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

    private ImageView addTopicsView(String url, int type, Bitmap bitmap, final String path,
                                    String attr) {

        // Builds one attachment tile. path is the local file, which is also the key into
        // topicPicPathMap.
        final View pv = mLayoutInflater.inflate(R.layout.list_item_forum_question_view, null);
        final ImageView iv = (ImageView) pv.findViewById(R.id.certificateAddIV);
        final ImageView iv_center = (ImageView) pv.findViewById(R.id.iv_center);
        final ImageView delete = (ImageView) pv.findViewById(R.id.certificateDelIV);

        final Resource resource = new Resource();
        resource.setUrl(url);
        resource.setPath(path);
        // Each kind sets its flag for showTypeDialog. A video also hides mRlAdd and shows the
        // centre overlay, and stores the cover URL in attr1. A voice clip stores its duration in
        // seconds.
        if (type == TYPE_PICTURE) {
            contain_picture = true;
            iv.setImageBitmap(bitmap);
            iv_center.setVisibility(View.GONE);
        } else if (type == TYPE_VIDEO) {
            mRlAdd.setVisibility(View.GONE);
            contain_video = true;
            iv_center.setVisibility(View.VISIBLE);
            resource.setAttr1(attr);
            iv.setImageBitmap(bitmap);
        } else if (type == TYPE_VOICE) {
            contain_voice = true;
            iv_center.setVisibility(View.GONE);
            resource.setAttr1("" + mTime);
            iv.setImageResource(R.drawable.add_voice_bg);
        } else {
            iv_center.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(url))
                Picasso.with(mContext).load(url).into(iv);
        }
        // The type comes from mType, not the type argument; callers pass mType for both.
        resource.setType(mType);
        mResources.add(resource);
        iv.setTag(resource);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tile finds its own entries by local path in the map and by URL in the
                // resource list.
                topicPicPathMap.remove(resource.getPath());
                for (int i = 0; i < mResources.size(); i++) {
                    if (mResources.get(i).getUrl().equals(resource.getUrl())) {
                        mResources.remove(i);
                    }
                }
                // The video and voice flags are cleared outright. The picture flag stays set while
                // any picture resource remains.
                if (resource.getType() == TYPE_VIDEO) {
                    contain_video = false;
                    mRlAdd.setVisibility(View.VISIBLE);
                } else if (resource.getType() == TYPE_VOICE) {
                    contain_voice = false;
                } else if (resource.getType() == TYPE_PICTURE) {
                    contain_picture = false;
                    for (Resource r : mResources) {
                        if (r.getType() == TYPE_PICTURE) {
                            contain_picture = true;
                        }
                    }
                }
                topicsLayout.removeView(pv);
                // After the last attachment is removed, the upload kind and the resource list are
                // reset to empty.
                if (topicPicPathMap.size() == 0) {
                    mType = 0;
                    mResources.clear();
                }
            }
        });

        // 把动态生成的插入到主布局里
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(mContext, 80),
                DensityUtils.dp2px(mContext, 90));
        // Inserted at the current attachment count, so new tiles follow earlier ones. The map
        // entry is added after the index is read.
        topicsLayout.addView(pv, topicPicPathMap.size(), lp);
        topicPicPathMap.put(path, path);

        return iv;
    }


    /**
     * Scales an image to a width of 140. For a 700 by 1400 image, heightScale is 1400 * 140 / 700
     * = 280 and inSampleSize is 700 / 140 = 5.
     */
    private void showPic2ImageView(String path, ImageView iv) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        // This first decode only fills outWidth and outHeight; no bitmap is built.
        BitmapFactory.decodeFile(path, newOpts);

        int defaultWidth = 140;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 按固定宽度等比例计算高度
        int heightScale = h * defaultWidth / w;

        newOpts.inSampleSize = (w / defaultWidth);
        // 上面设置为true来获取图片尺寸，这里要设置为false
        newOpts.inJustDecodeBounds = false;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_4444; //默认是Bitmap.Config.ARGB_8888
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

        newOpts.outWidth = defaultWidth;
        newOpts.outHeight = heightScale;

        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

        iv.setImageBitmap(bitmap);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after edits to the title or the label; the content field does not take part.
        String content = mEtTitle.getText().toString();
        String label = mLabel.getText().toString();

        // Publishing is enabled only when both title and label are non-empty. For example, a title
        // with no label keeps the button disabled.
        if (content.equals("") || label.equals("")) {
            mEnsure.setClickable(false);
            mEnsure.setBackgroundResource(R.drawable.shape_cannot_click);
        } else {
            mEnsure.setBackgroundResource(R.drawable.selector_btn_login_blue);
            mEnsure.setClickable(true);
        }
    }

}
