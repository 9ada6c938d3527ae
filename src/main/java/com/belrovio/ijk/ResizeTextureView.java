/*
 * Once given a video size, measures itself to the parent's bounds reduced to the video's aspect
 * ratio.
 */
package com.belrovio.ijk;

import android.content.Context;
import android.graphics.Point;
import android.view.TextureView;

/**
 * 按视频宽高比缩放的 TextureView：在父布局给出的范围内尽量大，且不变形。
 */
public class ResizeTextureView extends TextureView {
    private Point videoSize;

    public ResizeTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(Point videoSize) {
        // Null or equal sizes are ignored, so repeated size callbacks do not trigger relayouts.
        if (videoSize != null && !videoSize.equals(this.videoSize)) {
            this.videoSize = videoSize;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 宽度撑满时高度超出就改为高度撑满
        if ((long) width * videoSize.y > (long) height * videoSize.x) {
            width = height * videoSize.x / videoSize.y;
        } else {
            // Example: with 1080x1920 offered for a 1920x1080 video, the test above fails
            // (1,166,400 vs 3,686,400), so width stays 1080 and height becomes 607. The long casts
            // keep those products from overflowing int.
            height = width * videoSize.y / videoSize.x;
        }
        setMeasuredDimension(width, height);
    }
}
