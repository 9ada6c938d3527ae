/*
 * Fixed permission-name arrays, one per feature; STORAGE asks for read and write external storage
 * together in one request.
 */
package com.belrovio.util;

import android.Manifest;

/**
 * 常用的运行时权限组，传给 requestRuntimePermission。
 */
public class PermissionUtil {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
