package com.dordavia.model;

import android.content.Context;
import android.graphics.RectF;

import com.dordavia.utils.TimeUtils;
import com.vecore.models.caption.CaptionLiteObject;

/**
 * One graffiti drawing: the PNG of the strokes and the time range (ms) it shows in.
 */
public class GraffitiInfo {
    private int startTime;
    private int endTime;
    private String path;
    private CaptionLiteObject caption;

    public GraffitiInfo(int startTime, int duration) {
        this.startTime = startTime;
        this.endTime = startTime + duration;
    }

    /** A copy of info's time range and PNG, which later changes to info leave alone; the caption is shared. */
    public GraffitiInfo(GraffitiInfo info) {
        this.startTime = info.startTime;
        this.endTime = info.endTime;
        this.path = info.path;
        this.caption = info.caption;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
        if (caption != null) {
            caption.setTimelineRange(TimeUtils.msToS(startTime), TimeUtils.msToS(endTime));
        }
    }

    public void setRange(int start, int end) {
        startTime = start;
        setEndTime(end);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Builds the full-frame caption that shows the drawing over its time range. */
    public void applyCaption() {
        if (path == null) {
            caption = null;
            return;
        }
        caption = new CaptionLiteObject((Context) null, path);
        caption.setShowRectF(new RectF(0, 0, 1, 1));
        caption.setTimelineRange(TimeUtils.msToS(startTime), TimeUtils.msToS(endTime));
    }

    public CaptionLiteObject getCaption() {
        return caption;
    }
}
