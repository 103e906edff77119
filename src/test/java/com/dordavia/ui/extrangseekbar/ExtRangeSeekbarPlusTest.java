/*
 * Robolectric test of dragging the left handle of a range bar that is 1000 px wide, with a maximum
 * of 10000 and the full range selected. Dragging from x 2 to 305 trims the start to about 3000,
 * and the finish callback reports left 3000 and right 10000. A second drag toward the end stops
 * the left value at 9000, 1000 units before the right end.
 */
package com.dordavia.ui.extrangseekbar;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtRangeSeekbarPlusTest {

    /**
     * Each event is at y 50, inside the 100 px height, at the given x.
     */
    private static void touch(ExtRangeSeekbarPlus bar, int action, float x) {
        bar.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 50, 0));
    }

    @Test
    public void draggingTheLeftHandleTrimsTheStartAndKeepsASecondBeforeTheEnd() {
        ExtRangeSeekbarPlus bar = new ExtRangeSeekbarPlus(RuntimeEnvironment.getApplication(), null);
        bar.measure(0, 0);
        bar.layout(0, 0, 1000, 100);
        bar.setMaxValue(10000);
        bar.setRange(0, 10000);
        // Holds left, right and progress from onTouchFinished; an array lets the anonymous
        // listener write them.
        final long[] finished = new long[3];
        bar.setSeekBarChangeListener(new RangSeekBarBase.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(long value) {
            }

            @Override
            public void onTouchTargetChanged(int target) {
                // Every target the bar reports must be 1, the one both drags press.
                assertEquals(1, target);
            }

            @Override
            public void onTouchFinished(long left, long right, long progress) {
                finished[0] = left;
                finished[1] = right;
                finished[2] = progress;
            }
        });

        touch(bar, MotionEvent.ACTION_DOWN, 2);
        touch(bar, MotionEvent.ACTION_MOVE, 305);
        touch(bar, MotionEvent.ACTION_UP, 305);
        assertEquals(3000, bar.getLeftValue(), 50);
        assertEquals(3000, finished[0], 50);
        assertEquals(10000, finished[1], 50);

        // Starts the second drag on the left handle. With left at 3000, x is about 3000 × 976 /
        // 10000 + 2, near 294.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getLeftValue() * 976 / 10000 + 2);
        touch(bar, MotionEvent.ACTION_MOVE, 990);
        touch(bar, MotionEvent.ACTION_UP, 990);
        // The target x of 990 would go past 9000, but the value is held at exactly 10000 minus
        // 1000.
        assertEquals(9000, bar.getLeftValue());
    }
}
