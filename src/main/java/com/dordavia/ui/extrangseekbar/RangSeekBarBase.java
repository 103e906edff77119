package com.dordavia.ui.extrangseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the two-handle trim bars: the listener told of a handle's drag.
 */
public abstract class RangSeekBarBase extends View {

    public interface SeekBarChangeListener {
        /** The dragged handle is at value ms. */
        void onProgressChanged(long value);

        /** A touch went down on target (1: left handle, 2: right handle, 3: the range). */
        void onTouchTargetChanged(int target);

        /** The drag ended with the range left..right ms and the playhead at progress ms. */
        void onTouchFinished(long left, long right, long progress);
    }

    public RangSeekBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
