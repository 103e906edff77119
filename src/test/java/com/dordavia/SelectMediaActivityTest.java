/*
 * Robolectric tests for the photo and video pickers, run against the fake gallery registered under
 * the media authority. gallery seeds three images in one bucket, one of them pointing at a file
 * that is never written, and clear unblocks any held query and empties the shared rows after each
 * test. SlowMediaStore swaps in a provider that halts the album scan part way, so the picker's
 * behaviour while loading, on a bucket change and across pause and resume can be checked. Each
 * test starts the picker through a start method, builds it from the intent that produced, acts on
 * the grid and reads the result.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SelectMediaActivityTest {
    private File newer;
    private File older;

    @Before
    public void gallery() throws Exception {
        // Registers the fake provider under the media authority so the picker's MediaStore queries
        // reach it.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        older = MediaFiles.photo(RuntimeEnvironment.getApplication(), "DCIM/Camera/old.png", Color.RED);
        newer = MediaFiles.photo(RuntimeEnvironment.getApplication(), "DCIM/Camera/new.png", Color.BLUE);
        FakeMediaStore.addImage(1, older.getAbsolutePath(), 1000, "b1", "DCIM");
        FakeMediaStore.addImage(2, newer.getAbsolutePath(), 2000, "b1", "DCIM");
        // This path is never written, so the grid counts below show that rows whose file is
        // missing are left out.
        FakeMediaStore.addImage(3, "/gone/DCIM/missing.png", 3000, "b1", "DCIM");
    }

    @After
    public void clear() {
        // Releases first so a query still blocked on the gate returns, then drains so a leftover
        // permit cannot satisfy the next test's tryAcquire.
        SlowMediaStore.release();
        SlowMediaStore.waiting.drainPermits();
        // The rows are static and would otherwise pile up from test to test.
        FakeMediaStore.IMAGES.clear();
        FakeMediaStore.VIDEOS.clear();
    }

    /**
     * The gallery, but the first photo query for the bucket held ("all" for the whole gallery)
     * waits until release(): a scan that is still running.
     */
    public static class SlowMediaStore extends FakeMediaStore {
        /**
         * The bucket id to block, or "all" for a query without args; compareAndSet clears it, so
         * only the first matching query waits.
         */
        static final AtomicReference<String> held = new AtomicReference<>();
        /**
         * Receives one permit when the held query starts waiting, which tells the test the scan
         * has reached that point.
         */
        static final Semaphore waiting = new Semaphore(0);
        /**
         * Starts at a count of zero so await returns at once unless a test installs a fresh latch
         * of one.
         */
        static volatile CountDownLatch gate = new CountDownLatch(0);

        static void release() {
            held.set(null);
            gate.countDown();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().contains("/images/") && held.compareAndSet(args == null ? "all" : args[0], null)) {
                waiting.release();
                try {
                    // The five-second timeout stops a test hanging if release is never called.
                    gate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }
    }

    /** Opens the photo picker with its album scan held at the query for the bucket given. */
    private static ActivityController<SelectMediaActivity> pickerWithTheAlbumLoading(String bucket) throws Exception {
        File shot = MediaFiles.photo(RuntimeEnvironment.getApplication(), "Pictures/shot.png", Color.GREEN);
        // Adds a second bucket, Pictures, so there is something other than the held album to
        // switch to.
        FakeMediaStore.addImage(4, shot.getAbsolutePath(), 1500, "b2", "Pictures");
        // Re-registers the media authority with the slow provider; the image rows carry over
        // because they are static fields of the parent class.
        Robolectric.setupContentProvider(SlowMediaStore.class, "media");
        // The latch and held bucket are set before the picker starts, so its first matching query
        // blocks.
        SlowMediaStore.gate = new CountDownLatch(1);
        SlowMediaStore.held.set(bucket);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectMediaActivity.startForResult(host, false, 2, 1);
        ActivityController<SelectMediaActivity> picker = Robolectric.buildActivity(SelectMediaActivity.class,
                Shadows.shadowOf(host).getNextStartedActivityForResult().intent).setup();
        // Returns only once the scan is actually blocked, so the caller acts while the album is
        // still loading.
        assertTrue(SlowMediaStore.waiting.tryAcquire(5, TimeUnit.SECONDS));
        return picker;
    }

    private static ListView openBuckets(SelectMediaActivity picker) throws Exception {
        picker.findViewById(R.id.llPhotoBucket).performClick();
        PopupWindow popup = null;
        // Polls up to 200 times at 10 ms, idling the main looper each time, until the bucket popup
        // appears; if it never does, the next line fails on null.
        for (int i = 0; i < 200 && popup == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        return popup.getContentView().findViewById(R.id.lvBucket);
    }

    private static void waitForGrid(GridView grid, int count) throws InterruptedException {
        // Polls for about two seconds at most, then asserts the exact count, so a grid that
        // overshoots fails as well.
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

        // Position 0 is the camera cell, so position 1 is the newest photo, which the result must
        // hold.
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
        // Each grid holds one cell more than its media: three for the two existing photos and two
        // for the single clip; the result lists the photo before the video.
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
        // The 1 passed to startForResult here, instead of 2 as elsewhere, makes this second pick
        // exceed the limit, so only the first stays picked.
        grid.performItemClick(null, 2, 2);

        assertEquals(1, picker.getPicked().size());
    }

    @Test
    public void aBucketPickedWhileTheAlbumLoadsShowsOnlyThatBucket() throws Exception {
        SelectMediaActivity picker = pickerWithTheAlbumLoading("b1").get();
        ListView buckets = openBuckets(picker);
        int pictures = 2;
        // Searches from index 2 for the Pictures entry rather than assuming its place in the
        // bucket list.
        while (!"Pictures".equals(buckets.getAdapter().getItem(pictures))) {
            pictures++;
        }
        buckets.performItemClick(null, pictures, pictures);
        // Released only after the bucket is chosen, so the late album result must not replace the
        // chosen bucket's photos.
        SlowMediaStore.release();

        // Camera cell + the one photo in Pictures, none of the album's.
        waitForGrid(picker.findViewById(R.id.gridVideosSelector), 2);
    }

    @Test
    public void allPhotosPickedWhileTheAlbumLoadsAreShown() throws Exception {
        SelectMediaActivity picker = pickerWithTheAlbumLoading("all").get();
        ListView buckets = openBuckets(picker);
        // Index 0 is taken to be the whole-gallery entry.
        buckets.performItemClick(null, 0, 0);
        SlowMediaStore.release();

        // Camera cell + the album's two photos + the one in Pictures.
        waitForGrid(picker.findViewById(R.id.gridVideosSelector), 4);
    }

    @Test
    public void anAlbumScanStoppedByAPauseGoesOnWhenThePickerResumes() throws Exception {
        File screen = MediaFiles.photo(RuntimeEnvironment.getApplication(), "DCIM/Screens/screen.png", Color.GRAY);
        // Dated 500, older than every other photo, so with newest first it sorts last.
        FakeMediaStore.addImage(5, screen.getAbsolutePath(), 500, "b3", "Screens");
        // The scan is held at the query for b1, so the pause stops it part way.
        ActivityController<SelectMediaActivity> picker = pickerWithTheAlbumLoading("b1");
        // Pausing while the query for b1 is held, then releasing, cuts the scan short; the count
        // below shows that resume carries it on to the end.
        picker.pause();
        SlowMediaStore.release();
        picker.resume();

        // Camera cell + the photo in Screens + the album's two photos.
        waitForGrid(picker.get().findViewById(R.id.gridVideosSelector), 4);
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
        // The result flags the media as a text picture with 1 and carries the typed text back in
        // the info extra.
        assertEquals(1, result.getIntExtra("extra_media_objects_ext_isextpic", 0));
        ExtPicInfo info = result.getParcelableExtra("extra_ext_pic_info");
        assertEquals("Chapter one", info.getText());
        ArrayList<MediaObject> medias = result.getParcelableArrayListExtra("extra_media_list");
        assertEquals(720, medias.get(0).getWidth());
    }
}
