package com.dordavia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordavia.fragment.MusicEffectFragment;
import com.dordavia.listener.HostCallback;
import com.dordavia.manager.UIConfiguration;
import com.dordavia.utils.ActivityProvider;
import com.dordavia.utils.FilterParamProvider;
import com.dordavia.utils.GraffitiEditorHelper;
import com.dordavia.utils.IMediaParamImp;
import com.dordavia.utils.ToningHost;
import com.vecore.VirtualVideo;
import com.vecore.VirtualVideoView;
import com.vecore.exception.InvalidStateException;
import com.vecore.models.Scene;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The editing screen as the SDK's host would be for the tool fragments: a player over one edit,
 * and the state the tools edit. Records how each tool was left.
 */
public class EditorTestHost extends FragmentActivity implements EditorHost, ActivityProvider,
        VideoEditorHandler, ToningHost, HostCallback, MusicEffectFragment.EffectCallback,
        com.dordavia.fragment.FilterSupport.FilterSelectListener {
    public static final int CONTAINER = 0x7f0a7777;
    public final VirtualVideo video = new VirtualVideo();
    public VirtualVideoView player;
    public final GraffitiEditorHelper graffitiHelper = new GraffitiEditorHelper();
    public final IMediaParamImp params = new IMediaParamImp();
    public final ArrayList<EditorStateListener> stateListeners = new ArrayList<>();
    public float pitch;
    public int musicFilterType = 1;
    public int sureCount;
    public int backCount;
    public int applyCount;
    public int commitCount;
    public Boolean menuShown;
    public int[] filterSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(CONTAINER);
        player = new VirtualVideoView(this);
        // the player's events go to the tools, as the editing screen passes them on
        player.setOnPlaybackListener(new VirtualVideoView.VideoViewListener() {
            @Override
            public void onPlayerPrepared() {
                for (EditorStateListener l : new ArrayList<>(stateListeners)) {
                    l.onPrepared();
                }
            }

            @Override
            public void onGetCurrentPosition(float position) {
                // progress while playing (a seek reports none)
                if (!player.isPlaying()) {
                    return;
                }
                for (EditorStateListener l : new ArrayList<>(stateListeners)) {
                    l.onProgress(Math.round(position * 1000), getDuration());
                }
            }

            @Override
            public void onPlayerCompletion() {
                for (EditorStateListener l : new ArrayList<>(stateListeners)) {
                    l.onCompleted();
                }
            }
        });
        root.addView(player);
        setContentView(root);
    }

    /** The edit becomes these photos (3 s each), loaded into the player. */
    public void loadPhotos(String... names) throws Exception {
        for (Scene scene : MediaFiles.photoScenes(this, names)) {
            video.addScene(scene);
        }
        video.build(player);
    }

    /** Points the editor's template, category and transition lists at the stub server. */
    public static void useTemplateServer() {
        StubServer.startOnce();
        StubServer.reset();
        UIConfiguration config = new UIConfiguration();
        config.mResTypeUrl = StubServer.BASE_URL + "filemanage2/public/filemanage/file/typeData";
        config.mAEUrl = StubServer.BASE_URL + "filemanage2/public/filemanage/file/appData";
        config.transitionUrl = StubServer.BASE_URL + "filemanage2/public/filemanage/file/appData";
        SdkEntry.getSdkService().initConfiguration(config);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // results of screens a tool opened through this activity go to the tools
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment).commitNow();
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
        if (!video.getScenes().isEmpty()) {
            try {
                video.build(player);
            } catch (InvalidStateException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void onSure() {
        sureCount++;
    }

    @Override
    public void onBack() {
        backCount++;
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
    }

    @Override
    public void setPreviewing(boolean previewing) {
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
        return graffitiHelper;
    }

    @Override
    public ParamHandler getParamHandler() {
        return new ParamHandler() {
            @Override
            public float getPitch() {
                return pitch;
            }

            @Override
            public void setPitch(float p) {
                pitch = p;
            }

            @Override
            public int getMusicFilterType() {
                return musicFilterType;
            }

            @Override
            public void setMusicFilterType(int type) {
                musicFilterType = type;
            }
        };
    }

    @Override
    public IMediaParamImp getMediaParams() {
        return params;
    }

    @Override
    public void onValueChanged(float value) {
    }

    @Override
    public void onCommit() {
        commitCount++;
    }

    @Override
    public void showTip(int titleRes, float value) {
    }

    @Override
    public void showMenu(boolean show) {
        menuShown = show;
    }

    @Override
    public void onApply() {
        applyCount++;
    }

    @Override
    public void onFilterSelected(int index, int value) {
        filterSelected = new int[]{index, value};
    }
}
