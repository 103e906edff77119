package com.dordavia.model;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * One clip on a split timeline: its place on the strip (bounds), its thumbnails, its time on the
 * timeline (start/end, ms) and the part of the source it plays (trim start/end, ms).
 */
public class TimelineClip {
    private Rect bounds = new Rect();
    private ArrayList<ThumbSegment> segments = new ArrayList<>();
    private int startTime;
    private int endTime;
    private int trimStart;
    private int trimEnd;

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public ArrayList<ThumbSegment> getSegments() {
        return segments;
    }

    public void setSegments(ArrayList<ThumbSegment> segments) {
        this.segments = segments;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return endTime - startTime;
    }

    /** Same as getDuration: the clip's length on the timeline. */
    public int getLength() {
        return endTime - startTime;
    }

    public int getTrimStart() {
        return trimStart;
    }

    public void setTrimStart(int trimStart) {
        this.trimStart = trimStart;
    }

    public int getTrimEnd() {
        return trimEnd;
    }

    public void setTrimEnd(int trimEnd) {
        this.trimEnd = trimEnd;
    }

    /** Where the clip starts in its source (ms). */
    public int getInTime() {
        return trimStart;
    }

    /** Where the clip ends in its source (ms). */
    public int getOutTime() {
        return trimEnd;
    }
}
