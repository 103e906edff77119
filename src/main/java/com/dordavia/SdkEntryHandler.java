package com.dordavia;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the host's own album when the UI configuration asks for a custom album.
 */
public class SdkEntryHandler {
    private static final SdkEntryHandler instance = new SdkEntryHandler();

    public static SdkEntryHandler getInstance() {
        return instance;
    }

    /** The album answers through SdkEntry.onCustomizeAlbum. */
    public void openCustomAlbum(Activity activity) {
        Intent intent = new Intent(activity, com.ve.demo.AlbumActivity.class);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivity(intent);
    }
}
