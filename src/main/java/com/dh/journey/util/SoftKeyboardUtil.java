/*
 * Static helpers that show, hide or toggle the soft keyboard through the input method service, and
 * estimate the navigation bar height. Hiding works from an activity's decor view or from a list of
 * views, and showing first gives the EditText focus. getNavigationBarHeight relies on
 * isNavigationBarAvailable to skip devices with both hardware back and home keys.
 */
package com.dh.journey.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dh.journey.app.MyApplication;

import java.util.List;

/**
 * 软件盘管理工具类
 *
 *
 */
public class SoftKeyboardUtil {

    /**
     * 隐藏键盘
     * @param activity
     */
    public static void hideKeyboard(Activity activity){
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The decor view's token identifies the whole window, so this hides the keyboard whichever
        // view has focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                0);
    }

    /**
     * 显示键盘
     * @param activity
     * @param editText
     */
    public static void showSoftInputFromWindow(Activity activity,EditText editText) {
        // The keyboard is shown for the focused view, so the EditText is made focusable and given
        // focus before showSoftInput.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 隐藏键盘
     * @param context
     * @param views
     */
    public static void hideSoftKeyboard(Context context, List<View> views) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each view's window token is used to hide the keyboard; this never shows it.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static boolean isNavigationBarAvailable() {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        // Returns false only when both back and home hardware keys exist; a device with just one
        // of them counts as having a bar.
        return !(hasBackKey && hasHomeKey);
    }

    public static int getNavigationBarHeight() {
        int result = 0;
        if (isNavigationBarAvailable()) {
            Resources resources = MyApplication.getContext().getResources();
            // getIdentifier returns 0 when the system dimension is missing, which leaves the
            // result at 0. The size is read in pixels from the application context's resources.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 切换软键盘的状态：显示->消失 或者 消失->显示
     * @param v 当前的焦点view
     */
    public static void toggleSoftInput(View v){
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            // Flags 0 and 0 toggle without forcing: the keyboard is shown if hidden and hidden if
            // shown. v is used only to reach the service.
            imm.toggleSoftInput(0, 0);
        }
    }
}
