package com.dh.journey.widget.video;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 列表单播放器: one player for a whole list. Each row hands over its container, cover and play
 * button in addVideoPlayer; the row at the play position and tag gets the player, every other
 * row its cover. The player can leave the row for a small window or fullscreen and come back.
 */
public class GSYVideoHelper {

    /**
     * The player options, plus whether fullscreen hides the action bar and the status bar.
     */
    public static class GSYVideoHelperBuilder extends GSYVideoOptionBuilder {
        boolean mHideActionBar;
        boolean mHideStatusBar;

        public GSYVideoHelperBuilder setHideActionBar(boolean hideActionBar) {
            mHideActionBar = hideActionBar;
            return this;
        }

        public GSYVideoHelperBuilder setHideStatusBar(boolean hideStatusBar) {
            mHideStatusBar = hideStatusBar;
            return this;
        }
    }

    private final Context context;
    private final StandardGSYVideoPlayer gsyVideoPlayer;
    private GSYVideoHelperBuilder gsyVideoOptionBuilder = new GSYVideoHelperBuilder();
    /**
     * The container each bound row position gave last.
     */
    private final Map<Integer, ViewGroup> containers = new HashMap<>();
    private int playPosition = -1;
    private String playTAG = "";
    private boolean isSmall;

    public GSYVideoHelper(Context context, StandardGSYVideoPlayer player) {
        this.context = context;
        this.gsyVideoPlayer = player;
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFull()) {
                    backFromFull();
                } else {
                    gsyVideoPlayer.startWindowFullscreen(GSYVideoHelper.this.context,
                            gsyVideoOptionBuilder.mHideActionBar, gsyVideoOptionBuilder.mHideStatusBar);
                }
            }
        });
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        this.gsyVideoOptionBuilder = builder;
    }

    public StandardGSYVideoPlayer getGsyVideoPlayer() {
        return gsyVideoPlayer;
    }

    /**
     * Binds a row: the playing row shows the player (unless it is in a small window or
     * fullscreen) and hides its play button, any other row shows its cover and play button.
     */
    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playBtn) {
        for (Iterator<Map.Entry<Integer, ViewGroup>> it = containers.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == container) {
                it.remove();
            }
        }
        containers.put(position, container);
        if (position == playPosition && tag.equals(playTAG)) {
            playBtn.setVisibility(View.INVISIBLE);
            if (!isSmall && !isFull()) {
                attachPlayer(container);
            }
        } else {
            container.removeAllViews();
            if (cover.getParent() != null) {
                ((ViewGroup) cover.getParent()).removeView(cover);
            }
            container.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            playBtn.setVisibility(View.VISIBLE);
        }
    }

    private void attachPlayer(ViewGroup container) {
        if (gsyVideoPlayer.getParent() == container) {
            return;
        }
        if (gsyVideoPlayer.getParent() != null) {
            ((ViewGroup) gsyVideoPlayer.getParent()).removeView(gsyVideoPlayer);
        }
        container.removeAllViews();
        container.addView(gsyVideoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts the player back into the row at the play position, if that row is bound.
     */
    private void attachToPlayRow() {
        ViewGroup container = containers.get(playPosition);
        if (container != null) {
            attachPlayer(container);
        }
    }

    public void setPlayPositionAndTag(int playPosition, String playTAG) {
        this.playPosition = playPosition;
        this.playTAG = playTAG;
    }

    /**
     * Plays the builder's url in the row at the play position.
     */
    public void startPlay() {
        if (isSmall) {
            smallVideoToNormal();
        }
        if (isFull()) {
            backFromFull();
        }
        gsyVideoOptionBuilder.setPlayTag(playTAG);
        gsyVideoOptionBuilder.setPlayPosition(playPosition);
        gsyVideoOptionBuilder.build(gsyVideoPlayer);
        attachToPlayRow();
        gsyVideoPlayer.startPlayLogic();
    }

    /**
     * Stops the player and takes it out of the list; no row plays afterwards.
     */
    public void releaseVideoPlayer() {
        if (isSmall) {
            isSmall = false;
            gsyVideoPlayer.hideSmallVideo();
        }
        if (isFull()) {
            gsyVideoPlayer.onBackFullscreen();
        }
        if (gsyVideoPlayer.getParent() != null) {
            ((ViewGroup) gsyVideoPlayer.getParent()).removeView(gsyVideoPlayer);
        }
        if (GSYVideoManager.instance().listener() == gsyVideoPlayer) {
            GSYVideoManager.releaseAllVideos();
        }
        playPosition = -1;
        playTAG = "";
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTAG;
    }

    public boolean isSmall() {
        return isSmall;
    }

    public boolean isFull() {
        return gsyVideoPlayer.isIfCurrentIsFullscreen();
    }

    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        gsyVideoPlayer.showSmallVideo(size, actionBar, statusBar);
        isSmall = true;
    }

    public void smallVideoToNormal() {
        isSmall = false;
        gsyVideoPlayer.hideSmallVideo();
        if (playPosition >= 0) {
            attachToPlayRow();
        }
    }

    public void backFromFull() {
        gsyVideoPlayer.onBackFullscreen();
        attachToPlayRow();
    }
}
