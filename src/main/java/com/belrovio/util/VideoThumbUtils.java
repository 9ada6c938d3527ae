/*
 * Extracts a frame from a local video file with MediaMetadataRetriever, returning null when the
 * path cannot be read.
 */
package com.belrovio.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * 视频封面。
 */
public class VideoThumbUtils {

    /**
     * 本地视频第一帧，读不出时返回 null。
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // release has its own try, so an exception there cannot replace the bitmap or null
                // already being returned.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
