package com.dordavia.ui;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Bitmaps the editor's views hand over to be recycled when their fragment's views go away.
 */
public class ViewReleaser {
    private static final ArrayList<Bitmap> pending = new ArrayList<>();

    public static synchronized void add(Bitmap bitmap) {
        if (bitmap != null) {
            pending.add(bitmap);
        }
    }

    public static synchronized void release() {
        for (Bitmap b : pending) {
            if (!b.isRecycled()) {
                b.recycle();
            }
        }
        pending.clear();
    }
}
