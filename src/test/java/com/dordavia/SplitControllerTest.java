/*
 * Exercises SplitController on the real split layout, installed in a bare Activity, and observes
 * its output through a Recorder callback. open inflates and installs the layout, then shows the
 * scene. It then measures and lays out the view at the screen's width, so the timeline has a size
 * to map pixels to times. Tests set the playhead on the TimelineHorizontalScrollView, click the
 * split and confirm buttons, and check what the callback received or that a toast appeared.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.dordavia.videoeditor.widgets.TimelineHorizontalScrollView;
import com.vecore.models.MediaObject;
import com.vecore.models.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplitControllerTest {

    /**
     * Keeps only what the split, confirm and cancel callbacks deliver; the seek, pause, position
     * and preview calls are accepted and ignored. splitTime starts at -1 so a split that never
     * happened can be told apart from one at time 0.
     */
    static class Recorder implements SplitController.SplitCallback {
        ArrayList<MediaObject> split;
        ArrayList<MediaObject> confirmed;
        int splitTime = -1;
        boolean cancelled;

        public void onSplit(ArrayList<MediaObject> medias, int time) {
            split = medias;
            splitTime = time;
        }

        public void onSeek(int time) {
        }

        public void onPause() {
        }

        public void onConfirm(ArrayList<MediaObject> newMedias) {
            confirmed = newMedias;
        }

        public void onCancel() {
            cancelled = true;
        }

        public void onPositionChanged(int time) {
        }

        public void onPreview(int time) {
        }
    }

    /**
     * Runs every task queued on the main looper, so posted layout and click work finishes before
     * the assertions.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private SplitController open(Activity activity, Recorder recorder, Scene scene) {
        View view = activity.getLayoutInflater().inflate(R.layout.editor_split_layout, null);
        activity.setContentView(view);
        SplitController controller = new SplitController(activity, view, recorder);
        controller.show(scene);
        idle();
        // Laid out at the screen's width, which the controller pads the timeline with.
        int w = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, 1920);
        return controller;
    }

    /**
     * A single photo scene whose media is given a time range of 0 to seconds, so the timeline has
     * a known length.
     */
    private static Scene photoScene(Activity activity, float seconds) throws Exception {
        Scene scene = MediaFiles.photoScenes(activity, "split.png").get(0);
        scene.getAllMedia().get(0).setTimeRange(0, seconds);
        return scene;
    }

    @Test
    public void splittingAtThePlayheadGivesTwoClipsThatConfirmTogether() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        open(activity, recorder, photoScene(activity, 4f));
        TimelineHorizontalScrollView timeline = activity.findViewById(R.id.priview_edit_split);
        timeline.setPosition(1000);
        idle();
        // Checked within 50 ms because the scroll view turns time into pixels and back, which can
        // round.
        assertEquals(1000, timeline.getPosition(), 50);

        activity.findViewById(R.id.prepare_split).performClick();
        idle();

        assertNotNull(recorder.split);
        assertEquals(2, recorder.split.size());
        MediaObject first = recorder.split.get(0);
        MediaObject second = recorder.split.get(1);
        // The two clips must meet at the split time and together cover the original 0 to 4 s. With
        // a split at 1000 ms, the first clip is 0 to 1 s and the second is 1 to 4 s.
        assertEquals(0f, first.getTrimStart(), 0.05f);
        assertEquals(recorder.splitTime / 1000f, first.getTrimEnd(), 0.05f);
        assertEquals(first.getTrimEnd(), second.getTrimStart(), 0.001f);
        assertEquals(4f, second.getTrimEnd(), 0.05f);

        activity.findViewById(R.id.ivSure).performClick();
        // Confirming passes both clips to onConfirm.
        assertEquals(2, recorder.confirmed.size());
    }

    @Test
    public void aSplitTooCloseToTheStartIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        open(activity, recorder, photoScene(activity, 4f));

        // The playhead has not moved from the start, so the split is refused: onSplit never fires
        // and a toast is shown instead.
        activity.findViewById(R.id.prepare_split).performClick();
        idle();

        assertNull(recorder.split);
        assertNotNull(ShadowToast.getLatestToast());
    }
}
