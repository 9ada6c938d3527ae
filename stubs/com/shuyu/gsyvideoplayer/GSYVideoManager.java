/* Stand-in for GSYVideoPlayer: the one shared media engine; there is no decoder here, so every prepare ends in an error for the player it serves (the real library is not served here). */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static GSYVideoManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GSYMediaPlayerListener mListener;
    private GSYMediaPlayerListener mLastListener;
    /**
     * Tag and list position of the player started last; "" and -1 when none.
     */
    private String mPlayTag = "";
    private int mPlayPosition = -1;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return mLastListener;
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        mLastListener = lastListener;
    }

    @Override
    public void prepare(String url) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        });
    }

    @Override
    public void releaseMediaPlayer() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /**
     * Sound would be muted while set; nothing plays here.
     */
    public void setNeedMute(boolean needMute) {
    }

    /**
     * Stops the engine and returns the player it served to its normal state.
     */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYMediaPlayerListener listener = manager.mListener;
        manager.mListener = null;
        manager.releaseMediaPlayer();
        manager.mPlayTag = "";
        manager.mPlayPosition = -1;
        if (listener != null) {
            listener.onCompletion();
        }
    }

    // Nothing ever plays, so there is nothing to pause or resume.

    public static void onPause() {
    }

    public static void onResume(boolean seek) {
    }

    /**
     * Takes a player shown fullscreen in this context's window back to its place.
     *
     * @return whether there was one
     */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = findFullPlayer(CommonUtil.scanForActivity(context));
        if (player == null) {
            return false;
        }
        player.onBackFullscreen();
        return true;
    }

    public static boolean isFullState(Activity activity) {
        return findFullPlayer(activity) != null;
    }

    /**
     * A fullscreen player sits alone in a container added to the window's content view.
     */
    private static GSYBaseVideoPlayer findFullPlayer(Activity activity) {
        if (activity == null) {
            return null;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() == 1
                    && ((ViewGroup) child).getChildAt(0) instanceof GSYBaseVideoPlayer) {
                GSYBaseVideoPlayer player = (GSYBaseVideoPlayer) ((ViewGroup) child).getChildAt(0);
                if (player.isIfCurrentIsFullscreen()) {
                    return player;
                }
            }
        }
        return null;
    }
}
