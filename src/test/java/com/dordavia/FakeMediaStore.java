/*
 * Stands in for the media content provider. Tests fill three static row lists, and query chooses a
 * cursor by whether the URI path contains /audio/, /video/ or /images/. The lists are static and
 * shared, so rows persist across tests until a test clears them, and each add only appends. Writes
 * are ignored: insert returns null, and delete and update return 0.
 */
package com.dordavia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;

/** A device gallery for the pickers: rows added by the test, answered as MediaStore does. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Each row's value order matches the columns query builds for it, so addRow can copy a row
     * unchanged.
     */
    public static final ArrayList<Object[]> IMAGES = new ArrayList<>();
    public static final ArrayList<Object[]> MUSIC = new ArrayList<>();
    public static final ArrayList<Object[]> VIDEOS = new ArrayList<>();

    /** title, path */
    public static void addMusic(String title, String path) {
        MUSIC.add(new Object[]{title, path});
    }

    /** id, path */
    public static void addVideo(long id, String path) {
        VIDEOS.add(new Object[]{id, path});
    }

    /** id, path, date taken, bucket id, bucket name */
    public static void addImage(long id, String path, long date, String bucketId, String bucketName) {
        IMAGES.add(new Object[]{id, path, date, bucketId, bucketName});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.getPath() != null && uri.getPath().contains("/audio/")) {
            MatrixCursor music = new MatrixCursor(new String[]{"title", "_data"});
            for (Object[] row : MUSIC) {
                music.addRow(row);
            }
            return music;
        }
        if (uri.getPath() != null && uri.getPath().contains("/video/")) {
            // the columns asked for; every clip is 10 s long
            MatrixCursor videos = new MatrixCursor(projection != null ? projection : new String[]{"_id", "_data"});
            for (Object[] row : VIDEOS) {
                videos.newRow().add("_id", row[0]).add("_data", row[1]).add("duration", 10000L);
            }
            return videos;
        }
        // A URI matching none of the three paths still gets this empty image-shaped cursor instead
        // of null.
        MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "datetaken", "bucket_id", "bucket_display_name"});
        if (uri.getPath() != null && uri.getPath().contains("/images/")) {
            for (Object[] row : IMAGES) {
                // Any selection is treated as a single bucket filter on the first argument, so a
                // selection with null args returns no rows.
                if (selection == null || (args != null && args[0].equals(row[3]))) {
                    c.addRow(row);
                }
            }
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPath() != null && uri.getPath().contains("/video/") ? "video/mp4" : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
