/*
 * Immutable value built by CRUtil.getLocalVideoInfo from a media-store row. It holds the file
 * path, the thumbnail path or null, and the duration in milliseconds, all of which toString
 * prints.
 */
package com.belrovio.bean;

/**
 * 本地视频：文件路径、缩略图路径（没有时为 null）和时长（毫秒）。
 */
public class LocalVideo {
    private String path;
    private String thumbPath;
    private long duration;

    public LocalVideo(String path, String thumbPath, long duration) {
        this.path = path;
        this.thumbPath = thumbPath;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "LocalVideo{path='" + path + "', thumbPath='" + thumbPath + "', duration=" + duration + "}";
    }
}
