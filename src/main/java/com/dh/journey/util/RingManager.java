/*
 * Wraps a context to provide vibration and a one-shot notification sound. The vibrate overloads
 * call the system vibrator directly. playBee plays a raw sound resource only in normal ringer
 * mode, then releases the player and calls the caller's listener when playback ends.
 */
package com.dh.journey.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.dh.journey.R;
import com.dh.journey.listener.PlayerCompleteListener;

import java.io.IOException;

/**
 * 声音震动管理类
 *
 *
 */
public class RingManager {
    private boolean shouldPlayBeep = true;
    /**
     * 上下文参数
     */
    Context context;

    /**
     * 初始化声音震动管理类
     * @param context 上下文参数
     */
    public RingManager(Context context) {
        this.context = context;
    }

    /**
     * 创建震动
     * @param milliseconds 震动毫秒
     */
    public void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is in milliseconds. The app must declare the vibrate permission, or Android
        // throws SecurityException.
        vibrator.vibrate(milliseconds);
    }

    /**
     * 创建震动
     * @param pattern 启动系统的数组数（禁止、震动时长、禁止时长...)
     * @param isRepeat 是否重复振动
     */
    public void vibrate(long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 restarts from the first on-duration, so the leading delay at index 0
        // plays only once, while -1 plays the pattern once. With {0, 500, 300} and repeat, it
        // vibrates 500 ms, pauses 300 ms, and loops.
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }

    /**
     * 播放提示音
     * @param listener
     */
    public void playBee(final PlayerCompleteListener listener) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = mAudioManager.getRingerMode();
        // In silent or vibrate mode nothing plays and the listener is never called.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.message_vedio);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor can be closed right after setDataSource, because the player has
                // already taken what it needs from it.
                file.close();
                mediaPlayer.setVolume(1.0f, 1.0f);
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                // If setting the data source or preparing fails, the descriptor and player are
                // released and the method returns without calling the listener.
                try {
                    file.close();
                } catch (IOException ignored) {
                }
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            if (shouldPlayBeep && mediaPlayer != null) {
                mediaPlayer.start();
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When the beep has finished playing, rewind and release the player.
                    mediaPlayer.seekTo(0);
                    mediaPlayer.release();
                    // The listener receives the already-released player, so it must not call
                    // playback methods on it. The listener must be non-null.
                    listener.onCompletion(mediaPlayer);
                }
            });
        }

    }
}
