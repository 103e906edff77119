/*
 * Describes a text picture by its text, its text and background colours, and its size, and lets it
 * travel in a Parcel. Only the constructors set the fields, so an instance does not change once it
 * is made. writeToParcel and the Parcel constructor must keep the same order: text, textColor,
 * bgColor, width, height. Any mismatch would read a colour as a size or the other way round.
 */
package com.dordavia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text picture ("ext pic") made in the editor and used as a scene: its text, colours and size.
 */
public class ExtPicInfo implements Parcelable {
    private String text;
    private int textColor;
    private int bgColor;
    private int width;
    private int height;

    public ExtPicInfo(String text, int textColor, int bgColor, int width, int height) {
        this.text = text;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads in the same order that writeToParcel writes.
     */
    protected ExtPicInfo(Parcel in) {
        text = in.readString();
        textColor = in.readInt();
        bgColor = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<ExtPicInfo> CREATOR = new Creator<ExtPicInfo>() {
        @Override
        public ExtPicInfo createFromParcel(Parcel in) {
            return new ExtPicInfo(in);
        }

        @Override
        public ExtPicInfo[] newArray(int size) {
            return new ExtPicInfo[size];
        }
    };

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(textColor);
        dest.writeInt(bgColor);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
