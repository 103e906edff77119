/*
 * Turns a Parcelable into one line of Base64 text and back; decode builds the object with the
 * Creator it is given, which must read what the encoded object's writeToParcel wrote.
 */
package com.dordavia.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * Writes a Parcelable to a Base64 string and reads it back.
 */
public class ParcelCodec {
    public static String encode(Parcelable p) {
        Parcel parcel = Parcel.obtain();
        try {
            p.writeToParcel(parcel, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            // Returns the pooled parcel even when writeToParcel throws.
            parcel.recycle();
        }
    }

    /** Null for no text. */
    public static <T> T decode(String text, Parcelable.Creator<T> creator) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it is rewound before the
            // creator reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
