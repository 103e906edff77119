/*
 * Holds one track's timeline range, trim range, mix factor, file path and engine Music. The copy
 * constructor lets an edit work on a separate SoundInfo, and equals and hashCode let edited tracks
 * be compared by value.
 */
package com.dordavia.model;

import com.vecore.Music;

/**
 * A music or sound track placed on the edit's timeline: start..end ms on the timeline, the part
 * trimStart..trimEnd ms of the music, and its mix factor (0–100).
 */
public class SoundInfo {
    private int id;
    private int start;
    private int end;
    private int trimStart;
    private int trimEnd;
    /**
     * A new track starts at mix factor 50, the middle of the 0–100 range.
     */
    private int mixFactor = 50;
    private String path;
    private Music music;

    public SoundInfo() {
    }

    /**
     * Copies every field, but the Music object is shared rather than duplicated, so changes made
     * through either copy's Music affect both.
     */
    public SoundInfo(SoundInfo other) {
        id = other.id;
        start = other.start;
        end = other.end;
        trimStart = other.trimStart;
        trimEnd = other.trimEnd;
        mixFactor = other.mixFactor;
        path = other.path;
        music = other.music;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getTrimStart() {
        return trimStart;
    }

    public void setTrimStart(int trimStart) {
        this.trimStart = trimStart;
    }

    public void setTrimEnd(int trimEnd) {
        this.trimEnd = trimEnd;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    /**
     * Compares id, both ranges, the mix factor and the path, but not music, so two tracks that
     * differ only in their Music object count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SoundInfo)) {
            return false;
        }
        SoundInfo s = (SoundInfo) o;
        return id == s.id && start == s.start && end == s.end && trimStart == s.trimStart
                && trimEnd == s.trimEnd && mixFactor == s.mixFactor
                && (path == null ? s.path == null : path.equals(s.path));
    }

    /**
     * Uses only id and start, both of which equals compares, so equal tracks always get equal
     * hashes. For example, id 2 and start 100 give 162.
     */
    @Override
    public int hashCode() {
        return id * 31 + start;
    }
}
