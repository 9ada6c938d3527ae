/*
 * Keeps at most one MediaPlayer for the whole process, which loops the device's default ringtone.
 * startPR creates and starts it, and cancelPR stops and releases it. A null player means nothing
 * is ringing. Both methods lock on the single instance, so a start and a cancel from different
 * threads cannot overlap.
 */
package com.dh.journey.ui.activity.rtc;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.util.Log;

import com.dh.journey.app.MyApplication;

/**
 * 通话振铃: 拨出等待接听和来电时循环播放系统铃声, 接通 / 挂断时停止
 */
public class PRMediaplayerManager {

    private static final String TAG = "PRMediaplayerManager";
    private static final PRMediaplayerManager INSTANCE = new PRMediaplayerManager();

    /**
     * This field is non-null only while a ringtone player exists, and both methods use it as their
     * on/off flag.
     */
    private MediaPlayer mediaPlayer;

    private PRMediaplayerManager() {
    }

    public static PRMediaplayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * 开始循环播放铃声, 已在播放时不重复开始
     */
    public synchronized void startPR() {
        // A second start while ringing is ignored, so it never opens a second player.
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(MyApplication.getContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mediaPlayer.setLooping(true);
            // prepare() is synchronous and blocks the calling thread until the source is ready;
            // start() is only valid after it.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // 没有可用的铃声时静默
            Log.e(TAG, "startPR", e);
            // Releasing and clearing the half-built player lets the next startPR try again instead
            // of returning early.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 停止铃声
     */
    public synchronized void cancelPR() {
        if (mediaPlayer == null) {
            return;
        }
        // stop() is called only while playing, and release() then frees the player in either case.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
