package com.fenralia.app.model.eventbus.event;

import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;

import java.util.List;

/**
 * The answer of a video detail request, with the video's start ads.
 */
public class VideoEvent<K, V> extends VideoDetailEvent<K, V> {
    public List<AppVideoAdItem> adData;

    public VideoEvent(K type) {
        super(type);
    }
}
