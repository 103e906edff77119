/*
 * Five display flags, all on by default, passed between Android components as one boolean array.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which counters an item shows (hits, interactions, date, source, comments).
 */
public class ShowSwitch implements Parcelable {
    /**
     * These defaults only hold for new instances; the Parcel constructor overwrites all five.
     */
    public boolean allowShowHitCount = true;
    public boolean allowShowInteractionCount = true;
    public boolean allowShowPublishDate = true;
    public boolean allowShowSource = true;
    public boolean allowShowComment = true;

    public ShowSwitch() {
    }

    protected ShowSwitch(Parcel in) {
        // The array must be as long as the one written, since readBooleanArray throws on a length
        // mismatch; adding a flag means growing both arrays and keeping their order.
        boolean[] b = new boolean[5];
        in.readBooleanArray(b);
        allowShowHitCount = b[0];
        allowShowInteractionCount = b[1];
        allowShowPublishDate = b[2];
        allowShowSource = b[3];
        allowShowComment = b[4];
    }

    public static final Creator<ShowSwitch> CREATOR = new Creator<ShowSwitch>() {
        @Override
        public ShowSwitch createFromParcel(Parcel in) {
            return new ShowSwitch(in);
        }

        @Override
        public ShowSwitch[] newArray(int size) {
            return new ShowSwitch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here fixes the index each flag is read from: 0 for the hit count through 4 for
        // comments.
        dest.writeBooleanArray(new boolean[]{allowShowHitCount, allowShowInteractionCount,
                allowShowPublishDate, allowShowSource, allowShowComment});
    }
}
