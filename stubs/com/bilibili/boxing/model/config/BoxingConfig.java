/* Stand-in for Bilibili Boxing (media picker): what the picker shows and how many may be chosen (the real library is not served here). */
package com.bilibili.boxing.model.config;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

public class BoxingConfig implements Serializable {
    public enum Mode {
        MULTI_IMG, VIDEO
    }

    private final Mode mMode;
    private int mCameraRes;
    private boolean mNeedGif;
    private int mMaxCount = 9;
    private int mVideoDurationRes;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    /**
     * Adds a camera cell, drawn with this icon, before the pictures.
     */
    public BoxingConfig needCamera(@DrawableRes int cameraRes) {
        mCameraRes = cameraRes;
        return this;
    }

    /**
     * Lists GIF pictures too; without it they are left out.
     */
    public BoxingConfig needGif() {
        mNeedGif = true;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        mMaxCount = count;
        return this;
    }

    /**
     * Icon shown beside a video's duration.
     */
    public BoxingConfig withVideoDurationRes(@DrawableRes int res) {
        mVideoDurationRes = res;
        return this;
    }

    public Mode getMode() {
        return mMode;
    }

    public int getCameraRes() {
        return mCameraRes;
    }

    public boolean isNeedGif() {
        return mNeedGif;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public int getVideoDurationRes() {
        return mVideoDurationRes;
    }
}
