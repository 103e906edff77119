package com.fenralia.app.scroller;

/**
 * A page that may take its lists' scrolling for itself.
 */
public interface IListItemScrollerParent {
    boolean onInterceptScroller();
}
