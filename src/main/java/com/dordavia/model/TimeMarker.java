package com.dordavia.model;

import android.graphics.Point;

/**
 * A split point on the timeline: its time (ms) and where it is drawn.
 */
public class TimeMarker {
    private int time;
    private final Point location;

    public TimeMarker(int time, Point location) {
        this.time = time;
        this.location = location;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Point getLocation() {
        return location;
    }
}
