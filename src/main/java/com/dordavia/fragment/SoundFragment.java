/*
 * Runs the sound-effect step of a video editor: a horizontal timeline over a strip of video
 * thumbnails, a list of placed sounds, and buttons to add, complete or delete one. Scrolling the
 * timeline seeks the host player, and the host's progress callbacks scroll the timeline back, with
 * timeToPx converting milliseconds to pixels. The working list sounds is pushed to the AppEditor
 * singleton after each change, while savedSounds holds the entries loaded on entry so that leaving
 * can revert or ask first. A new sound comes back from a music picker launched with request code
 * 1001, and editMode tracks whether one is being added (1), edited (2) or neither (0). The
 * attaching context must implement EditorHost, and setVolumePanel must be called before a list
 * item is clicked, because the click handler sets the volume seek bar.
 */
package com.dordavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vecore.VirtualVideo;
import com.vecore.VirtualVideoView;
import com.vecore.base.lib.utils.CoreUtils;
import com.dordavia.AppEditor;
import com.dordavia.EditorHost;
import com.dordavia.MoreMusicActivity;
import com.dordavia.R;
import com.dordavia.adapter.SoundAdapter;
import com.dordavia.listener.ItemClickListener;
import com.dordavia.manager.MusicManager;
import com.dordavia.model.AudioMusicInfo;
import com.dordavia.model.SoundInfo;
import com.dordavia.ui.AudioThumbListener;
import com.dordavia.ui.ThumbNailLine;
import com.dordavia.ui.VerticalSeekBar;
import com.dordavia.utils.DialogUtils2;
import com.dordavia.utils.TimeFormat;
import com.dordavia.utils.ViewUtils2;
import com.dordavia.videoeditor.widgets.ScrollChangeListener;
import com.dordavia.videoeditor.widgets.ScrollListener;
import com.dordavia.videoeditor.widgets.TimelineHorizontalScrollView;

import java.util.ArrayList;

/**
 * Fields such as rootView, debugName, title and viewReady, and the method findView, are not
 * declared here and come from BaseMediaFragment.
 */
public class SoundFragment extends BaseMediaFragment implements View.OnClickListener {
    private TimelineHorizontalScrollView timelineScroll;
    private ViewGroup listContainer;
    private ImageView playerStateView;
    private ThumbNailLine thumbNailLine;
    private RecyclerView soundList;
    private SoundAdapter soundAdapter;
    private TextView titleText;
    private TextView addedText;
    private View addLayout;
    private Button addButton;
    private Button editButton;
    private View deleteButton;
    private TextView addProgressText;
    private LinearLayout volumePanel;
    private Context context;
    private EditorHost host;
    private VerticalSeekBar volumeSeekBar;
    private VirtualVideoView videoView;
    private LinearLayout subtitleLayout;
    private String musicPath;
    private String musicTitle;

    private DisplayMetrics metrics;
    /**
     * Holds the array returned by thumbNailLine.setDuration: index 0 is the strip length in pixels
     * and index 1 is its height.
     */
    private int[] thumbSize;
    /**
     * The working list of placed sounds, which the adapter shows and which is written to AppEditor
     * after each add, delete or save.
     */
    private ArrayList<SoundInfo> sounds = new ArrayList<>();
    /**
     * Snapshot taken by loadSoundsTask, holding the same objects as sounds at load time. Edits
     * replace list entries with copies rather than changing them, so this list keeps the values
     * from entry.
     */
    private ArrayList<SoundInfo> savedSounds = new ArrayList<>();
    /**
     * The sound being added or edited. In add mode it is the same object that was appended to
     * sounds. In edit mode it is a copy, written back by saveCurrentSound.
     */
    private SoundInfo currentSound;
    /**
     * Set once the stored sounds have been loaded into the thumbnail line, so that later
     * onPrepared calls do not rebuild the thumbnails. It is cleared on reset and destruction.
     */
    private boolean loaded = false;
    private int playStateSize = 0;
    /**
     * Set when the user drags an item on the thumbnail line, so that back asks before discarding
     * even if the lists still compare equal.
     */
    private boolean dirty = false;

