/*
 * An activity that previews an ordered list of scenes from the launching intent as one composed
 * video and lets the user edit the transitions between them. It needs at least two scenes. A
 * timeline fragment and a transition-picker fragment take turns in one container, and both report
 * edits back through host callbacks that change the shared scenes list. Each edit ends in
 * buildVideo, which re-adds every scene to the VirtualVideo and rebuilds the preview. Playback
 * controls work in milliseconds while the player works in seconds, and the same scenes are handed
 * to the export task.
 */
package com.dordavia.demo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vecore.VirtualVideo;
import com.vecore.VirtualVideoView;
import com.vecore.base.lib.ui.PreviewFrameLayout;
import com.vecore.exception.InvalidStateException;
import com.vecore.models.MediaObject;
import com.vecore.models.Scene;
import com.vecore.models.Transition;
import com.vecore.models.TransitionType;
import com.vecore.utils.MiscUtils;
import com.dordavia.BaseActivity;
import com.dordavia.R;
import com.dordavia.SdkEntry;
import com.dordavia.PlaybackHost;
import com.dordavia.demo.transition.TimelineController;
import com.dordavia.fragment.BaseFragment2;
import com.dordavia.fragment.TransitionFragment;
import com.dordavia.manager.UIConfiguration;
import com.dordavia.model.ExtPicInfo;
import com.dordavia.ExportTask;
import com.dordavia.TransitionEditorHost;
import com.dordavia.utils.DialogUtils2;

import java.util.ArrayList;

/**
 * 视频转场过渡执行效果
 *
 */
