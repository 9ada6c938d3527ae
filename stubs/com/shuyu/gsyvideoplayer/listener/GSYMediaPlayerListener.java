/* Stand-in for GSYVideoPlayer: what the shared media engine tells the player it serves (the real library is not served here). */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    /**
     * The source could not be played.
     */
    void onError(int what, int extra);

    /**
     * The engine was released (releaseAllVideos): back to the normal state.
     */
    void onCompletion();
}
