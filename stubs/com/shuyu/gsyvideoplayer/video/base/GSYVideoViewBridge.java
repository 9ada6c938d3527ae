/* Stand-in for GSYVideoPlayer: the shared media engine as the players see it (the real library is not served here). */
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface GSYVideoViewBridge {
    /**
     * The player the engine now serves.
     */
    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    /**
     * A player kept aside to hand the engine back to, e.g. the list player while a detail screen plays.
     */
    GSYMediaPlayerListener lastListener();

    void setLastListener(GSYMediaPlayerListener lastListener);

    void prepare(String url);

    void releaseMediaPlayer();
}
