/*
 * Returns a device identifier. It prefers the telephony device ID and falls back to the secure
 * ANDROID_ID setting.
 */
package com.dh.journey.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息。
 */
public class PhoneUtils {

    /**
     * 设备的 IMEI；系统不再向普通应用提供 IMEI 时（Android 10 起会抛 SecurityException）改用 ANDROID_ID。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // This returns null on devices without telephony; that also leads to the ANDROID_ID
            // fallback.
            String imei = tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            // 改用 ANDROID_ID
        }
        // The ANDROID_ID fallback is a different identifier from the IMEI, so callers should not
        // compare the two kinds of value.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
