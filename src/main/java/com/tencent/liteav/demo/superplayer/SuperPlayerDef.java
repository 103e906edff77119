package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {

    public enum PlayerMode {
        WINDOW,
        FULLSCREEN
    }

    /**
     * LOADING: the address is being opened; SETTING_FINISH: prepared and waiting to be started
     * (auto play off).
     */
    public enum PlayerState {
        INIT,
        LOADING,
        SETTING_FINISH,
        PLAYING,
        PAUSE,
        END
    }
}
