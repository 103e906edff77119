/*
 * Robolectric test that the media picker inside the background tool sets the edit's background
 * media. A FakeMediaStore provider serves one image backed by a real green PNG. The test opens the
 * picker through the tool's add-local button, polls until the picker's grid has an item, and taps
 * it. The image's path must then be the edit's background media.
 */
package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.AppEditor;
import com.dordavia.FakeMediaStore;
import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.VideoEditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerFragmentTest {

    /**
     * FakeMediaStore.IMAGES is static, so it is cleared after each test to keep later tests from
     * seeing this image.
     */
    @After
    public void clear() {
        FakeMediaStore.IMAGES.clear();
    }

    @Test
    public void aTappedPhotoBecomesTheBackgroundOfTheScreenThatEmbedsThePicker() throws Exception {
        // Registers the fake store under the "media" authority so the picker's queries reach it.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        File photo = MediaFiles.photo(RuntimeEnvironment.getApplication(), "DCIM/Camera/p.png", Color.GREEN);
        FakeMediaStore.addImage(7, photo.getAbsolutePath(), 1000, "b1", "Camera");

        VideoEditActivity editor = MediaFiles.openEditor("k1.png");
        MediaFiles.openTool(editor, R.id.editor_tool_text);
        BackgroundFragment background = MediaFiles.openTool(editor, R.id.rb_background);
        background.getView().findViewById(R.id.btn_add_local).performClick();
        MediaPickerFragment picker = (MediaPickerFragment) background.getChildFragmentManager()
                .findFragmentById(R.id.fragmentParent);

        RecyclerView grid = null;
        // The grid fills only after loading work finishes and posts back to the main looper. The
        // loop idles the looper, then sleeps 10 ms of real time, for at most 200 rounds (about 2
        // s). It stops early once an item appears.
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The grid belongs to the picker's first child fragment; grid stays null until that
            // child exists.
            grid = picker.getChildFragmentManager().getFragments().isEmpty() ? null
                    : picker.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
            if (grid != null && grid.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(10);
        }
        // Fails here if the child fragment never appeared within the polling window.
        assertNotNull(grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        // Laid out 800 by 800 so that position 0 has a bound holder to tap.
        grid.layout(0, 0, 800, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(photo.getAbsolutePath(), AppEditor.getInstance().getBackgroundMedia());
    }
}
