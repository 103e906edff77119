/*
 * Holds one editing session's shared state as a process-wide singleton: the chosen music, the
 * timed text nodes, the inscription lines and a few playback and UI flags. Other screens reach it
 * through getInstance, so all of them see and change the same lists and values. The list getters
 * return the live lists, so a caller that adds to or removes from them changes the session state
 * directly. reset puts every field back to its starting value so that a new session can begin.
 */
package com.dordavia.demo.zishuo;

import com.vecore.Music;

import java.util.ArrayList;

/**
 * 记录编辑状态
 *
 *
 */
public class EditState {
    /**
     * Created eagerly when the class loads, and the constructor is private, so this is the only
     * instance.
     */
    private static EditState instance = new EditState();
    private boolean playing = false;
    private int scale = 1;
    private int progress = 0;
    private boolean looping = true;
    private int textMode = 1;
    private int selectedIndex = 0;
    private boolean defaultApplied = true;
    // 音乐列表
    private ArrayList<Music> musics = new ArrayList<>();
    private ArrayList<TextNode> textNodes = new ArrayList<>();
    /**
     * Lines of the chosen inscription. It is public and also has a getter and setter; all three
     * reach the same list object.
     */
    public ArrayList<String> strings = new ArrayList<>();//字说列表

    private EditState(){}

    public static EditState getInstance(){
        return instance;
    }

    /**
     * Copies the elements into the state's own list, so later changes to the caller's list are not
     * seen here.
     */
    public void setMusics(ArrayList<Music> list){
        if(musics!=null){
            musics.clear();
            musics.addAll(list);
        }
    }

    public ArrayList<Music> getMusics(){
        return musics;
    }

    public void clearMusics(){
        musics.clear();
    }

    public void setTextNodes(ArrayList<TextNode> list){
        textNodes.clear();
        textNodes.addAll(list);
    }

    public ArrayList<TextNode> getTextNodes(){
        return  textNodes;
    }

    /**
     * Returns the longer of the total music length and the end time of the last text node.
     * Example: music lengths 3.0 and 4.5 give 7.5; if the last node ends at 6.0, the result is
     * 7.5.
     */
    public float getTotalDuration(){
        float ma_duration = 0, ac_duration = 0;
        for (Music music : musics) {
            ma_duration += music.getDuration();
        }
        //获取字说的时长
        if(textNodes.size()>0){
            // Uses the last node's end as the length of the text, so this relies on the nodes
            // being kept in time order.
            ac_duration = textNodes.get(textNodes.size()-1).getEnd();
        }
        return ma_duration>ac_duration?ma_duration:ac_duration;
    }

    public ArrayList<String> getStrings() {
        return strings;
    }

    public void setStrings(ArrayList<String> strings) {
        this.strings.clear();
        this.strings.addAll(strings);
    }

    /**
     * Restores the same values the field initializers set, so a reset state matches a freshly
     * created one.
     */
    public void reset(){
        musics.clear();
        strings.clear();
        textNodes.clear();
        scale = 1;
        progress = 0;
        looping = true;
        playing = false;
        textMode = 1;
        selectedIndex = 0;
        defaultApplied = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** 1 rotate, 2 horizontal, 3 vertical text. */
    public int getTextMode() {
        return textMode;
    }

    public void setTextMode(int textMode) {
        this.textMode = textMode;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isDefaultApplied() {
        return defaultApplied;
    }

    public void setDefaultApplied(boolean defaultApplied) {
        this.defaultApplied = defaultApplied;
    }
}
