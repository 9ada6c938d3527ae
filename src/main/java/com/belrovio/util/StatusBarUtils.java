/*
 * On Lollipop and later, lets content be laid out under the status bar, tints the bar black at a
 * chosen alpha and pushes a given view down by the bar's height.
 */
package com.belrovio.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏样式。
 */
public class StatusBarUtils {

    /**
     * 让头部图片延伸到状态栏下面：状态栏变为透明度 alpha（0-255）的黑色，
     * needOffsetView（一般是标题栏）下移一个状态栏的高度，避免被状态栏盖住。
     */
    public static void setTranslucentImageHeader(Activity activity, int alpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // alpha 0 gives a fully transparent bar, 255 gives opaque black and 128 about half.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        if (needOffsetView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // The height is added to the existing margin, so calling this twice for one view moves
            // it down twice. The view's layout params must be MarginLayoutParams or the cast
            // throws.
            lp.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
