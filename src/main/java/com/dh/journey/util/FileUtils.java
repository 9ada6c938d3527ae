/*
 * Groups two static file helpers. deleteFile reports success only when an existing file was
 * actually removed. saveFile streams an OkHttp ResponseBody into a file under the public DCIM
 * directory, creating missing parent directories. It returns the file, or null on an I/O error.
 */
package com.dh.journey.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 文件的保存与删除。
 */
public class FileUtils {

    public static boolean deleteFile(File file) {
        // Returns false for null, for a file that does not exist, and when delete itself fails.
        return file != null && file.exists() && file.delete();
    }

    /**
     * 把下载内容写到系统相册目录（DCIM）下的 path，返回写好的文件，失败时返回 null。
     */
    public static File saveFile(String path, ResponseBody body) {
        // The path is relative to DCIM and may contain subfolders; for example, "journey/a.jpg"
        // creates DCIM/journey if needed.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks, so the whole body is never held in memory. len is the count
            // actually read, so only that many bytes are written.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file may remain on disk when this path is taken.
            return null;
        } finally {
            // Both streams are closed on success and on failure.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
