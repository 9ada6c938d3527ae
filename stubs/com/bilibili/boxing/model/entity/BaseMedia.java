/* Stand-in for Bilibili Boxing (media picker): a chosen file (the real library is not served here). */
package com.bilibili.boxing.model.entity;

import java.io.Serializable;

public abstract class BaseMedia implements Serializable {
    protected final String mPath;

    protected BaseMedia(String path) {
        mPath = path;
    }

    /**
     * Absolute path of the file.
     */
    public String getPath() {
        return mPath;
    }
}
