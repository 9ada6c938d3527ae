/*
 * Wraps an IjkVideoView so callers can create it, size it, start and stop playback, and get events
 * back through three small callback interfaces. init must run first. It builds the view from the
 * application context, sizes its layout params, and registers this object as the info, error and
 * completion listener, so player events arrive in onInfo, onError and onCompletion. startPlay sets
 * the path and starts playback half a second later on the Handler. release or stopAndRelease clear
 * the view field, after which the null checks in the lifecycle and layout methods turn those calls
 * into no-ops.
 */
package com.belrovio.ijk;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belrovio.app.CApp;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayerView implements IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener {
    private final String TAG = this.getClass().getName();
    /**
     * Null before init and again after release or stopAndRelease; startPlay, onCompletion and
     * onError read it without a check, so they need a live view.
     */
    IjkVideoView mIjkVideoView;
    private DisplayMetrics screenMetrics;

    /**
     * Empty until the first startPlay, then the last path given to it.
     */
    String currentVideoUrl = "";

    public VideoPlayerView() {

    }

    public void init() {
        mIjkVideoView = new IjkVideoView(CApp.getContext());
        // The cast assumes that any params already on the view are FrameLayout params.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIjkVideoView.getLayoutParams();
        WindowManager wm = (WindowManager) CApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = -1, width = -1;
        if (dm != null) {
            height = dm.heightPixels;
            width = dm.widthPixels;
        }
        // When params exist they take the display's full pixel size, for example width 1080 and
        // height 1920 on a 1080x1920 portrait screen; when none exist, new params fill the
        // parent's width and wrap content in height, so the measured display size goes unused in
        // that branch.
        if (lp != null) {
            lp.height = height;
            lp.width = width;
        } else {
            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        mIjkVideoView.setLayoutParams(lp);
        // Without these registrations the player's events would never reach the overrides below.
        mIjkVideoView.setOnInfoListener(this);
        mIjkVideoView.setOnErrorListener(this);
        mIjkVideoView.setOnCompletionListener(this);
    }

    public IjkVideoView getIjkVideoView() {
        return mIjkVideoView;
    }

    // 全屏显示
    private void resetVideoForFullScreen() {
        if (mIjkVideoView == null) {
            return;
        }
        // Match-parent in both directions; requestLayout and invalidate make the new size take
        // effect and redraw it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mIjkVideoView.setLayoutParams(lp);
        mIjkVideoView.requestLayout();
        mIjkVideoView.invalidate();
        Log.i("test", "resetVideoForFullScreen");
    }

    public void setScreenMetrics(DisplayMetrics screenMetrics) {
        this.screenMetrics = screenMetrics;
    }

    public void toggleAspectRatio() {
        if (mIjkVideoView != null)
            mIjkVideoView.toggleAspectRatio();
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        if (mIjkVideoView != null) {
            return mIjkVideoView.getLayoutParams();
        } else {
            return null;
        }
    }

    public void setLayoutParams(ViewGroup.LayoutParams lp) {
        if (mIjkVideoView != null) {
            mIjkVideoView.setLayoutParams(lp);
        }
    }

    /**
     * Read only in onCompletion, so a change takes effect at the next end of playback.
     */
    boolean loop = false;

    public void setLooping(boolean loop) {
        this.loop = loop;
    }

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this object; that thread must have one, usually the main thread.
     */
    Handler mHanlder = new Handler();

    public void startPlay(String currentVideoUrl) {
        Log.e("VideoPlayerView", "startPlay : " + currentVideoUrl + "===isPlaying : " + mIjkVideoView.isPlaying());
        // Stopping first means a new path never plays on top of an old one still running.
        if (mIjkVideoView.isPlaying()) {
            mIjkVideoView.stopPlayback();
        }
        //设置视频路径地址
        this.currentVideoUrl = currentVideoUrl;
        mIjkVideoView.setVideoPath(this.currentVideoUrl);
        // The start runs 500 ms after setVideoPath instead of at once, on the Handler's thread, so
        // the runnable can meet a view that was already released.
        mHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延迟期间可能已被释放
                if (mIjkVideoView == null) {
                    return;
                }
                //启动播放视频
                mIjkVideoView.start();
                if (mIjkVideoView.getIMediaPlayer() != null) {
                    Log.e("VideoPlayerView", "startPlay getDataSource : " + mIjkVideoView.getIMediaPlayer().getDataSource() + "===isPlaying : " + mIjkVideoView.isPlaying());
                }
            }
        }, 500);

    }

    public void stopPlay() {
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
        }
    }

    /**
     * Same steps as release: stop, release the player with true, then drop the view so later calls
     * see null.
     */
    public void stopAndRelease() {
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView = null;
        }
    }

    public void onPause() {
        // Does nothing when not playing, so a stopped or already paused view is left as it is.
        if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            //暂停播放
            mIjkVideoView.pause();
        }
    }

    public void onResume() {
        // Starts regardless of the prior state, so a view paused by onPause resumes here.
        if (mIjkVideoView != null) {
            //重新开始播放
            mIjkVideoView.start();
        }
    }

    public void onDestroy() {
        if (mIjkVideoView != null) {
            //停止播放
            mIjkVideoView.stopPlayback();
        }
    }

    public void release() {
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView = null;
        }
    }


    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.i(TAG, "视频播放完成");
        Log.e(TAG, "onCompletion loop : " + loop);
        // When looping, playback seeks to 0 and starts again; the callback still fires after every
        // pass, and loop tells the listener whether playback continued.
        if (loop) {
            mIjkVideoView.seekTo(0);
            mIjkVideoView.start();
        }
        if (playCompletion != null)
            playCompletion.onCompletion(loop);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError ");
        // Tears down in order: stop, log the source, releaseWithoutStop, then notify the listener;
        // returning true reports the error as handled to the player.
        mIjkVideoView.stopPlayback();
        if (mIjkVideoView.getIMediaPlayer() != null) {
            Log.e(TAG, "onError getDataSource : " + mIjkVideoView.getIMediaPlayer().getDataSource());
        }
        mIjkVideoView.releaseWithoutStop();
        if (mIjkVideoView.getIMediaPlayer() != null) {
            Log.e(TAG, "onError release getDataSource : " + mIjkVideoView.getIMediaPlayer().getDataSource());
        }
        if (playError != null)
            playError.onError();
        return true;
    }

    /**
     * 视频播放错误接口
     */
    public interface PlayError {
        public void onError();
    }

    /**
     * 视频播放完成接口
     */
    public interface PlayCompletion {
        public void onCompletion(boolean loop);
    }

    /**
     * Fired from onInfo when the first video frame renders, not when startPlay is called.
     */
    public interface PlayStart {
        public void onStart();
    }

    /**
     * All three stay null until their setter runs; each one is checked before use, so an unset
     * listener is simply skipped.
     */
    PlayError playError = null;
    PlayCompletion playCompletion = null;
    PlayStart playStart = null;

    public void setPlayCompletion(PlayCompletion playCompletion) {
        this.playCompletion = playCompletion;
    }

    public void setPlayError(PlayError playError) {
        this.playError = playError;
    }

    public void setPlayStart(PlayStart playStart) {
        this.playStart = playStart;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onInfo : " + what);
        // Only the rendering-start code reaches a callback; the other codes are only logged, and
        // the method returns false for every code.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (playStart != null)
                    playStart.onStart();
                Log.e(TAG, "MEDIA_INFO_VIDEO_RENDERING_START ");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.e(TAG, "MEDIA_INFO_BUFFERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.e(TAG, "MEDIA_INFO_BUFFERING_END:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                Log.e(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Log.e(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.e(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Log.e(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                break;
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Log.e(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Log.e(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.e(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                Log.e(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                Log.e(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                break;
            default:
        }
        return false;
    }

}
