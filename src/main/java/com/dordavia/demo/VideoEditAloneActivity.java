package com.dordavia.demo;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dordavia.EditorHost;
import com.dordavia.R;
import com.dordavia.fragment.GraffitiFragment;
import com.dordavia.model.GraffitiInfo;
import com.dordavia.ui.PaintView;
import com.dordavia.utils.ActivityProvider;
import com.dordavia.utils.FilterParamProvider;
import com.dordavia.utils.GraffitiEditorHelper;
import com.vecore.VirtualVideo;
import com.vecore.VirtualVideoView;
import com.vecore.exception.InvalidStateException;
import com.vecore.models.MusicFilterType;
import com.vecore.models.Scene;
import com.vecore.models.caption.CaptionLiteObject;

import java.util.ArrayList;

/**
 * Edits one thing of a video alone: graffiti over the scenes of "intent_extra_scene", drawn on a
 * surface above the player. Sure returns the drawings' PNG files ("extra_graffiti_list"); back
 * returns nothing, with the tool's last action ("extra_edit_action", 1: changes dropped).
 */
public class VideoEditAloneActivity extends FragmentActivity implements EditorHost, ActivityProvider,
        GraffitiFragment.CaptionChangeListener {

    /** Told what the tool did when it closes: 1, its changes were dropped. */
    public interface EditActionListener {
        void onAction(int action);
    }

    private final VirtualVideo video = new VirtualVideo();
    private final GraffitiEditorHelper editorHelper = new GraffitiEditorHelper();
    private final ArrayList<EditorStateListener> stateListeners = new ArrayList<>();
    private VirtualVideoView player;
    private boolean autoRepeat = true;
    private int lastAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity_edit_alone);
        player = findViewById(R.id.editor_alone_player);
        player.setOnPlaybackListener(new VirtualVideoView.VideoViewListener() {
            @Override
            public void onPlayerPrepared() {
                for (EditorStateListener l : new ArrayList<>(stateListeners)) {
                    l.onPrepared();
                }
            }

            @Override
            public void onGetCurrentPosition(float position) {
                if (player.isPlaying()) {
                    for (EditorStateListener l : new ArrayList<>(stateListeners)) {
                        l.onProgress(Math.round(position * 1000), getDuration());
                    }
                }
            }

            @Override
            public void onPlayerCompletion() {
                for (EditorStateListener l : new ArrayList<>(stateListeners)) {
                    l.onCompleted();
                }
                if (autoRepeat) {
                    player.seekTo(0);
                    player.start();
                }
            }
        });
        ArrayList<Scene> scenes = getIntent().getParcelableArrayListExtra("intent_extra_scene");
        if (scenes != null) {
            for (Scene scene : scenes) {
                video.addScene(scene);
            }
        }
        reload(false);
        GraffitiFragment fragment = GraffitiFragment.create();
        fragment.setPaintView((PaintView) findViewById(R.id.editor_alone_paint));
        fragment.setCaptionChangeListener(this);
        fragment.setEditActionListener(new EditActionListener() {
            @Override
            public void onAction(int action) {
                lastAction = action;
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.editor_alone_tool, fragment).commitNow();
    }

    @Override
    public int getDuration() {
        return Math.round(player.getDuration() * 1000);
    }

    @Override
    public int getCurrentPosition() {
        return Math.round(player.getCurrentPosition() * 1000);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(int ms) {
        player.seekTo(ms / 1000f);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void reload(boolean onlyMusic) {
        try {
            video.build(player);
        } catch (InvalidStateException e) {
            // no scenes: nothing to play
        }
    }

    @Override
    public void onSure() {
        ArrayList<String> paths = new ArrayList<>();
        for (GraffitiInfo info : editorHelper.getGraffitiList()) {
            paths.add(info.getPath());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_graffiti_list", paths));
        finish();
    }

    @Override
    public void onBack() {
        setResult(RESULT_CANCELED, new Intent().putExtra("extra_edit_action", lastAction));
        finish();
    }

    @Override
    public VirtualVideo getVirtualVideo() {
        return video;
    }

    @Override
    public VirtualVideoView getPlayer() {
        return player;
    }

    @Override
    public VirtualVideo getEditor() {
        return video;
    }

    @Override
    public void setAutoRepeat(boolean repeat) {
        autoRepeat = repeat;
    }

    @Override
    public void setPreviewing(boolean previewing) {
        setAutoRepeat(!previewing);
    }

    @Override
    public void addStateListener(EditorStateListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void removeStateListener(EditorStateListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public FilterParamProvider getParamProvider() {
        // this screen applies no filter
        return new FilterParamProvider() {
            @Override
            public int getFilterIndex() {
                return 0;
            }

            @Override
            public int getFilterValue() {
                return 0;
            }
        };
    }

    @Override
    public GraffitiEditorHelper getEditorHelper() {
        return editorHelper;
    }

    @Override
    public ParamHandler getParamHandler() {
        return new ParamHandler() {
            @Override
            public float getPitch() {
                return video.getMusicFilterPitch();
            }

            @Override
            public void setPitch(float pitch) {
                video.setMusicFilter(video.getMusicFilter(), pitch);
            }

            @Override
            public int getMusicFilterType() {
                return video.getMusicFilter() == null ? 0 : video.getMusicFilter().ordinal();
            }

            @Override
            public void setMusicFilterType(int type) {
                video.setMusicFilter(MusicFilterType.values()[type], video.getMusicFilterPitch());
            }
        };
    }

    @Override
    public void onCaptionAdded(CaptionLiteObject caption) {
        if (caption != null) {
            video.updateSubtitleObject(caption);
        }
    }

    @Override
    public void onCaptionUpdated(CaptionLiteObject caption) {
        // the tool reports a drawing it dropped
        if (caption != null) {
            video.deleteSubtitleObject(caption);
        }
    }
}
