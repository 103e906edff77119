package com.tencent.liteav.demo.superplayer.ui.videoPlay;

/**
 * One programme of a live channel's schedule.
 */
public interface MediaProgramItem {
    String getName();

    String getStarttime();

    String getEndtime();
}
