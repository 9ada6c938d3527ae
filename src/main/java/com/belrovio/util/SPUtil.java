/*
 * Wraps one private SharedPreferences file named at construction. Reads return the given default
 * for absent keys, and writes go through apply.
 */
package com.belrovio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的读写。
 */
public class SPUtil {
    private final SharedPreferences sp;

    public SPUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void writeStringValue(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void writeIntValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void writeLongValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void removeAll() {
        // Clears every key in this one file only.
        sp.edit().clear().apply();
    }
}
