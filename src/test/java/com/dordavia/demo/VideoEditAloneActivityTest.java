package com.dordavia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dordavia.MediaFiles;
import com.dordavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoEditAloneActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aDrawingIsShownFromWhereItWasAddedUntilPauseAndReturnedOnSure() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditAloneActivity.class)
                .putParcelableArrayListExtra("intent_extra_scene",
                        MediaFiles.photoScenes(RuntimeEnvironment.getApplication(), "g1.png", "g2.png"));
        VideoEditAloneActivity activity = Robolectric.buildActivity(VideoEditAloneActivity.class, intent).setup().get();
        idle(200);

        activity.findViewById(R.id.btn_add_item).performClick();
        idle(50);
        View paint = activity.findViewById(R.id.editor_alone_paint);
        assertEquals(View.VISIBLE, paint.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subtitle_color_layout).getVisibility());
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 80, 0));

        activity.findViewById(R.id.btnRight).performClick();
        assertTrue(activity.isPlaying());
        assertEquals(View.GONE, paint.getVisibility());
        idle(2000);
        activity.findViewById(R.id.ivPlayerState).performClick();
        assertFalse(activity.isPlaying());
        assertEquals(1, activity.getVirtualVideo().getCaptions().size());
        assertEquals(2f, activity.getVirtualVideo().getCaptions().get(0).getTimelineEnd(), 0.2f);

        activity.findViewById(R.id.btnRight).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> drawings = shadowOf(activity).getResultIntent().getStringArrayListExtra("extra_graffiti_list");
        assertEquals(1, drawings.size());
        assertTrue(new File(drawings.get(0)).length() > 0);
    }
}
