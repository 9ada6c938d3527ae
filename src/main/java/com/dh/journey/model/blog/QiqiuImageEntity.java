package com.dh.journey.model.blog;

/**
 * Qiniu imageInfo of an uploaded image, in pixels.
 */
public class QiqiuImageEntity {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
