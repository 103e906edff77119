/*
 * Holds one audio clip: its file path, timeline start and end in milliseconds and a mix factor,
 * and lazily builds a Music for it through VirtualVideo. Changing start or end drops the cached
 * Music so the next getMusic rebuilds it with the new range, while a mix-factor change is pushed
 * into the cached one. The object travels through Parcel, and equality ignores both the id and the
 * cached Music.
 */
package com.dordavia.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.vecore.Music;
import com.vecore.VirtualVideo;
import com.vecore.base.lib.utils.FileUtils;
import com.dordavia.utils.TimeUtils;

import java.io.File;

public class AudioInfo implements Parcelable {
    private int id = 0;
    private int startTime;
    private int endTime;
    /**
     * Passed to Music.setMixFactor; starts at 50 until set.
     */
    private int mixFactor = 50;

    private String path;

    private Music music;

    public AudioInfo(int audioInfoId, String path) {
        this.id = audioInfoId;
        this.path = path;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, so both must change together.
     */
    protected AudioInfo(Parcel in) {
        id = in.readInt();
        startTime = in.readInt();
        endTime = in.readInt();
        mixFactor = in.readInt();
        path = in.readString();
        music = in.readParcelable(Music.class.getClassLoader());
    }

    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeInt(mixFactor);
        dest.writeString(path);
        dest.writeParcelable(music, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The copy leaves music null, so it builds its own Music on first getMusic instead of sharing
     * the original's.
     */
    public AudioInfo(AudioInfo info) {
        this.id = info.id;
        this.startTime = info.startTime;
        this.endTime = info.endTime;
        this.mixFactor = info.mixFactor;
        this.path = info.path;
    }

    public String getPath() {
        return path;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
        music = null;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
        music = null;
    }


    public int getId() {
        return id;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
        if (music != null) {
            music.setMixFactor(mixFactor);
        }
    }

    @Override
    public String toString() {
        return "AudioInfo [audioInfoId=" + id + ", startRecordTime=" + startTime + ", endRecordTime="
                + endTime + "]";
    }

    public Music getMusic() {
        if (music == null) {
            createMusic();
        }
        return music;
    }

    /**
     * Trims the source to the shorter of the file length and the clip window. E.g. a 10 s file
     * with start 2000 and end 5000 plays 0 to 3 s of the file at 2 to 5 s on the timeline; a 2 s
     * file plays whole within that window.
     */
    private void createMusic() {
        music = VirtualVideo.createMusic(path);

        int showTime = this.getEndTime() - this.getStartTime();
        int picViewDuration = TimeUtils.sToMs(music.getIntrinsicDuration()) < showTime
                ? TimeUtils.sToMs(music.getIntrinsicDuration()) : showTime;
        music.setTimeRange(0, TimeUtils.msToS(picViewDuration));
        music.setTimelineRange(TimeUtils.msToS(this.getStartTime()),
                TimeUtils.msToS(this.getEndTime()));
        music.setMixFactor(getMixFactor());
    }

    /**
     * Only drops the reference; the next getMusic builds a new one.
     */
    public void releaseMusic() {
        if (music != null) {
            music = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Id and cached Music are not compared, so two clips with the same file, range and mix
        // factor are equal whatever their ids.
        if (obj == null || !(obj instanceof AudioInfo)) {
            return false;
        }

        AudioInfo other = (AudioInfo) obj;
        if (other.getPath().equals(this.getPath()) &&
                other.getStartTime() == this.getStartTime() &&
                other.getEndTime() == this.getEndTime() &&
                this.getMixFactor() == other.getMixFactor()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals so equal objects hash alike.
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + startTime;
        result = 31 * result + endTime;
        result = 31 * result + mixFactor;
        return result;
    }

    /**
     * shift music position
     *
     * @param shiftTime invert move when it negative.
     * @note it will reset music
     * @see #getMusic()
     */
    public void shift(float shiftTime) {
        // The float sum is truncated toward zero; 1000 + 250.7 becomes 1250.
        setStartTime((int) (getStartTime() + shiftTime));
        setEndTime((int) (getEndTime() + shiftTime));
        music = null;
    }

    /**
     * Copies the audio file into the given directory and uses the copy as the new path.
     */
    public void copyInto(String targetPath) {
        // Copies only when the target directory exists and the path does not already contain it,
        // so a file already inside is left alone. The copy keeps the file name, and the cached
        // Music is dropped so the next getMusic opens the copy.
        if (FileUtils.isExist(targetPath) && !path.contains(targetPath)) {
            File file = new File(path);
            File newFile = new File(targetPath, file.getName());
            FileUtils.syncCopyFile(file, newFile, null);
            music = null;
            path = newFile.getAbsolutePath();
        }
    }

}
