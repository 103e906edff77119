/*
 * Shows the current video as a scrollable thumbnail timeline, lists the collages already added and
 * lets a media picker supply new ones. onAttach takes the host activity as the EditorHost.
 * onCreateView finds the views and builds the list from the app-wide collage config. onViewCreated
 * sizes the timeline from the host's duration, loads the video thumbnails and binds the click and
 * scroll listeners. Host seeks and programmatic scrolls all end in seekTo or updateProgress, which
 * keep the scroll position, time label, thumbnail progress and list selection in step. Subclasses
 * supply the add, complete, select and overlay-removal actions.
 */
package com.dordavia.fragment;

import android.content.Context;
import android.graphics.Rect;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vecore.VirtualVideo;
import com.vecore.base.lib.utils.CoreUtils;
import com.dordavia.AppEditor;
import com.dordavia.EditorHost;
import com.dordavia.R;
import com.dordavia.adapter.CollageAdapter;
import com.dordavia.listener.ItemClickListener;
import com.dordavia.model.CollageInfo;
import com.dordavia.model.MediaInfo2;
import com.dordavia.mvp.model.CollageListHolder;
import com.dordavia.ui.AudioThumbListener;
import com.dordavia.ui.OverlayView;
import com.dordavia.ui.ScrollLayout;
import com.dordavia.ui.SubInfo;
import com.dordavia.ui.ThumbNailLine;
import com.dordavia.utils.TimeFormat;
import com.dordavia.videoeditor.widgets.ScrollChangeListener;
import com.dordavia.videoeditor.widgets.ScrollListener;
import com.dordavia.videoeditor.widgets.TimelineHorizontalScrollView;

import java.util.ArrayList;

public abstract class CollageFragment extends BaseMediaFragment {
    protected ThumbNailLine thumbNailLine;
    protected CollageAdapter collageAdapter;
    protected CollageInfo collageInfo;
    protected CollageListHolder collageHolder;
    protected ScrollLayout scrollLayout;

    protected CollageEditFragment.EditListener editListener;
    private TextView titleView2;
    private RecyclerView thumbList;
    private View recycleParent;
    protected ViewGroup addLayout, fragmentParent;
    private RadioGroup formatGroup;
    private View mediaTypeLayout;
    private RadioButton videoRadio, photoRadio;

    protected OverlayView overlayView;
    protected FrameLayout container;
    private LinearLayout subtitleLayout;
    protected boolean editing = false;

    private TextView addedText;
    private TextView progressText;
    protected EditorHost editorHost;
    private ImageView playerStateIcon;
    private TimelineHorizontalScrollView timelineScroll;
    private Button addButton;
    private View editButton;
    private View deleteButton;
    private View wordHintView;
    private int halfWidth = 0;
    /**
     * Timeline length in the units the host reports, which seek positions share. The 1000 default
     * applies only until onViewCreated reads the real duration. durationToPixels divides by it.
     */
    protected int totalDuration = 1000;
    private DisplayMetrics displayMetrics;
    private int[] thumbSize;
    private int playStateSize;

