/* Stand-in for the phone's media store (the system's MediaProvider, authority "media"): the files put
 * on the phone's storage, kept in SQLite tables that the pickers and the app query as they would the
 * real one (images, video, audio and video thumbnails). */
package com.dh.journey.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    /**
     * Appended straight after each table name in CREATE TABLE, hence the leading parenthesis. All
     * four tables share these columns, so a selection on any column is valid in every table.
     */
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
            + " mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
            + " width INTEGER, height INTEGER, duration INTEGER, video_id INTEGER, bucket_display_name TEXT)";
    private SQLiteOpenHelper db;

    @Override
    public boolean onCreate() {
        // A null database name gives an in-memory database, so listed items live only as long as
        // this provider instance.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                for (String t : new String[]{"images", "video", "audio", "thumbnails"}) {
                    d.execSQL("CREATE TABLE " + t + COLUMNS);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int from, int to) {
            }
        };
        return true;
    }

    /** The table of content://media/external/{images|video|audio}/{media|thumbnails}[/id]. */
    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() < 3) {
            throw new IllegalArgumentException("unknown media uri " + uri);
        }
        return s.get(2).equals("thumbnails") ? "thumbnails" : s.get(1);
    }

    private static String where(Uri uri, String selection) {
        List<String> s = uri.getPathSegments();
        if (s.size() < 4) {
            return selection;
        }
        // An id segment narrows the caller's selection: .../images/media/7 with mime_type=?
        // becomes _id=7 AND (mime_type=?). The parentheses keep an OR in the selection inside the
        // id filter, and a non-numeric id throws NumberFormatException.
        String id = "_id=" + Long.parseLong(s.get(3));
        return selection == null ? id : id + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        Cursor c = db.getReadableDatabase().query(table(uri), projection, where(uri, selection), args, null, null, sort);
        // Lets observers of this uri hear the notifyChange sent by insert.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        // Media store dates are in seconds, hence the division by 1000. Dates the caller supplied
        // are kept as given.
        long now = System.currentTimeMillis() / 1000;
        if (!v.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            v.put(MediaStore.MediaColumns.DATE_ADDED, now);
        }
        if (!v.containsKey(MediaStore.MediaColumns.DATE_MODIFIED)) {
            v.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
        }
        if (!v.containsKey(MediaStore.MediaColumns.DATA)) {
            // a new item without a file (a capture to come): the store names its file
            File dir = new File(getContext().getExternalFilesDir(null), "DCIM");
            dir.mkdirs();
            // nanoTime keeps apart the names of items inserted in quick succession.
            v.put(MediaStore.MediaColumns.DATA, new File(dir, "IMG_" + System.nanoTime() + ".jpg").getPath());
        }
        long id = db.getWritableDatabase().insert(table(uri), null, v);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.getWritableDatabase().delete(table(uri), where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.getWritableDatabase().update(table(uri), values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        // Reads the row's mime_type. With no matching row the type is null; on a collection uri
        // without an id it is the first row's type.
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The item's file, as the real store opens it. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File f = new File(c.getString(0));
            // Creating missing parent folders lets a caller open for writing an item whose file
            // does not exist yet, such as one whose path insert just named.
            f.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
        }
    }
}
