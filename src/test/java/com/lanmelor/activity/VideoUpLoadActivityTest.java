/*
 * Drives the self-media video-tip form from its publish Intent. It first submits without a video
 * and expects a toast. It then writes a small file, exposes it through a FakeMediaStore provider,
 * and picks it via the album option and a simulated activity result. The last submit is checked on
 * the server through the member's revelation list, polled with await because the answer arrives
 * off the main thread.
 */
package com.lanmelor.activity;

import static com.fenralia.app.pk.PkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.FakeMediaStore;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Publishing to a self-media column (its publish button): the video-tip form takes no post
 * without a video; with one picked from the gallery it uploads it and posts the tip.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUpLoadActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void aPickedVideoIsUploadedAndPosted() throws Exception {
        PkTestServer.signIn(app);
        // catid 61 and community_media_type 2 are the extras the form reads to know where and what
        // to publish.
        Intent publish = new Intent(app, VideoUpLoadActivity.class).putExtra("catid", "61").putExtra("community_media_type", "2");
        VideoUpLoadActivity form = Robolectric.buildActivity(VideoUpLoadActivity.class, publish).setup().get();
        ((EditText) form.findViewById(R.id.content)).setText("老街区的早市");
        form.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        // With text but no video, submit is refused with a toast and nothing is posted.
        assertEquals("视频必选", ShadowToast.getTextOfLatestToast());

        File clip = new File(app.getCacheDir(), "clip.mp4");
        // A real file is written so the picked content URI resolves to an existing path.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // VIDEOS is cleared first so only video 1 from this test is in the gallery.
        FakeMediaStore.VIDEOS.clear();
        FakeMediaStore.addVideo(1, clip.getAbsolutePath());
        // The provider is registered under the authority the result URI below uses.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("pk.test.gallery");

        RecyclerView media = form.findViewById(R.id.recyclerView);
        // Laying out the media list creates its first cell, whose add button opens the source
        // dialog.
        media.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        media.layout(0, 0, 1080, 600);
        media.getChildAt(0).findViewById(R.id.rel_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result returns the URI of video 1 from the registered provider as if the gallery had
        // answered.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pk.test.gallery/video/1")));

        form.findViewById(R.id.tv_submit).performClick();
        // the server's word, not the form's: under the JVM, Retrofit answers on its own thread, not the main one
        await(VideoUpLoadActivityTest::posted);
        assertTrue("the tip is posted with the uploaded video", posted());
    }

    private static boolean posted() {
        try {
            // Member 501's list is read from the server, and the post counts only when it has this
            // text and an uploaded file path.
            String mine = PkTestServer.get("api/com/revelation/getMyRevelationList?uid=501&page=1&pagesize=15");
            return mine.contains("老街区的早市") && mine.contains("/uploads/");
        } catch (Exception e) {
            // Any error means not posted yet, so await keeps polling instead of failing early.
            return false;
        }
    }
}
