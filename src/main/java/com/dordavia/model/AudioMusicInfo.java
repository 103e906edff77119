/*
 * Holds one picked music clip as an immutable value. It can pass between screens in a Parcel and
 * later be turned into an engine Music. writeToParcel and the Parcel constructor must use the same
 * field order (path, name, start, end); reordering only one side would swap the values.
 */
package com.dordavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.Music;

/**
 * A music picked in the music library: its file, its title and the part start..end (ms) to use.
 */
public class AudioMusicInfo implements Parcelable {
    private final String path;
    private final String name;
    private final int start;
    private final int end;

    public AudioMusicInfo(String path, String name, int start, int end) {
        this.path = path;
        this.name = name;
        this.start = start;
        this.end = end;
    }

    /**
     * Reads the fields back in exactly the order writeToParcel writes them.
     */
    protected AudioMusicInfo(Parcel in) {
        path = in.readString();
        name = in.readString();
        start = in.readInt();
        end = in.readInt();
    }

    public static final Creator<AudioMusicInfo> CREATOR = new Creator<AudioMusicInfo>() {
        @Override
        public AudioMusicInfo createFromParcel(Parcel in) {
            return new AudioMusicInfo(in);
        }

        @Override
        public AudioMusicInfo[] newArray(int size) {
            return new AudioMusicInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(start);
        dest.writeInt(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /** The picked part as the engine's music. */
    public Music getMusic() {
        // Each call builds a new Music, so changes made to one result do not reach later calls.
        Music music = new Music(path);
        // start and end are stored in ms and divided by 1000f here. For example, 1500 and 12000
        // become 1.5 and 12.0.
        music.setTimeRange(start / 1000f, end / 1000f);
        return music;
    }
}
