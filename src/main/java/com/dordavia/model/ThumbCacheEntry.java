package com.dordavia.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A cached timeline thumbnail: its time, where it was cut from and where it is drawn.
 */
public class ThumbCacheEntry {
    public final Integer time;
    public final Rect src;
    public final Rect dest;
    public final boolean first;
    public final boolean last;
    public Bitmap bitmap;

    public ThumbCacheEntry(Integer time, Rect src, Rect dest, boolean first, boolean last) {
        this.time = time;
        this.src = src;
        this.dest = dest;
        this.first = first;
        this.last = last;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
