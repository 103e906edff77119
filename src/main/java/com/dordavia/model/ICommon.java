/*
 * Shared base of the timeline items. It holds the item id and style id, a changed flag and a
 * timeline range in ms, and leaves the parcel code to subclasses. setTimelineRange also raises the
 * changed flag, but setId and setStyleId do not; resetChanged clears the flag.
 */
package com.dordavia.model;

import android.os.Parcelable;

/**
 * Base of the timeline items (stickers, subtitles, de-watermark regions): ids, the changed flag
 * and a timeline range in ms.
 */
public abstract class ICommon implements Parcelable, Cloneable {
    protected int id;
    protected int styleId;
    protected boolean changed;
    private long timelineStart;
    private long timelineEnd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setChanged() {
        changed = true;
    }

    public boolean isChanged() {
        return changed;
    }

    public void resetChanged() {
        changed = false;
    }

    public long getStart() {
        return timelineStart;
    }

    public long getEnd() {
        return timelineEnd;
    }

    public void setTimelineRange(long start, long end) {
        timelineStart = start;
        timelineEnd = end;
        setChanged();
    }

    /**
     * Object.clone makes a shallow field-by-field copy, and that works because this class
     * implements Cloneable. The override widens clone to public, so subclasses' reference fields
     * end up shared between the original and the copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
