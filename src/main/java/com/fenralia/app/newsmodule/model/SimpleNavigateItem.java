/*
 * Holds a plain tab item (position and title) that implements Parcelable, so it can travel in a
 * Bundle or an Intent.
 */
package com.fenralia.app.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plain tab item: its position and title (e.g. one day of a programme table).
 */
public class SimpleNavigateItem implements Parcelable {
    public int index;
    public String name;

    public SimpleNavigateItem() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: index, then name. Changing
     * only one side mixes up the fields.
     */
    protected SimpleNavigateItem(Parcel in) {
        index = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the item holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild items from a Parcel.
     */
    public static final Creator<SimpleNavigateItem> CREATOR = new Creator<SimpleNavigateItem>() {
        @Override
        public SimpleNavigateItem createFromParcel(Parcel in) {
            return new SimpleNavigateItem(in);
        }

        @Override
        public SimpleNavigateItem[] newArray(int size) {
            return new SimpleNavigateItem[size];
        }
    };
}
