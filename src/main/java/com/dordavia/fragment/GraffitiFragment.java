/*
 * Runs the graffiti step of the video editor: the user draws on a PaintView over the paused video,
 * the drawing is saved as a PNG and attached as a caption that starts at the current playback
 * position. The end of the new graffiti follows playback until the user pauses, presses complete
 * or playback ends. The graffiti list is read from the editor helper when the fragment is
 * attached, and a copy is kept so that going back can compare the two and restore the copy.
 * currentGraffiti, editing and hasSelection are shared by the click handlers, the timeline
 * listeners and the host state listener. The host context must implement EditorHost and
 * ActivityProvider. setPaintView must be called before the view is created.
 */
package com.dordavia.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vecore.VirtualVideo;
import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.models.caption.CaptionLiteObject;
import com.dordavia.EditorHost;
import com.dordavia.R;
import com.dordavia.adapter.GraffitiListAdapter;
import com.dordavia.demo.VideoEditAloneActivity;
import com.dordavia.listener.ItemClickListener;
import com.dordavia.model.GraffitiInfo;
import com.dordavia.ui.AudioThumbListener;
import com.dordavia.ui.ColorDragScrollView;
import com.dordavia.ui.ColorPicker;
import com.dordavia.ui.PaintView;
import com.dordavia.ui.SubInfo;
import com.dordavia.ui.ThumbNailLine;
import com.dordavia.utils.ActivityProvider;
import com.dordavia.utils.DialogUtils2;
import com.dordavia.utils.GraffitiEditorHelper;
import com.dordavia.utils.PathUtils;
import com.dordavia.utils.TimeFormat;
import com.dordavia.utils.ViewUtils2;
import com.dordavia.videoeditor.widgets.ScrollChangeListener;
import com.dordavia.videoeditor.widgets.ScrollListener;
import com.dordavia.videoeditor.widgets.TimelineHorizontalScrollView;

import java.util.ArrayList;

/**
 * 涂鸦编辑界面
 */
public class GraffitiFragment extends BaseMediaFragment {
    /**
     * Drawing surface supplied from outside. It is visible and accepts strokes only while the
     * color panel is shown.
     */
    private PaintView paintView;
    /**播放时间*/
    private TextView progressText;
    /**
     * Toggles between the play and pause drawables to match the host's playback state.
     */
    private ImageView playStateIcon;
    /**缩略图*/
    private ThumbNailLine thumbNailLine;
    /**
     * Horizontal scroller whose scroll position is read back as a playback time through
     * getPosition.
     */
    private TimelineHorizontalScrollView timeline;

    /**
     * Wraps the thumbnail line. layoutTimeline sets its width to the line's width plus both
     * margins.
     */
    private LinearLayout subtitleLineLayout;
    /**
     * Shown instead of the bottom menu whenever at least one graffiti exists.
     */
    private View listParent;
    /**添加按钮*/
    private Button actionButton;
    /**涂鸦设置面板*/
    private View subtitleColorLayout;
    /**删除按钮*/
    private View deleteButton;
    /**
     * Holds the add, complete and delete controls. showEditPanel and resetToListPanel swap it with
     * subtitleColorLayout.
     */
    private View stickerAddLayout;
    /**
     * Each color picked here is passed straight to the paint view.
     */
    private ColorDragScrollView colorScrollView;
    private TextView alphaText;
    /**
     * The attached context, cast in onAttach. It supplies playback, seeking, duration and the exit
     * callbacks.
     */
    private EditorHost host;
    private DisplayMetrics metrics;
    /**播放暂停图标大小*/
    private int playStateSize;
    /**
     * Playback length from the host. It is read in onViewCreated and read again on each
     * onPrepared, and it scales times to pixels.
     */
    private int duration;
    /**
     * Zero until layoutTimeline runs. It is used for the timeline padding and the thumbnail screen
     * offset.
     */
    private int halfScreenWidth = 0;
    /**
     * The graffiti being drawn or the one picked from the list, or null when there is neither.
     */
    private GraffitiInfo currentGraffiti;
    private GraffitiEditorHelper editorHelper;
    private ArrayList<GraffitiInfo> graffitiList = new ArrayList<>();
    /**
     * Deep-copied snapshot of the list taken at attach time. It is restored when the user leaves
     * without keeping changes.
     */
    private ArrayList<GraffitiInfo> originalList = null;
    /**
     * Reset when the view is created and set on the first onPrepared after that.
     */
    private boolean dirty = false;

