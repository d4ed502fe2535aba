/*
 * Callback contract through which video loading code reports start, stop, a ready cached file and
 * a prepared player, and reaches the view's TextureVideoView.
 */
package com.jalnerel.train.list_auto_play;

import android.media.MediaPlayer;

import com.waynell.videolist.widget.TextureVideoView;

public interface VideoLoadMvpView {

    void videoBeginning();

    void videoStopped();

    void videoResourceReady(String cachePath);

    void videoPrepared(MediaPlayer mp);

    TextureVideoView getVideoView();
}
