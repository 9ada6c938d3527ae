/* Stand-in for Bilibili Boxing (media picker): a chosen video (the real library is not served here). */
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

public class VideoMedia extends BaseMedia {
    private final long mDuration;

    public VideoMedia(String path, long duration) {
        super(path);
        mDuration = duration;
    }

    /**
     * Length in milliseconds, as MediaStore gives it.
     */
    public long getDuration() {
        return mDuration;
    }
}
