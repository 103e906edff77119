package com.dordavia;

import com.dordavia.adapter.QuickAdapter;
import com.dordavia.demo.zishuo.renderer.TextRenderer;
import com.dordavia.fragment.AudioInfo;
import com.dordavia.fragment.BackgroundFragment;
import com.dordavia.model.SoundInfo;
import com.dordavia.utils.FilterParamProvider;
import com.dordavia.utils.IMediaParamImp;

import java.util.ArrayList;

/**
 * The edit that the editor's tools share while the editing screen is open: the dubbing clips,
 * the music tracks, the lengths of the title and ending clips, where no dubbing may start, and
 * what the filter, toning, background, quick-edit and animated-text tools left. (The volume and
 * the voice effect are kept in the screen's VirtualVideo.)
 */
public class AppEditor implements FilterParamProvider, BackgroundFragment.BackgroundCallback {
    private static final AppEditor INSTANCE = new AppEditor();
    private final ArrayList<AudioInfo> audioInfos = new ArrayList<>();
    private final ArrayList<SoundInfo> soundInfos = new ArrayList<>();
    private int headDuration;
    private int tailDuration;
    private IMediaParamImp mediaParams;
    private int filterIndex;
    private int filterValue;
    private int filterStrength;
    private String backgroundMedia;
    private String backgroundColor;
    private int backgroundOpacity;
    private boolean backgroundShown;
    private QuickAdapter.QuickItem quickStyle;
    private TextRenderer textRenderer;

    private AppEditor() {
        reset();
    }

    public static AppEditor getInstance() {
        return INSTANCE;
    }

    /** A new edit: the editing screen starts from nothing. */
    public void reset() {
        audioInfos.clear();
        soundInfos.clear();
        setHeadTail(0, 0);
        mediaParams = new IMediaParamImp();
        setFilter(0, 0);
        setFilterStrength(100);
        applyBackground(null, null);
        setOpacity(100);
        setToggled(true);
        quickStyle = null;
        textRenderer = null;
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

    /** The toning values of the edit (NaN: that adjustment is off). */
    public IMediaParamImp getMediaParams() {
        return mediaParams;
    }

    /** The filter chosen: index and value as FilterSupport.FilterSelectListener reports them. */
    public void setFilter(int index, int value) {
        filterIndex = index;
        filterValue = value;
    }

    @Override
    public int getFilterIndex() {
        return filterIndex;
    }

    @Override
    public int getFilterValue() {
        return filterValue;
    }

    /** The filter's strength, 0 to 100, as the strength tool's bar sets it. */
    public int getFilterStrength() {
        return filterStrength;
    }

    public void setFilterStrength(int strength) {
        filterStrength = strength;
    }

    /** The background: a media file or a colour ("#RRGGBB"), null for the one not in use. */
    @Override
    public void applyBackground(String mediaPath, String color) {
        backgroundMedia = mediaPath;
        backgroundColor = color;
    }

    public String getBackgroundMedia() {
        return backgroundMedia;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setOpacity(int opacity) {
        backgroundOpacity = opacity;
    }

    public int getBackgroundOpacity() {
        return backgroundOpacity;
    }

    /** Whether the background shows. */
    @Override
    public void setToggled(boolean toggled) {
        backgroundShown = toggled;
    }

    public boolean isBackgroundShown() {
        return backgroundShown;
    }

    public QuickAdapter.QuickItem getQuickStyle() {
        return quickStyle;
    }

    public void setQuickStyle(QuickAdapter.QuickItem style) {
        quickStyle = style;
    }

    /** How the animated text (EditState's text nodes) is drawn. */
    public TextRenderer getTextRenderer() {
        return textRenderer;
    }

    public void setTextRenderer(TextRenderer renderer) {
        textRenderer = renderer;
    }
}
