/*
 * Keeps one placed sticker's template id, timeline range, scale, rotation and centre, its text
 * styling, its show rectangle and the size of the preview it was laid out on, and sends all of
 * this between screens as a Parcel. The caption objects added through addCaptionObject are not
 * parcelled, so a sticker rebuilt from a Parcel starts with none. removeFrom deletes those
 * captions from a VirtualVideo and reset empties the list. Call removeFrom first, because after
 * reset the list no longer holds the objects it needs.
 */
package com.dordavia.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.VirtualVideo;
import com.vecore.models.caption.CaptionLiteObject;

import java.util.ArrayList;

/**
 * An animated sticker placed on the video: its template (style id), place, look and time range
 * (ms), and the caption objects its frames were turned into for export.
 */
public class StickerInfo extends ISubStickerInfo {
    private final ArrayList<CaptionLiteObject> captionObjects = new ArrayList<>();
    private Rect showRect = new Rect();
    private int textColor = -1;
    private String fontPath;
    private boolean bold;
    private boolean italic;
    private float parentWidth;
    private float parentHeight;

    /**
     * The sticker starts unscaled and unrotated. setTimelineRange also marks it changed, so a new
     * sticker is always changed.
     */
    public StickerInfo(int styleId, long start, long end) {
        this.styleId = styleId;
        scale = 1;
        rotation = 0;
        setTimelineRange(start, end);
    }

    /**
     * Reads in the order writeToParcel writes: id, styleId, start, end, scale, rotation, center,
     * text, textColor, fontPath, bold, italic, showRect, parentWidth, parentHeight. Because the
     * range goes through setTimelineRange, a sticker read from a parcel is marked changed.
     */
    protected StickerInfo(Parcel in) {
        id = in.readInt();
        styleId = in.readInt();
        long start = in.readLong();
        long end = in.readLong();
        setTimelineRange(start, end);
        scale = in.readDouble();
        rotation = in.readDouble();
        center = in.createFloatArray();
        text = in.readString();
        textColor = in.readInt();
        fontPath = in.readString();
        // Booleans travel as ints, and only the value 1 reads back as true.
        bold = in.readInt() == 1;
        italic = in.readInt() == 1;
        // The Rect was written with writeParcelable, so it is read back with Rect's class loader.
        showRect = in.readParcelable(Rect.class.getClassLoader());
        parentWidth = in.readFloat();
        parentHeight = in.readFloat();
    }

    public static final Parcelable.Creator<StickerInfo> CREATOR = new Parcelable.Creator<StickerInfo>() {
        @Override
        public StickerInfo createFromParcel(Parcel in) {
            return new StickerInfo(in);
        }

        @Override
        public StickerInfo[] newArray(int size) {
            return new StickerInfo[size];
        }
    };

    @Override
    void updateText(String text) {
        setChanged();
    }

    /** Drops the caption objects built by the last export. */
    public void reset() {
        captionObjects.clear();
    }

    /** Takes this sticker's captions off the video. */
    public void removeFrom(VirtualVideo video) {
        for (CaptionLiteObject c : captionObjects) {
            video.deleteSubtitleObject(c);
        }
    }

    public ArrayList<CaptionLiteObject> getCaptionObjects() {
        return captionObjects;
    }

    public void addCaptionObject(CaptionLiteObject object) {
        captionObjects.add(object);
    }

    public Rect getShowRect() {
        return showRect;
    }

    public void setShowRect(Rect rect) {
        // Stores a copy, so later changes to the caller's Rect do not move the sticker.
        // getShowRect, however, returns the stored Rect itself.
        showRect = new Rect(rect);
    }

    public float getRotateAngle() {
        // rotation is held as a double from the base class and narrowed to float here.
        return (float) rotation;
    }

    /** -1 means the template's default colour. */
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setStyle(boolean bold, boolean italic) {
        this.bold = bold;
        this.italic = italic;
    }

    /** Size of the preview the sticker was placed on, px. */
    public void setParentSize(float width, float height) {
        parentWidth = width;
        parentHeight = height;
    }

    public float getParentWidth() {
        return parentWidth;
    }

    public float getParentAspectRatio() {
        // Returns width divided by height, or 0 when the height was never set, where float
        // division would give Infinity or NaN. For example, a 1080 by 1920 preview gives 0.5625.
        return parentHeight == 0 ? 0 : parentWidth / parentHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(styleId);
        dest.writeLong(getStart());
        dest.writeLong(getEnd());
        dest.writeDouble(scale);
        dest.writeDouble(rotation);
        dest.writeFloatArray(center);
        dest.writeString(text);
        dest.writeInt(textColor);
        dest.writeString(fontPath);
        // Written as 1 or 0 to match the == 1 check used when reading back.
        dest.writeInt(bold ? 1 : 0);
        dest.writeInt(italic ? 1 : 0);
        dest.writeParcelable(showRect, flags);
        dest.writeFloat(parentWidth);
        dest.writeFloat(parentHeight);
    }
}