    private MediaPickerFragment subFragment;
    private boolean initialized = false;
    /**
     * Used in onCreateView to compute the ScrollLayout ratio, so setScrollHeight has an effect
     * only if it is called before the view is created.
     */
    private int scrollHeight = 500;
    /**
     * Every event copies the scroll view's X scroll into the thumbnail strip's offset. Scrolls not
     * made by the user seek the host at start and while moving. For user scrolls, only the start
     * event updates the readout here.
     */
    private ScrollChangeListener scrollStateListener = new ScrollChangeListener() {
        @Override
        public void onScrollFinished(View view, int oldx, int oldy, boolean fromUser) {
            thumbNailLine.setOffset(timelineScroll.getScrollX());
            if (!fromUser) {
                int pos = timelineScroll.getCurrentPosition();
                // A programmatic scroll that ends pauses the player only when not playing, then
                // shows where it stopped.
                if (!isPlaying) {
                    pausePlayback();
                }
                updateProgress(pos);
            }
        }

        @Override
        public void onScrollMoved(View view, int oldx, int oldy, boolean fromUser) {
            thumbNailLine.setOffset(timelineScroll.getScrollX());

            if (!fromUser) {
                int pos = timelineScroll.getCurrentPosition();
                editorHost.seekTo(pos);
                updateProgress(pos);
            }
        }

        @Override
        public void onScrollStarted(View view, int oldx, int oldy, boolean fromUser) {
            int pos = timelineScroll.getCurrentPosition();
            thumbNailLine.setOffset(timelineScroll.getScrollX());
            if (!fromUser) {
                editorHost.seekTo(pos);
            }
            updateProgress(pos);
        }
    };
    /**
     * Position that onEditorReady seeks back to when no collage is open; cancelEdit resets it to
     * 0.
     */
    protected int position = 0;
    protected boolean seeking = false;
    /**
     * Posted 100 ms after setVideo and removed in onDestroyView, so it does not run against a view
     * that has been torn down.
     */
    private Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            rewindTimeline();
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    /**
     * While true, seekTo moves the open collage's thumb and onEditorStop switches to add mode. The
     * edit button clears it.
     */
    protected boolean isPlaying = false;

    abstract void onPlayerReady();

    abstract void onAddClick();

    abstract void onCompleteClick();

    abstract MediaPickerFragment.MediaSelectListener getPhotoSelectListener();

    abstract MediaPickerFragment.MediaSelectListener getSubPresenter();

    abstract boolean removeOverlay(OverlayView overlay);

    abstract void setAddMode(boolean flag, int pos);

    abstract void selectCollage(int index);



    /**
     * True only while the picker container is shown, between showSubView and the next
     * showAddLayout; false before onCreateView has run.
     */
    boolean isFragmentVisible() {
        return fragmentParent != null && fragmentParent.getVisibility() == View.VISIBLE;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement EditorHost, or this cast throws ClassCastException when
        // the fragment attaches.
        editorHost = (EditorHost) context;
    }

    public void setScrollHeight(int height) {
        this.scrollHeight = height;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The holder is rebuilt from the config on each view creation, and the adapter created
        // below is given the holder's collage list.
        collageHolder = new CollageListHolder(AppEditor.getInstance().getCollageConfig());
        rootView = inflater.inflate(R.layout.fragment_collage_layout, container, false);
        scrollLayout = (ScrollLayout) findView(R.id.collageScrollLayout);
        Rect rect = new Rect();
        container.getGlobalVisibleRect(rect);
        Rect secondRect = new Rect();
        int height = scrollHeight;
        ((ViewGroup) container.getParent()).getGlobalVisibleRect(secondRect);
        // Float division of the requested height by the visible height of the container's parent:
        // 500 over a 1000 px parent gives 0.5. A parent with zero visible height gives Infinity.
        float ratio = height / (secondRect.height() + 0.0f);
        scrollLayout.setRatio(ratio);
        addedText = (TextView) findView(R.id.tvAdded);
        addedText.setVisibility(View.GONE);
        editing = false;
        addLayout = (ViewGroup) findView(R.id.add_layout);
        fragmentParent = (ViewGroup) findView(R.id.fragmentParent);
        fragmentParent.setVisibility(View.GONE);
        // Cleared here so that the first onEditorReady after this view is created only records the
        // duration and does not seek.
        initialized = false;
        displayMetrics = CoreUtils.getMetrics();
        playStateSize = activity.getResources().getDimensionPixelSize(R.dimen.add_sub_play_state_size);
        wordHintView = findView(R.id.word_hint_view);
        progressText = (TextView) findView(R.id.tvAddProgress);
        playerStateIcon = (ImageView) findView(R.id.ivPlayerState);
        timelineScroll = (TimelineHorizontalScrollView) findView(R.id.priview_subtitle_line);
        subtitleLayout = (LinearLayout) findView(R.id.subtitleline_media);
        thumbNailLine = (ThumbNailLine) findView(R.id.subline_view);
        thumbNailLine.setInteractive(true);
        addButton = (Button) findView(R.id.btn_add_item);
        editButton = findView(R.id.btn_edit_item);
        deleteButton = findView(R.id.btn_del_item);
        titleView2 = (TextView) findView(R.id.tvTitle);
        // Registered here and removed in onDestroyView, so host callbacks reach this fragment only
        // while its view exists.
        editorHost.setEditorStateListener(editorStateListener);
        addButton.setText(R.string.add);
        thumbList = (RecyclerView) findView(R.id.recyclerView);
        thumbList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        thumbList.setItemAnimator(new DefaultItemAnimator());
        collageAdapter = new CollageAdapter(addedText, collageHolder.getCollages());
        collageAdapter.setTitleView(titleView2);
        thumbList.setAdapter(collageAdapter);
        mediaTypeLayout = findView(R.id.mediaTypeLayout);
        recycleParent = findView(R.id.recycleParent);
        formatGroup = (RadioGroup) findView(R.id.rgFormat);
        videoRadio = (RadioButton) findView(R.id.rbVideo);
        photoRadio = (RadioButton) findView(R.id.rbPhoto);
        // This call needs collageAdapter and titleView2, so it must come after both are assigned.
        updateButtonVisibility();
        return rootView;
    }