public class VideoTransitionActivity extends BaseActivity implements PlaybackHost,
        TimelineController.TransitionChangeListener, TimelineController.SceneTransitionHost,
        TransitionEditorHost {
    /**
     * Supplies the resource-type and transition URLs that the transition picker is initialised
     * with.
     */
    private UIConfiguration uiConfig;

    private VirtualVideoView videoView;
    private PreviewFrameLayout previewLayout;
    private ImageView playerStateView;
    private SeekBar seekBar;
    private TextView currentPosText;
    private TextView durationText;

    /**
     * Tracks which fragment is shown, so that the back button and the title bar's visibility can
     * depend on it.
     */
    private BaseFragment2 currentFragment;
    private TimelineController timeline;
    private VirtualVideo virtualVideo;

    // timeline current selected index
    private int selectedIndex = 0;
    /**
     * Playback order of the composition. The list is handed out live through getScenes and changed
     * in place by the transition, duration and insert paths, and each scene carries its own
     * transition.
     */
    private ArrayList<Scene> scenes;
    /**
     * Snapshot of every scene's transition, taken each time the picker opens, one entry per scene
     * in order (entries may be null). restoreTransitions reads it back; it stays null until the
     * picker first opens.
     */
    private ArrayList<Transition> transitions;

    private TransitionFragment transitionFragment;
    /**
     * Playback position in milliseconds saved in onPause. Only a value above zero triggers the
     * resume seek, and -1 marks it as used, so a pause at 0 ms does not restart playback.
     */
    private int resumePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_transcoding);
        scenes = getIntent().getParcelableArrayListExtra("intent_extra_scene");
        // With fewer than two scenes there is nothing to transition between; the return skips all
        // view and player setup.
        if (null == scenes || scenes.size() <= 1) {
            onToast(R.string.trans_need_two_medias);
            finish();
            return;
        }

        uiConfig = SdkEntry.getSdkService().getUIConfig();

        initViews();
        initVideoView();
        // Created after initVideoView so the playback listener is in place before the first build
        // prepares the player.
        virtualVideo = new VirtualVideo();
        buildVideo();
    }

    @Override
    protected void onNextClick() {
        super.onNextClick();
        exportVideo();
    }

    private void initViews() {
        $(R.id.titlebar_layout).setVisibility(View.VISIBLE);
        // Shows the timeline fragment first; the title bar visibility is then set by showFragment.
        initTimeline();

        previewLayout = $(R.id.rlPreview);
        currentPosText = $(R.id.tvEditorCurrentPos);
        durationText = $(R.id.tvEditorDuration);
        seekBar = $(R.id.sbEditor);

        playerStateView = $(R.id.ivPlayerState);
        videoView = $(R.id.epvPreview);
        initDemoTitleBar(R.string.transition);

        previewLayout.setClickable(true);
        previewLayout.setOnClickListener(playClickListener);
        // The play button and the preview area share one toggle listener.
        $(R.id.ivPlayerState).setOnClickListener(playClickListener);
        seekBar.setOnSeekBarChangeListener(seekListener);
    }

    private void initTimeline() {
        // The timeline instance is reused, so going back to it keeps its state.
        if (timeline == null) {
            timeline = TimelineController.create();
        }
        showFragment(timeline);
    }

    @Override
    public void openTransitionFor(int index) {
        // Remembered for applyDuration and applyTransitions when a change targets a single scene.
        selectedIndex = index;
        // The picker is built and given its URLs once, then reused on later openings.
        if (transitionFragment == null) {
            transitionFragment = new TransitionFragment();
            transitionFragment.init(uiConfig.mResTypeUrl, uiConfig.transitionUrl);
        }

        // Retakes the restore snapshot every time the picker opens, so Cancel returns to the
        // transitions as they were at this opening.
        if (transitions == null)
            transitions = new ArrayList<>();
        else
            transitions.clear();

        Scene scene;
        for (int i = 0, size = scenes.size(); i < size; i++) {
            scene = scenes.get(i);
            transitions.add(scene.getTransition());
        }

        transitionFragment.setRepeatCount(scenes.size());
        transitionFragment.setCurrentTransition(scenes.get(index).getTransition());
        showFragment(transitionFragment);
    }

    private void initVideoView() {
        videoView.setOnPlaybackListener(new VirtualVideoView.VideoViewListener() {
            @Override
            public void onPlayerPrepared() {
                DialogUtils2.hide();
                // Player duration is in seconds; the seek bar's max is set in milliseconds so its
                // progress matches seekToMs.
                int duration = MiscUtils.s2ms(videoView.getDuration());
                seekBar.setMax(duration);
                durationText.setText(getTime(duration));
                currentPosText.setText(getTime(0));
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                Log.e(TAG, "onPlayerError: " + what + " extra:" + extra);
                DialogUtils2.hide();
                onToast(R.string.preview_error);
                return false;
            }

            @Override
            public void onPlayerCompletion() {
                // At the end of playback, rewinds to 0 and shows the play icon again.
                resetPlayback();
            }

            @Override
            public void onGetCurrentPosition(float position) {
                // Position updates keep the label and the seek bar in step. The seek listener
                // ignores these non-user progress changes, so no seek is fired back.
                int msec = MiscUtils.s2ms(position);
                currentPosText.setText(getTime(msec));
                seekBar.setProgress(msec);
            }
        });
    }

    /**
     * Adds scenes in list order; used both for the preview build and for the export's
     * VirtualVideo.
     */
    private void addScenesTo(VirtualVideo virtualVideo) {
        for (int i = 0, size = scenes.size(); i < size; i++) {
            virtualVideo.addScene(scenes.get(i));
        }
    }

    @Override
    public void buildVideo() {
        // The loading dialog shown here is hidden by onPlayerPrepared, onPlayerError or the catch
        // below. Playback pauses before the composition is reset and every scene is re-added.
        DialogUtils2.show(this, R.string.loading);
        pausePlayback();
        virtualVideo.reset();
        addScenesTo(virtualVideo);
        try {
            virtualVideo.build(videoView);
            startPlayback();
        } catch (InvalidStateException e) {
            // On a failed build the dialog is dismissed and a toast is shown; playback is not
            // started.
            e.printStackTrace();
            DialogUtils2.hide();
            onToast(R.string.preview_error);
        }
    }

    private void seekToMs(int ms) {
        // Converts milliseconds to player seconds and updates the label at once, without waiting
        // for a position callback. The seek bar is not moved here.
        videoView.seekTo(MiscUtils.ms2s(ms));
        currentPosText.setText(getTime(ms));
    }

    private void resetPlayback() {
        seekToMs(0);
        seekBar.setProgress(0);
        playerStateView.setImageResource(R.drawable.btn_play);
        playerStateView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumePosition > 0 && videoView != null) {
            seekToMs(resumePosition);
            resumePosition = -1;
            startPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Saved in milliseconds so onResume can seek back and resume.
            resumePosition = MiscUtils.s2ms(videoView.getCurrentPosition());
            pausePlayback();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the picker returns to the timeline; otherwise it asks whether to discard the
        // edit.
        if (currentFragment instanceof TransitionFragment) {
            showFragment(timeline);
        } else {
            showCancelEditDialog();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // The view is stopped and cleaned up, and the composition released, before the fields
            // are nulled.
            videoView.stop();
            videoView.cleanUp();
            videoView = null;
        }

        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }
        super.onDestroy();
    }

    private void startPlayback() {
        videoView.start();
        playerStateView.setImageResource(R.drawable.btn_pause);
        // The pause icon fades out and the view is then made invisible, leaving the preview
        // unobstructed while playing.
        playerStateView.setAnimation(AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.fade_out));
        playerStateView.setVisibility(View.INVISIBLE);
    }

    private void pausePlayback() {
        // Pauses only when playing, but always resets the icon to play and makes it visible.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        playerStateView.setImageResource(R.drawable.btn_play);
        playerStateView.setVisibility(View.VISIBLE);
    }

    private void exportVideo() {
        // Stops the preview before handing off to the export task.
        videoView.stop();
        ExportTask task = new ExportTask(this,
                new ExportTask.ExportCallback() {
                    @Override
                    public void onExported(VirtualVideo virtualVideo2) {
                        // The export task supplies its own VirtualVideo, and this fills it with
                        // the same scenes as the preview.
                        addScenesTo(virtualVideo2);
                    }
                });
        // Aspect ratio of the preview video, e.g. 1920 / 1080 ≈ 1.78.
        float ratio = (float) videoView.getVideoWidth()
                / (float) videoView.getVideoHeight();
        task.export(ratio, true);
    }

    /**
     * 设置转场时长。
     *
     * @param duration 时长
     * @param isAll    是否应用全部
     */
    @Override
    public void applyDuration(float duration, boolean isAll) {
        // Apply-to-all sets the duration on every scene that has a transition; otherwise only the
        // selected scene's transition changes, and a null one is left alone.
        if (isAll) {
            Scene scene;
            for (int i = 0, size = scenes.size(); i < size; i++) {
                scene = scenes.get(i);
                if (scene.getTransition() != null) {
                    scene.getTransition().setDuration(duration);
                }
            }
        } else {
            Transition trans = scenes.get(selectedIndex).getTransition();
            if (trans != null) {
                trans.setDuration(duration);
            }
        }
        buildVideo();
    }

    @Override
    public void applyTransitions(ArrayList<Transition> currentTransitions, boolean applyToAll) {
        // apply transitions
        if (applyToAll) {
            // Copies pairwise up to the shorter list; e.g. 3 transitions for 5 scenes change
            // scenes 0–2 only.
            for (int i = 0, total = Math.min(currentTransitions.size(), scenes.size()); i < total; i++)
                scenes.get(i).setTransition(currentTransitions.get(i));
        } else {
            // In single mode only the first element of the list is used.
            scenes.get(selectedIndex).setTransition(currentTransitions.get(0));
        }

        buildVideo();

        // seek to the last position of play
        if (applyToAll) {
            // After applying to all, playback seeks near the first transition; otherwise it seeks
            // near the selected one.
            seekToTransitionEnd(0, true);
        } else {
            seekToTransitionEnd(selectedIndex, true);
        }
    }

    /**
     * Scenes shorter than this many seconds cannot take part in a transition.
     */
    private final float minimumDuration = 0.5f;

    /**
     * True only if a scene follows index and both scenes last at least 0.5 s; e.g. with 3 scenes,
     * index 2 returns false because 2 >= 2.
     */
    private boolean canTransition(int index) {
        if (index < 0 || index >= scenes.size() - 1)
            return false;
        Scene s1 = scenes.get(index);
        Scene s2 = scenes.get(index + 1);
        return !(s1.getDuration() < minimumDuration || s2.getDuration() < minimumDuration);
    }

    /**
     * Sums the durations of the scenes before index (index+1 when includeTransition) and adjusts
     * them by transition lengths. Example: scenes of 3, 4 and 5 s, scene 0 holding a 1 s
     * transition of another type, index 0 with includeTransition: index becomes 1, total 3,
     * canTransition(1) is true, total 2, seek to 1.9 s.
     */
    private void seekToTransitionEnd(int index, boolean includeTransition) {
        float totalLength = 0;
        if (includeTransition)
            index++;
        for (int i = 0; i < index; i++) {
            Scene s = scenes.get(i);
            Transition trans = s.getTransition();
            totalLength += s.getDuration();
            if (trans == null)
                continue;
            // This checks scenes i+1 and i+2. With only two scenes, canTransition(1) is false, so
            // that transition adds nothing.
            if (!canTransition(i + 1))
                continue;
            // These three types change the total only for the last counted scene: minus the
            // transition length when includeTransition, plus it otherwise.
            if (trans.getType() == TransitionType.TRANSITION_NULL || trans.getType() == TransitionType.TRANSITION_BLINK_BLACK || trans.getType() == TransitionType.TRANSITION_BLINK_WHITE) {
                if (i == index - 1) {
                    if (includeTransition)
                        totalLength -= trans.getDuration();
                    else
                        totalLength += trans.getDuration();
                }
            } else {
                // Every other type is subtracted. For the last scene without includeTransition it
                // is added back, so its net change is zero.
                totalLength -= trans.getDuration();
                if (!includeTransition && i == index - 1)
                    totalLength += trans.getDuration();
            }
        }

        float seekPos = totalLength;

        // Lands 0.1 s before the computed point when including the transition and 0.1 s after it
        // otherwise.
        if (includeTransition)
            seekPos -= 0.1f;
        else
            seekPos += 0.1f;

        // Index 0 always seeks to the start, and any negative result is clamped to 0.
        if (index == 0)
            seekPos = 0.0f;
        else if (seekPos < 0.0f)
            seekPos = 0.0f;

        seekToSeconds(seekPos);
    }

    private void seekToSeconds(float seekPos) {
        seekToMs(MiscUtils.s2ms(seekPos));
    }

    /**
     * 恢复原有转场
     */
    @Override
    public void restoreTransitions() {
        // Expects the snapshot from openTransitionFor to hold at least as many entries as there
        // are scenes.
        for (int i = 0; i < scenes.size(); i++)
            scenes.get(i).setTransition(transitions.get(i));
        // Called while the picker is shown, so this goes back to the timeline before the rebuild.
        onBackPressed();
        buildVideo();
    }

    @Override
    public void refreshTimeline() {
        showFragment(timeline);
    }

    private void showFragment(BaseFragment2 fragment) {
        changeFragment(R.id.fragmentParent, fragment);
        currentFragment = fragment;
        // The picker has its own header, so the activity title bar is hidden while it is shown.
        if (currentFragment instanceof TransitionFragment) {
            $(R.id.titlebar_layout).setVisibility(View.GONE);
        } else {
            $(R.id.titlebar_layout).setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoView.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // Whether playback was running when the drag began, so it resumes on release only in that
        // case.
        private boolean tracking;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (videoView.isPlaying()) {
                pausePlayback();
                tracking = true;
            } else {
                tracking = false;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (tracking) {
                startPlayback();
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; progress set from position updates would otherwise seek the
            // player again.
            if (fromUser) {
                seekToMs(progress);
            }
        }
    };

    @Override
    public ArrayList<Scene> getScenes() {
        // Returns the live list, not a copy, so the timeline's changes affect this activity.
        return scenes;
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public void play() {
        startPlayback();
    }

    @Override
    public void pause() {
        pausePlayback();
    }

    @Override
    public void seekTo(int timeMs) {
        seekToMs(timeMs);
    }

    @Override
    public int getDuration() {
        return MiscUtils.s2ms(videoView.getDuration());
    }

    @Override
    public int getCurrentPosition() {
        return MiscUtils.s2ms(videoView.getCurrentPosition());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Result from the media picker with request code 800. Each returned media is wrapped
            // in a new scene and inserted right after the timeline's active index; e.g. active
            // index 2 and three items give indexes 3, 4 and 5.
            if (requestCode == 800) {
                ArrayList<MediaObject> medias = data
                        .getParcelableArrayListExtra("extra_media_list");
                // 是否是扩图照片返回
                int isExt = data.getIntExtra("extra_media_objects_ext_isextpic", 0);

                int size = medias.size();
                // 为时间线添加媒体
                timeline.beginInsert();
                // beginInsert and endInsert bracket the inserts, and the preview is rebuilt once
                // after all of them.
                int activeIndex = timeline.getInsertIndex();
                int insertIndex;
                ExtPicInfo extPicInfo = data.getParcelableExtra("extra_ext_pic_info");
                for (int i = 0; i < size; i++) {
                    MediaObject media = medias.get(i);
                    insertIndex = activeIndex + i + 1;
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(media);
                    scenes.add(insertIndex, scene);
                    timeline.addMedia(media, insertIndex, scene, isExt, extPicInfo);
                }
                // 时间线变化后，刷新预览
                buildVideo();
                // 已插入，重置插入值
                timeline.endInsert(activeIndex);
            }
        }
    }
}
