/*
 * Lets the user place several music tracks on the video timeline, stretch or drag their spans, set
 * a per-track volume and preview the mix through the hosting EditorHost. When the player reports
 * it is prepared, loadRunnable copies AppEditor's sound list into the working soundList and a
 * baseline originalSounds, draws each track on thumbNailLine and, through handler message 150,
 * fills the adapter. Timeline pixels and playback milliseconds are kept in step by timeToPosition,
 * the scroll listeners, the player's progress callbacks and updateProgress. editMode (0 none, 1
 * after a picked track is added, 2 after an existing track is selected), the add button's text and
 * selectedSound together hold the edit state, and edits are written back with
 * AppEditor.setSoundInfos. The left action reverts to the baseline; the right action closes an
 * open edit, or otherwise keeps the changes and calls onSure.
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
import com.dordavia.model.CloudAuthorizationInfo;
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
 * The host Context must implement EditorHost, because onAttach casts it. initVolume must be called
 * before a list item is clicked, because the item click handler uses volumeSeekBar.
 */
public class MusicManyFragment extends BaseMediaFragment implements View.OnClickListener {
    private EditorHost editorHost;
    private VirtualVideoView videoView;
    private TimelineHorizontalScrollView timelineScroll;
    private LinearLayout mediaLine;
    private LinearLayout volumeLayoutref;
    private View addLayout;
    private Button addButton;
    private Button editButton;
    private View deleteButton;
    private VerticalSeekBar volumeSeekBar;
    private TextView progressText;
    private ThumbNailLine thumbNailLine;
    private DisplayMetrics metrics;
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView addedCountView;
    private ViewGroup recycleParent;
    private Context context;
    private SoundAdapter soundAdapter;
    private ImageView playStateView;
    /**
     * Pixel size read from a dimen in initViews; layoutTimeline subtracts it from half the screen
     * width to get the scroll view's left padding.
     */
    private int playStateSize = 0;
    /**
     * Working list shown by the adapter and pushed to AppEditor. Entries are located by id, not by
     * index.
     */
    private ArrayList<SoundInfo> soundList = new ArrayList<>();
    /**
     * Set as soon as a thumbnail item is dragged, so onLeftClick asks for confirmation even when
     * the two lists still compare equal.
     */
    private boolean changed = false;
    /**
     * Baseline filled at load time and given back to AppEditor by resetEditor(false).
     */
    private ArrayList<SoundInfo> originalSounds = new ArrayList<>();
    /**
     * Keeps onPrepared from loading twice. resetEditor, onDestroyView and onDestroy clear it so
     * the next prepare reloads.
     */
    private boolean loaded = false;
    /**
     * 0 means no edit is open, 1 means a track was just picked or is being added, and 2 means an
     * existing track was selected from the list.
     */
    private int editMode = 0;
    /**
     * For a selected list item this is a copy, so its edits stay off soundList until
     * applySelectedChanges swaps the entry in.
     */
    private SoundInfo selectedSound;
    /**
     * Kept one above the highest id seen. For example, loaded ids 0 and 3 give 4, and the next
     * picked track then takes 4.
     */
    private int nextSoundId = 0;
    /**
     * Video length in milliseconds; a newly picked track uses it as its end until finishEdit
     * rewrites the end from the thumbnail range.
     */
    private int scaledDuration = 0;


    /**
     * Registered in initEditor and removed in resetEditor and onDestroyView.
     */
    private EditorHost.EditorStateListener editorStateListener = new EditorHost.EditorStateListener() {
        @Override
        public void onCompleted() {
            seekToEnd();
            final String text = addButton.getText().toString();
            // The add button reads "complete" only while an edit is open. When playback of a newly
            // added track ends, the edit is closed and both the player and the timeline rewind.
            if (text.equals(context.getString(R.string.complete))) {
                finishEdit();
                editorHost.seekTo(0);
                seekTo(0);
            }
        }

        @Override
        public void onPrepared() {
            // onPrepared can fire more than once; without the flag every call would add the tracks
            // to the thumbnail line again.
            if (!loaded) {
                startLoading(editorHost.getVirtualVideo());
            }

        }

        @Override
        public void onProgress(int currentPosition, int duration) {
            seekTo(currentPosition);
            // The selected item's end follows playback only after playback passes its start. For
            // example, start 4000 and position 6500 make the item span 4000 to 6500.
            if (selectedSound != null && selectedSound.getStart() < currentPosition) {

                thumbNailLine.updateItem(selectedSound.getId(), selectedSound.getStart(), currentPosition);
            }
        }
    };
    /**
     * Replaced in initEditor by the host's duration; it is the divisor in timeToPosition.
     */
    private int totalDuration = 1000;
    /**
     * Half the screen width, set in layoutTimeline and added to the left padding as the thumbnail
     * line's screen offset.
     */
    private int centerX = 0;


