package com.dordavia.listener;

/**
 * Page changes of a one-page-at-a-time list (LinearManager).
 */
public interface SelectionListener {
    /** The page left the screen; ignoreIfNoAction: it went out by a scroll forward. */
    void onPageRelease(boolean ignoreIfNoAction, int jumpAnimationThresholdCount);

    /** curPosition is now the page shown; needRefresh: it is a different page than before. */
    void onPageSelected(int curPosition, boolean needRefresh);
}
