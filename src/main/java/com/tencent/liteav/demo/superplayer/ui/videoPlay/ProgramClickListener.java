package com.tencent.liteav.demo.superplayer.ui.videoPlay;

/**
 * Told which programme of the schedule (group, child) was tapped.
 */
public interface ProgramClickListener {
    void onProgramClickListener(MediaProgramItem item, int groupPosition, int childPosition);
}
