/*
 * Looks up local video information in the MediaStore video tables through a ContentResolver.
 * getVideoContentUri maps a file path to a content URI, inserting a row when none matches.
 * getLocalVideoInfo turns such a URI into a LocalVideo with path, thumbnail path and duration.
 * getLocalVideoInfo resolves its context through CApp.getContext, so CApp.setApplication must have
 * run first.
 */
package com.belrovio.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrovio.app.CApp;
import com.belrovio.bean.LocalVideo;

import java.io.File;

/**
 * 通过 ContentResolver 取本地视频的信息。
 */
public class CRUtil {

    /**
     * 视频文件在媒体库中的 content:// 地址；媒体库中还没有时把它登记进去。文件不存在时返回 null。
     */
    public static Uri getVideoContentUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        // The DATA column holds the file path, so this is an exact string match on the absolute
        // path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Existence is checked only when no row matched, so a row left for a deleted file still
        // yields its URI.
        if (!videoFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, filePath);
        // The inserted row carries only the path.
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 视频的路径、缩略图和时长。媒体库没有时长时从文件里读；uri 为 null 或查不到时返回 null。
     */
    public static LocalVideo getLocalVideoInfo(Uri uri) {
        if (uri == null) {
            return null;
        }
        Context context = CApp.getContext();
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            // getLong gives 0 for a missing duration, so 0 or below falls back to reading the
            // file, which in turn gives 0 when it fails.
            if (duration <= 0 && path != null) {
                duration = readDuration(path);
            }
            // The thumbnail path is null when no thumbnail row exists for this id.
            return new LocalVideo(path, getThumbPath(context, id), duration);
        } finally {
            cursor.close();
        }
    }

    private static String getThumbPath(Context context, long videoId) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{String.valueOf(videoId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Column 0 is the only projected column, DATA; the first matching row wins.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Any runtime failure, including an unparsable duration string, yields 0, the same as
            // a missing value.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release has its own try, so an exception there cannot replace the value already
                // being returned.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
