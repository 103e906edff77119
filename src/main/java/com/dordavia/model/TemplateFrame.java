package com.dordavia.model;

/**
 * One frame image of an animated sticker template.
 */
public class TemplateFrame {
    /** Time of the frame in the template, ms. */
    public int time;
    /** The frame's image file. */
    public String path;

    public TemplateFrame(int time, String path) {
        this.time = time;
        this.path = path;
    }
}
