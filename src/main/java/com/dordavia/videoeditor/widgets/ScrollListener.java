package com.dordavia.videoeditor.widgets;

/**
 * A finger scroll of a timeline: it begins, moves, and ends.
 */
public interface ScrollListener {
    void onScrollBegin();

    void onScrollProgress();

    void onScrollEnd();
}
