/*
 * Replaces the static Typeface.MONOSPACE field by reflection with a font loaded from assets, so
 * views created afterwards that resolve monospace use that font. The first replacement saves the
 * original typeface, and replaceTypefaceField writes it back. Views that have already resolved a
 * typeface are not updated by either call.
 */
package com.dh.journey.util.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * 全局字体替换: 用 assets 里的字体替换 Typeface.MONOSPACE(应用主题的 android:typeface 为 monospace),
 * replaceTypefaceField() 还原为系统字体。
 */
public class TypeFontUtils {

    private static final String TAG = "TypeFontUtils";
    private static final String FIELD_NAME = "MONOSPACE";

    /**
     * 第一次替换前的系统字体, 用于还原
     */
    private static Typeface systemTypeface;

    /**
     * @param fontPath assets 下的路径, 如 "fonts/mono.ttf"
     */
    public static void replaceSystemDefaultFont(Context context, String fontPath) {
        if (systemTypeface == null) {
            // Saved only before the first replacement, so a second call cannot overwrite the saved
            // original with a custom font.
            systemTypeface = Typeface.MONOSPACE;
        }
        setTypefaceField(Typeface.createFromAsset(context.getAssets(), fontPath));
    }

    /**
     * 还原为系统字体
     */
    public static void replaceTypefaceField() {
        // Does nothing if no replacement was ever made.
        if (systemTypeface != null) {
            setTypefaceField(systemTypeface);
        }
    }

    private static void setTypefaceField(Typeface typeface) {
        try {
            Field field = Typeface.class.getDeclaredField(FIELD_NAME);
            // The field is not normally writable, so access checks are turned off first.
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, "replace " + FIELD_NAME + " failed", e);
        }
    }
}
