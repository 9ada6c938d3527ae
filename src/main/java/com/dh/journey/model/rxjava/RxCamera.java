package com.dh.journey.model.rxjava;

/**
 * Bus event of the camera screens: transfer picks the next screen, type tells a photo (0) from a
 * video.
 */
public class RxCamera {
    private int transfer;
    private int type;
    private String picPath;
    private String videoUrl;

    public int getTransfer() {
        return transfer;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
