/*
 * One static slot naming the VideoPlayer that owns playback: startVideo sets it and stopVideo
 * clears it to null.
 */
package com.belrovio.ijk;

/**
 * 记录当前正在使用 MediaManager 播放的 VideoPlayer，MediaManager 把播放器回调转给它。
 */
public class VideoPlayerManager {
    private static VideoPlayer currentJcvd;

    public static VideoPlayer getCurrentJcvd() {
        return currentJcvd;
    }

    public static void setCurrentJcvd(VideoPlayer videoPlayer) {
        currentJcvd = videoPlayer;
    }
}
