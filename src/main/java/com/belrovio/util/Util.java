/*
 * Small helpers for showing or hiding the soft keyboard and for rounding floats.
 */
package com.belrovio.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 杂项工具。
 */
public class Util {

    public static void hiddenKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a weaker request than the SHOW_FORCED used by
        // BaseActivity.showSoftInput.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 四舍五入取整。
     */
    public static int floatToInt(float value) {
        // Math.round rounds halves up: 2.5 gives 3, -2.5 gives -2 and 2.4 gives 2.
        return Math.round(value);
    }
}
