package com.tencent.liteav.demo.superplayer;

import java.util.List;

/**
 * What to play: a cloud file (appId + videoId), one url, or several qualities of one video
 * (multiURLs, starting at playDefaultIndex).
 */
public class SuperPlayerModel {

    public int appId;

    public String url = "";

    public String title = "";

    public SuperPlayerVideoId videoId;

    public List<SuperPlayerURL> multiURLs;

    public int playDefaultIndex;

    public static class SuperPlayerURL {

        public String url = "";

        public String qualityName = "";

        public SuperPlayerURL(String url, String qualityName) {
            this.url = url;
            this.qualityName = qualityName;
        }

        public SuperPlayerURL() {
        }
    }
}
