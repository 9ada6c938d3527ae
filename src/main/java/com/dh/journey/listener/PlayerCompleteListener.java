/*
 * One callback, which receives the MediaPlayer that finished.
 */
package com.dh.journey.listener;

import android.media.MediaPlayer;

/**
 * 提示音播放完成回调
 */
public interface PlayerCompleteListener {
    void onCompletion(MediaPlayer mediaPlayer);
}
