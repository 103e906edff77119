package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * Names one fragment instance, so that answers started by it (location…) come back to it.
 * Parcelable: BaseFragment keeps it in its saved state.
 */
public class FragmentTag implements Parcelable {
    public final String TagID;

    public FragmentTag() {
        TagID = UUID.randomUUID().toString();
    }

    protected FragmentTag(Parcel in) {
        TagID = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TagID);
    }
}
