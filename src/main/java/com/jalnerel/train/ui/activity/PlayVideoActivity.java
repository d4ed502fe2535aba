/*
 * Plays a video from the url intent extra in a SurfaceView and finishes the activity when playback
 * ends or fails. The surface callback drives startup: the first surfaceCreated calls play, which
 * sets up the player and prepares it in the background. The prepared listener then sizes the view
 * to the video and starts playback. The prepared flag lets a recreated surface reattach and resume
 * instead of preparing again, while onPause pauses and onDestroy stops and releases the single
 * player.
 */
package com.jalnerel.train.ui.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;

import java.io.IOException;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class PlayVideoActivity extends BaseNetCompatActivity implements SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener {

    private SurfaceView surface1;

    private MediaPlayer mediaPlayer1;
    private String url;
    /**
     * Never cleared, so every surfaceCreated after the first preparation resumes the same player.
     */
    private boolean prepared;

    @Override
    protected int initLayout() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void init() {
        url = getIntent().getStringExtra("url");
        initView();

    }

    private void initView() {
        surface1 = (SurfaceView) findViewById(R.id.surface1);// 获取界面中SurfaceView组件
        mediaPlayer1 = new MediaPlayer();// 创建MediaPlayer对象
        surface1.getHolder().setKeepScreenOn(true);
        surface1.getHolder().addCallback(this);// 为SurfaceHolder添加回调
        url = getIntent().getStringExtra("url");// 获得播放地址
        // A missing or empty url closes the screen with a failure toast.
        if (TextUtil.isEmpty(url)) {
            MyToast.showToast("播放失败");
            finish();
        }

    }

    // 播放视频的方法
    public void play() throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {

        // reset returns the player to its idle state, so a data source can be set even if the
        // player was used before.
        mediaPlayer1.reset();
        mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer1.setDataSource(url);// 设置视频路径
        mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer p) {
                finish();
            }
        });
        mediaPlayer1.setDisplay(surface1.getHolder());// 将MediaPlayer与seufaceview关联
        mediaPlayer1.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MyToast.showToast("播放失败");
                finish();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            }
        });

        // 给MediaPlayer添加OnPreparedListener监听器，当视频缓冲完毕OnPrepared()会被调用
        mediaPlayer1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                ViewGroup.LayoutParams para;
                // Width fills the window and height keeps the video's aspect ratio; a 1080 px
                // window and a 1280x720 video give 1080*720/1280 = 607 px after integer division.
                para = surface1.getLayoutParams();// 获得LayoutParams参数对象
                // 获得窗口的大小
                int winWidth = getWindowManager().getDefaultDisplay().getWidth();
                // 按视频宽高比设置SurfaceView的高度
                para.height = winWidth * mediaPlayer1.getVideoHeight() / mediaPlayer1
                        .getVideoWidth();
                para.width = winWidth;// 设置SurfaceView的宽度
                surface1.setLayoutParams(para);// 设置SurfaceView参数
                prepared = true;
                mediaPlayer1.start();// 播放视频
            }
        });
        // Preparation runs in the background, so play returns at once and playback begins in the
        // prepared listener.
        mediaPlayer1.prepareAsync();
    }

    // 播放视频组件状态改变时调用
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    // 视频组件创建时调用
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // When the surface is created again, for example on returning to the activity, the
        // prepared player only gets the new holder and restarts.
        if (prepared) {
            mediaPlayer1.setDisplay(holder);
            mediaPlayer1.start();
            return;
        }
        try {
            play();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
            MyToast.showToast("播放失败");
            finish();
        }

    }

    // 视频组件销毁时调用
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    // 实现OnPreparedListener接口
    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    // Activity中生命周期方法
    protected void onPause() {

        // Only a player that is playing is paused, and its prepared state is kept for resuming in
        // surfaceCreated.
        if (mediaPlayer1.isPlaying()) {// 判断多媒体是播放
            mediaPlayer1.pause();// 暂停
        }
        super.onPause();// 调用父类的方法
    }

    // Activity中生命周期方法
    protected void onDestroy() {

        // The player is stopped if it is playing and then released; it is not used after this.
        if (mediaPlayer1 != null) {// 判断多媒体是否为空
            if (mediaPlayer1.isPlaying()) {// 判断多媒体是否正在播放
                mediaPlayer1.stop();
            }
            mediaPlayer1.release();// 释放多媒体
        }
        super.onDestroy();
    }
}
