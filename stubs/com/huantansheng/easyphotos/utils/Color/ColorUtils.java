/* Stand-in for EasyPhotos (photo picker): colour helper (the real library is not served here). */
package com.huantansheng.easyphotos.utils.Color;

import android.graphics.Color;

public class ColorUtils {
    /**
     * True for light colours (perceived brightness of at least 3/4), on which dark text reads best.
     */
    public static boolean isWhiteColor(int color) {
        double grey = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return grey >= 192;
    }
}
