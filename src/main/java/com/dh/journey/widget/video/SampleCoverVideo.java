package com.dh.journey.widget.video;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面的视频播放器 of the blog list and detail pages. Besides the standard player it can show its
 * small window over a backdrop (the blurred cover), and it can take over another player's url,
 * title, list place and state, which SwitchUtil uses to carry playback between the list and the
 * detail page.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * The background to put back when the small window closes.
     */
    private Drawable mNormalBackground;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the small window with background behind the picture.
     */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar, Drawable background) {
        showSmallVideo(size, actionBar, statusBar);
        if (background != null) {
            mNormalBackground = getBackground();
            setBackground(background);
        }
    }

    @Override
    public void hideSmallVideo() {
        super.hideSmallVideo();
        if (mNormalBackground != null) {
            setBackground(mNormalBackground);
            mNormalBackground = null;
        }
    }

    /**
     * Takes over the url, title, play tag, list position and state of from.
     */
    void cloneState(SampleCoverVideo from) {
        setUp(from.mUrl, true, from.mTitle);
        setPlayTag(from.mPlayTag);
        setPlayPosition(from.mPlayPosition);
        setStateAndUi(from.mCurrentState);
    }
}