    private GraffitiListAdapter adapter;
    /**
     * Must be set before a drawing is committed, because commitGraffiti, saveEditedGraffiti and
     * the thumb touch-up handler call it without a null check.
     */
    private CaptionChangeListener changeListener;
    private View wordHintView;
    /**
     * Told action 1 when the user confirms discarding all changes.
     */
    private VideoEditAloneActivity.EditActionListener editActionListener;

    /**
     * Must be called before onCreateView, because showEditPanel and bindListeners dereference
     * paintView without a null check.
     */
    public void setPaintView(PaintView paintView) {
        this.paintView = paintView;
    }

    /**
     * Added is reported when a graffiti is committed, saved or has its range dragged. Updated is
     * reported when one is deleted or when saveEditedGraffiti removes it.
     */
    public interface CaptionChangeListener {
        void onCaptionAdded(CaptionLiteObject caption);

        void onCaptionUpdated(CaptionLiteObject caption);
    }

    /**
     * The context is cast to both EditorHost and ActivityProvider, so a context that implements
     * only one of them throws ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (EditorHost) context;
        editorHelper = ((ActivityProvider) context).getEditorHelper();
        // A null list from the helper is replaced by a fresh list that the helper does not hold
        // until saveGraffitiList is called.
        graffitiList = editorHelper.getGraffitiList();
        if (graffitiList == null) {
            graffitiList = new ArrayList<>();
        }
        // The snapshot is taken only when graffiti already exist, so originalList stays null for
        // an empty start. It holds copies of the GraffitiInfo objects in graffitiList, so a range
        // dragged in graffitiList shows as a change and the snapshot still has the old one.
        if (graffitiList.size() > 0) {
            originalList = new ArrayList<>();
            for (GraffitiInfo info : graffitiList) {
                originalList.add(new GraffitiInfo(info));
            }
        }
    }

    /**
     * Finds the views, registers the host state listener and sets up the horizontal list adapter.
     * It starts on the edit panel, not in drawing mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_graffiti, container, false);
        rootView = v;
        dirty = false;
        metrics = CoreUtils.getMetrics();
        playStateSize = activity.getResources().getDimensionPixelSize(R.dimen.add_sub_play_state_size);
        progressText = findView(R.id.tvAddProgress);
        playStateIcon = findView(R.id.ivPlayerState);
        timeline = findView(R.id.priview_sticker_line);
        subtitleLineLayout = findView(R.id.subtitleline_media);
        thumbNailLine = findView(R.id.subline_view);
        listParent = findView(R.id.recycleParent);
        wordHintView = findView(R.id.word_hint_view);
        debugName = getString(R.string.graffiti);

        if (paintView != null) {
            paintView.setVisibility(View.VISIBLE);
            paintView.setDrawEnabled(true);
        }
        stickerAddLayout = findView(R.id.sticker_add_layout);
        subtitleColorLayout = findView(R.id.subtitle_color_layout);
        // Paired with the removal in onDestroyView, so each created view registers the listener
        // once.
        host.addStateListener(editorStateListener);
        actionButton = findView(R.id.btn_add_item);
        // The separate edit button is never used here. Selection happens through list clicks.
        findView(R.id.btn_edit_item).setVisibility(View.GONE);
        deleteButton = findView(R.id.btn_del_item);

        colorScrollView = findView(R.id.scrollColorPicker);
        actionButton.setText(R.string.add);

        // Hides the paint view again right after it was shown above, so the fragment opens on the
        // edit panel with drawing off.
        showEditPanel();
        editing = false;
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GraffitiListAdapter(getContext());
        // Tapping a list item selects that graffiti and seeks to it.
        adapter.setOnItemClickListener(new ItemClickListener<GraffitiInfo>() {
            @Override
            public void onItemClick(int position, GraffitiInfo data) {
                selectGraffiti(data);
            }
        });
        recyclerView.setAdapter(adapter);
        return v;
    }

    /**
     * 选择一个涂鸦
     */
    private void selectGraffiti(GraffitiInfo graffitiInfo) {
        if (host.isPlaying()) {
            pause();
        }
        int pos = graffitiInfo.getStartTime() + 1;
        host.seekTo(pos);
        updatePosition(pos);
        currentGraffiti = graffitiInfo;
        hasSelection = true;
        thumbNailLine.setEditable(true);
        thumbNailLine.setMoveEnabled(true);
        thumbNailLine.selectItem(currentGraffiti.getPath());
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses between the list and the bottom menu, then rebinds the adapter with selection -1,
     * which clears any highlighted item.
     */
    private void refreshList() {
        if (graffitiList.size() > 0) {
            //显示列表
            bottomMenu.setVisibility(View.GONE);
            listParent.setVisibility(View.VISIBLE);
        } else {
            //显示底部菜单
            if (hideBottomMenu) {
                bottomMenu.setVisibility(View.GONE);
            } else {
                bottomMenu.setVisibility(View.VISIBLE);
            }
            listParent.setVisibility(View.GONE);
        }
        adapter.setData(graffitiList, -1);
        if (hideBottomMenu) {
            findView(R.id.btnLeft).setVisibility(View.GONE);
            findView(R.id.btnRight).setVisibility(View.GONE);
        } else {
            findView(R.id.btnLeft).setVisibility(View.VISIBLE);
            findView(R.id.btnRight).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters here. duration must be read before layoutTimeline sizes the line.
     * layoutTimeline must run before setVideo, which reads halfScreenWidth and the left padding.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshList();
        duration = host.getDuration();
        layoutTimeline();
        VirtualVideo video = host.getVirtualVideo();
        setVideo(video);
        bindListeners();
    }

    @Override
    void onLeftClick() {
        onBackPressed();
    }

    /**
     * Handles three cases. With the color panel open, it commits the drawing as a new graffiti
     * starting at the current position and plays so its end follows playback. With the button
     * reading complete, it saves with the end at the current position. Otherwise it drops the
     * selection, or saves and exits if nothing is selected.
     */
    @Override
    void onRightClick() {
        if (isSubtitleColorVisible()) {
            showEditPanel();
            currentGraffiti = new GraffitiInfo(host.getCurrentPosition(), duration);
            commitGraffiti();
            play();
        } else {
            // The button's label records the mode: add when idle, complete while a committed
            // drawing is running.
            if (actionButton.getText().toString().equals(getString(R.string.complete))) {
                pause();
                saveCurrent(host.getCurrentPosition());
            } else {
                if (hasSelection) {
                    discardCurrent();
                } else {
                    saveAndExit();
                }
            }
        }

    }

    /**
     * Refreshes the thumbnail line as playback starts, so newly added items are drawn.
     */
    private void play() {
        host.start();
        playStateIcon.setImageResource(R.drawable.edit_music_pause);
        thumbNailLine.refresh();
    }

    private void pause() {
        host.pause();
        playStateIcon.setImageResource(R.drawable.edit_music_play);
    }

    /**
     * Progress is a transparency percent applied to the whole paint view. Progress 10 shows "10%"
     * and gives alpha 0.9. Progress 0 is opaque and 100 is invisible.
     */
    private void setAlphaPercent(int progress) {
        alphaText.setText(progress + "%");
        paintView.setAlpha(1.0f - (progress / 100.0f));
    }

    /**
     * The 0 to 100 stroke seek bar maps linearly onto 0 to 25 pixels.
     */
    private final float maxStrokeWidth = 25;

    private SeekBar.OnSeekBarChangeListener strokeWidthListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (paintView != null) {
                // The result is truncated. Progress 40 gives 40 * 25 / 100 = 10, and progress 3
                // gives 0.75, which becomes 0.
                paintView.setStrokeWidth((int) (progress * maxStrokeWidth / 100));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    private SeekBar.OnSeekBarChangeListener alphaListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setAlphaPercent(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Initial transparency percent for each session, which gives alpha 0.9.
     */
    private final int defaultAlpha = 10;

    /**
     * Wires the seek bars, color picker, play icon, action and delete buttons, thumbnail drag and
     * timeline scrolling. It must run after layoutTimeline and the view lookups.
     */
    private void bindListeners() {
        //透明度设置
        SeekBar seekBar = findView(R.id.sbSubtitleColorAlpha);
        seekBar.setOnSeekBarChangeListener(alphaListener);
        //线条
        SeekBar strokeWidthView = findView(R.id.sbStrokeWdith);
        // Converts the current width back to progress: a width of 10 gives 10 * 100 / 25 = 40.
        // Progress is set before the listener is attached, so this value is not written back.
        int width = (int) (paintView.getStrokeWidth() * 100 / maxStrokeWidth);
        strokeWidthView.setProgress(width);
        strokeWidthView.setOnSeekBarChangeListener(strokeWidthListener);

        // alphaText must be found before setProgress below, because that call can fire
        // alphaListener, which writes to alphaText.
        alphaText = findView(R.id.tvColorAlphaPercent);
        //默认透明度
        seekBar.setProgress(defaultAlpha);
        setAlphaPercent(defaultAlpha);
        // This control calls undo on the paint view.
        findView(R.id.ivColorDefault).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.undo();
            }
        });

        colorScrollView.setColorPickListener(new ColorPicker.ColorChangeListener() {
            @Override
            public void onColorChanged(int newColor, int oldColor) {
                paintView.setColor(newColor);
            }
        });
        playStateIcon.setOnClickListener(playClickListener);
        // Drops any list selection and pauses first. The label then decides the action: add opens
        // drawing mode and tells the state listener false, and complete saves with the end at the
        // current position.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSelection) discardCurrent();
                pause();
                String action = actionButton.getText().toString();
                if (action.equals(getString(R.string.add))) {
                    if (stateListener != null) {
                        stateListener.notifyPanelChanged(false);
                    }
                    resetToListPanel();
                } else if (action.equals(getString(R.string.complete))) {
                    saveCurrent(host.getCurrentPosition());
                }
            }
        });
        // With an adapter selection, it removes that item from the list and the thumbnail line and
        // reports it updated. Otherwise, while a fresh drawing is running, it removes that drawing
        // without adding it to the list.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedPosition = adapter.getSelectedPosition();
                if (selectedPosition >= 0) {
                    //删除已存在的涂鸦
                    final GraffitiInfo removed = graffitiList.remove(selectedPosition);
                    if (removed != null) {
                        thumbNailLine.removeItem(removed.getPath());
                        refreshList();
                        deleteButton.setVisibility(View.GONE);
                        if (changeListener != null) {
                            changeListener.onCaptionUpdated(removed.getCaption());
                        }
                    }
                } else if (editing) {
                    saveEditedGraffiti();
                }
            }
        });
        // updateThumb caches the range during a drag. On touch-up, that range is applied to
        // currentGraffiti and reported as an added caption.
        thumbNailLine.setListener(new AudioThumbListener() {
            int thumbStart, thumbEnd, thumbIndex;

            @Override
            public void updateThumb(int index, int start, int end) {
                thumbIndex = index;
                thumbStart = start;
                thumbEnd = end;
            }

            @Override
            public void onTouchUp() {
                if (currentGraffiti != null) {
                    currentGraffiti.setRange(thumbStart, thumbEnd);
                    changeListener.onCaptionAdded(currentGraffiti.getCaption());
                }
            }

            @Override
            public void onCheckItem(boolean down, int index) {

            }
        });
        timeline.setScrollChangeListener(scrollChangeListener);
        timeline.setScrollListener(new ScrollListener() {
            @Override
            public void onScrollBegin() {

            }

            // While scrolling, only the displayed time changes. Seeking is left to
            // scrollChangeListener.
            @Override
            public void onScrollProgress() {
                //滚动中
                int scrollPosition = timeline.getPosition();
                updateTime(scrollPosition);
            }

            @Override
            public void onScrollEnd() {
                timeline.stopFling();
                int scrollPosition = timeline.getPosition();
                updateTime(scrollPosition);
            }
        });
    }

    /**
     * Writes the strokes to a temporary PNG before clearing the paint view, so the file holds the
     * drawing. The end time is set to duration for now. The thumbnail item starts 10 units long
     * and grows through updatePosition while editing is true.
     */
    private void commitGraffiti() {
        String imgName = PathUtils.createPath("temp_graffiti_", "png");
        paintView.saveToFile(imgName);
        paintView.setDrawEnabled(false);
        paintView.setVisibility(View.GONE);
        paintView.clearAll();
        currentGraffiti.setEndTime(duration);
        currentGraffiti.setPath(imgName);
        currentGraffiti.applyCaption();
        changeListener.onCaptionAdded(currentGraffiti.getCaption());

        thumbNailLine.addItem(currentGraffiti.getStartTime(),
                currentGraffiti.getStartTime() + 10, "", currentGraffiti.getPath());
        thumbNailLine.selectItem(currentGraffiti.getPath());
        thumbNailLine.refresh();
        editing = true;
        actionButton.setText(R.string.complete);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Persists the current list through the helper and tells the host the step is done.
     */
    private void saveAndExit() {
        hasSelection = false;
        editorHelper.saveGraffitiList(graffitiList);
        host.onSure();
    }

    private boolean isSubtitleColorVisible() {
        return subtitleColorLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Enters drawing mode: it shows the color panel, clears any selection, resets both the picker
     * and the paint to white, and enables drawing on an empty paint view.
     */
    private void resetToListPanel() {
        findView(R.id.btnLeft).setVisibility(View.VISIBLE);
        findView(R.id.btnRight).setVisibility(View.VISIBLE);
        findView(R.id.tmpBar).setVisibility(View.VISIBLE);
        hasSelection = false;
        adapter.setSelectedPosition(-1);
        listParent.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);
        thumbNailLine.clearSelection();
        subtitleColorLayout.setVisibility(View.VISIBLE);
        stickerAddLayout.setVisibility(View.GONE);
        colorScrollView.setSelectedColor(Color.WHITE);
        paintView.clearAll();
        paintView.setVisibility(View.VISIBLE);
        paintView.setDrawEnabled(true);
        int color = Color.WHITE;
        paintView.setColor(color);

    }

    /**
     * Leaves drawing mode, so isSubtitleColorVisible reports false afterwards.
     */
    private void showEditPanel() {
        stickerAddLayout.setVisibility(View.VISIBLE);
        subtitleColorLayout.setVisibility(View.GONE);
        paintView.setDrawEnabled(false);
        paintView.setVisibility(View.GONE);
        if (hideBottomMenu) {
            findView(R.id.btnLeft).setVisibility(View.GONE);
            findView(R.id.btnRight).setVisibility(View.GONE);
        } else {
            findView(R.id.btnLeft).setVisibility(View.VISIBLE);
            findView(R.id.btnRight).setVisibility(View.VISIBLE);
        }
    }

    private void layoutTimeline() {
        halfScreenWidth = metrics.widthPixels / 2;
        int startPadding = halfScreenWidth - playStateSize;
        timeline.setLeftPadding(startPadding);
        int[] size = thumbNailLine.setDuration(duration, timeline.getLeftPadding());
        int lineWidth = size[0];
        timeline.setContentWidth(lineWidth);
        timeline.setDuration(duration);
        LinearLayout.LayoutParams thumbNailLineParams = new LinearLayout.LayoutParams(
                lineWidth + thumbNailLine.getThumbPadding() * 2, size[1]);
        thumbNailLineParams.setMargins(timeline.getLeftPadding() - thumbNailLine.getThumbPadding(),
                0, halfScreenWidth - thumbNailLine.getThumbPadding(), 0);
        thumbNailLine.setLayoutParams(thumbNailLineParams);

        final FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
                thumbNailLineParams.width + thumbNailLineParams.leftMargin +
                        thumbNailLineParams.rightMargin, thumbNailLineParams.height);
        lineParams.setMargins(0, 0, 0, 0);
        subtitleLineLayout.setLayoutParams(lineParams);
        wordHintView.setVisibility(View.GONE);
    }

    /**
     * Requires a non-null currentGraffiti. It sets the end, appends the graffiti to the list and
     * reports its caption before clearing the field, then returns to the idle add state.
     */
    private void saveCurrent(int end) {
        currentGraffiti.setEndTime(end);
        graffitiList.add(currentGraffiti);
        editing = false;
        thumbNailLine.clearSelection();
        resetAddButton();
        refreshList();
        if (changeListener != null) {
            changeListener.onCaptionAdded(currentGraffiti.getCaption());
        }
        currentGraffiti = null;
        if (stateListener != null) {
            stateListener.notifyPanelChanged(true);
        }
    }

    public void setCaptionChangeListener(CaptionChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Thumbnail positions are offset by half the screen plus the padding. The item sync is posted
     * with a 100 ms delay on this thread's looper.
     */
    private void setVideo(VirtualVideo video) {
        thumbNailLine.setVirtualVideo(video, false);
        thumbNailLine.setScreenOffset(halfScreenWidth + timeline.getLeftPadding());
        handler.postDelayed(syncRunnable, 100);
    }

    /**
     * Rewinds the display to time 0, aligns the thumbnail offset with the current scroll, and then
     * rebuilds the thumbnail items.
     */
    private void syncScrollPosition() {
        updatePosition(0);
        thumbNailLine.setScrollOffset(timeline.getScrollX());
        syncSubInfos();
    }

    /**
     * Builds one SubInfo per graffiti. The image path is the key that selectItem, updateItem and
     * removeItem use later.
     */
    private void syncSubInfos() {
        final ArrayList<SubInfo> subInfos = new ArrayList<>();
        int size = graffitiList.size();
        for (int i = 0; i < size; i++) {
            GraffitiInfo graffitiInfo = graffitiList.get(i);
            subInfos.add(new SubInfo(graffitiInfo.getStartTime(), graffitiInfo.getEndTime(),
                    graffitiInfo.getPath()));
        }
        thumbNailLine.setItems(subInfos);
        adapter.setData(graffitiList, -1);
    }

    /**
     * While a committed drawing is running, stretches its thumbnail item to end at pos, then
     * scrolls and updates the time text.
     */
    private void updatePosition(int pos) {
        if (editing && currentGraffiti != null) {
            thumbNailLine.updateItem(currentGraffiti.getPath(),
                    currentGraffiti.getStartTime(), pos);
        }
        scrollToPosition(timeToPixel(pos));
        updateTime(pos);
    }

    /**
     * Scales time linearly by thumbnail width over duration. With a width of 2000 and duration
     * 10000, time 2500 maps to 500 pixels.
     */
    private int timeToPixel(long time) {
        return (int) (time * (thumbNailLine.getThumbWidth() / (double) duration));
    }

    private void resetPlayback() {
        scrollToPosition(0);
        updateTime(0);
        playStateIcon.setImageResource(R.drawable.edit_music_play);
    }

    private void scrollToPosition(int pos) {
        timeline.appScrollTo(pos, true);
    }

    /**
     * Keeps the time text, the thumbnail progress and the list adapter on the same time.
     */
    private void updateTime(int time) {
        progressText.setText(TimeFormat.format(time));
        thumbNailLine.setProgress(time);
        adapter.updateProgress(time);
    }

    /**
     * Returns -1 whenever the back press is consumed here. It cancels drawing, drops a selection,
     * or removes a running drawing, in that order. Only when the list matches the snapshot does it
     * restore the snapshot and leave. Otherwise it asks for confirmation.
     */
    @Override
    public int onBackPressed() {
        if (isSubtitleColorVisible()) {
            cancelCurrentEdit();
            refreshList();
            return -1;
        }
        adapter.setSelectedPosition(-1);
        if (hasSelection) {
            discardCurrent();
            return -1;
        } else if (currentGraffiti != null) {
            saveEditedGraffiti();
            return -1;
        } else {
            if (ViewUtils2.isSameGraffitiList(originalList, graffitiList)) {
                editorHelper.saveGraffitiList(originalList);
                host.onBack();
                return super.onBackPressed();//返回
            } else {
                confirmDiscard();
            }
        }

        return -1;
    }

    /**
     * Cancel only closes the dialog. Sure restores the snapshot taken in onAttach, notifies
     * editActionListener and leaves through host.onBack.
     */
    private void confirmDiscard() {
        DialogUtils2.createAlertDialog(activity,
                activity.getString(R.string.dialog_tips),
                activity.getString(R.string.cancel_all_changed),
                activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                activity.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        editorHelper.saveGraffitiList(originalList);
                        if (editActionListener != null) {
                            editActionListener.onAction(1);
                        }
                        host.onBack();
                    }
                }, false, null).show();

    }

    /**
     * Drops the drawing without writing a file and returns to the edit panel.
     */
    private void cancelCurrentEdit() {
        currentGraffiti = null;
        editing = false;
        paintView.clearAll();
        showEditPanel();
        if (stateListener != null) {
            stateListener.notifyPanelChanged(true);
        }
    }

    /**
     * Removes the running drawing's thumbnail item and reports its caption as updated. It never
     * adds the drawing to graffitiList. Requires a non-null currentGraffiti.
     */
    private void saveEditedGraffiti() {
        pause();
        thumbNailLine.getSelectedItem();
        thumbNailLine.removeItem(currentGraffiti.getPath());
        editing = false;
        changeListener.onCaptionUpdated(currentGraffiti.getCaption());
        currentGraffiti = null;
        resetAddButton();
        refreshList();
        if (stateListener != null) {
            stateListener.notifyPanelChanged(true);
        }
    }

    private void resetAddButton() {
        actionButton.setText(R.string.add);
        deleteButton.setVisibility(View.GONE);
    }

    /**
     * Turns thumbnail-line editing off, reversing setEditable(true) from selectGraffiti.
     */
    private void setThumbnailEnabled() {
        thumbNailLine.setEditable(false);
    }

    /**
     * Clears the selection state and rebinds the adapter with no highlighted item.
     */
    private void discardCurrent() {
        resetSelection();
        deleteButton.setVisibility(View.GONE);
        adapter.setData(graffitiList, -1);
    }

    private void resetSelection() {
        hasSelection = false;
        setThumbnailEnabled();
        thumbNailLine.clearSelection();
        currentGraffiti = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        host.removeStateListener(editorStateListener);
    }

    /**
     * Keeps the thumbnail offset in step with the scroller. Seeking and pausing happen only for
     * scroll events whose byUser flag is false.
     */
    private ScrollChangeListener scrollChangeListener = new ScrollChangeListener() {
        @Override
        public void onScrollUpdate(View v, int l, int t, boolean byUser) {
            thumbNailLine.setScrollOffset(timeline.getScrollX());
            //停止拖动时
            if (!byUser) {
                int scrollPosition = timeline.getPosition();
                pause();
                updateTime(scrollPosition);
            }
        }

        @Override
        public void onScrollChanged(View v, int l, int t, boolean byUser) {
            //滚动中
            int scrollPosition = timeline.getPosition();
            //停止拖动时
            thumbNailLine.setScrollOffset(timeline.getScrollX());
            if (!byUser) {
                //预览画面  seekTo...当前位置
                host.seekTo(scrollPosition);
            }
            updateTime(scrollPosition);
        }

        @Override
        public void onScrollFinished(View v, int l, int t, boolean byUser) {
            thumbNailLine.setScrollOffset(timeline.getScrollX());
            //停止拖动时
            if (!byUser) {
                int scrollPosition = timeline.getPosition();
                host.seekTo(scrollPosition);
                updateTime(scrollPosition);
            }
        }
    };
    /**
     * True from commitGraffiti until the drawing is saved, cancelled or removed. While true,
     * progress stretches the drawing's end.
     */
    private boolean editing = false;
    /**
     * Host callbacks: prepare refreshes duration, progress moves the timeline, and completion
     * saves a running drawing with its end at duration before rewinding.
     */
    private EditorHost.EditorStateListener editorStateListener = new EditorHost.EditorStateListener() {
        @Override
        public void onPrepared() {
            duration = host.getDuration();
            if (!dirty) {
                dirty = true;
            }
        }

        @Override
        public void onProgress(int time, int milliseconds) {
            updatePosition(time);
        }

        @Override
        public void onCompleted() {
            if (editing) {
                saveCurrent(duration); //保存
            }
            resetPlayback();
        }
    };
    /**
     * 播放/暂停监听
     */
    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (host.isPlaying()) {
                pause();
                if (currentGraffiti != null && editing) {
                    saveCurrent(host.getCurrentPosition());
                }
            } else {
                if (Math.abs(host.getCurrentPosition() - host.getDuration()) < 300) {
                    //相对播放完毕后重置快进开始播放
                    host.seekTo(0);
                }
                if (hasSelection) {
                    discardCurrent();
                }
                play(); //启动
            }
        }
    };
    /**
     * Used only to post syncRunnable. It handles no message types.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };
    private Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            syncScrollPosition();
        }
    };
    /**
     * True after a list item is picked. It is cleared by resetSelection, resetToListPanel and
     * saveAndExit.
     */
    private boolean hasSelection = false;

    /**
     * Stores the flag in the arguments under the key param_gone_bottom_menu.
     */
    public static GraffitiFragment newInstance(boolean hideBottomMenu) {
        Bundle args = new Bundle();
        args.putBoolean("param_gone_bottom_menu", hideBottomMenu);
        GraffitiFragment fragment = new GraffitiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance(false).
     */
    public static GraffitiFragment create() {
        return newInstance(false);
    }

    public void setEditActionListener(VideoEditAloneActivity.EditActionListener editActionListener) {
        this.editActionListener = editActionListener;
    }

    /**
     * Does nothing before the view exists, when thumbNailLine is still null. Otherwise it redraws
     * the line and rebinds the list with no selection.
     */
    public void refreshThumbnails() {
        if (thumbNailLine != null) {
            thumbNailLine.refresh();
            adapter.setData(graffitiList, -1);
        }
    }
}
