package com.dordavia.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The music library: the device's music, read from the media store of the context given to init.
 */
public class MusicManager {
    private static final MusicManager INSTANCE = new MusicManager();
    private ContentResolver resolver;

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        resolver = context.getApplicationContext().getContentResolver();
    }

    /** {title, path} of each music on the device, by title; empty before init or without a media store. */
    public ArrayList<String[]> queryLocalMusic() {
        ArrayList<String[]> list = new ArrayList<>();
        if (resolver == null) {
            return list;
        }
        Cursor c = null;
        try {
            c = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        } catch (RuntimeException ignored) {
            // no media provider
        }
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    list.add(new String[]{c.getString(0), c.getString(1)});
                }
            } finally {
                c.close();
            }
        }
        return list;
    }
}