    /**
     * Runs updateEmptyState first. In collage-edit mode it then hides the side buttons and the
     * title. When the list is empty, tmpBar becomes INVISIBLE rather than GONE, so it keeps its
     * space.
     */
    void updateButtonVisibility() {
        updateEmptyState();
        if (inCollageEdit) {
            findView(R.id.btnLeft).setVisibility(View.GONE);
            findView(R.id.btnRight).setVisibility(View.GONE);
            titleView2.setVisibility(View.GONE);
            findView(R.id.tmpBar).setVisibility(collageAdapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            findView(R.id.btnLeft).setVisibility(View.VISIBLE);
            findView(R.id.btnRight).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The duration must be read before layoutSubtitleLine, because the thumbnail size and the
        // scroll duration derive from it.
        totalDuration = editorHost.getDuration();
        timelineScroll.setTouchable(true);
        thumbNailLine.setEditable(true);
        thumbNailLine.setScrollable(true);
        titleView2.setVisibility(View.VISIBLE);
        titleView2.setText(R.string.collage);
        layoutSubtitleLine();
        // setVideo uses halfWidth and the center offset, so layoutSubtitleLine must run first.
        setVideo(editorHost.getVirtualVideo());
        bindListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        editorHost.removeEditorStateListener(editorStateListener);
        handler.removeCallbacks(syncRunnable);
        timelineScroll.removeOnScrollChangeListener(scrollStateListener);
        thumbNailLine.setListener((AudioThumbListener) null);
        // Returns the scroll view to the start after the listeners are removed, so this scroll
        // notifies none of them.
        scrollTimeline(0);
        subFragment = null;
        if (container != null) {
            container.removeAllViewsInLayout();
        }
        if (overlayView != null) {
            overlayView.release();
            overlayView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subFragment = null;
    }

    // 启动播放
    void startPlayback() {
        editorHost.play();
        playerStateIcon.setImageResource(R.drawable.edit_music_pause);
    }

    // 暂停播放
    void pausePlayback() {
        editorHost.pause();
        playerStateIcon.setImageResource(R.drawable.edit_music_play);
    }

    private EditorHost.EditorStateListener editorStateListener = new EditorHost.EditorStateListener() {
        @Override
        public void onEditorReady() {
            // The duration is re-read on every ready callback, before the first-call check.
            totalDuration = editorHost.getDuration();
            // The first ready only records the duration. The rewind that setVideo posts already
            // seeks to 0.
            if (!initialized) {
                initialized = true;
                return;
            }
            if (collageInfo != null) {
                // Later readies seek again: to the open collage's start time if one is being
                // edited, otherwise to the saved position.
                seekTo((int) collageInfo.getSubInfo().getStartTime());
            } else {
                seekTo(position);
            }
        }

        @Override
        public void onEditorSeek(int msec, int requestId) {
            seekTo(msec);
        }

        @Override
        public void onEditorStop() {
            // If playback was running when it stopped, flags seeking and enters add mode at the
            // full duration. In every case the timeline, readout and play icon then return to the
            // start.
            if (isPlaying) {
                seeking = true;
                setAddMode(true, totalDuration);
            }
            resetPlayback();
        }

    };

    private void bindListeners() {
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears isPlaying before pausing, then asks the subclass to remove the current
                // overlay.
                isPlaying = false;
                pausePlayback();
                removeOverlay(overlayView);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label picks the action. The add text opens the picker in add mode
                // from 0, and the complete text finishes the edit. showEditMode and the reset
                // methods switch the label between the two; any other text does nothing beyond
                // pausing.
                String text = addButton.getText().toString();
                pausePlayback();
                if (text.equals(getString(R.string.add))) {
                    setAddMode(true, 0);
                    showSubView();
                } else if (text.equals(getString(R.string.complete))) {
                    onCompleteClick();
                }
            }
        });
        // onThumbChanged only caches the latest range. The open collage's range is written once,
        // on commit, from the last values received.
        thumbNailLine.setListener(new AudioThumbListener() {
            int index;
            int startPos;
            int endPos;

            @Override
            public void onThumbDragStart(boolean right, int offset) {

            }

            @Override
            public void onThumbChanged(int index, int startPos, int endPos) {
                this.index = index;
                this.startPos = startPos;
                this.endPos = endPos;
            }

            @Override
            public void onThumbCommitted() {
                collageInfo.setRange(startPos, endPos);
            }
        });
        collageAdapter.setOnItemClickListener(new ItemClickListener<CollageInfo>() {
            @Override
            public void onItemClick(int position, CollageInfo data) {
                selectCollage(data.getIndex());
            }
        });
        playerStateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play-state icon hands its click to the subclass's onAddClick instead of
                // toggling playback here.
                onAddClick();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOverlay(overlayView);
            }
        });
        timelineScroll.setOnScrollChangeListener(scrollStateListener);
        timelineScroll.setOnScrollListener(new ScrollListener() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollUpdate() {
                int pos = timelineScroll.getCurrentPosition();
                updateProgress(pos);
            }

            @Override
            public void onScrollFinish() {
                // The scroll view is reset before its position is read, so the readout shows the
                // position after the reset.
                timelineScroll.reset();
                int pos = timelineScroll.getCurrentPosition();
                updateProgress(pos);
            }
        });
    }

    /**
     * Locks ScrollLayout scrolling, removes the picker fragment and restores the list-or-title
     * state before showing the add layout.
     */
    void showAddLayout() {//=== 显示 点击 添加的界面
        scrollLayout.setScrollable(false);
        removeFragment(subFragment);
        updateEmptyState();
        mediaTypeLayout.setVisibility(View.GONE);
        fragmentParent.setVisibility(View.GONE);
        addLayout.setVisibility(View.VISIBLE);
    }

    void updateEmptyState() {
        // A non-empty adapter shows the list and hides the title; an empty one does the reverse.
        if (collageAdapter.getItemCount() > 0) {
            recycleParent.setVisibility(View.VISIBLE);
            titleView2.setVisibility(View.GONE);
        } else {
            recycleParent.setVisibility(View.GONE);
            titleView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disables playback and swaps the add layout for the picker container. One MediaPickerFragment
     * is reused across calls, but its radio and picker listeners are set again on each call,
     * replacing the earlier ones.
     */
    private void showSubView() {
        if (playbackListener != null) {
            playbackListener.setPlaybackEnabled(false);
        }
        addLayout.setVisibility(View.GONE);
        fragmentParent.setVisibility(View.VISIBLE);

        videoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subFragment != null) {
                    subFragment.onVideoPicked();
                }
            }
        });
        photoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subFragment != null) {
                    subFragment.onPhotoPicked();
                }
            }
        });
        if (subFragment == null) {
            subFragment = MediaPickerFragment.newInstance();
        }
        // The picker's mode follows the radio that is currently checked, and the picker can change
        // that radio back through setRadioChecked.
        subFragment.setVideoMode(formatGroup.getCheckedRadioButtonId() == R.id.rbVideo);
        subFragment.setOnChangeSizeListener(new MediaPickerFragment.ChangeSizeListener() {
            @Override
            public void onChangeSize() {
                // Each size change flips whether the ScrollLayout can scroll.
                scrollLayout.setScrollable(!scrollLayout.isScrollable());
            }
        });
        subFragment.setGalleryListener(new MediaPickerFragment.GalleryListener() {
            @Override
            public void onItemSelected(MediaInfo2 item) {
                getSubPresenter().onMediaSelected(item);
            }

            @Override
            public void onItemDeselected(MediaInfo2 item) {
                getPhotoSelectListener().onMediaSelected(item);
            }

            @Override
            public void setRadioChecked(boolean video) {
                formatGroup.check(video ? R.id.rbVideo : R.id.rbPhoto);
            }
        });
        replaceFragment(R.id.fragmentParent, subFragment);
        recycleParent.setVisibility(View.GONE);

        mediaTypeLayout.setVisibility(View.VISIBLE);
        titleView2.setVisibility(View.GONE);
        findView(R.id.tmpBar).setVisibility(View.VISIBLE);
        findView(R.id.btnLeft).setVisibility(View.VISIBLE);
        findView(R.id.btnRight).setVisibility(View.VISIBLE);
    }

    /**
     * Worked example: a 1080 px screen gives halfWidth 540, and a 40 px play-state size gives a
     * center offset of 500. With a 2000 px thumb width and 10 px item padding, the strip is 2020
     * px wide with margins of 490 on the left and 530 on the right. The strip's start and end can
     * therefore each be scrolled under the center line, and subtitleLayout is sized to the 3040 px
     * total.
     */
    private void layoutSubtitleLine() {
        halfWidth = displayMetrics.widthPixels / 2;
        timelineScroll.setCenterOffset(halfWidth - playStateSize);
        thumbSize = thumbNailLine.computeThumbSize(totalDuration, timelineScroll.getCenterOffset());
        timelineScroll.setLeftPadding(thumbSize[0]);
        timelineScroll.setDuration(totalDuration);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize[0] + thumbNailLine.getItemPadding() * 2, thumbSize[1]);
        params.setMargins(timelineScroll.getCenterOffset() - thumbNailLine.getItemPadding(), 0, halfWidth - thumbNailLine.getItemPadding(), 0);
        thumbNailLine.setLayoutParams(params);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(params.width + params.leftMargin + params.rightMargin, params.height);
        params2.setMargins(0, 0, 0, 0);
        subtitleLayout.setLayoutParams(params2);

        wordHintView.setVisibility(View.GONE);
    }

    private void setVideo(VirtualVideo result) {
        thumbNailLine.setVideo(result, false);
        // Start offset is the center offset plus half the screen width, or 1040 px in the example
        // above.
        thumbNailLine.setStartOffset(timelineScroll.getCenterOffset() + halfWidth);
        handler.postDelayed(syncRunnable, 100);
    }

    /**
     * Seeks to 0, syncs the strip offset to the scroll view, then reloads the strip and list from
     * the holder.
     */
    private void rewindTimeline() {
        seekTo(0);
        thumbNailLine.setOffset(timelineScroll.getScrollX());
        refreshCollageList();
    }

    /**
     * Builds the strip's SubInfo list in the holder's order, then gives the same collages to the
     * adapter.
     */
    public void refreshCollageList() {
        ArrayList<SubInfo> list = new ArrayList<>();
        for (int i = 0, size = collageHolder.getCollages().size(); i < size; i++) {
            list.add(((CollageInfo) collageHolder.getCollages().get(i)).getSubInfo());
        }
        thumbNailLine.setSubInfos(list);
        collageAdapter.setData(collageHolder.getCollages(), -1);
    }

    public void seekTo(int pos) {
        // During playback with a collage open, the open collage's thumb on the strip is updated
        // from its start time to the new position before the timeline scrolls.
        if (isPlaying && collageInfo != null) {
            SubInfo subInfo = collageInfo.getSubInfo();
            thumbNailLine.updateThumb(subInfo.getStartTime(), subInfo.getId(), pos);
        }
        scrollTimeline(durationToPixels(pos));
        updateProgress(pos);
    }

    /**
     * Maps a time to a scroll offset in proportion to the strip width. A 3000 px strip over a
     * 60000 duration gives 0.05 px per unit, so 20000 maps to 1000 px, with fractions truncated by
     * the int cast.
     */
    private int durationToPixels(long duration) {
        return (int) (duration * (thumbNailLine.getTotalWidth() / (double) totalDuration));
    }

    private void resetPlayback() {
        scrollTimeline(0);
        updateProgress(0);
        playerStateIcon.setImageResource(R.drawable.edit_music_play);
    }

    private void scrollTimeline(int pos) {
        timelineScroll.setScrollPosition(pos, true);
    }

    // 更新当前位置
    private void updateProgress(int pos) {
        // One position drives three readouts: the formatted time label, the strip's progress mark
        // and the adapter's selected item.
        progressText.setText(TimeFormat.format(pos));
        thumbNailLine.setProgress(pos);
        collageAdapter.setSelected(pos);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Hides the edit and delete buttons, restores the add label and re-enables playback, then
     * refreshes the bar and title visibility.
     */
    void resetEditState() {
        deleteButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        addButton.setText(R.string.add);
        if (playbackListener != null) {
            playbackListener.setPlaybackEnabled(true);
        }
        updateButtonVisibility();
    }

    /**
     * Selects the strip item and shows delete, but leaves the edit button as it was.
     */
    void selectThumbnail(int index) {
        thumbNailLine.selectIndex(index);
        deleteButton.setVisibility(View.VISIBLE);
        addButton.setText(R.string.add);
        if (playbackListener != null) {
            playbackListener.setPlaybackEnabled(true);
        }
    }

    /**
     * Same button reset as resetEditState, but without clearing the strip or refreshing the bar
     * visibility.
     */
    void hideEditButtons() {
        editButton.setVisibility(View.GONE);
        addButton.setText(R.string.add);
        deleteButton.setVisibility(View.GONE);
        if (playbackListener != null) {
            playbackListener.setPlaybackEnabled(true);
        }
    }

    /**
     * Like resetEditState, but clears the strip first.
     */
    void resetAddState() {
        thumbNailLine.clear();
        addButton.setText(R.string.add);
        editButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        if (playbackListener != null) {
            playbackListener.setPlaybackEnabled(true);
        }
        updateButtonVisibility();
    }

    /**
     * Selects the item, then clears the strip's selection. It shows only the edit button, switches
     * the label to complete and disables playback until one of the reset methods enables it again.
     */
    void showEditMode(int index) {
        thumbNailLine.selectIndex(index);
        thumbNailLine.clearSelection();
        deleteButton.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        addButton.setText(R.string.complete);
        if (playbackListener != null) {
            playbackListener.setPlaybackEnabled(false);
        }
    }

    /**
     * The overlay is removed from the container before it is released. The open collage is
     * returned to the holder, and the strip duration is set to its start time, before collageInfo
     * is cleared. Only then are the strip, position and buttons reset and the add layout shown.
     */
    void cancelEdit() {
        if (overlayView != null) {
            container.removeView(overlayView);
            overlayView.release();
            overlayView = null;
        }
        if (collageInfo != null) {
            collageHolder.add(collageInfo);
            thumbNailLine.setDuration(collageInfo.getSubInfo().getStartTime());
            collageInfo = null;
        }
        thumbNailLine.clear();
        position = 0;
        setEditing(false);
        overlayView = null;
        resetEditState();
        showAddLayout();
        editing = false;
    }
}
