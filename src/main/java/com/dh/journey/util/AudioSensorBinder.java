/*
 * Moves voice playback between the loudspeaker and the earpiece using the proximity sensor. The
 * constructor subscribes to the activity's lifecycle; resume registers for proximity readings, and
 * pause unregisters and restores the speaker. A near reading switches to the earpiece only while
 * the player from setMediaPlayer is playing. The earpiece flag keeps the switch methods from
 * repeating, so each wake-lock acquire is paired with one release.
 */
package com.dh.journey.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;

/**
 * 语音消息的听筒 / 外放切换: 播放时贴近耳朵(距离传感器)切到听筒并熄屏, 离开后恢复外放。
 * 跟随 Activity 的生命周期注册和注销传感器。
 */
public class AudioSensorBinder implements LifecycleObserver, SensorEventListener {

    private final AudioManager audioManager;
    private final SensorManager sensorManager;
    private final Sensor proximitySensor;
    private final PowerManager.WakeLock wakeLock;
    private MediaPlayer mediaPlayer;
    /**
     * 是否已切到听筒, 只有切过才恢复, 不动别处设置的声音模式
     */
    private boolean earpiece;

    public AudioSensorBinder(FragmentActivity activity) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // May be null on devices without a proximity sensor. onResume then never registers, so
        // onSensorChanged is never called with a null sensor.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while something is near the sensor,
        // for as long as the lock is held.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "journey:AudioSensorBinder");
        // If the activity is already resumed when this runs, the lifecycle brings the new observer
        // up to date, so onResume is called right away.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * 当前正在播放的语音播放器
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if (proximitySensor != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        sensorManager.unregisterListener(this);
        // Restoring the speaker on pause also releases the wake lock, so it is not held while the
        // activity is in the background.
        switchToSpeaker();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Any reading below the sensor's maximum range counts as near. For example, 0 with a range
        // of 5 is near, and a reading equal to the maximum is far.
        boolean near = event.values[0] < proximitySensor.getMaximumRange();
        if (near) {
            // A near reading while nothing is playing changes nothing, so the current output stays
            // as it is.
            if (isPlaying()) {
                switchToEarpiece();
            }
        } else {
            switchToSpeaker();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            // 播放器已被 release
            return false;
        }
    }

    private void switchToEarpiece() {
        if (earpiece) {
            return;
        }
        earpiece = true;
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Acquired only after the flag check, so at most one acquire is outstanding;
        // switchToSpeaker releases it under the same flag.
        wakeLock.acquire();
    }

    private void switchToSpeaker() {
        if (!earpiece) {
            return;
        }
        earpiece = false;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        wakeLock.release();
    }
}
