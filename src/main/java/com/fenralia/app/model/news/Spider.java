/*
 * Holds a self-media author's id, nickname, avatar and follow flag, passed between Android
 * components through a Parcel, with a getter and setter for each field.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The self-media author of an item, and whether the user follows them (isAttention 1).
 */
public class Spider implements Parcelable {
    public String userId;
    public String userNickName;
    public String userImage;
    /**
     * A plain int with no range check; setIsAttention stores any value it is given.
     */
    public int isAttention;

    public Spider() {
    }

    /**
     * Reads in the order writeToParcel writes, three strings and then the int; a change to one
     * side must be made on the other.
     */
    protected Spider(Parcel in) {
        userId = in.readString();
        userNickName = in.readString();
        userImage = in.readString();
        isAttention = in.readInt();
    }

    /**
     * Android rebuilds a Spider from a Parcel through this CREATOR and the protected constructor.
     */
    public static final Creator<Spider> CREATOR = new Creator<Spider>() {
        @Override
        public Spider createFromParcel(Parcel in) {
            return new Spider(in);
        }

        @Override
        public Spider[] newArray(int size) {
            return new Spider[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userNickName);
        dest.writeString(userImage);
        dest.writeInt(isAttention);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
