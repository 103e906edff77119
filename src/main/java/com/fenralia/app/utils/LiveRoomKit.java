package com.fenralia.app.utils;

import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.util.StringSort;
import com.fenralia.app.reslib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the signed-in user has bound a live room, shared by the home page and the live-room
 * cards, and the key and signature that the live-room service asks for.
 */
public class LiveRoomKit {
    private static final List<LiveRoomStatusObserver> observers = new ArrayList<>();
    private static boolean bound;

    public static synchronized void addObserver(LiveRoomStatusObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static synchronized void removeObserver(LiveRoomStatusObserver observer) {
        observers.remove(observer);
    }

    public static synchronized boolean isBound() {
        return bound;
    }

    /** The server said whether the room is bound: every observer is told. */
    public static void update(boolean isBound) {
        List<LiveRoomStatusObserver> copy;
        synchronized (LiveRoomKit.class) {
            bound = isBound;
            copy = new ArrayList<>(observers);
        }
        for (LiveRoomStatusObserver observer : copy) {
            observer.onBindStatusResult();
        }
    }

    /** Signed out: no room is bound any more. */
    public static void clear() {
        update(false);
    }

    /** The app's key at the live-room service (R.string.core_live_room_app_key). */
    public static String optAppKey() {
        return AppDoSomething.doSomething.getApp().getString(R.string.core_live_room_app_key);
    }

    /** MD5 of the key and the service secret (R.string.core_live_room_secret). */
    public static String optSign() {
        return StringSort.MD5Convert(optAppKey() + AppDoSomething.doSomething.getApp().getString(R.string.core_live_room_secret));
    }
}
