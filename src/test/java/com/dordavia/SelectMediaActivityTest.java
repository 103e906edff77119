package com.dordavia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;

import com.dordavia.model.ExtPicInfo;
import com.vecore.models.MediaObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelectMediaActivityTest {
    private File newer;
    private File older;

    @Before
    public void gallery() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        older = MediaFiles.photo(RuntimeEnvironment.getApplication(), "DCIM/Camera/old.png", Color.RED);
        newer = MediaFiles.photo(RuntimeEnvironment.getApplication(), "DCIM/Camera/new.png", Color.BLUE);
        FakeMediaStore.addImage(1, older.getAbsolutePath(), 1000, "b1", "DCIM");
        FakeMediaStore.addImage(2, newer.getAbsolutePath(), 2000, "b1", "DCIM");
        FakeMediaStore.addImage(3, "/gone/DCIM/missing.png", 3000, "b1", "DCIM");
    }

    @After
    public void clear() {
        FakeMediaStore.IMAGES.clear();
        FakeMediaStore.VIDEOS.clear();
    }

    private static void waitForGrid(GridView grid, int count) throws InterruptedException {
        for (int i = 0; i < 200 && grid.getAdapter().getCount() < count; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, grid.getAdapter().getCount());
    }

    @Test
    public void pickedPhotosComeBackAsMedia() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectMediaActivity.startForResult(host, false, 2, 1);
        Intent start = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        SelectMediaActivity picker = Robolectric.buildActivity(SelectMediaActivity.class, start).setup().get();
        GridView grid = picker.findViewById(R.id.gridVideosSelector);
        // Camera cell + the two photos whose files exist, newest first.
        waitForGrid(grid, 3);

        grid.performItemClick(null, 1, 1);
        picker.findViewById(R.id.editor_btn_select_done).performClick();

        ShadowActivity shadow = Shadows.shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<MediaObject> medias = shadow.getResultIntent().getParcelableArrayListExtra("extra_media_list");
        assertEquals(1, medias.size());
        assertEquals(newer.getAbsolutePath(), medias.get(0).getMediaPath());
    }

    @Test
    public void aTemplateOfAPictureAndAVideoPicksBoth() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        new FileOutputStream(clip).close();
        FakeMediaStore.addVideo(4, clip.getAbsolutePath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectMediaActivity.gotoSelectMedia(host, 1, 1, 601, 1f);
        SelectMediaActivity picker = Robolectric.buildActivity(SelectMediaActivity.class,
                Shadows.shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        GridView photos = picker.findViewById(R.id.editor_select_container).findViewById(R.id.gridVideosSelector);
        GridView videos = picker.findViewById(R.id.editor_select_videos).findViewById(R.id.gridVideosSelector);
        waitForGrid(photos, 3);
        waitForGrid(videos, 2);

        photos.performItemClick(null, 1, 1);
        videos.performItemClick(null, 1, 1);
        picker.findViewById(R.id.editor_btn_select_done).performClick();

        ArrayList<MediaObject> medias = Shadows.shadowOf(picker).getResultIntent().getParcelableArrayListExtra("extra_media_list");
        assertEquals(newer.getAbsolutePath(), medias.get(0).getMediaPath());
        assertEquals(clip.getAbsolutePath(), medias.get(1).getMediaPath());
    }

    @Test
    public void theLimitRefusesFurtherPicks() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectMediaActivity.startForResult(host, false, 1, 1);
        SelectMediaActivity picker = Robolectric.buildActivity(SelectMediaActivity.class,
                Shadows.shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        GridView grid = picker.findViewById(R.id.gridVideosSelector);
        waitForGrid(grid, 3);

        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);

        assertEquals(1, picker.getPicked().size());
    }

    @Test
    public void aTextPictureIsMadeFromTheCameraCell() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExtPhotoActivity.startForResult(host, 800);
        ExtPhotoActivity maker = Robolectric.buildActivity(ExtPhotoActivity.class,
                Shadows.shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ((android.widget.EditText) maker.findViewById(R.id.editor_et_ext_text)).setText("Chapter one");
        maker.findViewById(R.id.editor_btn_ext_done).performClick();

        Intent result = Shadows.shadowOf(maker).getResultIntent();
        assertEquals(1, result.getIntExtra("extra_media_objects_ext_isextpic", 0));
        ExtPicInfo info = result.getParcelableExtra("extra_ext_pic_info");
        assertEquals("Chapter one", info.getText());
        ArrayList<MediaObject> medias = result.getParcelableArrayListExtra("extra_media_list");
        assertEquals(720, medias.get(0).getWidth());
    }
}
