package com.fenralia.app.scroller;

/**
 * A list that passes its scrolling on to the page around it.
 */
public interface IListItemScroller {
    boolean dispatchScroller();

    boolean handleScroller();
}
