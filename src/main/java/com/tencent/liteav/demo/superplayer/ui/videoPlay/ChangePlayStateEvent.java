package com.tencent.liteav.demo.superplayer.ui.videoPlay;

/**
 * Sent on EventBus to every VideoPlayer: state 0 resume, 1 pause, 2 stop, 3 release. The player
 * whose id it carries ignores it.
 */
public class ChangePlayStateEvent {
    private final int state;
    private final String playerId;

    public ChangePlayStateEvent(int state, String playerId) {
        this.state = state;
        this.playerId = playerId;
    }

    public int getState() {
        return state;
    }

    public String getPlayerId() {
        return playerId;
    }
}
