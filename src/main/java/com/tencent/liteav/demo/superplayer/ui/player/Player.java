package com.tencent.liteav.demo.superplayer.ui.player;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef;

/**
 * A controller drawn over the video (window or full screen); it asks the player view for what the
 * user wants through Callback.
 */
public interface Player {

    interface Callback {
        void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode);

        void onBackPressed(SuperPlayerDef.PlayerMode playMode);

        void onPause();

        void onResume();

        void onSeekTo(int position);

        void onQualityChange(int index);
    }

    void setCallback(Callback callback);

    void updateTitle(String title);

    void updatePlayState(SuperPlayerDef.PlayerState playState);

    void updateVideoProgress(long current, long duration);

    void show();

    void hide();
}
