/* Stand-in for ijkplayer: there is no decoder here, so preparing a source fails with MEDIA_ERROR_UNKNOWN and nothing ever plays (the real library is not served here). */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    /**
     * Callbacks run on the looper of the thread that made the player, else on the main thread.
     */
    private final Handler mHandler;
    private String mDataSource;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setDataSource(String path) throws IOException {
        mDataSource = path;
    }

    /**
     * The headers would go with the request; nothing is requested here.
     */
    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        mDataSource = path;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    /**
     * Reports the error; when no error listener handles it, completion follows.
     */
    public void prepareAsync() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if ((mOnErrorListener == null || !mOnErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0))
                        && mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
    }

    /**
     * Drops a pending prepare outcome along with the listeners.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mOnCompletionListener = null;
        mOnErrorListener = null;
    }

    // Never prepared, so there is nothing to start, stop or show, and no picture size.

    @Override
    public void start() {
    }

    public void stop() {
    }

    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void setSurface(Surface surface) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setLooping(boolean looping) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    // These events need a prepared source, so these listeners are never called.

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }
}