    //video timeline
    private int totalDuration = 1000;
    /**
     * Half the screen width in pixels, set by layoutThumbnails.
     */
    private int halfWidth = 0;
    /**
     * Id given to the next added sound. loadSoundsTask raises it past every stored id, so stored
     * ids 0 and 3 leave it at 4.
     */
    private int nextId = 0;
    private boolean unused = false;

    //add new or edit sounds
    private int editMode = 0;//1 add ,2 edit
    /**
     * Player duration converted to milliseconds, used as the provisional end of a newly added
     * sound.
     */
    private int initialOffset = 0;

    /**
     * Keeps the thumbnail strip aligned with the scroll position. The host is seeked only for
     * scrolls not driven by touch, such as flings and programmatic scrolls, because finger drags
     * are handled by the ScrollListener set in onViewCreated.
     */
    private ScrollChangeListener scrollChangeListener = new ScrollChangeListener() {

        @Override
        public void onScrollProgress(View scrollView, int scrollX, int scrollY, boolean scrollisTouch) {
            thumbNailLine.updateScrollX(timelineScroll.getScrollX());
            int curTime = timelineScroll.getProgress();
            if (!scrollisTouch) {
                if (host != null) {
                    host.seekTo(curTime);
                }
                updateProgress(curTime);
            }
        }

        @Override
        public void onScrollEnd(View scrollView, int scrollX, int scrollY, boolean scrollisTouch) {
            int curTime = timelineScroll.getProgress();
            thumbNailLine.updateScrollX(timelineScroll.getScrollX());
            if (!scrollisTouch) {
                if (host != null) {
                    host.seekTo(curTime);
                }
            }
            // Runs for touch scrolls too, so the time label is correct once a drag settles.
            updateProgress(curTime);
        }

        @Override
        public void onScrollBegin(View scrollView, int scrollX, int scrollY, boolean scrollisTouch) {
            int curTime = timelineScroll.getProgress();
            thumbNailLine.updateScrollX(timelineScroll.getScrollX());
            if (!scrollisTouch) {
                if (host != null) {
                    host.pause();
                    host.seekTo(curTime);
                }
                updateProgress(curTime);
            }
        }
    };

    /**
     * Receives the host player's events and mirrors them onto the timeline.
     */
    private EditorHost.EditorStateListener hostListener = new EditorHost.EditorStateListener() {
        @Override
        public void onComplete() {
            // Moves the timeline to its end. If the add button reads "complete", a sound was being
            // placed, so it is committed and both the player and the timeline go back to 0.
            resetPlayback();
            if (addButton.getText().toString().equals(context.getString(R.string.complete))) {
                saveAndExit();
                host.seekTo(0);
                seekTo(0);
            }
        }

        @Override
        public void onPrepared() {
            if (!loaded) {
                // The player must be prepared before its video can feed the thumbnail strip, so
                // thumbnails are built on the first prepare only.
                loadThumbnails(host.getVirtualVideo());
            }
        }

        @Override
        public void onProgress(int pos, int duration) {
            seekTo(pos);
            // Extends the sound being placed up to the playback position; the check stops its end
            // from being drawn before its start.
            if (currentSound != null && currentSound.getStart() < pos) {
                thumbNailLine.updateItem(currentSound.getId(), currentSound.getStart(), pos);  //播放中把正在添加的音效同步显示到缩略图对应的时间轴上
            }
        }
    };

    /**
     * Runs on the handler's thread after a delay of 150 ms. It copies AppEditor's sounds into both
     * lists, draws each one on the thumbnail line and raises nextId. The list and button refresh
     * is then queued as message 150 for a later handler turn.
     */
    private Runnable loadSoundsTask = new Runnable() {
        @Override
        public void run() {
            ArrayList<SoundInfo> addedSounds = AppEditor.getInstance().getSoundInfos();
            sounds.clear();
            savedSounds.clear();

            for (SoundInfo item : addedSounds) {
                sounds.add(item);
                savedSounds.add(item);
                if (item.getId() >= nextId)
                    nextId = item.getId() + 1;

                thumbNailLine.addItem(item.getStart(), item.getEnd(), "", item.getId());
                thumbNailLine.clearCurrent();
            }
            Message msg = Message.obtain();
            msg.what = 150;
            handler.sendMessage(msg);
            thumbNailLine.updateScrollX(timelineScroll.getScrollX());
            loaded = true;
        }
    };

