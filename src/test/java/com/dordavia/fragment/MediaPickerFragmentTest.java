package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.EditorTestHost;
import com.dordavia.FakeMediaStore;
import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.model.MediaInfo2;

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

    @After
    public void clear() {
        FakeMediaStore.IMAGES.clear();
    }

    @Test
    public void aTappedPhotoIsHandedToTheScreenThatEmbedsThePicker() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        File photo = MediaFiles.photo(RuntimeEnvironment.getApplication(), "DCIM/Camera/p.png", Color.GREEN);
        FakeMediaStore.addImage(7, photo.getAbsolutePath(), 1000, "b1", "Camera");

        EditorTestHost host = Robolectric.buildActivity(EditorTestHost.class).setup().get();
        MediaPickerFragment picker = MediaPickerFragment.newInstance();
        final MediaInfo2[] picked = new MediaInfo2[1];
        picker.setGalleryListener(new MediaPickerFragment.GalleryListener() {
            @Override
            public void onPhotoSelected(MediaInfo2 item) {
                picked[0] = item;
            }

            @Override
            public void onFirstPageSelected(boolean first) {
            }

            @Override
            public void onVideoSelected(MediaInfo2 item) {
            }
        });
        host.show(picker);

        RecyclerView grid = null;
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            grid = picker.getChildFragmentManager().getFragments().isEmpty() ? null
                    : picker.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
            if (grid != null && grid.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(10);
        }
        assertNotNull(grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 800, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(photo.getAbsolutePath(), picked[0].image.getDataPath());
    }
}
