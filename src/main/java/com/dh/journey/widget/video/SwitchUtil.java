package com.dh.journey.widget.video;

/**
 * 列表与详情之间无缝切换视频. savePlayState keeps the player that is left (a list row or the detail
 * page), clonePlayState gives its url and state to the player that takes over, which then calls
 * setSurfaceToPlay to go on with the shared engine. ListVideo is the list player that plays now.
 */
public class SwitchUtil {

    public static SampleCoverVideo sSwitchVideo;

    public static SampleCoverVideo ListVideo;

    public static void optionPlayer(SampleCoverVideo player, String url, boolean cache, String title) {
        player.setUp(url, cache, title);
    }

    public static void savePlayState(SampleCoverVideo video) {
        sSwitchVideo = video;
    }

    /**
     * Does nothing when no state was saved.
     */
    public static void clonePlayState(SampleCoverVideo video) {
        if (sSwitchVideo != null) {
            video.cloneState(sSwitchVideo);
        }
    }

    public static void release() {
        sSwitchVideo = null;
    }
}
