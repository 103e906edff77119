/*
 * Records voice-over clips against the video that the hosting EditorHost plays, and keeps a
 * scrollable timeline in step with playback. The timeline scroll view and the ThumbNailLine move
 * together: a user scroll seeks the host, and host progress callbacks scroll the timeline back,
 * with pixelToTime and timeToPixel converting through scaleSizes[0]. tryStartRecord checks
 * permission and the head/tail limits, then starts the recorder, mutes music and plays.
 * finishRecord stops the recorder and appends the take to audioList. audioList is the working set
 * and originalAudios is a snapshot made at load; saveAudios commits the working set to AppEditor
 * and cancelEdits restores the snapshot. The factor bar views come only from initFactorBar, and
 * setAddMode, clip selection and addRecordedAudio all use them.
 */
package com.dordavia.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vecore.Music;
import com.vecore.VirtualVideo;
import com.vecore.base.lib.ui.ExtButton;
import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.utils.AudioRecorder;
import com.dordavia.AppEditor;
import com.dordavia.EditorHost;
import com.dordavia.R;
import com.dordavia.ui.AudioThumbListener;
import com.dordavia.ui.SubInfo;
import com.dordavia.ui.ThumbNailLine;
import com.dordavia.ui.VerticalSeekBar;
import com.dordavia.utils.AudioPlaybackUtils;
import com.dordavia.utils.PathUtils;
import com.dordavia.utils.TimeFormat;
import com.dordavia.utils.ViewUtils2;
import com.dordavia.videoeditor.widgets.ScrollChangeListener;
import com.dordavia.videoeditor.widgets.ScrollListener;
import com.dordavia.videoeditor.widgets.TimelineHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioEditFragment extends BaseFragment2 {
    /**
     * Static, so every instance of the fragment shares it. It starts at -1 and is incremented
     * before each take, so the first recorded clip gets id 0 and ids keep growing across
     * re-created fragments.
     */
    private static int recordSeq = -1;
    private final int layoutMode = 1;
    private AudioRecorder recorder = null;
    private File recordFile = null;
    private ExtButton deleteButton;
    private ExtButton editButton;
    private ExtButton addButton;
    private LinearLayout audioSubtitleContainer;
    private ThumbNailLine audioThumbLine;
    private ImageView playButton;
    private ImageView recordButton;
    private TimelineHorizontalScrollView timelineScrollView;
    private EditorHost editorHost;
    /**
     * Video length in ms, read in onCreateView. Together with scaleSizes[0] it fixes the
     * ms-per-pixel ratio of the timeline.
     */
    private int totalDuration = 0;
    private TextView tipText;
    private TextView recordHintText;
    private TextView currentTimeText;
    private boolean recording = false;
    /**
     * Host position in ms where the current take began. The thumb item recordSeq spans from here
     * to the latest progress.
     */
    private int recordStartTime = 0;
    /**
     * Either the clip being recorded, or the clip last picked through onCheckItem;
     * addRecordedAudio appends it to audioList.
     */
    private AudioInfo pendingAudio = null;
    /**
     * Holds an AudioInfo id, not a list position; indexOfId maps it to a position. -1 means
     * nothing is selected.
     */
    private int selectedIndex = -1;
    private int playStateSize = 0;
    private int centerX;
    /**
     * Returned by ThumbNailLine.setDuration. Element 0 is the timeline content width in pixels,
     * and element 1 is the height used in layoutTimeline.
     */
    private int[] scaleSizes = null;
    private ArrayList<AudioInfo> audioList = new ArrayList<>();
    /**
     * Copies of the AppEditor clips taken at load. hasChanges, cancelEdits and restoreAudios all
     * compare against or restore this baseline.
     */
    private ArrayList<AudioInfo> originalAudios = new ArrayList<>();
    private boolean factorVisible = false;
    private LinearLayout factorContainer;
    private VerticalSeekBar factorSeekBar;
    private AudioManager audioManager;
    private boolean muted;
    /**
     * Set when playback completes, so that the next play() seeks to 0 before starting.
     */
    private boolean restartPending = false;
    /**
     * Scrolls the timeline to 0 and re-syncs the thumb line offset with the scroll position.
     */
    private Runnable scrollResetRunnable = new Runnable() {
        @Override
        public void run() {
            scrollToTime(0);
            audioThumbLine.setScrollOffset(timelineScrollView.getScrollX());
        }
    };
    private boolean thumbsLoaded = false;
    /**
     * Builds one SubInfo (start, end, id) for each clip in audioList and hands them to the thumb
     * line. It sets thumbsLoaded so that later onPrepared calls skip setupAudioTrack.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            thumbsLoaded = true;
            ArrayList<SubInfo> subs = new ArrayList<>();
            final int size = audioList.size();
            for (int index = 0; index < size; index++) {
                AudioInfo info = audioList.get(index);
                subs.add(new SubInfo(info.getStartTime(), info.getEndTime(), info.getId()));
            }
            audioThumbLine.setItems(subs);
            scrollToTime(0);
            audioThumbLine.setScrollOffset(timelineScrollView.getScrollX());
        }
    };
    private AudioThumbListener thumbListener = new AudioThumbListener() {
        @Override
        public void onTouchUp() {

        }

        @Override
        public void onCheckItem(boolean edit, int index) {
            // Taps on clips are ignored during a take, so the selection cannot change under an
            // active recording.
            if (recording) {
                return;
            }
            selectedIndex = index;
            // An id missing from audioList makes indexOfId return -1, and get(-1) then throws; the
            // exception is caught and logged here.
            try {
                int findIndex = indexOfId(selectedIndex);
                pendingAudio = audioList.get(findIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != pendingAudio) {
                // The factor bar shows the selected clip's mix factor, and setAddMode(false)
                // switches the controls to delete mode.
                factorSeekBar.setProgress(pendingAudio.getMixFactor());
                setAddMode(false);
            } else {
                selectedIndex = -1;
            }
        }

        @Override
        public void updateThumb(int which, int curtime, int endtime) {

        }
    };
    private ScrollChangeListener scrollChangeListener = new ScrollChangeListener() {

        @Override
        public void onScrollFinished(View view, int l, int t,
                               boolean isAutoOrSetFirst) {
            // Only user-driven scrolls (isAutoOrSetFirst false) seek the host, and never during a
            // take, when playback itself drives the scroll.
            if (!isAutoOrSetFirst && null != editorHost && !recording) {
                editorHost.seekTo(pixelToTime(l));
            }
            if (audioThumbLine != null) {
                audioThumbLine.setScrollOffset(timelineScrollView.getScrollX());
            }
            refreshState();
        }

        @Override
        public void onScrollChanged(View view, int l, int t,
                                    boolean isAutoOrSetFirst) {
            if (!isAutoOrSetFirst && null != editorHost && !recording) {
                editorHost.seekTo(pixelToTime(l));
            }

            if (audioThumbLine != null) {
                audioThumbLine.setScrollOffset(timelineScrollView.getScrollX());
            }
            refreshState();
        }

        @Override
        public void onScrollUpdate(View view, int l, int t,
                                     boolean isAutoOrSetFirst) {
            // Unlike the other two callbacks this one never seeks. It only moves the thumb offset,
            // and not while recording.
            if (audioThumbLine != null && !recording) {
                audioThumbLine.setScrollOffset(timelineScrollView.getScrollX());
            }
            refreshState();
        }
    };
    private boolean resumed = false;
    private EditorHost.EditorStateListener editorListener = new EditorHost.EditorStateListener() {

        @Override
        public void onProgress(int progress, int ms) {
            // Once progress passes ms minus the tail, an active recording is ended there. This
            // matches the tail limit that tryStartRecord enforces.
            if (progress > ms - AppEditor.getInstance().getTailDuration()) {
                if (recording) {
                    finishRecord(progress);
                }
            }
            // Playback drives the timeline, so the playhead stays under the screen centre.
            scrollToTime(progress);
            if (recording && null != audioThumbLine) {
                audioThumbLine.setScrollOffset(
                        timelineScrollView.getScrollX());
                // Stretches the placeholder item of the current take so it ends at the current
                // progress.
                audioThumbLine.updateItem(recordSeq, recordStartTime, progress);
            }
            currentTimeText.setText(formatTime(progress));
        }

        @Override
        public void onPrepared() {
            // onPrepared can fire after every reload. The thumbsLoaded guard binds the track once
            // per view creation.
            if (!thumbsLoaded) {
                setupAudioTrack(editorHost.getVirtualVideo());
            }
        }

        @Override
        public void onCompleted() {
            if (recording) {
                // A take still running when the video ends is closed at totalDuration.
                if (null != audioThumbLine) {
                    audioThumbLine.updateItem(recordSeq, recordStartTime, totalDuration);
                }
                finishRecord(totalDuration);
            }
            playButton.setImageResource(R.drawable.edit_music_play);
            restartPending = true;
        }
    };

    /**
     * One list instance is refilled by updateMusicList and handed out by getMusicList.
     */
    private ArrayList<Music> musicList = new ArrayList<>();

    /**
     * Stores isGoneBottomMenu in the fragment arguments under "param_gone_bottom_menu".
     */
    public static AudioEditFragment newInstance(boolean isGoneBottomMenu) {

        Bundle args = new Bundle();
        args.putBoolean("param_gone_bottom_menu", isGoneBottomMenu);
        AudioEditFragment fragment = new AudioEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context has to implement EditorHost, otherwise this cast throws
        // ClassCastException.
        editorHost = (EditorHost) context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.audio);
        playStateSize = getResources().getDimensionPixelSize(R.dimen.add_sub_play_state_size);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_video_edit_audio, container, false);
        // Read before layoutTimeline and the time/pixel conversions, which divide by it.
        totalDuration = editorHost.getDuration();
        thumbsLoaded = false;
        // initViews creates the scroll view and thumb line that setupThumbLine needs, and
        // setupThumbLine fills audioList from AppEditor.
        initViews();
        setupThumbLine();
        if (null != editorHost) {
            editorHost.addStateListener(editorListener);
            editorHost.reload(false);
            editorHost.seekTo(0);
        }

        // Runs after the views exist, because it sizes the thumb line from totalDuration and the
        // screen width.
        layoutTimeline();
        audioThumbLine.setEditable(true);
        return rootView;
    }

    /**
     * With no clips, the reset and audition buttons are hidden and the add button shows "add"
     * again.
     */
    private void updateEditButtons() {
        if (audioList.size() == 0) {
            deleteButton.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.INVISIBLE);
            addButton.setText(R.string.add);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
        }
    }

    public void confirm() {
        // During an unselected take the confirm action ends the recording rather than leaving the
        // screen.
        if (selectedIndex == -1 && recording) {
            finishRecord(editorHost.getCurrentPosition());
        } else {
            setFactorVisible(false);
            factorContainer.setVisibility(View.GONE);
            editorHost.onSure();
        }
    }

    private void initViews() {
        if (hideBottomMenu)
            findView(R.id.rlBottomMenu).setVisibility(View.GONE);

        tipText = (TextView) findView(R.id.tv_audio_tip);
        editButton = (ExtButton) findView(R.id.btn_edit_item);
        deleteButton = (ExtButton) findView(R.id.btn_del_item);
        recordButton = (ImageView) findView(R.id.iv_audio_record);
        recordHintText = (TextView) findView(R.id.tv_audio_record);
        currentTimeText = (TextView) findView(R.id.tv_audio_current_time);
        currentTimeText.setText("00:00.0");
        if (AudioPlaybackUtils.shouldShowRecordTip()) {
            // Place the tip centered horizontally, just above the record button
            recordButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    int[] parentLocation = new int[2];
                    recordButton.getLocationOnScreen(location);
                    rootView.getLocationOnScreen(parentLocation);
                    DisplayMetrics metrics = CoreUtils.getMetrics();
                    int left = (metrics.widthPixels / 2) - (tipText.getMeasuredWidth() / 2);
                    int top = (int) ((float) (location[1] - parentLocation[1]) - (float) (tipText.getMeasuredHeight())
                            - (5.0f * metrics.density));
                    ViewGroup.MarginLayoutParams params =
                            new ViewGroup.MarginLayoutParams(tipText.getLayoutParams());
                    params.setMargins(left, top, left + params.width,
                            top + params.height);
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(params);
                    tipText.setLayoutParams(layoutParams);
                }
            }, 200);
        } else {
            tipText.setVisibility(View.INVISIBLE);
        }
        // These two buttons are relabelled as reset and audition, and their click handlers below
        // follow the new labels.
        editButton.setText(R.string.audio_reset);
        deleteButton.setText(R.string.audio_audition);
        TextView titleView = (TextView) findView(R.id.tvBottomTitle);
        titleView.setText(title);
        findView(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        findView(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorHost.onBack();
            }
        });
        addButton = (ExtButton) findView(R.id.btn_add_item);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label picks the action. "add" starts a take, "del" deletes
                // the selected clip, and any other label (the "complete" shown during a take)
                // finishes the recording.
                String btnText = addButton.getText().toString();
                if (btnText.equals(getString(R.string.add))) {
                    editButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    tryStartRecord();
                } else if (btnText.equals(getString(R.string.del))) {
                    editButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    deleteSelected();
                } else if (selectedIndex == -1 && recording) {
                    finishRecord(editorHost.getCurrentPosition());
                }
            }
        });
        playButton = (ImageView) findView(R.id.ivPlayerState);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editorHost.isPlaying()) {
                    // Pausing during an unselected take ends that take at the current position
                    // first.
                    if (selectedIndex == -1 && recording) {
                        finishRecord(editorHost.getCurrentPosition());
                    }
                    pause();
                } else {
                    play();
                }
            }
        });
        // Clears only the local clip list, the thumbs and musicList. In this code AppEditor's
        // stored list changes only in saveAudios and cancelEdits.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != musicList) {
                    musicList.clear();
                }
                if (null != audioThumbLine) {
                    audioThumbLine.clearAll();
                }
                audioList.clear();
                editorHost.reload(true);
                editorHost.seekTo(0);
                playButton.setImageResource(R.drawable.edit_music_play);
                scrollToTime(0);
                updateEditButtons();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the working clips to AppEditor, which reloads and seeks to 0, then plays
                // them back.
                saveAudios();
                play();
            }
        });
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press-and-hold recording. ACTION_DOWN returns true only when a take really
                // started; otherwise Android stops delivering the later events of that gesture to
                // this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        return tryStartRecord();
                    }
                    case MotionEvent.ACTION_UP:
                    // When no unselected take is running, this case falls through to return false.
                    case MotionEvent.ACTION_CANCEL: {
                        if (selectedIndex == -1 && recording) {
                            finishRecord(editorHost.getCurrentPosition());
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        timelineScrollView = (TimelineHorizontalScrollView) findView(R.id.audio_horizontal_scrollview);
        timelineScrollView.setAutoScroll(true);
        timelineScrollView.addScrollChangeListener(scrollChangeListener);
        audioSubtitleContainer = (LinearLayout) findView(R.id.audio_subtitleline_media);
        audioThumbLine = (ThumbNailLine) findView(R.id.audio_subline_view);
        audioThumbLine.setListener(thumbListener);
        audioThumbLine.setShowName(false);
        audioThumbLine.setRecordMode(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request in tryStartRecord. A grant retries the record
        // attempt, and a denial shows a toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                tryStartRecord();
            } else {
                ViewUtils2.showToast(getContext(), R.string.permission_audio_error_p_allow);
            }
        }
    }

    /**
     * Returns true only when a take actually started. Along the way it may request permission,
     * turn into a delete of the clip under the playhead, or refuse with a message.
     */
    private boolean tryStartRecord() {
        // Runtime permission is needed only from Android M on. A request sends control to
        // onRequestPermissionsResult, which retries.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int recordPermissionState = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            List<String> permList = new ArrayList<>();
            if (recordPermissionState != PackageManager.PERMISSION_GRANTED) {
                permList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!permList.isEmpty()) {
                requestPermissions(permList.toArray(new String[permList.size()]), 1);
                return false;
            }
        }
        int curtime = editorHost.getCurrentPosition();
        // When the playhead is on an existing clip, or a still-present clip is selected, the
        // record button deletes that clip instead.
        if (findAudioAt(curtime, true)) {
            deleteSelected();
            return false;
        }
        int startOffset = AppEditor.getInstance().getHeadDuration();
        // Takes cannot begin inside the head section, nor later than totalDuration minus the tail.
        if (curtime < startOffset) {
            showMessage(getString(R.string.addaudio_video_head_failed));
            return false;
        }
        int endOffset = AppEditor.getInstance().getTailDuration();
        if (curtime > totalDuration - endOffset) {
            showMessage(getString(R.string.addaudio_video_end_failed));
            return false;
        }
        // One twentieth of the usable span, capped at 500 ms. With 30000 total, a head of 1000 and
        // a tail of 2000, the span is 27000, so inv is min(1350, 500) = 500. Starts after 27500
        // ms are refused.
        int inv = ((totalDuration - startOffset) - endOffset) / 20;
        inv = Math.min(inv, 500);
        // The left side reduces to totalDuration - endOffset - inv, a margin just before the tail.
        if (curtime > ((totalDuration - startOffset) - endOffset) + startOffset - inv) {
            showMessage(getString(R.string.addaudio_video_between_failed));
            return false;
        }
        if (!findAudioAt(curtime, true)) {
            startRecording();
            return recording;
        }
        return false;
    }

    /**
     * Removes the selected clip by id from both the thumb line and audioList, then reloads the
     * host. The playing state and position are restored afterwards, and the controls return to add
     * mode.
     */
    private void deleteSelected() {
        if (selectedIndex == -1) return;
        audioThumbLine.removeItem(selectedIndex);
        int audioIndex = indexOfId(selectedIndex);
        if (audioIndex != -1) {
            audioList.remove(audioIndex);
        }
        updateEditButtons();
        selectedIndex = -1;
        final int curtime = editorHost.getCurrentPosition();
        boolean isPlay = editorHost.isPlaying();
        editorHost.reload(true);
        // play() may seek to 0 when restartPending is set, so the saved position is applied after
        // it.
        if (isPlay) play();
        editorHost.seekTo(curtime);
        setAddMode(true);
    }

    private void play() {
        // After playback completed, playing again starts from the beginning.
        if (restartPending) {
            restartPending = false;
            editorHost.seekTo(0);
        }
        editorHost.start();
        playButton.setImageResource(R.drawable.edit_music_pause);
    }

    private void pause() {
        editorHost.pause();
        playButton.setImageResource(R.drawable.edit_music_play);
    }

    /**
     * A manual drag pauses playback at its start and seeks the host to the scrolled time on every
     * progress step and at the end.
     */
    private void setupThumbLine() {
        timelineScrollView.setScrollListener(new ScrollListener() {
            boolean wasPlaying = false;

            @Override
            public void onScrollEnd() {
                int progress = timelineScrollView.getScrollX();
                audioThumbLine.setScrollOffset(progress);
                editorHost.seekTo(pixelToTime(progress));
                refreshState();

                if (wasPlaying) {
                    wasPlaying = false;
                }
                // Resets the scroll view's internal drag state so the next drag starts fresh.
                timelineScrollView.resetScrollState();
            }

            @Override
            public void onScrollProgress() {
                int progress = timelineScrollView.getScrollX();
                audioThumbLine.setScrollOffset(progress);
                editorHost.seekTo(pixelToTime(progress));
                refreshState();
            }

            @Override
            public void onScrollBegin() {
                wasPlaying = editorHost.isPlaying();
                pause();
                editorHost.seekTo(pixelToTime(timelineScrollView.getScrollX()));
            }
        });
        // Loads the clips before updateEditButtons, so the buttons match what was loaded.
        loadAudioData();
        updateEditButtons();
    }

    /**
     * Puts time 0 under the screen centre. Example: width 1080 and playStateSize 40 give centerX
     * 540 and left padding 500. With scaleSizes[0] 3000 and thumb padding 20, the thumb line is
     * 3040 wide with margins 480 and 520, and the container is 4040 wide.
     */
    private void layoutTimeline() {
        DisplayMetrics dm = CoreUtils.getMetrics();
        centerX = dm.widthPixels / 2;
        timelineScrollView.setLeftPadding(centerX - playStateSize);
        scaleSizes = audioThumbLine.setDuration(totalDuration, timelineScrollView.getLeftPadding());
        timelineScrollView.setContentWidth(scaleSizes[0]);
        timelineScrollView.setDuration(totalDuration);
        LinearLayout.LayoutParams laySub1 = new LinearLayout.LayoutParams(
                scaleSizes[0] + audioThumbLine.getThumbPadding() * 2,
                scaleSizes[1]);
        laySub1.setMargins(
                timelineScrollView.getLeftPadding() - audioThumbLine.getThumbPadding(),
                0, centerX - audioThumbLine.getThumbPadding(), 0);
        audioThumbLine.setLayoutParams(laySub1);
        FrameLayout.LayoutParams layContainer = new FrameLayout.LayoutParams(laySub1.width + laySub1.leftMargin + laySub1.rightMargin, laySub1.height);
        layContainer.setMargins(0, 0, 0, 0);
        audioSubtitleContainer.setLayoutParams(layContainer);
    }

    /**
     * Binds the player to the thumb line, then loads the items 150 ms later through loadRunnable.
     */
    private void setupAudioTrack(VirtualVideo sdkPlayer) {
        audioThumbLine.setVirtualVideo(sdkPlayer, false);
        audioThumbLine.setScreenOffset(timelineScrollView.getLeftPadding() + centerX);
        scrollToTime(0);
        audioThumbLine.postDelayed(loadRunnable, 150);
    }

    /**
     * Add mode shows the record controls and hides the factor bar. Delete mode shows delete
     * controls and the factor bar, but only when setFactorVisible(true) was called.
     */
    private void setAddMode(boolean add) {
        if (add) {
            tipText.setText(R.string.audio_tip);
            recordButton.setImageResource(R.drawable.audio_record_record);
            factorContainer.setVisibility(View.INVISIBLE);
            recordHintText.setText(R.string.audio_press);
            if (addButton != null) {
                addButton.setText(R.string.add);
            }
        } else {
            tipText.setText(R.string.audio_remove_tip);
            recordHintText.setText(R.string.del);
            addButton.setText(R.string.del);
            recordButton.setImageResource(R.drawable.audio_record_delete);
            if (factorVisible) {
                factorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When isStart is set and the selected id is still in audioList, this returns true without
     * scanning. Otherwise it clears the selection and scans from the last-added clip, so the
     * newest clip wins where clips overlap; bounds are inclusive. Example: with clips 1000-3000
     * and 2500-4000, time 2800 selects the second.
     */
    private boolean findAudioAt(int time, boolean isStart) {
        if (audioList.size() > 0) {
            if (selectedIndex >= 0 && isStart) {
                if (indexOfId(selectedIndex) != -1) {
                    return true;
                }
            }
            selectedIndex = -1;
            audioThumbLine.selectItem(selectedIndex);
            for (int i = audioList.size() - 1; i >= 0; i--) {
                AudioInfo bi = audioList.get(i);
                if (bi != null) {
                    if (time >= bi.getStartTime() && time <= bi.getEndTime()) {
                        if (thumbListener != null) {
                            // A hit selects the clip through the same path as a tap, which sets
                            // selectedIndex and pendingAudio.
                            thumbListener.onCheckItem(true, bi.getId());
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public String formatTime(int time) {
        return TimeFormat.format(time, true, true);
    }

    /**
     * Outside a take, this refreshes the time label and flips between add and delete mode
     * depending on whether the playhead is inside a clip.
     */
    private void refreshState() {
        if (null != editorHost) {
            int time = editorHost.getCurrentPosition();
            currentTimeText.setText(formatTime(time));
            if (!recording) {
                if (findAudioAt(editorHost.getCurrentPosition(), false)) {
                    setAddMode(false);
                } else {
                    setAddMode(true);
                }
            }
        }
    }

    private int pixelToTime(int pixel) {

        // Multiplies in long to avoid int overflow. Example: pixel 1500, total 30000 ms and width
        // 3000 give 15000 ms.
        return (int) (((long) pixel * totalDuration) / scaleSizes[0]);
    }

    private void scrollToTime(int time) {
        int pixel = timeToPixel(time);
        scrollToPixel(pixel);
    }

    private void scrollToPixel(int pixel) {
        timelineScrollView.appScrollTo(pixel, true);
    }

    private int timeToPixel(long time) {

        // The reverse mapping: 15000 ms with width 3000 and total 30000 gives pixel 1500.
        return (int) ((time * scaleSizes[0]) / totalDuration);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While resumed is set, getMusicList reports the live edits in audioList.
        resumed = true;
    }

    /**
     * Detaches the scroll listeners and clears resumed, so getMusicList falls back to AppEditor's
     * list.
     */
    @Override
    public void onDestroyView() {
        if (null != audioThumbLine) {
            audioThumbLine.removeCallbacks(scrollResetRunnable);
        }
        timelineScrollView.removeScrollChangeListener(scrollChangeListener);
        timelineScrollView.setScrollListener((ScrollListener) null);
        super.onDestroyView();
        factorVisible = false;
        if (null != factorContainer) {
            factorContainer.setVisibility(View.GONE);
        }
        resumed = false;
    }

    /**
     * Unregisters the host state listener and calls recycle(false) on the thumb line.
     */
    @Override
    public void onDestroy() {
        if (null != editorHost) {
            editorHost.removeStateListener(editorListener);
        }
        if (null != audioThumbLine) {
            audioThumbLine.recycle(false);
        }
        super.onDestroy();
    }

    /**
     * Converts each non-null AudioInfo into its Music object.
     */
    public List<Music> getMusicList() {
        // When resumed, this returns the live edits; otherwise it returns
        // AppEditor.getInstance().getAudioInfos(). The same musicList instance is refilled and returned each
        // time.
        if (resumed) {
            updateMusicList(audioList);
        } else {
            ArrayList<AudioInfo> list = AppEditor.getInstance().getAudioInfos();
            updateMusicList(list);
        }
        return musicList;
    }

    /**
     * Copies audioList into a new list before storing it, so later additions or removals here do
     * not change the stored list; the AudioInfo objects themselves are shared.
     */
    public void saveAudios() {
        ArrayList<AudioInfo> list = new ArrayList<>();
        list.addAll(audioList);
        AppEditor.getInstance().setAudioInfos(list);
        editorHost.reload(false);
        editorHost.seekTo(0);
    }

    /**
     * audioList holds the objects from AppEditor.getInstance().getAudioInfos() directly. originalAudios holds
     * new AudioInfo instances built from them and serves as the baseline for hasChanges and
     * cancelEdits.
     */
    private void loadAudioData() {
        originalAudios.clear();
        audioList.clear();
        ArrayList<AudioInfo> list = AppEditor.getInstance().getAudioInfos();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AudioInfo info = list.get(i);
            audioList.add(info);
            originalAudios.add(new AudioInfo(info));
        }
    }

    /**
     * Null entries are skipped. musicList is cleared before refilling, so each call replaces the
     * previous contents.
     */
    private void updateMusicList(ArrayList<AudioInfo> list) {
        if (null != musicList) {
            musicList.clear();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                AudioInfo info = list.get(i);
                if (null != info)
                    musicList.add(info.getMusic());
            }
        }
    }

    /**
     * Each take gets a new mp3 path from PathUtils.
     */
    private void prepareRecorder() {
        recordFile = new File(PathUtils.createFilePath("recording", "mp3"));
        recorder = new AudioRecorder(recordFile);
    }

    /**
     * Locks the timeline and pins the host to the current scroll position, so the take starts at
     * the shown playhead. It mutes STREAM_MUSIC for the take. If the recorder fails to start, the
     * mute and the lock are undone and a toast is shown.
     */
    private void startRecording() {
        timelineScrollView.setInteractive(false);
        final int xPos = timelineScrollView.getScrollX();
        timelineScrollView.scrollTo(xPos, 0);
        editorHost.seekTo(pixelToTime(xPos));
        setMuted(true);
        selectedIndex = -1;
        try {
            prepareRecorder();
            if (null != recorder) {
                recorder.start();
                recording = true;
                System.currentTimeMillis();
            }
        } catch (Exception e) {
            setMuted(false);
            timelineScrollView.setInteractive(true);
            ViewUtils2.showToast(getContext(), R.string.error_record_audio_retry);
            return;
        }
        // Read after the seek above, so it matches the pinned scroll position.
        recordStartTime = editorHost.getCurrentPosition();
        if (!editorHost.isPlaying()) {
            play();
        }
        //从最末尾录音,则录入开始时间为0
        if (Math.abs(recordStartTime - this.totalDuration) < 100) {
            recordStartTime = 0;
        }
        // Incremented only after the recorder started, so a failed start uses no id.
        recordSeq++;
        pendingAudio = new AudioInfo(recordSeq, recordFile.getAbsolutePath());
        pendingAudio.setStartTime(recordStartTime);
        // A 10 ms placeholder item that onProgress stretches as playback advances.
        audioThumbLine.addItem(recordStartTime, recordStartTime + 10, "", recordSeq);
        addButton.setText(R.string.complete);
    }

    /**
     * Linear scan that returns the position of the first clip with this id, or -1.
     */
    private int indexOfId(int id) {
        int index = -1;
        final int count = audioList.size();
        for (int item = 0; item < count; item++) {
            AudioInfo info = audioList.get(item);
            if (info.getId() == id) {
                index = item;
                break;
            }
        }
        return index;
    }

    /**
     * Records that the tip has been seen, hides it and restores the add label, then pauses before
     * stopping the recorder.
     */
    private void finishRecord(int curtime) {
        AudioPlaybackUtils.onRecordTipShown();
        tipText.setVisibility(View.INVISIBLE);
        addButton.setText(R.string.add);
        pause();
        stopRecording(curtime);
    }

    /**
     * Errors from recorder.stop() are swallowed. A reported media length of 0.1 or less counts as
     * too short: the placeholder is removed and the file deleted. Either way, recorder and
     * recording are cleared.
     */
    private void stopRecording(int curtime) {
        timelineScrollView.setInteractive(true);
        if (null != recorder) {
            try {
                recorder.stop();
            } catch (Exception e) {
            }
            if (null != recordFile) {
                float aud = 0;
                if (recordFile.exists()) {
                    String path = recordFile.getAbsolutePath();
                    aud = VirtualVideo.getMediaInfo(path, null);
                }
                if (aud <= 0.1f) {
                    ViewUtils2.showToast(getContext(), R.string.record_audio_too_short_retry);
                    discardRecord();
                    recordFile.delete();
                } else {
                    addRecordedAudio(pendingAudio, curtime);
                }
            }
            recorder = null;
            recording = false;
        }
        setMuted(false);
    }

    private void discardRecord() {
        setMuted(false);
        audioThumbLine.removeItem(recordSeq);
    }

    /**
     * Ends the clip 25 ms past curtime, capped at the video length. Example: curtime 12000 gives
     * 12025, and 29990 with total 30000 gives 30000. The clip takes its mix factor from the factor
     * bar.
     */
    private void addRecordedAudio(AudioInfo info, int curtime) {
        if (null != info) {

            info.setMixFactor(factorSeekBar.getProgress());
            audioList.add(info);
            final int duration = 25;
            int time = Math.min(totalDuration, curtime + duration);
            scrollToTime(time);
            editorHost.seekTo(time);
            info.setEndTime(time);
            audioThumbLine.updateItem(recordSeq, Math.round(info.getStartTime()),
                    Math.round(info.getEndTime()));
            updateEditButtons();
        }
    }

    /**
     * Synchronized, and it calls setStreamMute only when the state actually changes, so repeated
     * calls with the same value have no effect.
     */
    public synchronized void setMuted(boolean newValue) {
        if (muted != newValue) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, newValue);
            muted = newValue;
        }
    }

    /**
     * Stores the snapshot list itself in AppEditor and clears the working list. resumed is reset
     * so getMusicList reads from AppEditor.
     */
    public void cancelEdits() {
        resumed = false;
        AppEditor.getInstance().setAudioInfos(originalAudios);
        if (audioThumbLine != null) {
            audioThumbLine.clearAll();
        }
        audioList.clear();
        editorHost.reload(true);
        selectedIndex = -1;
    }

    public void setFactorVisible(boolean visible) {
        factorVisible = visible;
    }

    /**
     * Starts the factor bar at 50. A touch captures the selected clip, each progress change writes
     * its mix factor, and releasing drops the reference.
     */
    public void initFactorBar(LinearLayout parent) {
        factorContainer = parent;
        factorSeekBar = (VerticalSeekBar) ViewUtils2.findViewById(parent, R.id.vsbAudioFactor);
        factorSeekBar.setProgress(50);
        factorSeekBar.setSeekListener(new VerticalSeekBar.SeekListener() {
            AudioInfo currentAudio;

            @Override
            public void onStartTouch() {

                int index = indexOfId(selectedIndex);
                if (-1 != index) {
                    currentAudio = audioList.get(index);
                }
            }

            @Override
            public void onProgressChanged(int progress) {
                if (selectedIndex != -1) {
                    if (null != currentAudio) {
                        currentAudio.setMixFactor(progress);
                    }
                }
            }

            @Override
            public void onStopTouch() {
                currentAudio = null;
            }
        });
    }

    /**
     * Refills musicList from the snapshot, then reloads the host and plays from 0.
     */
    public void restoreAudios() {
        resumed = false;
        updateMusicList(originalAudios);
        if (null != editorHost) {
            editorHost.reload(true);
            play();
            editorHost.seekTo(0);
        }
    }

    /**
     * Reports a change when the lists differ in size, or when any pair at the same position is not
     * equal by AudioInfo.equals.
     */
    public boolean hasChanges() {
        boolean changed = false;
        final int count = audioList.size();
        final int size = originalAudios.size();
        if (count != size) {
            changed = true;
        } else {
            for (int i = 0; i < count; i++) {
                if (!audioList.get(i).equals(originalAudios.get(i))) {
                    changed = true;
                    break;
                }
            }
        }
        return changed;
    }
}
