package com.dordavia;

import androidx.fragment.app.FragmentActivity;

import com.dordavia.utils.ActivityProvider;
import com.dordavia.utils.FilterParamProvider;
import com.dordavia.utils.GraffitiEditorHelper;
import com.vecore.VirtualVideo;
import com.vecore.VirtualVideoView;
import com.vecore.exception.InvalidStateException;
import com.vecore.models.MusicFilterType;

import java.util.ArrayList;

/**
 * An editing screen that hosts the tool fragments: one edit played in one player, whose events
 * go to the tools' state listeners; at its end it plays again unless a tool turned that off.
 * Subclasses set the player and say what sure and back do.
 */
public abstract class EditorHostActivity extends FragmentActivity implements EditorHost, ActivityProvider {

    protected final VirtualVideo video = new VirtualVideo();
    protected final GraffitiEditorHelper editorHelper = new GraffitiEditorHelper();
    private final ArrayList<EditorStateListener> stateListeners = new ArrayList<>();
    protected VirtualVideoView player;
    private boolean autoRepeat = true;

    /** Plays the edit in this view; its events go to the state listeners. */
    protected void setPlayer(VirtualVideoView view) {
        player = view;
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
                // as it stood for this play: a listener may turn it back on for the next one
                boolean repeat = autoRepeat;
                for (EditorStateListener l : new ArrayList<>(stateListeners)) {
                    l.onCompleted();
                }
                if (repeat) {
                    player.seekTo(0);
                    player.start();
                }
            }
        });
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
    public void addStateListener(EditorStateListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void removeStateListener(EditorStateListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public FilterParamProvider getParamProvider() {
        // these screens apply no filter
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
}
