package com.fenralia.app.utils;

/**
 * Told when it is known whether the user's live room is bound.
 */
public interface LiveRoomStatusObserver {
    void onBindStatusResult();
}
