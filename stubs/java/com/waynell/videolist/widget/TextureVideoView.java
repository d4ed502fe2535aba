// Stand-in for the video list library's TextureVideoView: a TextureView that plays a path or URL
// with android.media.MediaPlayer, fitted inside the view, reporting the player's events through
// MediaPlayerCallback. getCurrentState(): -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
// 5 completed.
package com.waynell.videolist.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_COMPLETED = 5;

    private MediaPlayer player;
    private Surface surface;
    private String path;
    private MediaPlayerCallback callback;
    private boolean muted;
    private int currentState = STATE_IDLE;
    private boolean wantPlaying;
    private int videoWidth;
    private int videoHeight;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    /** A new path drops the current player; it is opened on start(). */
    public void setVideoPath(String path) {
        this.path = path;
        release();
    }

    public void start() {
        wantPlaying = true;
        if (player != null && (currentState == STATE_PREPARED || currentState == STATE_COMPLETED)) {
            player.start();
            currentState = STATE_PLAYING;
        } else if (player == null || currentState == STATE_ERROR) {
            open();
        }
    }

    public void stop() {
        wantPlaying = false;
        release();
    }

    public void mute() {
        muted = true;
        if (player != null) {
            player.setVolume(0f, 0f);
        }
    }

    public boolean isPlaying() {
        return player != null && currentState == STATE_PLAYING && player.isPlaying();
    }

    public int getCurrentState() {
        return currentState;
    }

    private void open() {
        if (path == null || surface == null) {
            return; // opened once both the path and the surface are there
        }
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setSurface(surface);
        if (muted) {
            player.setVolume(0f, 0f);
        }
        try {
            player.setDataSource(path);
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | RuntimeException e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        currentState = STATE_IDLE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        currentState = STATE_PREPARED;
        if (callback != null) {
            callback.onPrepared(mp);
        }
        if (wantPlaying && player == mp) {
            mp.start();
            currentState = STATE_PLAYING;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        currentState = STATE_COMPLETED;
        wantPlaying = false;
        if (callback != null) {
            callback.onCompletion(mp);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) {
            callback.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitVideo();
        if (callback != null) {
            callback.onVideoSizeChanged(mp, width, height);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return callback != null && callback.onInfo(mp, what, extra);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        currentState = STATE_ERROR;
        wantPlaying = false;
        return callback != null && callback.onError(mp, what, extra);
    }

    /** Scales the stretched frame back to the video's aspect ratio, centred in the view. */
    private void fitVideo() {
        int width = getWidth();
        int height = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.min(width / (float) videoWidth, height / (float) videoHeight);
        float sx = videoWidth * scale / width;
        float sy = videoHeight * scale / height;
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy, width / 2f, height / 2f);
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitVideo();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (wantPlaying) {
            open();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        fitVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
