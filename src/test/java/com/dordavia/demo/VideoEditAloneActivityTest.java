/*
 * Covers the standalone drawing editor, opened over two photo scenes. The first test paints a
 * drawing on the PaintView, plays it back and confirms; the saved drawing files come back in the
 * "extra_graffiti_list" extra. Virtual time is advanced with idleFor, so playback and posted work
 * move forward without real waiting. The second test seeds a saved drawing through the editor
 * helper and mounts a GraffitiFragment by hand. It then drags the end of the drawing's range on
 * the ThumbNailLine, backs out and accepts the dialog, and expects the original range to remain.
 */
package com.dordavia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.fragment.GraffitiFragment;
import com.dordavia.model.GraffitiInfo;
import com.dordavia.ui.PaintView;
import com.dordavia.ui.ThumbNailLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoEditAloneActivityTest {

    /**
     * Advances the main looper clock by ms and runs whatever falls due, which is how playback time
     * moves forward in these tests.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen over two photos (3 s each). */
    private static VideoEditAloneActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditAloneActivity.class)
                .putParcelableArrayListExtra("intent_extra_scene",
                        MediaFiles.photoScenes(RuntimeEnvironment.getApplication(), "g1.png", "g2.png"));
        VideoEditAloneActivity activity = Robolectric.buildActivity(VideoEditAloneActivity.class, intent).setup().get();
        // Lets the screen's posted setup run before the test touches its views.
        idle(200);
        return activity;
    }

    @Test
    public void aDrawingIsShownFromWhereItWasAddedUntilPauseAndReturnedOnSure() throws Exception {
        VideoEditAloneActivity activity = open();

        activity.findViewById(R.id.btn_add_item).performClick();
        idle(50);
        View paint = activity.findViewById(R.id.editor_alone_paint);
        assertEquals(View.VISIBLE, paint.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subtitle_color_layout).getVisibility());
        // One stroke from (10, 10) to (60, 80) in paint-view coordinates, with event times of 0,
        // 10 and 20 ms.
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 80, 0));

        // The right button ends drawing: the paint view hides and playback starts.
        activity.findViewById(R.id.btnRight).performClick();
        assertTrue(activity.isPlaying());
        assertEquals(View.GONE, paint.getVisibility());
        // Playing for 2000 ms and then pausing should end the drawing's caption near 2 s, which is
        // checked within 0.2 s.
        idle(2000);
        activity.findViewById(R.id.ivPlayerState).performClick();
        assertFalse(activity.isPlaying());
        assertEquals(1, activity.getVirtualVideo().getCaptions().size());
        assertEquals(2f, activity.getVirtualVideo().getCaptions().get(0).getTimelineEnd(), 0.2f);

        // A second press of the right button confirms the screen, which finishes with RESULT_OK.
        activity.findViewById(R.id.btnRight).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> drawings = shadowOf(activity).getResultIntent().getStringArrayListExtra("extra_graffiti_list");
        assertEquals(1, drawings.size());
        // The returned path must name a file that was actually written.
        assertTrue(new File(drawings.get(0)).length() > 0);
    }

    @Test
    public void aDrawingsRangeDraggedAndThenDroppedIsPutBack() throws Exception {
        VideoEditAloneActivity activity = open();
        // A drawing covering 0 to 2000 ms, saved before the tool opens so the tool lists it.
        GraffitiInfo drawing = new GraffitiInfo(0, 2000);
        drawing.setPath("drawing.png");
        ArrayList<GraffitiInfo> saved = new ArrayList<>();
        saved.add(drawing);
        activity.getEditorHelper().saveGraffitiList(saved);
        // the tool opened again over the saved drawing
        GraffitiFragment tool = GraffitiFragment.create();
        tool.setPaintView((PaintView) activity.findViewById(R.id.editor_alone_paint));
        tool.setCaptionChangeListener(activity);
        // commitNow attaches the fragment synchronously, so its views exist when the idle runs.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.editor_alone_tool, tool).commitNow();
        idle(200);

        ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ThumbNailLine line = activity.findViewById(R.id.subline_view);
        // Time maps to x as padding + time * thumbWidth / duration. With the 6000 ms video and 600
        // px thumbs, 2000 ms is at padding + 200 and 3000 ms is at padding + 300.
        float end = line.getThumbPadding() + 2000f * line.getThumbWidth() / activity.getDuration();
        float later = line.getThumbPadding() + 3000f * line.getThumbWidth() / activity.getDuration();
        // Drags the range's end from 2000 ms to 3000 ms.
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, end, 10, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, later, 10, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, later, 10, 0));
        // Two presses of the left button back out; the activity must not finish, and a dialog is
        // expected to be showing.
        activity.findViewById(R.id.btnLeft).performClick();
        activity.findViewById(R.id.btnLeft).performClick();

        assertFalse(activity.isFinishing());
        // Accepting the dialog discards the drag, so the saved drawing still ends at 2000 ms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(2000, activity.getEditorHelper().getGraffitiList().get(0).getEndTime());
    }
}
