package com.dordavia.demo;

import android.content.Intent;
import android.os.Bundle;

import com.dordavia.EditorHostActivity;
import com.dordavia.R;
import com.dordavia.fragment.GraffitiFragment;
import com.dordavia.model.GraffitiInfo;
import com.dordavia.ui.PaintView;
import com.vecore.VirtualVideoView;
import com.vecore.models.Scene;
import com.vecore.models.caption.CaptionLiteObject;

import java.util.ArrayList;

/**
 * Edits one thing of a video alone: graffiti over the scenes of "intent_extra_scene", drawn on a
 * surface above the player. Sure returns the drawings' PNG files ("extra_graffiti_list"); back
 * returns nothing, with the tool's last action ("extra_edit_action", 1: changes dropped).
 */
public class VideoEditAloneActivity extends EditorHostActivity implements GraffitiFragment.CaptionChangeListener {

    /** Told what the tool did when it closes: 1, its changes were dropped. */
    public interface EditActionListener {
        void onAction(int action);
    }

    private int lastAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity_edit_alone);
        setPlayer((VirtualVideoView) findViewById(R.id.editor_alone_player));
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
