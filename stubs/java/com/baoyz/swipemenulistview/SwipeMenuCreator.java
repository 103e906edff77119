// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no reachable registry
// serves: written from this project's callers only.
package com.baoyz.swipemenulistview;

/** Fills the swipe menu of each row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
