package com.fenralia.app.admode;

/**
 * One ad to show: its picture, where a tap leads, how long it shows and its title.
 */
public interface IAdResultItem {
    String getClickJumpUrl();

    String getSrcUrl();

    int getShowTime();

    String getAdTitle();
}
