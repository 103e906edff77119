/*
 * Carries a column's style_other JSON as text, both Serializable and Parcelable, so it can be
 * passed in intents and bundles either way.
 */
package com.fenralia.app.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Extra style options of a column, kept as the server's JSON text.
 */
public class StyleOther implements Parcelable, Serializable {
    public String json;

    public StyleOther() {
    }

    /**
     * Reads the single string that writeToParcel writes; a null json comes back as null.
     */
    protected StyleOther(Parcel in) {
        json = in.readString();
    }

    public static final Creator<StyleOther> CREATOR = new Creator<StyleOther>() {
        @Override
        public StyleOther createFromParcel(Parcel in) {
            return new StyleOther(in);
        }

        @Override
        public StyleOther[] newArray(int size) {
            return new StyleOther[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }
}
