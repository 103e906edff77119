package com.dordavia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dordavia.fragment.MusicEffectFragment;
import com.dordavia.listener.HostCallback;
import com.dordavia.manager.UIConfiguration;
import com.dordavia.utils.IMediaParamImp;
import com.dordavia.utils.ToningHost;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.vecore.VirtualVideoView;
import com.vecore.models.Scene;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The editing screen as the SDK's host would be for the tool fragments: a player over one edit,
 * and the state the tools edit. Records how each tool was left.
 */
public class EditorTestHost extends EditorHostActivity implements VideoEditorHandler, ToningHost,
        HostCallback, MusicEffectFragment.EffectCallback, com.dordavia.fragment.FilterSupport.FilterSelectListener {
    public static final int CONTAINER = 0x7f0a7777;
    public final IMediaParamImp params = new IMediaParamImp();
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
        setPlayer(new VirtualVideoView(this));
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

    /** A host whose image loads go through Fresco on Java-heap buffers (its native pools need the device's libraries). */
    public static EditorTestHost withImages() {
        Fresco.initialize(RuntimeEnvironment.getApplication(),
                ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                        .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
        return Robolectric.buildActivity(EditorTestHost.class).setup().get();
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
    public void onSure() {
        sureCount++;
    }

    @Override
    public void onBack() {
        backCount++;
    }

    @Override
    public void setAutoRepeat(boolean repeat) {
    }

    @Override
    public void setPreviewing(boolean previewing) {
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
