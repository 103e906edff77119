/*
 * A mutable value object that the animated-text adapter reads and changes. copy gives a separate
 * node with the same ten fields, so changes to the copy leave the original as it was. Defaults are
 * white text with a black stroke, stroke width and shadow radius 0, alpha 1 and the default font.
 */
package com.dordavia.demo.zishuo;

/**
 * One line of animated text: its words, its time range (seconds) and its look. Colours are
 * strings Color.parseColor accepts ("#RRGGBB").
 */
public class TextNode {
    private String text;
    private float start;
    private float end;
    /**
     * font and fontPath start as "" rather than null, and setFont keeps fontPath non-null.
     */
    private String fontPath = "";
    private String font = "";
    private String textColor = "#FFFFFF";
    private String strokeColor = "#000000";
    private float strokeWidth;
    private float shadowRadius;
    private float alpha = 1f;

    public TextNode(String text, float start, float end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public TextNode copy() {
        TextNode n = new TextNode(text, start, end);
        n.fontPath = fontPath;
        n.font = font;
        n.textColor = textColor;
        n.strokeColor = strokeColor;
        n.strokeWidth = strokeWidth;
        n.shadowRadius = shadowRadius;
        n.alpha = alpha;
        return n;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    /**
     * No check that start is before end.
     */
    public void setTime(float start, float end) {
        this.start = start;
        this.end = end;
    }

    /**
     * In seconds: 1.5 to 4.0 gives 2.5. The result is negative if end is before start.
     */
    public float getDuration() {
        return end - start;
    }

    public String getFontPath() {
        return fontPath;
    }

    public String getFont() {
        return font;
    }

    /** The font's name and the TTF file it is drawn with (empty path = default font). */
    public void setFont(String font, String fontPath) {
        // Only a null path is replaced by ""; the name is stored as given.
        this.font = font;
        this.fontPath = fontPath == null ? "" : fontPath;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * 1 is opaque. TextAdapter shows 0 as 1 in its rows.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
