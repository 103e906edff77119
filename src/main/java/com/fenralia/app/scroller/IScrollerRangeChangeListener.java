package com.fenralia.app.scroller;

/**
 * Told how far a list has scrolled.
 */
public interface IScrollerRangeChangeListener {
    void onScrollRangeChange(int range);
}
