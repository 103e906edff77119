package com.dordavia.model;

import android.graphics.Rect;

/**
 * One thumbnail slot of a timeline clip: the thumbnail's time (its cache key), the part of the
 * thumbnail shown (src) and where it is drawn (dest). bitmapKey/srcRect/destRect are the same
 * values under the names the split screen uses.
 */
public class ThumbSegment {
    public final int time;
    public final Rect src;
    public final Rect dest;
    public final boolean first;
    public final boolean last;
    public final int bitmapKey;
    public final Rect srcRect;
    public final Rect destRect;

    public ThumbSegment(int time, Rect src, Rect dest, boolean first, boolean last) {
        this.time = time;
        this.src = src;
        this.dest = dest;
        this.first = first;
        this.last = last;
        this.bitmapKey = time;
        this.srcRect = src;
        this.destRect = dest;
    }
}
