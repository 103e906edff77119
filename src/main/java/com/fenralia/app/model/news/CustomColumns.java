/*
 * Holds an article's custom columns as one JSON string and passes it between Android components
 * unchanged; nothing is parsed here.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article's custom columns, kept as the server's JSON text.
 */
public class CustomColumns implements Parcelable {
    public String json;

    public CustomColumns() {
    }

    protected CustomColumns(Parcel in) {
        // The only field, so this read just has to match the one writeString in writeToParcel; a
        // null json comes back as null.
        json = in.readString();
    }

    public static final Creator<CustomColumns> CREATOR = new Creator<CustomColumns>() {
        @Override
        public CustomColumns createFromParcel(Parcel in) {
            return new CustomColumns(in);
        }

        @Override
        public CustomColumns[] newArray(int size) {
            return new CustomColumns[size];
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
