/*
 * A plain AppCompatSeekBar with no behaviour of its own; both constructors only pass their
 * arguments through.
 */
package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The editor's seek bar.
 */
public class RdSeekBar extends AppCompatSeekBar {
    public RdSeekBar(Context context) {
        super(context);
    }

    public RdSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
