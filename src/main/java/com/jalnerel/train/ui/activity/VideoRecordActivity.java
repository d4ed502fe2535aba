/*
 * Short video recording screen: a hold on the record button starts recording from the camera
 * preview through MediaRecorder, and releasing it stops recording. A one-second ticker posted
 * through mHandler counts mTime for the seek bar and the message text. It stops recording by
 * itself at TIME_FINAL, and a release at or below TIME_ORIGN discards the clip. After a clip is
 * kept, the same surface plays it back with MediaPlayer, delete erases the file and reopens the
 * camera, and save returns the file path as the activity result. A clip can also be picked from
 * the media store instead, in which case the picked data is returned. The surface callbacks open
 * the camera when the surface appears and release the camera, player and recorder when it goes
 * away.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.MyToast;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 录制一个VIDEO
 */

public class VideoRecordActivity extends BaseNetCompatActivity implements View.OnTouchListener, SurfaceHolder.Callback, MediaRecorder.OnErrorListener {

    @Bind(R.id.iv_start)
    ImageView mStart;//录制按钮
    @Bind(R.id.iv_delete)
    ImageView mDelete;//取消
    @Bind(R.id.tv_more)
    TextView mMore;//更多
    @Bind(R.id.iv_complete)
    ImageView mComplete;//完成
    @Bind(R.id.surfaceview)
    SurfaceView surfaceView;//相机预览框
    @Bind(R.id.iv_play)
    ImageView mPlay;//播放按钮
    @Bind(R.id.seekbar)
    SeekBar mSeekBar;//录制进度条
    @Bind(R.id.iv_light)
    ImageView mIvLight;//闪光灯
    @Bind(R.id.tv_msg)
    TextView mMsg;//提示信息

    //聚焦
    private Camera.AutoFocusCallback mAutoFocusCallback = null;

    /**
     * Open camera, or null while released; stopRecord, exchangeCamera, surfaceDestroyed and
     * onBackPressed release it, and initCamera or exchangeCamera reopen it.
     */
    private Camera myCamera;

    private Camera.Parameters myParameters;

    /**
     * Directory, then full file path of the current clip once startRecord builds it; saveVideo
     * returns it and delete removes that file.
     */
    private String path;

    private MediaPlayer player;

    private MediaRecorder mRecorder;
    private SurfaceHolder surfaceHolder;
    private boolean isView = false;//预览是否打开
    private boolean is_complete = false;//是否完成视频录制
    private static final int TIME_ORIGN = 5;//最低可录制视频长度
    private static final int TIME_FINAL = 15;//最长可录制视频长度
    private static String TAG = "TAG_TIME";
    private int mTime = 0;//录制、播放时间记录
    private boolean mLight = false;//闪光灯状态
    private int camera_index = 0;//相机状态  0：后，1：前
    private long sizePicture = 0;//手机最高像素
    /**
     * Frame size passed to setVideoSize in startRecord, chosen by setPreviewSize or setVideoSize
     * each time camera parameters are applied.
     */
    private int mWidth;
    private int mHeight;
    private static final int REQUEST_VIDEO = 100;
    /**
     * Single ticker instance, so every removeCallbacks call cancels the one pending tick whether
     * it was posted for recording or for playback.
     */
    private MyRunnable mRunnable;


    @Override
    protected void init() {
        // The ticker must exist before initView, because the touch listener set there can post it
        // on the first press.
        mRunnable = new MyRunnable();
        initView();
    }


