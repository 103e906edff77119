package com.fenralia.app.model.eventbus.event;

/**
 * Pause or end ads of a video (type PauseAd / EndAd; mark: which player they belong to).
 */
public class VideoAdEvent<V> extends VideoDetailEvent<String, V> {
    public static final String PauseAd = "PauseAd";
    public static final String EndAd = "EndAd";

    public Object mark;

    public VideoAdEvent(String type) {
        super(type);
    }
}
