/*
 * Detects soft-keyboard show and hide by measuring, on every global layout of the activity's decor
 * view, how much of the root view's height lies below the visible window frame. The listener is
 * called only when the visible state flips, with the keyboard height when shown and 0 when hidden.
 * Each call adds another layout listener to the decor view.
 */
package com.dh.journey.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的显示与隐藏: 根布局可见区域比整个高度小出一截即认为键盘弹出
 */
public class KeyboardControlMnanager {

    public interface OnKeyboardStateChangeListener {
        void onKeyboardChange(int keyboardHeight, boolean isVisible);
    }

    public static void observerKeyboardVisibleChange(Activity activity, final OnKeyboardStateChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so nothing is reported until the keyboard first appears.
            private boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                // For example, with a root height of 2340 and a visible bottom of 1500, the
                // keyboard height is 840; 840 > 2340 / 4 = 585, so it counts as visible.
                int keyboardHeight = screenHeight - rect.bottom;
                // 超过屏幕高度的 1/4 才算键盘, 以排除导航栏
                boolean visible = keyboardHeight > screenHeight / 4;
                // Layout passes happen often, so only state changes are forwarded.
                if (visible != lastVisible) {
                    lastVisible = visible;
                    listener.onKeyboardChange(visible ? keyboardHeight : 0, visible);
                }
            }
        });
    }
}
