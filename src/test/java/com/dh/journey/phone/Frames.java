/* Stand-in for the phone's video decoder behind MediaMetadataRetriever: a video file on the phone
 * gives its frames as a plain gray picture (the clips put on this phone carry sound only); other
 * answers stay Robolectric's. */
package com.dh.journey.phone;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

@Implements(MediaMetadataRetriever.class)
public class Frames extends ShadowMediaMetadataRetriever {
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        this.path = path;
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        Bitmap frame = super.getFrameAtTime(timeUs, option);
        return frame != null ? frame : frame();
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        Bitmap frame = super.getFrameAtTime();
        return frame != null ? frame : frame();
    }

    private Bitmap frame() {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF808080);
        return b;
    }
}
