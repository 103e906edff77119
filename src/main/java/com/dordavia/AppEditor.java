package com.dordavia;

import com.dordavia.fragment.AudioInfo;
import com.dordavia.model.SoundInfo;

import java.util.ArrayList;

/**
 * The edit that the editor's tools share while the editing screen is open: the dubbing clips,
 * the music tracks, and the lengths of the title and ending clips, where no dubbing may start.
 */
public class AppEditor {
    private static final AppEditor INSTANCE = new AppEditor();
    private final ArrayList<AudioInfo> audioInfos = new ArrayList<>();
    private final ArrayList<SoundInfo> soundInfos = new ArrayList<>();
    private int headDuration;
    private int tailDuration;

    public static AppEditor getInstance() {
        return INSTANCE;
    }

    /** Length of the title clip at the start, ms. */
    public int getHeadDuration() {
        return headDuration;
    }

    /** Length of the ending clip, ms. */
    public int getTailDuration() {
        return tailDuration;
    }

    /** Set by the editing screen from its title and ending clips. */
    public void setHeadTail(int head, int tail) {
        headDuration = head;
        tailDuration = tail;
    }

    public ArrayList<AudioInfo> getAudioInfos() {
        return new ArrayList<>(audioInfos);
    }

    public void setAudioInfos(ArrayList<AudioInfo> list) {
        audioInfos.clear();
        audioInfos.addAll(list);
    }

    public ArrayList<SoundInfo> getSoundInfos() {
        return new ArrayList<>(soundInfos);
    }

    public void setSoundInfos(ArrayList<SoundInfo> list) {
        soundInfos.clear();
        soundInfos.addAll(list);
    }
}
