package com.tencent.liteav.demo.superplayer;

/**
 * A video stored in Tencent's VOD cloud, named by its file id.
 */
public class SuperPlayerVideoId {
    public String fileId;
}