    /**
     * Seeks the player only for scrolls that did not come from the user. The ScrollListener set in
     * onViewCreated handles user drags.
     */
    private ScrollChangeListener scrollChangeListener = new ScrollChangeListener() {
        @Override
        public void onScrollChanged(View view, int l, int t, boolean isFromUser) {
            thumbNailLine.setScrollOffset(timelineScroll.getScrollX());
            final int i = timelineScroll.getPosition();
            if (!isFromUser && editorHost != null) {
                editorHost.seekTo(i);
            }
            updateProgress(i);
        }

        @Override
        public void onScrollUpdate(View view, int l, int t, boolean isFromUser) {
            final int i = timelineScroll.getPosition();
            thumbNailLine.setScrollOffset(timelineScroll.getScrollX());
            if (!isFromUser && editorHost != null) {
                editorHost.seekTo(i);
            }
            updateProgress(i);
        }

        @Override
        public void onScrollFinished(View view, int l, int t, boolean isFromUser) {
            final int i = timelineScroll.getPosition();
            thumbNailLine.setScrollOffset(timelineScroll.getScrollX());
            // When a programmatic scroll finishes, playback is paused, the player is aligned with
            // the final position and the labels are updated. A finished user scroll changes
            // nothing here.
            if (!isFromUser) {
                if (editorHost != null) {
                    editorHost.pause();
                    editorHost.seekTo(i);
                }
                updateProgress(i);
            }
        }
    };
    /**
     * Width and height in pixels returned by thumbNailLine.setDuration, indexed 0 and 1.
     */
    private int[] thumbSize;
    /**
     * Posted 150 ms after startLoading and removed in onDestroy. Both lists are cleared first, so
     * a reload does not duplicate entries.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {


            final ArrayList<SoundInfo> soundInfos = AppEditor.getInstance().getSoundInfos();
            soundList.clear();
            originalSounds.clear();
            for (final SoundInfo soundInfo : soundInfos) {
                soundList.add(soundInfo);
                // Both lists hold the same objects, so entries left unedited compare equal in
                // hasNoChanges.
                originalSounds.add(soundInfo);
                if (soundInfo.getId() >= nextSoundId) {
                    nextSoundId = soundInfo.getId() + 1;
                }
                thumbNailLine.addItem(soundInfo.getStart(), soundInfo.getEnd(), "", soundInfo.getId());
                // Called after each add so no loaded track starts out selected.
                thumbNailLine.clearSelection();
            }
            // UI updates go through the handler as message 150, which is the only message it
            // handles.
            final Message message = Message.obtain();
            message.what = 150;
            handler.sendMessage(message);
            thumbNailLine.setScrollOffset(timelineScroll.getScrollX());
            loaded = true;


        }
    };
    private int audioFactor = 50;
    private boolean volumeVisible = false;
    private int selectedId = -1;
    /**
     * Message 150 shows the loaded list, switches between the empty title and the list, and resets
     * the buttons to the add state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 150) {
                soundAdapter.setData(soundList, addedCountView, -1);
                updateEmptyState();
                showAddState();
            }
        }
    };
    private boolean allowEdit;
    private String subtitle;
    private String title;
    private CloudAuthorizationInfo cloudAuthInfo = null;

    public static MusicManyFragment newInstance() {
        MusicManyFragment fragment = new MusicManyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        debugName = "MusicManyFragment";
        super.title = getString(R.string.music_many);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that is not an EditorHost fails here with a ClassCastException.
        editorHost = (EditorHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music_many_layout, container, false);
        // initViews must run first, because initEditor uses thumbNailLine, addLayout and
        // soundAdapter.
        initViews();
        initEditor();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        playStateView.setOnClickListener(this);
        timelineScroll.addScrollChangeListener(scrollChangeListener);
        // While the user drags, playback is paused at the start and the player follows every
        // position update. At the end only the fling is stopped and the label refreshed.
        timelineScroll.setScrollListener(new ScrollListener() {
            @Override
            public void onScrollBegin() {
                editorHost.pause();
                int i = timelineScroll.getPosition();
                editorHost.seekTo(i);
                updateProgress(i);
            }

            @Override
            public void onScrollProgress() {
                int i = timelineScroll.getPosition();
                editorHost.seekTo(i);
                updateProgress(i);
            }

            @Override
            public void onScrollEnd() {
                timelineScroll.stopFling();
                int i = timelineScroll.getPosition();
                updateProgress(i);
            }
        });
    }

    /**
     * Moves the timeline and labels to a time in milliseconds. It does not call editorHost.seekTo
     * itself.
     */
    private void seekTo(int i) {
        scrollToPosition(timeToPosition(i));
        updateProgress(i);
    }

