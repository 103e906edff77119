package com.fenralia.app.model.eventbus.event;

/**
 * Pause or end ads of a video (mark: which player they belong to).
 */
public class VideoAdEvent<K, V> extends VideoDetailEvent<K, V> {
    public static final String PauseAd = "PauseAd";
    public static final String EndAd = "EndAd";

    public Object mark;

    public VideoAdEvent(K type) {
        super(type);
    }
}
