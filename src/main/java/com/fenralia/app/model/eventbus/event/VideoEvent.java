package com.fenralia.app.model.eventbus.event;

/**
 * The answer of a video detail request (type ResultDetail): the article (data) and the video's
 * start ads (adData, of type A).
 */
public class VideoEvent<A, V> extends VideoDetailEvent<String, V> {
    public A adData;

    public VideoEvent(String type) {
        super(type);
    }
}
