/*
 * Plays one URL at a time through MediaManager's shared static state, with VideoPlayerManager
 * recording which VideoPlayer owns it. startVideo stops any current owner, claims ownership and
 * resets MediaManager's URL, headers, loop flag and saved surface. It then adds a fresh
 * ResizeTextureView whose surface listener is the MediaManager instance. stopVideo undoes this,
 * but only for the owner. The callback methods toggle keep-screen-on, stop on error or forward the
 * video size.
 */
package com.belrovio.ijk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * 简单的视频播放控件：setUp 设置地址后 startVideo 开始播放，stopVideo 停止并释放。
 * 播放由共享的 MediaManager 完成：控件里放一个 ResizeTextureView，其 Surface 就绪后
 * MediaManager 准备并开始播放，播放器的回调经 VideoPlayerManager 转回当前控件。
 */
public class VideoPlayer extends FrameLayout {
    private static final String TAG = "VideoPlayer";

    private String url;
    private ResizeTextureView textureView;

    public VideoPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * @param url   视频地址
     * @param title 标题，本控件不显示标题
     */
    public void setUp(String url, String title) {
        this.url = url;
    }

    public void startVideo() {
        VideoPlayer current = VideoPlayerManager.getCurrentJcvd();
        // Stopping the previous owner first releases the shared player and its view before the
        // static fields are overwritten.
        if (current != null) {
            current.stopVideo();
        }
        VideoPlayerManager.setCurrentJcvd(this);
        MediaManager.CURRENT_PLAYING_URL = url;
        MediaManager.MAP_HEADER_DATA = new HashMap<>();
        MediaManager.CURRENT_PLING_LOOP = false;
        MediaManager.savedSurfaceTexture = null;

        textureView = new ResizeTextureView(getContext());
        textureView.setSurfaceTextureListener(MediaManager.instance());
        MediaManager.textureView = textureView;
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void stopVideo() {
        // Only the owner may release the shared player, so a call on any other instance leaves the
        // current playback running.
        if (VideoPlayerManager.getCurrentJcvd() != this) {
            return;
        }
        VideoPlayerManager.setCurrentJcvd(null);
        MediaManager.instance().releaseMediaPlayer();
        removeView(textureView);
        textureView = null;
        MediaManager.textureView = null;
        // The saved SurfaceTexture is released and cleared so the next start begins without it.
        if (MediaManager.savedSurfaceTexture != null) {
            MediaManager.savedSurfaceTexture.release();
            MediaManager.savedSurfaceTexture = null;
        }
        setKeepScreenOn(false);
    }

    // 以下由 MediaManager 在主线程回调

    public void onPrepared() {
        setKeepScreenOn(true);
    }

    public void onAutoCompletion() {
        setKeepScreenOn(false);
    }

    public void onError(int what, int extra) {
        Log.e(TAG, "play error " + what + ", " + extra + ": " + url);
        stopVideo();
    }

    public void onInfo(int what, int extra) {
    }

    public void setBufferProgress(int percent) {
    }

    public void onSeekComplete() {
    }

    public void onVideoSizeChanged() {
        // textureView is null after stopVideo, so a size callback arriving later is ignored.
        if (textureView != null) {
            textureView.setVideoSize(MediaManager.instance().getVideoSize());
        }
    }
}
