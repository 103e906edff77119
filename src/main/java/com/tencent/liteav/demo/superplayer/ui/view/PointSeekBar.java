/*
 * Lets a listener receive this bar typed as PointSeekBar instead of the platform SeekBar.
 * setOnSeekBarChangeListener wraps the given listener in a platform listener that forwards each of
 * the three callbacks with unchanged arguments, except that seekBar is replaced by this bar.
 */
package com.tencent.liteav.demo.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The controllers' progress bar; its listener is told with the bar itself.
 */
public class PointSeekBar extends SeekBar {

    /**
     * Holds the same three callbacks as the platform listener, typed to this class.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(PointSeekBar seekBar);

        void onStopTrackingTouch(PointSeekBar seekBar);
    }

    public PointSeekBar(Context context) {
        super(context);
    }

    public PointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        // A null listener clears the platform listener instead of being wrapped. A wrapper around
        // null would fail on the first forwarded call.
        if (listener == null) {
            super.setOnSeekBarChangeListener(null);
            return;
        }
        // The parameter type differs, so this overloads the inherited setter rather than
        // overriding it. Either setter replaces the one listener the bar holds.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes PointSeekBar.this rather than seekBar. Both refer to this bar, but only
                // the outer reference has the narrower type.
                listener.onProgressChanged(PointSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(PointSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(PointSeekBar.this);
            }
        });
    }
}
