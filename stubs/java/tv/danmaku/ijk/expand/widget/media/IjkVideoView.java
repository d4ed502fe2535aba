// Stand-in for the ijkplayer video view: a renderer that draws nothing. It takes a path, reports
// prepared on the main looper, advances the position with the clock while playing, and reports
// completion when the duration is reached. The duration is read with MediaMetadataRetriever for a
// local file, else it is a fixed plain length.
package tv.danmaku.ijk.expand.widget.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Length reported when the file's own length cannot be read. */
    private static final int PLAIN_DURATION_MS = 60 * 1000;
    private static final int ASPECT_RATIO_COUNT = 6;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners receive this object, which has no methods, where the real view hands them its
     * working player, so a listener can neither read from it nor control playback through it.
     */
    private final IMediaPlayer mMediaPlayer = new IMediaPlayer() {
    };
    private final IRenderView mRenderView = new IRenderView() {
        @Override
        public void setVideoRotation(int degree) {
        }
    };

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    private String mPath;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private int mDuration = -1;
    private int mSeekWhenPrepared;
    /** Position at the last start, pause or seek; while playing the clock adds to it. */
    private int mBasePosition;
    private long mStartedAt;
    private int mAspectRatio;

    private final Runnable mPrepareTask = new Runnable() {
        @Override
        public void run() {
            prepare();
        }
    };

    private final Runnable mCompletionTask = new Runnable() {
        @Override
        public void run() {
            mBasePosition = mDuration;
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        release(false);
        mPath = path;
        mSeekWhenPrepared = 0;
        mCurrentState = STATE_PREPARING;
        mHandler.post(mPrepareTask);
    }

    private void prepare() {
        if (mPath == null || mPath.length() == 0
                || (!mPath.contains("://") && !new File(mPath).isFile())) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, 1, 0);
            }
            return;
        }
        mDuration = readDuration(mPath);
        mBasePosition = 0;
        mCurrentState = STATE_PREPARED;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mMediaPlayer);
        }
        if (mSeekWhenPrepared != 0) {
            seekTo(mSeekWhenPrepared);
        }
        if (mTargetState == STATE_PLAYING) {
            start();
        }
    }

    private static int readDuration(String path) {
        // A stream address is never opened here: it counts as a 60 s clip. The real view's player
        // takes the length from the stream itself.
        if (path.contains("://") && !path.startsWith("file://")) {
            return PLAIN_DURATION_MS;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path.startsWith("file://") ? path.substring(7) : path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Integer.parseInt(duration) : PLAIN_DURATION_MS;
        } catch (RuntimeException e) {
            return PLAIN_DURATION_MS;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private boolean isInPlaybackState() {
        return mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState() && mCurrentState != STATE_PLAYING) {
            if (mCurrentState == STATE_PLAYBACK_COMPLETED) {
                mBasePosition = 0;
            }
            mStartedAt = SystemClock.uptimeMillis();
            mCurrentState = STATE_PLAYING;
            mHandler.removeCallbacks(mCompletionTask);
            mHandler.postDelayed(mCompletionTask, Math.max(0, mDuration - mBasePosition));
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mBasePosition = getCurrentPosition();
            mHandler.removeCallbacks(mCompletionTask);
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public void seekTo(int msec) {
        if (!isInPlaybackState()) {
            mSeekWhenPrepared = msec;
            return;
        }
        mSeekWhenPrepared = 0;
        mBasePosition = Math.max(0, Math.min(msec, mDuration));
        if (mCurrentState == STATE_PLAYING) {
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.removeCallbacks(mCompletionTask);
            mHandler.postDelayed(mCompletionTask, mDuration - mBasePosition);
        } else if (mCurrentState == STATE_PLAYBACK_COMPLETED) {
            mCurrentState = STATE_PAUSED;
        }
    }

    public void stopPlayback() {
        release(true);
    }

    public void release(boolean clearTargetState) {
        mHandler.removeCallbacks(mPrepareTask);
        mHandler.removeCallbacks(mCompletionTask);
        mCurrentState = STATE_IDLE;
        mDuration = -1;
        mBasePosition = 0;
        if (clearTargetState) {
            mTargetState = STATE_IDLE;
        }
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getDuration() {
        return isInPlaybackState() ? mDuration : -1;
    }

    public int getCurrentPosition() {
        if (!isInPlaybackState()) {
            return 0;
        }
        if (mCurrentState == STATE_PLAYING) {
            long position = mBasePosition + SystemClock.uptimeMillis() - mStartedAt;
            return (int) Math.min(position, mDuration);
        }
        return mBasePosition;
    }

    /** Nothing is streamed, so a prepared source counts as fully buffered. */
    public int getBufferPercentage() {
        return isInPlaybackState() ? 100 : 0;
    }

    /** Playback never continues in the background here. */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void stopBackgroundPlay() {
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public int toggleAspectRatio() {
        // Only the stored number cycles through 0 to 5 (5 + 1 wraps to 0), and nothing else
        // changes. The real view also applies the new ratio to its render view, which here draws
        // nothing.
        mAspectRatio = (mAspectRatio + 1) % ASPECT_RATIO_COUNT;
        return mAspectRatio;
    }

    /** Nothing is drawn, so the render kind does not matter. */
    public void setRender(int render) {
    }

    public IRenderView getRenderView() {
        return mRenderView;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    /** Nothing is streamed, so there is no buffering or other info to report. */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
    }
}
