package com.dordavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordavia.ae.model.AETemplateInfo;
import com.vecore.VirtualVideo;
import com.vecore.VirtualVideoView;
import com.vecore.exception.InvalidStateException;
import com.vecore.models.MediaObject;
import com.vecore.models.Scene;

import java.util.ArrayList;

/**
 * Preview of an AE template with the media picked for it (and the template's music). Saving
 * renders the template with the engine, so it needs the licensed engine; without it the user is
 * told so and nothing is returned.
 */
public class AEPreviewActivity extends BaseActivity {
    private static final String PARAM_TEMPLATE = "param_ae_template";
    private static final String PARAM_MEDIA = "param_ae_media";
    private static final String PARAM_RATIO = "param_ae_ratio";

    private final VirtualVideo video = new VirtualVideo();
    private VirtualVideoView player;

    public static void gotoAEPreview(Activity activity, AETemplateInfo template, ArrayList mediaList,
                                     float aspectRatio, int requestCode) {
        Intent intent = new Intent(activity, AEPreviewActivity.class);
        intent.putExtra(PARAM_TEMPLATE, template);
        if (mediaList != null) {
            intent.putParcelableArrayListExtra(PARAM_MEDIA, mediaList);
        }
        intent.putExtra(PARAM_RATIO, aspectRatio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity_ae_preview);
        AETemplateInfo template = getIntent().getParcelableExtra(PARAM_TEMPLATE);
        if (template == null) {
            finish();
            return;
        }
        ((TextView) $(R.id.tvTitle)).setText(template.getName());
        $(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        $(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SdkEntry.isInitialized()) {
                    onToast(R.string.editor_engine_unlicensed);
                }
            }
        });
        player = $(R.id.aePreviewPlayer);
        ArrayList<MediaObject> media = getIntent().getParcelableArrayListExtra(PARAM_MEDIA);
        if (media != null) {
            for (MediaObject mo : media) {
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mo);
                video.addScene(scene);
            }
        }
        if (template.getMusic() != null) {
            video.addMusic(VirtualVideo.createMusic(template.getMusic()));
        }
        try {
            video.build(player);
            player.start();
        } catch (InvalidStateException e) {
            onToast(R.string.ae_template_error);
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.cleanUp();
        }
        video.release();
        super.onDestroy();
    }
}