    /**
     * Last value from the volume seek bar, starting at the bar's default of 50. It is applied to
     * new sounds and stored again by saveCurrentSound.
     */
    private int volume = 50;  //音量
    /**
     * Guards every access to volumePanel, which exists only after setVolumePanel.
     */
    private boolean hasVolumePanel = false;
    /**
     * A value of -1 means nothing is selected.
     */
    private int selectedId = -1; //选中的条目，匹配SoundInfo的id值

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. It both
     * runs loadSoundsTask and handles message 150.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 150:
                    soundAdapter.setData(sounds, addedText, -1);
                    updateEmptyView();
                    showAddState();
                    break;
            }
        }
    };

    /**
     * Arguments are empty; the fragment gets its data from the host and AppEditor instead.
     */
    public static SoundFragment newInstance() {
        SoundFragment fragment = new SoundFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        debugName = "SoundFragment";
        title = getString(R.string.sound);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        host = (EditorHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sound_layout, container, false);
        initViews();
        initData();
        return rootView;
    }

    /**
     * A finger drag pauses the player on down and seeks on each move. On up, finishScroll settles
     * the scroll, and scrollChangeListener then tracks any further motion.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        playerStateView.setOnClickListener(this);
        timelineScroll.addScrollListener(scrollChangeListener);
        timelineScroll.setScrollListener(new ScrollListener() {
            @Override
            public void onActionDown() {
                host.pause();
                int curTime = timelineScroll.getProgress();
                host.seekTo(curTime);
                updateProgress(curTime);
            }

            @Override
            public void onActionMove() {
                int curTime = timelineScroll.getProgress();
                host.seekTo(curTime);
                updateProgress(curTime);
            }

            @Override
            public void onActionUp() {
                timelineScroll.finishScroll();
                int curTime = timelineScroll.getProgress();
                updateProgress(curTime);
            }
        });
    }

    /**
     * Looks up all views, wires the list adapter and the thumbnail line, and reads the screen
     * metrics for layoutThumbnails.
     */
    private void initViews() {

        titleText = (TextView) findView(R.id.tvTitle);
        titleText.setText(R.string.sound);

        listContainer = (ViewGroup) findView(R.id.recycleParent);
        addedText = (TextView) findView(R.id.tvAdded);
        soundList = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        soundList.setLayoutManager(linearLayoutManager);
        soundList.setItemAnimator(new DefaultItemAnimator());
        soundAdapter = new SoundAdapter();

        soundAdapter.setOnItemClickListener(new ItemClickListener<SoundInfo>() {
            @Override
            public void onItemClick(int position, SoundInfo info) {
                if (host.isPlaying()) {
                    host.pause();
                }
                Log.e(debugName, "onItemClick: " + info);
                host.seekTo(info.getStart());
                seekTo(info.getStart());
                thumbNailLine.selectItem(info.getId());
                volumeSeekBar.setProgress(info.getVolume());
                selectedId = info.getId();
                selectSound(info);
            }
        });
        soundList.setAdapter(soundAdapter);

        addButton = (Button) findView(R.id.btn_add_item);
        editButton = (Button) findView(R.id.btn_edit_item);
        deleteButton = findView(R.id.btn_del_item);

        addProgressText = (TextView) findView(R.id.tvAddProgress);
        addLayout = findView(R.id.add_layout);
        playerStateView = (ImageView) findView(R.id.ivPlayerState);
        playStateSize = context.getResources().getDimensionPixelSize(R.dimen.add_sub_play_state_size);

        //the timeline
        timelineScroll = (TimelineHorizontalScrollView) findView(R.id.priview_subtitle_line);
        timelineScroll.setScrollEnabled(true);

        subtitleLayout = (LinearLayout) findView(R.id.subtitleline_media);
        thumbNailLine = (ThumbNailLine) findView(R.id.subline_view);
        thumbNailLine.setSoundMode(true);
        // On every touch of the strip the player is paused. onItemChanged also marks the state
        // dirty so back will ask before discarding.
        thumbNailLine.setListener(new AudioThumbListener() {
            private int id, start, end;

            @Override
            public void onTouchStart() {
                if (host != null) {
                    host.pause();
                }
                id = 0;
            }

            @Override
            public void onItemChanged(int id, int start, int end) {
                dirty = true;
                if (host != null) {
                    host.pause();
                }
                this.id = id;
                this.start = start;
                this.end = end;
            }

            @Override
            public void onTouch(boolean touching, int curCount) {
                if (host != null) {
                    host.pause();
                }
            }
        });
        // Read here because layoutThumbnails, called from initData, depends on the screen width.
        metrics = CoreUtils.getMetrics();
    }

    /**
     * Sets up the timeline from the host player's duration, registers for player events and starts
     * at time 0 with preview off.
     */
    private void initData() {
        videoView = host.getPlayer();
        initialOffset = ViewUtils2.secondsToMs(videoView.getDuration());
        totalDuration = host.getDuration();
        addLayout.setVisibility(View.VISIBLE);
        layoutThumbnails();
        setPlayIcon(R.drawable.edit_music_play);
        addButton.setText(R.string.add);
        if (null != host) {
            host.registerListener(hostListener);
            host.setPreviewState(false);
            host.seekTo(0);
        }
        thumbNailLine.setEditEnabled(true);
        thumbNailLine.setMoveEnabled(true);
        seekTo(0);

        updateEmptyView();
        soundAdapter.setData(sounds, addedText, -1);
    }

    /**
     * Centres the strip's start under the play marker. With a 1080 px screen and a 40 px
     * play-state size, halfWidth is 540 and 500 is passed to setHalfParentWidth. If the scroll
     * view reports 500, with padding 10 and a strip length of 2000, the strip is 2020 wide with
     * margins 490 and 530, and the container is 3040 wide.
     */
    private void layoutThumbnails() {
        halfWidth = metrics.widthPixels / 2;
        timelineScroll.setHalfParentWidth(halfWidth - playStateSize);
        int[] ints = thumbNailLine.setDuration(totalDuration, timelineScroll.getHalfParentWidth());
        int height = ints[1];
        int thumbLength = ints[0];

        timelineScroll.setLineWidth(thumbLength);
        timelineScroll.setDuration(totalDuration);
        thumbSize = ints;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                thumbLength + thumbNailLine.getPadding() * 2, height);
        layoutParams.setMargins(timelineScroll.getHalfParentWidth() - thumbNailLine.getPadding(), 0, halfWidth - thumbNailLine.getPadding(), 0);
        thumbNailLine.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin, layoutParams.height);
        layoutParams1.setMargins(0, 0, 0, 0);
        subtitleLayout.setLayoutParams(layoutParams1);
    }

    /**
     * Binds the video to the strip, prepares thumbnails for the visible width and rewinds the
     * timeline. Sounds are loaded 150 ms later through loadSoundsTask, which onDestroy removes if
     * it is still pending.
     */
    private void loadThumbnails(VirtualVideo video) {
        thumbNailLine.setVirtualVideo(video, false);
        thumbNailLine.prepare(timelineScroll.getHalfParentWidth() + halfWidth);
        seekTo(0);
        thumbNailLine.updateScrollX(0);
        handler.postDelayed(loadSoundsTask, 150);
    }


    /**
     * Updates the time label, the strip's current-time marker and the adapter's progress.
     */
    private void updateProgress(int time) {
        String str = TimeFormat.formatMillis(time);
        addProgressText.setText(str);
        thumbNailLine.setCurrentTime(time);
        soundAdapter.setProgress(time);
    }

    private void pausePlayback() {
        host.pause();
        setPlayIcon(R.drawable.edit_music_play);
    }

    /**
     * Skips the update until the base class reports the view ready.
     */
    public void setPlayIcon(int resId) {
        if (viewReady && playerStateView != null) {
            playerStateView.setImageResource(resId);
        }
    }

    /**
     * The cancel button leaves everything as it is. Confirming reverts AppEditor to savedSounds
     * and exits the step.
     */
    private void confirmDiscard() {
        DialogUtils2.createAlertDialog(context, context.getString(R.string.dialog_tips), context.getString(R.string.cancel_all_changed),
                context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, context.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        resetState(false);
                        dialog1.dismiss();
                    }
                }, false, null).show();
    }

    /**
     * Leaves the sound step. With saveChanges false, AppEditor's sounds are first set back to
     * savedSounds. The state is cleared, the host listener is removed before the strip is
     * released, and loaded is reset so that the next entry reloads.
     */
    private void resetState(boolean saveChanges) {
        dirty = false;
        if (!saveChanges) { //取消之前的改变
            AppEditor.getInstance().setSoundInfos(savedSounds);
        }
        sounds.clear();
        savedSounds.clear();
        currentSound = null;
        addLayout.setVisibility(View.GONE);
        if (thumbNailLine != null) {
            thumbNailLine.clearAll();
        }
        scrollTo(0);
        updateProgress(0);
        host.setPreviewState(true);
        host.unregisterListener(hostListener);
        thumbNailLine.release();
        host.exitEdit();
        loaded = false;
    }

    /**
     * Moves only the timeline and labels; callers that also need the player to move call
     * host.seekTo themselves.
     */
    private void seekTo(int progress) {  //progress表示时间
        int px = timeToPx(progress);
        scrollTo(px);
        updateProgress(progress);
    }

    /**
     * Converts at thumbWidth divided by totalDuration pixels per ms. A 2000 px strip over 10000 ms
     * gives 0.2, so 2500 ms maps to 500 px, with the result truncated.
     */
    private int timeToPx(long time) {
        double w = thumbNailLine.getThumbWidth();
        double timeWidth = w / totalDuration;
        return (int) (time * timeWidth);
    }

    /**
     * Shows the end of the video: the timeline scrolls to the full strip width and the label shows
     * totalDuration.
     */
    private void resetPlayback() {
        int px = (int) thumbNailLine.getThumbWidth();
        scrollTo(px);
        updateProgress(totalDuration);
        playerStateView.setImageResource(R.drawable.edit_music_play);
    }

    private void scrollTo(int px) {
        this.timelineScroll.scrollToPosition(px, true);
    }

    /**
     * Order matters: lists are equal only if every position holds SoundInfo objects that are
     * equal.
     */
    private boolean hasNoChanges() {
        if (sounds.size() != savedSounds.size()) {
            return false;
        }
        int n = sounds.size();
        for (int i = 0; i < n; i++) {
            if (!sounds.get(i).equals(savedSounds.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_item) {
            onAddClick();

        } else if (id == R.id.btn_edit_item) {
            onEditClick();

        } else if (id == R.id.btn_del_item) {
            onDeleteClick();

        } else if (id == R.id.ivPlayerState) {
            onPlayerStateClick();
        }
    }

    /**
     * Asks before discarding if the strip was edited or the lists differ. Otherwise it exits at
     * once, and restoring savedSounds changes nothing.
     */
    @Override
    public void onBackPressed() {
        if (dirty || !hasNoChanges()) {
            confirmDiscard();
        } else {
            resetState(false);
        }
    }

    /**
     * While adding or editing, this commits the current sound and stays in the step. Otherwise it
     * exits and keeps all changes.
     */
    @Override
    public void onRightClick() {
        if (editMode == 2 || editMode == 1) {
            if (host != null && host.isPlaying()) {
                pausePlayback();
            }
            saveAndExit();
        } else {
            resetState(true);
        }
    }

    /**
     * An empty list hides the list area and shows the title instead.
     */
    private void updateEmptyView() {
        if (sounds.size() > 0) {
            titleText.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The add button's text also serves as the state flag that onAddClick and onComplete compare
     * against.
     */
    private void showAddState() {
        addButton.setText(R.string.add);
        editButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        if (hasVolumePanel) {
            volumePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the button state used while a sound is being placed or edited: "complete" replaces
     * "add", and delete and the volume panel become visible.
     */
    private void showSubtitleButtons() {
        addButton.setText(R.string.complete);
        deleteButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        if (hasVolumePanel) {
            volumePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button's current text decides the action. "add" opens the music picker with request code
     * 1001, handled in onActivityResult, and "complete" commits the current sound.
     */
    private void onAddClick() {
        if (null != host && host.isPlaying()) {
            pausePlayback();
        }
        String str = addButton.getText().toString();
        if (str.equals(context.getString(R.string.add))) {
            editMode = 1;  //添加操作

            MusicManager.getInstance().init(context);
            MoreMusicActivity.start(getContext(), musicPath, musicTitle, 1001);

        } else if (str.equals(context.getString(R.string.complete))) {
            saveAndExit();
        }
    }

    /**
     * Pauses and returns the buttons to the add state without saving or clearing currentSound.
     */
    private void onEditClick() {
        pausePlayback();
        showAddState();
    }

    /**
     * Removes the entry whose id matches currentSound from both the list and the strip. It then
     * clears the selection and pushes the shorter list to AppEditor. With nothing selected, only
     * the selection and the view reset.
     */
    private void onDeleteClick() {
        pausePlayback();
        if (currentSound != null) {
            int n = sounds.size();
            for (int i = 0; i < n; i++) {
                if (sounds.get(i).getId() == currentSound.getId()) {
                    sounds.remove(i);
                    thumbNailLine.removeItem(currentSound.getId());
                    break;
                }
            }
            currentSound = null;
        }
        selectedId = -1;
        editMode = 0;
        AppEditor.getInstance().setSoundInfos(sounds);
        showAddState();
        updateEmptyView();
        soundAdapter.setData(sounds, addedText, -1);
    }

    /**
     * Works on a copy so that changes reach sounds only when saveCurrentSound replaces the entry,
     * while savedSounds keeps the old object.
     */
    private void selectSound(SoundInfo info) {
        if (info != null) {
            editMode = 2;  //编辑操作
            if (null != host) {
                host.pause();
            }
            currentSound = new SoundInfo(info);
            updateEmptyView();
            showSubtitleButtons(); //用户可以进行删除操作
        }
    }

    //暂停或播放影片
    private void onPlayerStateClick() {
        if (host.isPlaying()) {
            pausePlayback();
        } else {
            // Treats a position within 300 ms of the end as finished and rewinds the player.
            if (Math.abs(host.getCurrentPosition() - host.getDuration()) < 300) {
                host.seekTo(0);
            }
            if (editMode != 0) {
                saveAndExit();
            }
            int pos = timelineScroll.getProgress();
            startPlayback(pos, true, true);
        }
    }

    /**
     * Commits the current sound if one is being added or edited, then returns to the idle state
     * with preview on.
     */
    private void saveAndExit() {
        if (editMode == 1 || editMode == 2) {
            saveCurrentSound();
        }
        thumbNailLine.clearCurrent();

        currentSound = null;
        showAddState();
        updateEmptyView();
        soundAdapter.setData(sounds, addedText, -1);
        editMode = 0;
        selectedId = -1;
        host.setPreviewState(true);
    }

    /**
     * Reads the sound's placed range from the strip and fits the trim to it. Range [2000, 7000]
     * gives width 5000. With a source of 8000 ms and trimStart 1000, 7000 ms remain, so trimEnd
     * becomes 6000. A width of 9000 would clamp trimEnd to 8000.
     */
    private void saveCurrentSound() {
        if (currentSound == null) return;
        currentSound.setVolume(volume); //保存音量
        int[] ints = thumbNailLine.getItemRange(currentSound.getId());  //获取音效的起止点
        int srcDuration = 0;
        // Without a range for this id, only the volume on currentSound changes, but the list is
        // still pushed to AppEditor.
        if (null != ints) {
            int w = ints[1] - ints[0];
            // The intrinsic duration is in seconds and is converted here to milliseconds, matching
            // the trim values.
            srcDuration = ViewUtils2.secondsToMs(currentSound.getMusic().getIntrinsicDuration());
            // the trimmed end may not pass the end of the source audio
            if (w > srcDuration - currentSound.getTrimStart()) {
                currentSound.setTrimEnd(srcDuration);
            } else {
                currentSound.setTrimEnd(currentSound.getTrimStart() + w);
            }
            currentSound.setStart(ints[0]);
            currentSound.setEnd(ints[1]);
            int n = sounds.size();
            for (int i = 0; i < n; i++) {
                if (sounds.get(i).getId() == currentSound.getId()) {
                    sounds.set(i, currentSound);
                    break;
                }
            }
        }
        AppEditor.getInstance().setSoundInfos(sounds);
    }

    /**
     * Detaches every listener registered on the scroll view and host, then rewinds the timeline.
     */
    @Override
    public void onDestroyView() {
        timelineScroll.removeScrollListener(scrollChangeListener);
        timelineScroll.setScrollListener((ScrollListener) null);
        host.unregisterListener(hostListener);
        seekTo(0);
        super.onDestroyView();
        loaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thumbNailLine != null) {
            thumbNailLine.recycle(true);
        }
        // Drops a pending loadSoundsTask so it does not touch the strip after recycle.
        handler.removeCallbacks(loadSoundsTask);

        rootView = null;
        loaded = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            // Places the picked music at the timeline position. Its end is provisionally
            // initialOffset, and it is drawn 10 ms long, growing through onProgress as playback
            // runs. Playback starts with preview off, and the fragment enters add mode.
            if (resultCode == Activity.RESULT_OK) { //返回新增音效
                AudioMusicInfo goodInfo = (AudioMusicInfo) data.getParcelableExtra("musicinfo.....");
                String musicPath = goodInfo.getPath();

                float curPos = timelineScroll.getProgress();
                currentSound = new SoundInfo();
                currentSound.setPath(musicPath);
                currentSound.setStart((int) curPos);
                currentSound.setEnd(initialOffset);
                currentSound.setTrimStart(goodInfo.getStart());
                currentSound.setTrimEnd(goodInfo.getEnd());
                currentSound.setId(nextId++);
                currentSound.setName(goodInfo.getName());
                currentSound.setVolume(volume);
                thumbNailLine.addItem(currentSound.getStart(), currentSound.getStart() + 10, "", currentSound.getId());
                deleteButton.setVisibility(View.VISIBLE);

                sounds.add(currentSound);
                soundAdapter.setData(sounds, addedText, -1);
                AppEditor.getInstance().setSoundInfos(sounds);
                showSubtitleButtons();
                updateEmptyView();
                startPlayback((int) curPos, false, true);
                selectedId = currentSound.getId();
                editMode = 1;
            } else {  //没有添加音效
                // The picker was closed without a choice, so preview is turned off and playback
                // restarts from 0.
                host.setPreviewState(false);
                host.seekTo(0);
                host.start();
                editMode = 0;
            }
        }
    }

    /**
     * Reloads the host, sets its preview state, seeks to the given time and, if asked, starts
     * playback and shows the pause icon.
     */
    private void startPlayback(final int curSeekTime, boolean isAddOrRemove, boolean needStart) {
        host.reload(true);
        host.setPreviewState(isAddOrRemove);
        host.seekTo(curSeekTime);
        if (needStart) {
            host.start();
            setPlayIcon(R.drawable.edit_music_pause);
        }
    }

    /**
     * Binds the volume seek bar. On touch start, the selected list entry is replaced with a copy,
     * so drags change the copy and savedSounds keeps the old volume. volume follows every move,
     * but the entry changes only while a touch holds one.
     */
    public void setVolumePanel(LinearLayout panel) {
        this.volumePanel = panel;
        volumeSeekBar = (VerticalSeekBar) panel.findViewById(R.id.vsbAudioFactor);
        volumeSeekBar.setDefaultProgress(50);
        volumeSeekBar.setOnSeekListener(new VerticalSeekBar.SeekListener() {
            SoundInfo selected = null; //选中的条目

            @Override
            public void onProgress(int progress) {
                volume = progress;
                if (selectedId != -1 && selected != null) {
                    selected.setVolume(progress);
                }
            }

            @Override
            public void onStartTouch() { //按下音量拖动识别器
                if (selectedId != -1) {
                    int n = sounds.size();
                    for (int i = 0; i < n; i++) {
                        if (sounds.get(i).getId() == selectedId) {
                            selected = new SoundInfo(sounds.get(i));
                            sounds.set(i, selected);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onStopTouch() { //松开音量识别器
                selected = null;
            }
        });
    }

    public void setHasVolumePanel(boolean hasVolumePanel) {
        this.hasVolumePanel = hasVolumePanel;
    }

    /**
     * Empty or null values become empty strings, which are passed to the music picker.
     */
    public void setMusicInfo(String musicPath, String musicTitle) {
        this.musicPath = TextUtils.isEmpty(musicPath) ? "" : musicPath;
        this.musicTitle = TextUtils.isEmpty(musicTitle) ? "" : musicTitle;
    }

    /**
     * Does nothing before the views are created, since the strip is null until then.
     */
    public void refresh() {
        if (thumbNailLine != null) {
            thumbNailLine.refreshThumbs();
            soundAdapter.setData(sounds, addedText, -1);
        }
    }
}
