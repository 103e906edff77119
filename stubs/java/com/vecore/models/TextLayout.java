// Stand-in for the closed VECore SDK (com.vecore): a text block laid out in a box.
package com.vecore.models;

import android.graphics.Rect;

public class TextLayout {
    public enum Alignment {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

    private final int width;
    private final int height;
    private final String text;
    private final Rect padding;
    private final Alignment alignment;

    public TextLayout(int width, int height, String text, Rect padding, Alignment alignment) {
        this.width = width;
        this.height = height;
        this.text = text;
        this.padding = padding == null ? new Rect() : new Rect(padding);
        this.alignment = alignment == null ? Alignment.ALIGN_LEFT : alignment;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }

    public Rect getPadding() {
        return padding;
    }

    public Alignment getAlignment() {
        return alignment;
    }
}
