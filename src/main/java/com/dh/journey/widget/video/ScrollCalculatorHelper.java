package com.dh.journey.widget.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 列表滑动自动播放: when the list stops scrolling, the first row player (found by playId) whose
 * middle lies between rangeTop and rangeBottom on screen starts, unless it is already playing or
 * has been started before.
 */
public class ScrollCalculatorHelper {

    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int[] location = new int[2];
        for (int i = 0; i < view.getChildCount(); i++) {
            View player = view.getChildAt(i).findViewById(playId);
            if (!(player instanceof GSYBaseVideoPlayer)) {
                continue;
            }
            player.getLocationOnScreen(location);
            int middle = location[1] + player.getHeight() / 2;
            if (middle >= rangeTop && middle <= rangeBottom) {
                GSYBaseVideoPlayer videoPlayer = (GSYBaseVideoPlayer) player;
                if (GSYVideoManager.instance().listener() != videoPlayer
                        && videoPlayer.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_NORMAL) {
                    videoPlayer.startPlayLogic();
                }
                return;
            }
        }
    }
}
