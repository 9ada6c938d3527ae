/*
 * Reads the distribution channel once from the installed APK file and caches it in a static field.
 * The first getChannel call opens the APK at the application's sourceDir as a zip, scans its
 * entries for the channel prefix and keeps the rest of the entry name. If there is no path, no
 * match or a read error, the default channel is returned.
 */
package com.dh.journey.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号：打包时在 apk 的 META-INF 目录放一个名为 channel_渠道号 的空文件，这里读出渠道号；
 * 没有时为默认渠道。
 */
public class ChannelUtil {
    /**
     * Entry names are full paths inside the zip, so the prefix includes the directory.
     */
    private static final String CHANNEL_PREFIX = "META-INF/channel_";
    private static final String DEFAULT_CHANNEL = "official";

    private static String mChannel;

    public static String getChannel(Context context) {
        // The default channel is cached as well, so a failed read is not retried for the life of
        // the process.
        if (mChannel == null) {
            mChannel = readChannel(context.getApplicationInfo().sourceDir);
        }
        return mChannel;
    }

    private static String readChannel(String apkPath) {
        if (apkPath == null) {
            return DEFAULT_CHANNEL;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_PREFIX)) {
                    // For example, "META-INF/channel_abc" gives "abc". The zip is still closed in
                    // finally after this early return.
                    return name.substring(CHANNEL_PREFIX.length());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return DEFAULT_CHANNEL;
    }
}
