/*
 * Renders the activity's decor view into a new ARGB_8888 bitmap the same size as the window. It
 * returns null until the view has been laid out.
 */
package com.dh.journey.util.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取当前 Activity 窗口的画面
 */
public class UtilScreenCapture {

    /**
     * @return 窗口还没有尺寸时返回 null
     */
    public static Bitmap getDrawing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The size is zero before the first layout, such as in onCreate, and createBitmap would
        // reject it.
        if (decorView.getWidth() <= 0 || decorView.getHeight() <= 0) {
            return null;
        }
        // At 4 bytes per pixel, a 1080x1920 window takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
