package com.dh.journey.widget.video;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer shared by the inline VideoSuperPlayer views, so only one video plays at a
 * time. release() frees it; the next getInstance() makes a new one.
 */
public class MediaHelp {

    static MediaPlayer mPlayer;

    public static MediaPlayer getInstance() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        return mPlayer;
    }

    public static void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