    /**
     * Refreshes the time label, the thumbnail pointer and the adapter's current position together,
     * so all three stay in step.
     */
    private void updateProgress(final int i) {

        progressText.setText(TimeFormat.format(i));
        thumbNailLine.setProgress(i);
        soundAdapter.setCurrentPosition(i);

    }

    private void pausePreview() {
        editorHost.pause();
        setPlayStateImage(R.drawable.edit_music_play);
    }

    /**
     * Checks for null because the host may call it before the views exist or after onDestroy
     * clears rootView.
     */
    public void setPlayStateImage(int resId) {
        if (rootView != null) {
            if (playStateView != null)
                playStateView.setImageResource(resId);
        }
    }

    /**
     * The cancel button leaves everything as it is; the confirm button reverts through
     * resetEditor(false) and dismisses the dialog.
     */
    private void confirmCancel() {
        DialogUtils2.createAlertDialog(context, this.context.getString(R.string.dialog_tips), this.context.getString(R.string.cancel_all_changed), this.context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        }, this.context.getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                MusicManyFragment.this.resetEditor(false);
                dialog.dismiss();
            }
        }, false, null).show();
    }

    /**
     * With keepChanges false, AppEditor gets the baseline back; with true, AppEditor keeps its
     * current list. In both cases the screen is cleared, the listener detached and onSure called,
     * and loaded is cleared so a later prepare reloads.
     */
    private void resetEditor(boolean keepChanges) {
        changed = false;
        if (!keepChanges) {
            // Must run before the clear of originalSounds below.
            AppEditor.getInstance().setSoundInfos(originalSounds);
        }
        soundList.clear();
        originalSounds.clear();
        selectedSound = null;
        addLayout.setVisibility(View.GONE);
        if (thumbNailLine != null) {
            thumbNailLine.clearAll();
        }
        scrollToPosition(0);
        updateProgress(0);
        editorHost.setAutoRepeat(true);
        editorHost.removeStateListener(editorStateListener);
        thumbNailLine.reset();
        editorHost.onSure();
        loaded = false;

    }

    /**
     * Scales milliseconds to pixels by thumbWidth / totalDuration. For example, a 2000 px line
     * over 10000 ms puts 2500 ms at 500 px.
     */
    private int timeToPosition(long time) {
        return (int) (time * (thumbNailLine.getThumbWidth() / (double) totalDuration));
    }

    /**
     * Used when playback completes: the timeline jumps to the full thumbnail width and the label
     * shows the total duration.
     */
    private void seekToEnd() {
        scrollToPosition(thumbNailLine.getThumbWidth());
        updateProgress(totalDuration);
        playStateView.setImageResource((R.drawable.edit_music_play));
    }

    private void scrollToPosition(int position) {

        timelineScroll.appScrollTo(position, true);
    }

    /**
     * Returns true only for equal length and pairwise equals in order, so two empty lists count as
     * unchanged and a reordering counts as a change.
     */
    private boolean hasNoChanges() {
        if (soundList.size() != originalSounds.size()) {
            return false;
        }
        int i = 0;
        final int size = soundList.size();
        while (true) {
            if (i >= size) {
                return true;
            }
            if (!soundList.get(i).equals(originalSounds.get(i))) {
                return false;
            }
            ++i;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_item) {
            onAddItem();
        } else if (id == R.id.btn_del_item) {
            deleteSelected();
        } else if (id == R.id.ivPlayerState) {
            togglePlay();
        }
    }

    @Override
    public void onLeftClick() {
        // Any drag, or any difference from the baseline, needs confirmation before it is thrown
        // away.
        if (changed || !hasNoChanges()) {
            confirmCancel();
        } else {
            resetEditor(false);
        }
    }

    @Override
    public void onRightClick() {
        // An open edit is closed and the screen stays open; with no edit open, the changes are
        // kept and the screen closes through resetEditor(true).
        if (editMode == 2 || editMode == 1) {
            if (editorHost != null) {
                if (editorHost.isPlaying()) {
                    pausePreview();
                }
            }
            finishEdit();
        } else {
            resetEditor(true);
        }
    }

    /**
     * The list is shown when there is at least one track; otherwise the title is shown in its
     * place.
     */
    private void updateEmptyState() {

        if (soundList.size() > 0) {
            titleView.setVisibility(View.GONE);
            recycleParent.setVisibility(View.VISIBLE);
        } else {
            recycleParent.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The add button's text doubles as a state flag, which onAddItem and onCompleted compare
     * against the string resources.
     */
    private void showAddState() {
        addButton.setText(context.getString(R.string.add));
        editButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        if (volumeVisible) {
            volumeLayoutref.setVisibility(View.GONE);
        }
    }

    /**
     * The volume panel follows these state switches only when setVolumeVisible(true) was called.
     */
    private void showCompleteState() {
        addButton.setText(R.string.complete);
        deleteButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        if (volumeVisible) {
            volumeLayoutref.setVisibility(View.VISIBLE);
        }
    }

    private void onAddItem() {
        if (editorHost != null && editorHost.isPlaying()) {
            pausePreview();
        }
        final String text = addButton.getText().toString();
        if (text.equals(context.getString(R.string.add))) {
            // editMode is set before the picker opens; a cancelled result sets it back to 0.
            editMode = 1;
            MusicManager.getInstance().init(context);
            // Request code 1002 is matched in onActivityResult.
            MoreMusicActivity.startForResult(getActivity(), allowEdit, subtitle, title, cloudAuthInfo, 1002);
        } else if (text.equals(context.getString(R.string.complete))) {
            finishEdit();
        }
    }

    /**
     * Removes the first entry whose id matches the selection, on both the list and the thumbnail
     * line. Without a selection it still closes the edit and writes the list back.
     */
    private void deleteSelected() {
        pausePreview();
        if (selectedSound != null) {
            for (int i = 0; i < soundList.size(); i++) {
                if (soundList.get(i).getId() == selectedSound.getId()) {
                    soundList.remove(i);

                    thumbNailLine.removeItem(selectedSound.getId());
                    break;
                }
            }

            selectedSound = null;
        }
        selectedId = -1;
        editMode = 0;
        AppEditor.getInstance().setSoundInfos(soundList);
        showAddState();
        updateEmptyState();
        soundAdapter.setData(soundList, addedCountView, -1);
    }


    /**
     * A null item is ignored. Otherwise playback pauses and selectedSound becomes a copy, which
     * leaves the list entry untouched until finishEdit.
     */
    private void selectSound(SoundInfo soundInfo) {
        if (soundInfo != null) {
            editMode = 2;
            if (editorHost != null) {
                editorHost.pause();
            }
            selectedSound = new SoundInfo(soundInfo);
            updateEmptyState();
            showCompleteState();
        }
    }

    private void togglePlay() {
        if (editorHost.isPlaying()) {
            pausePreview();
        } else {
            int startPosition = timelineScroll.getPosition();
            // Within 300 ms of the end, play restarts from 0. For example, duration 10000 and
            // position 9800 differ by 200, so playback rewinds.
            if (Math.abs(editorHost.getCurrentPosition() - editorHost.getDuration()) < 300) {
                editorHost.seekTo(0);
                startPosition = 0;
            }
            // Any open edit is committed before previewing, so playback uses the edited track.
            if (editMode != 0) {
                finishEdit();
            }
            // Plays with auto-repeat, unlike the playback started after a track is picked.
            playAt(startPosition, true, true);
        }
    }

    /**
     * Commits the edit in modes 1 and 2, then clears the selection, refreshes the list and turns
     * auto-repeat back on.
     */
    private void finishEdit() {
        if (editMode == 1 || editMode == 2) {
            applySelectedChanges();
        }

        thumbNailLine.clearSelection();
        selectedSound = null;
        showAddState();
        updateEmptyState();
        soundAdapter.setData(soundList, addedCountView, -1);
        editMode = 0;
        selectedId = -1;
        editorHost.setAutoRepeat(true);
    }

    /**
     * Copies the current volume into the track, then derives start, end and trim end from its
     * thumbnail range.
     */
    private void applySelectedChanges() {
        if (selectedSound == null) return;
        selectedSound.setMixFactor(audioFactor);

        final int[] currentThum = thumbNailLine.getItemRange(selectedSound.getId());
        if (currentThum != null) {
            int duration = currentThum[1] - currentThum[0];
            int maxDuration = ViewUtils2.toMilliseconds(selectedSound.getMusic().getIntrinsicDuration());
            // The trim end is capped at the source length. For example, source 30000 ms, trim
            // start 5000 and span 30000 give 30000, while a span of 10000 gives 15000.
            if (duration > maxDuration - selectedSound.getTrimStart()) {
                selectedSound.setTrimEnd(maxDuration);
            } else {

                selectedSound.setTrimEnd(selectedSound.getTrimStart() + duration);
            }
            selectedSound.setStart(currentThum[0]);
            selectedSound.setEnd(currentThum[1]);
            // In mode 1 the entry is already this object; in mode 2 the copy replaces the original
            // entry with the same id.
            for (int i = 0; i < soundList.size(); i++) {
                if (soundList.get(i).getId() == selectedSound.getId()) {
                    soundList.set(i, selectedSound);
                    break;
                }
            }

        }
        // Runs even when the thumbnail range is missing, so AppEditor still gets the current list.
        AppEditor.getInstance().setSoundInfos(soundList);
    }

    @Override
    public void onDestroyView() {
        timelineScroll.removeScrollChangeListener(scrollChangeListener);
        timelineScroll.setScrollListener((ScrollListener) null);
        if (editorHost != null) {
            editorHost.removeStateListener(editorStateListener);
        }
        // Rewinds the timeline and labels before the view goes away.
        seekTo(0);

        super.onDestroyView();
        loaded = false;
        if (volumeLayoutref != null) {
            volumeLayoutref.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thumbNailLine != null)
            thumbNailLine.recycle(true);
        // Drops a pending load so it cannot touch the recycled thumbnail line.
        handler.removeCallbacks(loadRunnable);
        rootView = null;
        loaded = false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                AudioMusicInfo audioMusicInfo = data.getParcelableExtra("musicinfo.....");
                // The picker returns the file path, the music object and the chosen trim start and
                // end.
                String path = audioMusicInfo.getPath();
                // The timeline position, in milliseconds, becomes the new track's start.
                float v = timelineScroll.getPosition();
                selectedSound = new SoundInfo();
                selectedSound.setPath(path);
                selectedSound.setStart((int) v);
                selectedSound.setEnd(scaledDuration);
                selectedSound.setMusic(audioMusicInfo.getMusic());
                selectedSound.setTrimEnd(audioMusicInfo.getEnd());
                // The post-increment gives each new track an id above every loaded one.
                selectedSound.setId(nextSoundId++);
                selectedSound.setTrimStart(audioMusicInfo.getStart());
                selectedSound.setMixFactor(audioFactor);
                final int i = (int) v;
                // The item starts only 10 ms wide. It grows through onProgressChanged while playAt
                // plays without auto-repeat, and the end of playback then triggers finishEdit via
                // onCompleted.
                thumbNailLine.addItem(selectedSound.getStart(), selectedSound.getStart() + 10, "", selectedSound.getId());
                deleteButton.setVisibility(View.VISIBLE);
                soundList.add(selectedSound);
                soundAdapter.setData(soundList, addedCountView, -1);
                AppEditor.getInstance().setSoundInfos(soundList);
                showCompleteState();
                updateEmptyState();
                playAt(i, false, true);
                // selectedId is set here so the volume slider edits this track.
                selectedId = selectedSound.getId();
                editMode = 1;
            } else {
                // When the picker is cancelled, the video plays from 0 without auto-repeat and no
                // edit stays open.
                editorHost.setAutoRepeat(false);
                editorHost.seekTo(0);
                editorHost.start();
                editMode = 0;
            }

        }
    }


    /**
     * preLoad is passed straight to setAutoRepeat, so false makes playback stop at the end and
     * fire onCompleted.
     */
    private void playAt(int time, boolean preLoad, boolean play) {
        editorHost.setPreviewing(true);
        editorHost.setAutoRepeat(preLoad);
        editorHost.seekTo(time);
        if (play) {
            editorHost.start();
            setPlayStateImage(R.drawable.edit_music_pause);
        }
    }

    /**
     * Binds the video to the thumbnail line, aligns its offset with the centred pointer and
     * rewinds, then delays the list load by 150 ms.
     */
    private void startLoading(VirtualVideo virtualVideo) {
        thumbNailLine.setVirtualVideo(virtualVideo, false);

        thumbNailLine.setScreenOffset(timelineScroll.getLeftPadding() + centerX);
        seekTo(0);
        thumbNailLine.setScrollOffset(0);
        handler.postDelayed(loadRunnable, 150);
    }

    private void initEditor() {
        videoView = editorHost.getPlayer();
        // The player reports a length that toMilliseconds converts; totalDuration below comes from
        // the host instead.
        scaledDuration = ViewUtils2.toMilliseconds(videoView.getDuration());
        totalDuration = editorHost.getDuration();
        addLayout.setVisibility(View.VISIBLE);
        layoutTimeline();
        setPlayStateImage(R.drawable.edit_music_play);
        if (editorHost != null) {
            editorHost.addStateListener(editorStateListener);
            // Starts without auto-repeat, so the first run through the video can end and fire
            // onCompleted.
            editorHost.setAutoRepeat(false);
            editorHost.seekTo(0);

        }
        thumbNailLine.setShowPointer(true);
        thumbNailLine.setEditable(true);
        seekTo(0);
        updateEmptyState();
        soundAdapter.setData(soundList, addedCountView, -1);

    }


    private void initViews() {

        titleView = (TextView) findView(R.id.tvTitle);
        titleView.setText(R.string.music_many);
        recycleParent = (ViewGroup) findView(R.id.recycleParent);
        addedCountView = (TextView) findView(R.id.tvAdded);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        soundAdapter = new SoundAdapter();
        soundAdapter.setOnItemClickListener(new ItemClickListener<SoundInfo>() {
            @Override
            public void onItemClick(int position, SoundInfo item) {
                if (editorHost.isPlaying()) {
                    editorHost.pause();
                }
                editorHost.seekTo(item.getStart());
                seekTo(item.getStart());
                thumbNailLine.selectItem(item.getId());
                volumeSeekBar.setProgress(item.getMixFactor());
                selectedId = item.getId();
                selectSound(item);

            }
        });
        recyclerView.setAdapter(soundAdapter);
        addButton = (Button) findView(R.id.btn_add_item);
        editButton = (Button) findView(R.id.btn_edit_item);
        deleteButton = findView(R.id.btn_del_item);
        progressText = (TextView) findView(R.id.tvAddProgress);
        addLayout = findView(R.id.add_layout);
        playStateView = (ImageView) findView(R.id.ivPlayerState);
        playStateSize = context.getResources().getDimensionPixelSize(R.dimen.add_sub_play_state_size);
        timelineScroll = (TimelineHorizontalScrollView) findView(R.id.priview_subtitle_line);
        timelineScroll.setInteractive(true);
        mediaLine = (LinearLayout) findView(R.id.subtitleline_media);
        thumbNailLine = (ThumbNailLine) findView(R.id.subline_view);
        thumbNailLine.setMoveEnabled(true);
        // Dragging a thumbnail marks the screen as changed and pauses playback. The dragged range
        // is read back later through getItemRange.
        thumbNailLine.setListener(new AudioThumbListener() {
            private int startPos;
            private int endPos;
            private int currentPos;

            @Override
            public void onTouchUp() {
                if (editorHost != null) {
                    editorHost.pause();
                }
                ViewUtils2.toMilliseconds(endPos);
                ViewUtils2.toMilliseconds(currentPos);
                startPos = 0;
            }

            @Override
            public void updateThumb(int start, int end, int current) {
                changed = true;
                if (editorHost != null) {
                    editorHost.pause();
                }
                startPos = start;
                endPos = end;
                currentPos = current;


            }

            @Override
            public void onCheckItem(boolean isSelected, int duration) {
                if (editorHost != null) {
                    editorHost.pause();
                }
            }
        });
        metrics = CoreUtils.getMetrics();
    }

    /**
     * Centres the pointer. For example, a 1080 px screen gives centerX 540, and with playStateSize
     * 60 the left padding is 480. The thumbnail line's width and margins are widened by its
     * padding, and mediaLine spans the line plus both margins.
     */
    private void layoutTimeline() {

        centerX = metrics.widthPixels / 2;

        timelineScroll.setLeftPadding(centerX - playStateSize);
        thumbSize = thumbNailLine.setDuration(totalDuration, timelineScroll.getLeftPadding());
        timelineScroll.setContentWidth(thumbSize[0]);
        timelineScroll.setDuration(totalDuration);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize[0] + thumbNailLine.getThumbPadding() * 2,
                thumbSize[1]);
        layoutParams.setMargins(timelineScroll.getLeftPadding() - thumbNailLine.getThumbPadding(), 0, centerX - thumbNailLine.getThumbPadding(), 0);
        thumbNailLine.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin, layoutParams.height);
        layoutParams1.setMargins(0, 0, 0, 0);
        mediaLine.setLayoutParams(layoutParams1);
    }

    /**
     * Keeps the host's volume panel and wires its slider. The 50 matches the default of
     * audioFactor.
     */
    public void initVolume(LinearLayout volumeLayout) {
        volumeLayoutref = volumeLayout;
        volumeSeekBar = volumeLayoutref.findViewById(R.id.vsbAudioFactor);
        volumeSeekBar.setProgress(50);
        volumeSeekBar.setSeekListener(new VerticalSeekBar.SeekListener() {
            SoundInfo selected = null;

            @Override
            public void onProgressChanged(final int value) {

                // audioFactor is updated on every change and later applied to new tracks and
                // committed edits. An existing track changes only while a touch that began with it
                // selected is in progress.
                audioFactor = value;
                if (selectedId != -1) {
                    if (selected == null) {
                        return;
                    }
                    selected.setMixFactor(value);
                }

            }

            @Override
            public void onStartTouch() {
                // Replaces the selected entry with a copy and pushes the list to AppEditor, so the
                // slider changes that copy and the baseline object is not altered.
                if (selectedId != -1) {

                    int selectedSoundId = selectedId;
                    for (int i = 0; i < soundList.size(); i++) {
                        if (soundList.get(i).getId() == selectedSoundId) {
                            selected = new SoundInfo(soundList.get(i));
                            soundList.set(i, selected);
                            AppEditor.getInstance().setSoundInfos(soundList);
                            break;
                        }
                    }

                }
            }

            @Override
            public void onStopTouch() {
                // Clearing the copy ends the per-track updates until the next touch.
                selected = null;
            }
        });
    }

    public void setVolumeVisible(boolean visible) {
        volumeVisible = visible;
    }

    /**
     * Null or empty texts become "", and all four values are passed to the music picker in
     * onAddItem.
     */
    public void setParams(String subtitle, String title, boolean allowEdit, CloudAuthorizationInfo authInfo) {
        this.title = TextUtils.isEmpty(title) ? "" : title;
        this.subtitle = TextUtils.isEmpty(subtitle) ? "" : subtitle;
        this.allowEdit = allowEdit;
        cloudAuthInfo = authInfo;
    }

    /**
     * Does nothing before the views exist; otherwise it redraws the thumbnails and reloads the
     * list.
     */
    public void refreshThumbnails() {
        if (thumbNailLine != null) {
            thumbNailLine.refresh();
            soundAdapter.setData(soundList, addedCountView, -1);
        }

    }
}
