/*
 * Records microphone audio into an AAC .m4a file under the app's files directory while the button
 * is held. A press starts MediaRecorder and a 60-second timer, and finger moves switch between
 * recording and want-cancel. Lifting the finger finishes or cancels according to that state, while
 * ACTION_CANCEL and detaching from the window always cancel. Cancelled recordings, recordings
 * under a second and recordings whose stop fails have their file deleted; the rest reach the
 * finish listener as seconds plus path. Every state change passes through changeState, which
 * updates the text and notifies the AudioListener.
 */
package com.belrovio.audio.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;

/**
 * 按住录音的按钮：按下开始用 MediaRecorder 录音，松开结束并回调录音时长和文件；
 * 按住时手指上滑到按钮上方一段距离后松开则取消，录音文件删除。最长 60 秒，到时自动结束。
 * 状态变化通过 AudioListener 通知：1 未录音，2 录音中，3 松开将取消，4 已取消。
 * 样式 1（默认）按钮自己显示状态文字，样式 2 不改按钮文字，由调用方根据 AudioListener 显示。
 */
public class AudioRecorderButton extends AppCompatButton {
    private static final String TAG = "AudioRecorderButton";

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_CANCEL = 3;
    private static final int STATE_CANCELED = 4;

    private static final long MAX_DURATION = 60 * 1000L;
    private static final long MIN_DURATION = 1000L;
    private static final int CANCEL_DISTANCE_DP = 50;

    private int style = 1;
    private int state = STATE_NORMAL;
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private AudioFinishRecorderListener finishListener;
    private AudioListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxDurationRunnable = new Runnable() {
        @Override
        public void run() {
            // Reaching the limit finishes without cancelling, so a full 60-second recording is
            // still delivered.
            finishRecording(false);
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showStateText();
    }

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    public interface AudioListener {
        void onClick(int type);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.finishListener = listener;
    }

    public void setListener(AudioListener listener) {
        this.listener = listener;
    }

    public void setStyle(int style) {
        this.style = style;
        showStateText();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_RECORDING || state == STATE_WANT_CANCEL) {
                    changeState(wantToCancel(event.getX(), event.getY()) ? STATE_WANT_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == STATE_RECORDING || state == STATE_WANT_CANCEL) {
                    finishRecording(state == STATE_WANT_CANCEL);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_RECORDING || state == STATE_WANT_CANCEL) {
                    finishRecording(true);
                }
                break;
        }
        // The super call runs for every event, so the button keeps its normal pressed and click
        // behaviour.
        return super.onTouchEvent(event);
    }

    private boolean wantToCancel(float x, float y) {
        // The threshold is in px: 50 dp at density 3.0 gives 150, so y = -151 cancels but y = -100
        // does not. Leaving either side of the button cancels at any height.
        int distance = (int) (CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density);
        return x < 0 || x > getWidth() || y < -distance;
    }

    private void startRecording() {
        File dir = new File(getContext().getFilesDir(), "audio");
        dir.mkdirs();
        audioFile = new File(dir, System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start recording failed", e);
            releaseRecorder();
            audioFile.delete();
            changeState(STATE_NORMAL);
            return;
        }
        // The start time is taken only after start() succeeds. It comes from elapsedRealtime,
        // which wall-clock changes do not move.
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(maxDurationRunnable, MAX_DURATION);
        changeState(STATE_RECORDING);
    }

    /**
     * 结束录音；取消或录音不足 1 秒时删除文件并通知已取消，否则回调 onFinish。
     */
    private void finishRecording(boolean cancel) {
        // Removing the timer first keeps a manual finish from being followed by a second finish at
        // 60 seconds.
        handler.removeCallbacks(maxDurationRunnable);
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example right after start; that outcome is handled like a cancel below.
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        if (cancel || !stopped || duration < MIN_DURATION) {
            audioFile.delete();
            // A discarded recording notifies the listener twice, 4 then 1. For example, releasing
            // after 800 ms ends here even without a cancel.
            changeState(STATE_CANCELED);
            changeState(STATE_NORMAL);
            return;
        }
        changeState(STATE_NORMAL);
        if (finishListener != null) {
            // Duration is capped at the limit: a timer that fires at 60012 ms reports 60.0
            // seconds, and a 2500 ms recording reports 2.5.
            finishListener.onFinish(Math.min(duration, MAX_DURATION) / 1000f, audioFile.getAbsolutePath());
        }
    }

    private void releaseRecorder() {
        recorder.release();
        recorder = null;
    }

    private void changeState(int newState) {
        // Repeated states are dropped, so the MOVE events that call this on every movement notify
        // only on an actual switch.
        if (state == newState) {
            return;
        }
        state = newState;
        showStateText();
        if (listener != null) {
            listener.onClick(newState);
        }
    }

    private void showStateText() {
        if (style != 1) {
            return;
        }
        switch (state) {
            case STATE_RECORDING:
                setText("松开 结束");
                break;
            case STATE_WANT_CANCEL:
                setText("松开手指，取消发送");
                break;
            default:
                setText("按住 说话");
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A non-null recorder means a recording is still running. It is cancelled so the file is
        // deleted and the recorder released.
        if (recorder != null) {
            finishRecording(true);
        }
    }
}
