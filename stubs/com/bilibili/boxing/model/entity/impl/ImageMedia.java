/* Stand-in for Bilibili Boxing (media picker): a chosen picture (the real library is not served here). */
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {
    public ImageMedia(String path) {
        super(path);
    }

    /**
     * No separate thumbnail file is made here, so this is the picture itself.
     */
    public String getThumbnailPath() {
        return mPath;
    }
}
