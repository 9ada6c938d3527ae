/* Stand-in for the phone's storage and the camera app: a file of this machine put on the phone's
 * external storage and listed in its media store, a picture or video that an app writes into the
 * shared DCIM or Pictures folders listed there too (as the system's storage does), and a capture
 * (ACTION_IMAGE_CAPTURE, ACTION_VIDEO_CAPTURE) answered with a file the user named, as the camera
 * app would. */
package com.dh.journey.phone;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Storage {
    private final Context context;

    public Storage(Context context) {
        this.context = context;
    }

    /** Copies the file to the phone's DCIM folder and lists it in the media store; returns its uri there. */
    public Uri put(File source) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File f = new File(dir, source.getName());
        Files.copy(source.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return list(f);
    }

    /** The system's media scan: each picture or video in the shared DCIM and Pictures folders that
     * the media store lacks, or whose size changed since, is listed there. */
    public void scan() {
        for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            scan(Environment.getExternalStoragePublicDirectory(folder));
        }
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            String mime = URLConnection.guessContentTypeFromName(f.getName());
            if (f.isDirectory()) {
                scan(f);
            } else if (mime != null && (mime.startsWith("image/") || mime.startsWith("video/"))) {
                Uri table = mime.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver resolver = context.getContentResolver();
                String[] where = {f.getPath()};
                try (Cursor c = resolver.query(table, new String[]{MediaStore.MediaColumns.SIZE},
                        MediaStore.MediaColumns.DATA + "=?", where, null)) {
                    if (c.moveToFirst() && c.getLong(0) == f.length()) {
                        continue;
                    }
                }
                resolver.delete(table, MediaStore.MediaColumns.DATA + "=?", where);
                list(f);
            }
        }
    }

    /** Lists a file of the phone's storage in the media store; its uri there. */
    private Uri list(File f) {
        String mime = URLConnection.guessContentTypeFromName(f.getName());
        if (mime == null) {
            mime = "application/octet-stream";
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, f.getPath());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        v.put(MediaStore.MediaColumns.SIZE, f.length());
        v.put("bucket_display_name", f.getParentFile().getName());
        Uri table;
        if (mime.startsWith("video/")) {
            table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            v.put("duration", Mp4.durationMillis(f));
        } else if (mime.startsWith("audio/")) {
            table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), o);
            v.put("width", o.outWidth);
            v.put("height", o.outHeight);
        }
        return context.getContentResolver().insert(table, v);
    }

    /** Whether the intent is one the camera app answers. */
    public static boolean isCapture(Intent intent) {
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())
                || MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction());
    }

    /** The camera app's answer to a capture: the shot written where the caller asked (EXTRA_OUTPUT), or
     * a new media store item given back as the result's data. */
    public Intent capture(Intent request, File shot) throws IOException {
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        if (out == null) {
            out = put(shot);
            result.setData(out);
            return result;
        }
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = Files.newInputStream(shot.toPath());
             OutputStream os = "file".equals(out.getScheme())
                     ? Files.newOutputStream(new File(out.getPath()).toPath()) : resolver.openOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        }
        result.setData(out);
        return result;
    }
}
