/*
 * Holds the application context in a static field and reads the current display metrics from it.
 * init must run before either getter, because otherwise the context is null.
 */
package com.dh.journey.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸，使用前在 Application 中 init。
 */
public class ScreenUtils {
    private static Context context;

    public static void init(Context context) {
        // Only the application context is kept, so no Activity stays referenced.
        ScreenUtils.context = context.getApplicationContext();
    }

    /**
     * 屏幕宽度（px）。
     */
    public static int getScreenWidth() {
        // The values follow the current configuration, so width and height swap after rotation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（px）。
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
