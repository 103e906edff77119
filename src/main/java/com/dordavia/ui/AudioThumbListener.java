package com.dordavia.ui;

/**
 * Touches on a ThumbNailLine: an item picked, an item's range dragged, the finger lifted.
 */
public interface AudioThumbListener {
    void onTouchUp();

    /** The item with this id was tapped (edit: it may be edited now). */
    void onCheckItem(boolean edit, int id);

    /** The item's range was dragged to start..end ms. */
    void updateThumb(int id, int start, int end);
}
