package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/** Names one fragment instance, so that answers started by it (location…) come back to it. */
public class FragmentTag implements Parcelable {
    public String TagID = UUID.randomUUID().toString();

    public FragmentTag() {
    }

    protected FragmentTag(Parcel in) {
        TagID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TagID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FragmentTag> CREATOR = new Creator<FragmentTag>() {
        @Override
        public FragmentTag createFromParcel(Parcel in) {
            return new FragmentTag(in);
        }

        @Override
        public FragmentTag[] newArray(int size) {
            return new FragmentTag[size];
        }
    };
}
