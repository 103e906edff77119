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
     * This single instance is created eagerly and shared by the whole flow. Its state lasts until
     * reset() is called.
     */
    private static EditState instance = new EditState();
    private boolean playing = false;
    private int scale = 1;
    private int progress = 0;
    private boolean looping = true;
    // 音乐列表
    private ArrayList<Music> musics = new ArrayList<>();
    private ArrayList<TextNode> textNodes = new ArrayList<>();
    public ArrayList<String> strings = new ArrayList<>();//字说列表

    private EditState(){}

    public static EditState getInstance(){
        return instance;
    }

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
     * The longer of the summed music durations and the end of the last text node. The last node is
     * taken as the one that ends latest. For example, music of 3 and 4 gives 7, and a last node
     * ending at 9 gives 9.
     */
    public float getTotalDuration(){
        float ma_duration = 0, ac_duration = 0;
        for (Music music : musics) {
            ma_duration += music.getDuration();
        }
        //获取字说的时长
        if(textNodes.size()>0){
            ac_duration = textNodes.get(textNodes.size()-1).getEnd();
        }
        float f = ma_duration>ac_duration?ma_duration:ac_duration;
        return f;
    }

    public ArrayList<String> getStrings() {
        return strings;
    }

    /**
     * Copies into the existing list so references from getStrings stay valid. Passing getStrings()
     * itself clears it first and leaves it empty.
     */
    public void setStrings(ArrayList<String> strings) {
        this.strings.clear();
        this.strings.addAll(strings);
    }

    /**
     * Restores every field to its initial value.
     */
    public void reset(){
        musics.clear();
        strings.clear();
        textNodes.clear();
        scale = 1;
        progress = 0;
        looping = true;
        playing = false;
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
}
