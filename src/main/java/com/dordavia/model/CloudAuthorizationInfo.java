package com.dordavia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The host's authorisation for the cloud music library, handed through the music screen's intent.
 * The editor reads nothing of it; a host may give none.
 */
public class CloudAuthorizationInfo implements Parcelable {

    public CloudAuthorizationInfo() {
    }

    public static final Creator<CloudAuthorizationInfo> CREATOR = new Creator<CloudAuthorizationInfo>() {
        @Override
        public CloudAuthorizationInfo createFromParcel(Parcel in) {
            return new CloudAuthorizationInfo();
        }

        @Override
        public CloudAuthorizationInfo[] newArray(int size) {
            return new CloudAuthorizationInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
