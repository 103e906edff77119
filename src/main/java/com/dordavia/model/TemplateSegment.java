package com.dordavia.model;

/**
 * A part of a sticker animation (intro, loop, outro) as a time range of the template, ms.
 */
public class TemplateSegment {
    private final int start;
    private final int end;

    public TemplateSegment(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getDuration() {
        return end - start;
    }
}
