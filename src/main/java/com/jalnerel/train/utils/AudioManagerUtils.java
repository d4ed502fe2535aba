/*
 * Mutes or unmutes the music stream, which carries media playback, through the AudioManager
 * obtained from the given context.
 */
package com.jalnerel.train.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 设置媒体音量流的静音状态
 */
public class AudioManagerUtils {

    public static void setMute(boolean status, Context mcontext) {
        AudioManager amanager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
        amanager.setStreamMute(AudioManager.STREAM_MUSIC, status);
    }
}
