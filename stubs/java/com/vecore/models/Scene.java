// Stand-in for the closed VECore SDK (com.vecore): a scene (one or more media shown together).
package com.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

public class Scene implements Parcelable {
    private final ArrayList<MediaObject> medias = new ArrayList<>();
    private Transition transition;
    private Object tag;

    public Scene() {
    }

    protected Scene(Parcel in) {
        in.readTypedList(medias, MediaObject.CREATOR);
        transition = in.readParcelable(Transition.class.getClassLoader());
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    public List<MediaObject> getAllMedia() {
        return medias;
    }

    public void addMedia(MediaObject media) {
        medias.add(media);
    }

    public MediaObject addMedia(String path) throws InvalidArgumentException {
        MediaObject media = new MediaObject(path);
        medias.add(media);
        return media;
    }

    public Transition getTransition() {
        return transition;
    }

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** A scene lasts as long as its longest media, in seconds. */
    public float getDuration() {
        float d = 0;
        for (MediaObject m : medias) {
            d = Math.max(d, m.getDuration());
        }
        return d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(medias);
        dest.writeParcelable(transition, flags);
    }
}
