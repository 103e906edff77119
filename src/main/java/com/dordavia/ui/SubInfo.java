package com.dordavia.ui;

/**
 * One item of a ThumbNailLine: its time range (ms) and its key, a numeric id or a name (path).
 */
public class SubInfo {
    private int startTime;
    private int endTime;
    private final int id;
    private final String key;

    public SubInfo(int startTime, int endTime, int id) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.id = id;
        this.key = String.valueOf(id);
    }

    public SubInfo(int startTime, int endTime, String key) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.id = key == null ? -1 : key.hashCode();
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setTimeLine(int start, int end) {
        startTime = start;
        endTime = end;
    }
}