    /**
     * Runs again after delete to restore the pre-recording state; each call also adds this
     * activity as a surface callback again.
     */
    private void initView() {
        mSeekBar.setVisibility(View.GONE);
        mDelete.setVisibility(View.INVISIBLE);
        mComplete.setVisibility(View.INVISIBLE);

        mAutoFocusCallback = new Camera.AutoFocusCallback() {

            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    Log.i(TAG, "AutoFocus: success...");
                } else {
                    Log.i(TAG, "AutoFocus: failure...");
                }
            }

        };
        mStart.setOnTouchListener(this);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.iv_complete, R.id.iv_exchange_camera, R.id.iv_play, R.id.iv_delete, R.id.tv_more, R.id.iv_light})
    public void OnClick(View view) {


        // The ids are the ones the binder routes here; an id not listed in the switch does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_play://播放
                // Playback is only possible once stopRecord has set is_complete, so taps on play
                // during recording are ignored.
                if (!is_complete) {
                    return;
                }

                // A paused player is kept, so the next tap resumes it through playVideo instead of
                // preparing a new one.
                if (player != null && player.isPlaying()) {
                    player.pause();
                    mHandler.removeCallbacks(mRunnable);
                    mPlay.setBackgroundResource(R.drawable.video_play_btn);
                } else {
                    playVideo();
                }
                break;

            case R.id.iv_bar_back: //返回
                onBackPressed();
                break;
            case R.id.iv_complete: //保存
                saveVideo();
                break;

            case R.id.iv_delete://删除
                // Delete resets both flags so initCamera opens a fresh camera; stopRecord had
                // released and nulled the camera, so the null check in initCamera passes.
                stopPlay();
                isView = false;
                is_complete = false;
                mPlay.setVisibility(View.GONE);
                mStart.setVisibility(View.VISIBLE);
                mMore.setVisibility(View.VISIBLE);
                initCamera();
                myCamera.cancelAutoFocus();
                mMsg.setText("长按不放开始录制");
                mMsg.setTextColor(Color.parseColor("#888888"));
                initView();
                if (path != null) {
                    File file = new File(path);
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
                break;
            case R.id.iv_exchange_camera://转换镜头
                exchangeCamera();
                break;

            case R.id.tv_more: //从文件中选取
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_VIDEO);
                break;

            case R.id.iv_light://闪光灯
                // Turning off only happens on the rear camera; in any other case the torch is
                // switched on, and that change is made only if the camera reports
                // FLASH_MODE_TORCH.
                if (mLight && camera_index == 0) {
                    mLight = false;
                    mIvLight.setImageResource(R.drawable.light_close);
                    if (myCamera != null) {
                        myParameters = myCamera.getParameters();
                        myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        myCamera.setParameters(myParameters);
                    }
                } else {
                    if (myCamera != null) {
                        List<String> flashModes = myCamera.getParameters().getSupportedFlashModes();
                        // An unsupported torch leaves mLight and the icon unchanged.
                        if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                            break;
                        }
                    }
                    mIvLight.setImageResource(R.drawable.light_open);
                    mLight = true;
                    if (myCamera != null) {
                        myParameters = myCamera.getParameters();
                        myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        myCamera.setParameters(myParameters);
                    }
                }
                break;
        }
    }


    /**
     * Toggles between index 0 and 1, which equal CAMERA_FACING_BACK and CAMERA_FACING_FRONT as
     * used by initCamera. The old camera is stopped and released before Camera.open, because a
     * second open of a camera still in use fails.
     */
    private void exchangeCamera() {
        isView = false;
        if (camera_index == 1) {
            try {
                camera_index = 0;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        } else {
            mLight = false;//切换时，默认关闭灯
            try {
                camera_index = 1;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
        if (myCamera != null) {
            myCamera.stopPreview();
            myCamera.release();
            myCamera = null;
        }
        try {
            myCamera = Camera.open(camera_index);
            myCamera.setDisplayOrientation(90);
            // Parameters are applied before the preview starts so the preview size and flash mode
            // suit the newly opened camera.
            setCameraParams();
            myCamera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        myCamera.startPreview();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video_record;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled pick, also closes this screen. An
        // OK pick passes the picker's data straight back to the caller.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_VIDEO) {
                if (data != null && data.getData() != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        // mTime is shared with recording, so it goes back to 0 to make the next playback count
        // from the start.
        mTime = 0;
        mHandler.removeCallbacks(mRunnable);
        mPlay.setBackgroundResource(R.drawable.video_play_btn);
    }


    /**
     * 开始播放视频
     */
    private void playVideo() {
        // Resume path: the ticker continues from the current mTime.
        if (player != null) {
            player.start();
            mHandler.postDelayed(mRunnable, 0);
            mPlay.setBackgroundResource(R.drawable.pause_btn);
        } else {
            player = new MediaPlayer();
            surfaceView.getHolder().setKeepScreenOn(true);
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Plays the file at path, the last clip startRecord wrote, on the surface holder
                // saved by the surface callbacks; prepare is synchronous, so start follows
                // directly.
                player.setDataSource(path);
                player.setDisplay(surfaceHolder);
                player.prepare();
                player.start();
                // getDuration is in milliseconds, while the ticker sets progress in whole seconds
                // from mTime.
                mSeekBar.setMax(player.getDuration());
                mHandler.postDelayed(mRunnable, 0);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {//播放完成
                        mPlay.setBackgroundResource(R.drawable.video_play_btn);
                        mHandler.removeCallbacks(mRunnable);
                        mTime = 0;
                    }
                });
                mPlay.setBackgroundResource(R.drawable.pause_btn);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Does nothing while isView is true, so repeated calls keep the running preview. With a camera
     * already open and isView false, only the parameters are reapplied and the preview restarted.
     * Any open or setup error is printed, and a setup error also shows a toast, leaving isView
     * false.
     */
    public void initCamera() {
        if (null == myCamera && !isView) {
            if (camera_index == 1) {
                try {
                    myCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    myCamera.setDisplayOrientation(90);
                    Log.i(TAG, "camera.open");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    myCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                    myCamera.setDisplayOrientation(90);
                    Log.i(TAG, "camera.open");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (null != myCamera && !isView) {
            try {
                setCameraParams();
                myCamera.setPreviewDisplay(surfaceView.getHolder());
                myCamera.startPreview();
                // isView is set last, so a failure in any earlier step leaves it false and a later
                // call tries again.
                myCamera.cancelAutoFocus();
                isView = true;
            } catch (Exception e) {
                e.printStackTrace();
                MyToast.showToast("初始化相机错误");
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns null when external storage is not mounted, and startRecord then skips recording;
     * otherwise it is a folder named recoreVideo inside the app's external Movies directory.
     */
    public String getSDPath() {
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "recoreVideo").toString();
        }
        return sdDir;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored for startRecord and playVideo, which need it after this callback
        // returns.
        surfaceHolder = holder;
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (myCamera != null) {
            // The camera is released so that surfaceCreated can reopen it; isView is cleared so
            // that initCamera does not skip the reopen.
            myCamera.release();
            myCamera = null;
            isView = false;
        }

        if (surfaceHolder != null) {
            surfaceHolder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (null != mRecorder) {
            mRecorder.release();
            mRecorder = null;
        }
    }


    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (mr != null) {
            try {
                mr.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Releases the camera before finishing so it is free for other users; super.onBackPressed
        // is not called, finish is.
        if (myCamera != null) {
            try {
                myCamera.setPreviewCallback(null);
                myCamera.stopPreview();
                myCamera.release();
                myCamera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }


    /**
     * Time of the last accepted release, and of the latest press, used by onTouch to ignore
     * presses within one second of each other.
     */
    long last_time = 0;
    long second_time = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                second_time = System.currentTimeMillis();
                // Example: last accepted release at 10000 ms and a press at 10600 ms gives 600 <
                // 1000, so the press shows a toast and is ignored. The matching release sees the
                // same difference and is ignored too, leaving last_time at 10000.
                if (second_time - last_time < 1000) {
                    MyToast.showToast("操作不要过快哦");
                    break;
                }
                mStart.setBackgroundResource(R.drawable.video_btn1_p);
                // After a clip is kept, is_complete stays true until delete, so presses change
                // only the button image.
                if (!is_complete) {
                    mSeekBar.setMax(TIME_FINAL);
                    // The ticker runs first with zero delay, setting progress 0 and mTime to 1
                    // before recording begins.
                    mHandler.postDelayed(mRunnable, 0);
                    startRecord();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (second_time - last_time < 1000) {
                    break;
                }
                last_time = second_time;
                mStart.setBackgroundResource(R.drawable.video_btn1);
                if (!is_complete) {
                    mHandler.removeCallbacks(mRunnable);
                    // Clips shorter than TIME_ORIGN seconds are discarded: mTime also counts the
                    // second that is running, so it passes TIME_ORIGN only once TIME_ORIGN whole
                    // seconds are held. stop can throw when called very soon after start, so the
                    // exception is caught. isView is cleared so initCamera reapplies the
                    // parameters and the preview on the same camera.
                    if (mTime <= TIME_ORIGN) {
                        MyToast.showToast("视频长度不能小于5秒哦");
                        mMsg.setText("长按不放开始录制");
                        mMsg.setTextColor(Color.parseColor("#888888"));
                        mTime = 0;
                        mSeekBar.setProgress(0);
                        mHandler.removeCallbacks(mRunnable);
                        try {
                            mRecorder.stop();
                            mRecorder.reset();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isView = false;
                        initCamera();
                        myCamera.cancelAutoFocus();
                        break;
                    }
                    // Reached when mTime is above TIME_ORIGN; with a 5.2 s hold, mTime is 6 and
                    // the clip is kept.
                    stopRecord();
                }
                break;
        }
        // Returning true consumes every event, so the button never sees a normal click.
        return true;
    }


    /**
     * 开始录制视频
     */
    private void startRecord() {
        mMsg.setTextColor(Color.parseColor("#FC5858"));
        // One recorder is reused across attempts; stop and reset in onTouch and stopRecord return
        // it to idle for the next configuration.
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
            mRecorder.setOrientationHint(90);
        }
        try {
            // The camera must be unlocked before the recorder can take it over through setCamera.
            myCamera.unlock();
            mRecorder.setCamera(myCamera);
            mRecorder.setOnErrorListener(this);
            // The front camera uses its reported mounting angle as the rotation hint, and the rear
            // camera is fixed at 90 degrees to match the preview orientation.
            if (camera_index == 1) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(camera_index, info);
                mRecorder.setOrientationHint(info.orientation);
            } else {
                mRecorder.setOrientationHint(90);
            }
            // Sources must be set before setProfile, which sets the output format and encoders
            // from the 720p profile; setVideoSize and the bit rate afterwards override the
            // profile's values.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
            mRecorder.setProfile(profile);
            mRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mRecorder.setVideoSize(mWidth, mHeight);
            // The bit rate depends on the largest picture area from setCameraParams. Example: a
            // 4000x3000 sensor gives 12,000,000, above 5,000,000, so 2*256*1024 = 524,288 bit/s;
            // below 3,000,000 it is 1,572,864.
            if (sizePicture < 3000000) {
                mRecorder.setVideoEncodingBitRate(6 * 256 * 1024);
            } else if (sizePicture <= 5000000) {
                mRecorder.setVideoEncodingBitRate(4 * 256 * 1024);
            } else {
                mRecorder.setVideoEncodingBitRate(2 * 256 * 1024);
            }

            path = getSDPath();
            if (path != null) {
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
                // path becomes the full file name inside the recordings folder, which mkdir
                // creates one level deep if missing.
                path = file + "/" + DateUtils.getRecordDate() + ".mp4";
                mRecorder.setOutputFile(path);
                Log.d(TAG, "bf mRecorder.prepare()");
                mRecorder.prepare();
                Log.d(TAG, "af mRecorder.prepare()");
                Log.d(TAG, "bf mRecorder.start()");
                mRecorder.start();
                Log.d(TAG, "af mRecorder.start()");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * 停止录制视频
     */
    private void stopRecord() {
        // If stop throws, the try exits before is_complete and the UI changes, so the screen stays
        // in recording mode.
        mTime = 0;

        try {
            mRecorder.stop();
            mRecorder.reset();
            mRecorder.setOnErrorListener(null);
            myCamera.setPreviewCallback(null);
            myCamera.stopPreview();
            // The camera is released after recording, so playback owns the surface; delete reopens
            // it through initCamera.
            myCamera.release();
            myCamera = null;
            is_complete = true;
            mComplete.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.VISIBLE);
            mMore.setVisibility(View.GONE);
            mStart.setVisibility(View.GONE);
            mPlay.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存视频
     */
    public void saveVideo() {
        Intent data = new Intent();
        data.putExtra("path", path);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 设置相机参数
     */
    private void setCameraParams() {
        // Each call reapplies the flash state and recomputes the preview and video sizes for
        // whichever camera is open.
        if (myCamera != null) {
            myParameters = myCamera.getParameters();
            if (mLight) {
                myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); //开启闪光灯
            } else {
                myParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); //关闭闪光灯
            }
            List<Camera.Size> list_ps = myParameters.getSupportedPictureSizes();
            // sizePicture is never reset, so it holds the largest picture area seen across every
            // camera opened.
            for (Camera.Size size : list_ps) {
                sizePicture = size.height * size.width > sizePicture ? size.height * size.width : sizePicture;
            }
            //设置预览分辨率
            setPreviewSize(myParameters);
            myCamera.setParameters(myParameters);
        }
    }

    /**
     * 获得最适合的预览尺寸
     *
     * @param parameters 相机配置角
     */
    private void setPreviewSize(Camera.Parameters parameters) {
        if (myCamera == null)
            return;

        // Sorted by width, largest first, so among sizes equally close to 4:3 the widest is kept,
        // since the later ones are not strictly closer.
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Collections.sort(sizes, new Comparator<Camera.Size>() {//降序
            @Override
            public int compare(Camera.Size left, Camera.Size right) {
                if (left.width > right.width) {
                    return -1;
                } else if (left.width == right.width) {
                    return 0;
                } else
                    return 1;
            }
        });

        float temp_ = 100;
        Camera.Size mine = null;
        for (Camera.Size size : sizes) {
            //选择一个与设置的尺寸比例最适合的尺寸
            float temp = Math.abs((float) size.height / size.width - 0.75f);
            if (temp < temp_) {
                mine = size;
                temp_ = temp;
            }
        }
        parameters.setPreviewSize(mine.width, mine.height);
        // Without a separate video size list, recording uses the chosen preview size.
        if (parameters.getSupportedVideoSizes() == null || parameters.getSupportedVideoSizes().size() == 0) {
            mWidth = mine.width;
            mHeight = mine.height;
        } else {
            setVideoSize(parameters);
        }
    }

    /**
     * 获得最适合的视频尺寸
     *
     * @param parameters 相机配置角
     */
    private void setVideoSize(Camera.Parameters parameters) {
        if (myCamera == null)
            return;
        // Same 4:3 choice as for the preview, applied to the sizes the camera offers for
        // recording.
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size left, Camera.Size right) {
                if (left.width > right.width) {
                    return -1;
                } else if (left.width == right.width) {
                    return 0;
                } else
                    return 1;
            }
        });
        float temp_ = 100;
        Camera.Size mine = null;
        for (Camera.Size size : sizes) {
            float temp = Math.abs((float) size.height / size.width - 0.75f);
            if (temp < temp_) {
                mine = size;
                temp_ = temp;
            }
        }
        // An empty list leaves mWidth and mHeight at their previous values.
        if (mine == null) {
            return;
        }
        mWidth = mine.width;
        mHeight = mine.height;
    }

    /**
     * 线程播放时间
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Serves both recording and playback. It ticks once per second until mTime equals
            // TIME_FINAL, at about 15 s after the first tick, and then stops itself.
            mSeekBar.setProgress(mTime);
            if (mTime == TIME_FINAL) {
                mHandler.removeCallbacks(mRunnable);
                // During playback is_complete is true, so reaching the limit only stops the
                // counter.
                if (!is_complete) {
                    stopRecord();
                }
            } else {
                mTime++;
                mMsg.setText("时长：" + mTime + "″");
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    }
}
