// Stand-in for the closed VECore SDK (com.vecore): transition between two scenes.
package com.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Transition implements Parcelable {
    private TransitionType type;
    private int id;
    private String path;
    private float duration = 1f;
    private String title;
    private Object tag;

    public Transition(TransitionType type) {
        this.type = type;
    }

    /** A transition registered by resource id (downloaded ones). */
    public Transition(int id) {
        this.type = TransitionType.TRANSITION_GLSL;
        this.id = id;
    }

    public Transition(TransitionType type, String path) {
        this.type = type;
        this.path = path;
    }

    protected Transition(Parcel in) {
        type = TransitionType.values()[in.readInt()];
        id = in.readInt();
        path = in.readString();
        duration = in.readFloat();
        title = in.readString();
    }

    public static final Creator<Transition> CREATOR = new Creator<Transition>() {
        @Override
        public Transition createFromParcel(Parcel in) {
            return new Transition(in);
        }

        @Override
        public Transition[] newArray(int size) {
            return new Transition[size];
        }
    };

    public TransitionType getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return type == TransitionType.TRANSITION_NULL ? 0 : duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeFloat(duration);
        dest.writeString(title);
    }
}
