package com.dordavia.model;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated sticker template: its frames (keyed by time, ms), its segments (intro / loop /
 * outro), its default text and colour, and an optional mask filter ("pixelate" or "blur").
 */
public class StickerTemplate {
    public final SparseArray<TemplateFrame> frames = new SparseArray<>();
    public final List<TemplateSegment> segments = new ArrayList<>();
    public String filterType;
    public String maskPath;
    /** Length of one pass over all frames, ms. */
    public int loopDuration;
    private final int frameDuration;
    private final String defaultText;
    private final int defaultTextColor;

    public StickerTemplate(int frameDuration, String defaultText, int defaultTextColor) {
        this.frameDuration = frameDuration;
        this.defaultText = defaultText;
        this.defaultTextColor = defaultTextColor;
    }

    /** Adds the next frame; the loop grows by one frame time. */
    public void addFrame(String path) {
        int time = frames.size() * frameDuration;
        frames.put(time, new TemplateFrame(time, path));
        loopDuration = frames.size() * frameDuration;
    }

    /** Time each frame shows, ms. */
    public int getFrameDuration() {
        return frameDuration;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public int getDefaultTextColor() {
        return defaultTextColor;
    }
}
