package com.dordavia.videoeditor.widgets;

import android.view.View;

/**
 * Scroll position reports of a timeline: byUser tells a finger scroll from a programmatic one.
 */
public interface ScrollChangeListener {
    /** The timeline moved to scrollX. */
    void onScrollChanged(View view, int scrollX, int scrollY, boolean byUser);

    /** The timeline follows playback to scrollX. */
    void onScrollUpdate(View view, int scrollX, int scrollY, boolean byUser);

    /** The timeline came to rest at scrollX. */
    void onScrollFinished(View view, int scrollX, int scrollY, boolean byUser);
}
