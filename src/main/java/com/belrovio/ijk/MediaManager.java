/*
 * A process-wide video playback controller around one IjkMediaPlayer, driven from a background
 * HandlerThread. Callers set the static fields (URL, headers, loop flag, texture view), then call
 * prepare(). That queues a release and then a prepare message; the handler thread builds a new
 * player, sets the source with headers, makes this object every listener, starts async preparation
 * and binds a Surface made from the saved SurfaceTexture. Player callbacks are reposted to
 * mainThreadHandler and go to whatever VideoPlayerManager.getCurrentJcvd() returns when each
 * runnable runs. The first available SurfaceTexture is kept and reused for later views.
 */
package com.belrovio.ijk;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;

import java.lang.reflect.Method;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaManager implements TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener{

    /**
     * Read on the handler thread during HANDLER_PREPARE, so set it before calling prepare().
     */
    public static String CURRENT_PLAYING_URL;
    /**
     * Handed with the URL to setDataSource(String, Map) as the request headers.
     */
    public static Map<String, String> MAP_HEADER_DATA;
    /**
     * Applied through setLooping on every prepare.
     */
    public static boolean CURRENT_PLING_LOOP;
    /**
     * Gets the saved SurfaceTexture back whenever a texture becomes available after the first one.
     */
    public static ResizeTextureView textureView;
    /**
     * Outlives any single view, so the player's Surface keeps a texture when views are recreated.
     */
    public static SurfaceTexture savedSurfaceTexture;
    public static String TAG = MediaManager.class.getSimpleName();
    /**
     * Both message codes are handled on the media thread in the order they were sent.
     */
    public final static int HANDLER_PREPARE = 0;
    public final static int HANDLER_RELEASE = 2;

    private static MediaManager videoPlayerManager;

    /**
     * Zero until the player reports a size, and reset to zero on every prepare.
     */
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;
    /**
     * Created up front, so the first RELEASE or PREPARE message has a player to release.
     */
    IjkMediaPlayer mMediaPlayer = new IjkMediaPlayer();
    Surface mSurface;
    HandlerThread mMediaHandlerThread = new HandlerThread(TAG);
    MediaHandler mMediaHandler;
    /**
     * Bound to the looper of whichever thread constructs the manager, so callbacks are delivered
     * on that thread, which must have a Looper.
     */
    Handler mainThreadHandler;

    public static MediaManager instance() {
        if (videoPlayerManager == null) {
            videoPlayerManager = new MediaManager();
        }
        return videoPlayerManager;
    }

    /**
     * Returns null until both sizes are known, e.g. width 1280 with height 0 still gives null.
     */
    public Point getVideoSize() {
        if (currentVideoWidth != 0 && currentVideoHeight != 0) {
            return new Point(currentVideoWidth, currentVideoHeight);
        }
        return null;
    }

    public MediaManager() {
        // The thread starts before getLooper, which blocks until that thread's looper exists.
        mMediaHandlerThread.start();
        mMediaHandler = new MediaHandler(mMediaHandlerThread.getLooper());
        mainThreadHandler = new Handler();
    }

    public void prepare() {
        // RELEASE and PREPARE go to one looper and run in order, so the old player is released
        // before the new one is built.
        releaseMediaPlayer();
        Message msg = new Message();
        msg.what = HANDLER_PREPARE;
        mMediaHandler.sendMessage(msg);
    }

    public void releaseMediaPlayer() {
        Message msg = new Message();
        msg.what = HANDLER_RELEASE;
        mMediaHandler.sendMessage(msg);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // On the first texture, keep it and start playback; on later ones, give the saved texture
        // to the new view so the existing Surface keeps drawing into it.
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surfaceTexture;
            prepare();
        } else {
            if (textureView != null)
                textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false while a texture is saved tells TextureView not to release it, so it can
        // be attached to a later view.
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, final int percent) {
        // The callback may arrive off the main thread; reposting it lets the view update its UI,
        // and looking the view up inside the runnable reaches the view that is current then.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (VideoPlayerManager.getCurrentJcvd() == null) return;
                VideoPlayerManager.getCurrentJcvd().setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (VideoPlayerManager.getCurrentJcvd() == null) return;
                VideoPlayerManager.getCurrentJcvd().onAutoCompletion();
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (VideoPlayerManager.getCurrentJcvd() == null) return;

                VideoPlayerManager.getCurrentJcvd().onError(what, extra);
            }
        });
          // Returning true marks the error as handled, so no completion callback follows it.
          return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (VideoPlayerManager.getCurrentJcvd() == null) return;
                VideoPlayerManager.getCurrentJcvd().onInfo(what, extra);
            }
        });

        // Returning false reports the info event as not handled.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        // Playback starts as soon as preparation ends, before the view is notified.
        mediaPlayer.start();

        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (VideoPlayerManager.getCurrentJcvd() == null) return;
                VideoPlayerManager.getCurrentJcvd().onPrepared();
            }
        });
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (VideoPlayerManager.getCurrentJcvd() == null) return;
                VideoPlayerManager.getCurrentJcvd().onSeekComplete();
            }
        });
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        // The sizes come from the player, not the callback arguments; they are written here and
        // read later by getVideoSize.
        currentVideoWidth = iMediaPlayer.getVideoWidth();
        currentVideoHeight = iMediaPlayer.getVideoHeight();

        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (VideoPlayerManager.getCurrentJcvd() == null) return;
                VideoPlayerManager.getCurrentJcvd().onVideoSizeChanged();
            }
        });
    }

    public class MediaHandler extends Handler {

        public MediaHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_PREPARE:
                    try {
                        // Cleared so getVideoSize returns null until the new stream reports its
                        // size.
                        currentVideoWidth = 0;
                        currentVideoHeight = 0;
                        // Releases the old player once more after the queued RELEASE, then
                        // replaces it.
                        mMediaPlayer.release();
                        mMediaPlayer = new IjkMediaPlayer();
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);// hardware decode off

                        // setDataSource(String, Map) with the request headers, called by reflection
                        Method method = IjkMediaPlayer.class.getDeclaredMethod("setDataSource", String.class, Map.class);
                        // A failure inside setDataSource comes back wrapped in
                        // InvocationTargetException and is caught below as Exception.
                        method.invoke(mMediaPlayer, CURRENT_PLAYING_URL, MAP_HEADER_DATA);

                        mMediaPlayer.setLooping(CURRENT_PLING_LOOP);
                        mMediaPlayer.setOnPreparedListener(MediaManager.this);
                        mMediaPlayer.setOnCompletionListener(MediaManager.this);
                        mMediaPlayer.setOnBufferingUpdateListener(MediaManager.this);
                        mMediaPlayer.setScreenOnWhilePlaying(true);
                        mMediaPlayer.setOnSeekCompleteListener(MediaManager.this);
                        mMediaPlayer.setOnErrorListener(MediaManager.this);
                        mMediaPlayer.setOnInfoListener(MediaManager.this);
                        mMediaPlayer.setOnVideoSizeChangedListener(MediaManager.this);
                        mMediaPlayer.prepareAsync();
                        // The previous Surface is released before a new one is made from the saved
                        // texture; if no texture is saved, the Surface constructor throws and
                        // control goes to the catch.
                        if (mSurface != null) mSurface.release();
                        mSurface = new Surface(savedSurfaceTexture);
                        mMediaPlayer.setSurface(mSurface);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any setup failure is reported through the same onError path as player
                        // errors, with MEDIA_ERROR_UNKNOWN and extra 0.
                        onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                    break;
                case HANDLER_RELEASE:
                    // Releases the current player without replacing it; the next PREPARE releases
                    // it once more before building a new one.
                    mMediaPlayer.release();
                    break;
            }

        }
    }
}
