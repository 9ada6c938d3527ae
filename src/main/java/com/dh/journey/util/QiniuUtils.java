/*
 * Supplies three shared upload managers from the Qiniu Android SDK, one per storage zone, each
 * built from a configuration that differs only in its default zone. The holder class is
 * initialised on the first call to any accessor, which builds all three managers at once; later
 * calls return the same instances. Each configuration records upload progress through a file
 * recorder keyed by upload key and file path. When the system property journey.server is set,
 * HTTPS is turned off and every manager uses that server's host instead of its zone.
 */
package com.dh.journey.util;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;

public class QiniuUtils {

    public static UploadManager newInstance() {
        return SingletonHolder.instance;
    }

    public static UploadManager getZ2Instance() {
        return SingletonHolder.z2;
    }

    public static UploadManager getZ1Instance() {
        return SingletonHolder.z1;
    }

    /**
     * Java initialises this class, and so all three fields, only when one of them is first read,
     * and does it once even across threads.
     */
    private static class SingletonHolder {

        public static UploadManager instance = new UploadManager(getConfig());
        public static UploadManager z2 = new UploadManager(getZ2Config());
        public static UploadManager z1 = new UploadManager(getZ1Config());
    }


    /**
     * Configuration for the default manager, which uses zone0 unless journey.server is set.
     */
    public static Configuration getConfig() {
        FileRecorder fileRecorder = null;
        try {
            // If constructing the recorder throws, the exception is dropped and a null recorder is
            // passed to the builder.
            fileRecorder = new FileRecorder("");
        } catch (Exception e) {
        }

        KeyGenerator keyGen = new KeyGenerator() {
            public String gen(String key, File file) {
                // The record key joins the upload key, the separator _._ and the reversed absolute
                // path. Key k with /a/b.jpg gives k_._gpj.b/a/, so the same key uploaded from
                // different files keeps separate records.
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };
        // Sizes are in bytes: 512 KiB chunks and a 1 MiB threshold. When journey.server is set,
        // only its URI authority, host and port, becomes the single host of a fixed zone. A
        // malformed value makes URI.create throw IllegalArgumentException.
        return new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .useHttps(System.getProperty("journey.server") == null)
                .responseTimeout(60)
                .recorder(fileRecorder)
                .recorder(fileRecorder, keyGen)
                .zone(System.getProperty("journey.server") == null ? FixedZone.zone0 : new FixedZone(new String[]{java.net.URI.create(System.getProperty("journey.server")).getAuthority()}))
                .build();
    }

    /**
     * 重建 Configuration，并使用 Zone2。
     * @return
     */
    public static Configuration getZ2Config() {
        FileRecorder fileRecorder = null;
        try {
            fileRecorder = new FileRecorder("");
        } catch (Exception e) {
        }

        KeyGenerator keyGen = new KeyGenerator() {
            public String gen(String key, File file) {
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };
        // Identical to getConfig except that the default zone is zone2.
        return new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .useHttps(System.getProperty("journey.server") == null)
                .responseTimeout(60)
                .recorder(fileRecorder)
                .recorder(fileRecorder, keyGen)
                .zone(System.getProperty("journey.server") == null ? FixedZone.zone2 : new FixedZone(new String[]{java.net.URI.create(System.getProperty("journey.server")).getAuthority()}))
                .build();

    }

    /**
     * 重建 Configuration，并使用 Zone1。
     * @return
     */
    public static Configuration getZ1Config() {
        FileRecorder fileRecorder = null;
        try {
            fileRecorder = new FileRecorder("");
        } catch (Exception e) {
        }

        KeyGenerator keyGen = new KeyGenerator() {
            public String gen(String key, File file) {
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };
        // Identical to getConfig except that the default zone is zone1.
        return new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .useHttps(System.getProperty("journey.server") == null)
                .responseTimeout(60)
                .recorder(fileRecorder)
                .recorder(fileRecorder, keyGen)
                .zone(System.getProperty("journey.server") == null ? FixedZone.zone1 : new FixedZone(new String[]{java.net.URI.create(System.getProperty("journey.server")).getAuthority()}))
                .build();

    }

}
