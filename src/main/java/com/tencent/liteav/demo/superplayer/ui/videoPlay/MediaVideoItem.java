package com.tencent.liteav.demo.superplayer.ui.videoPlay;

/**
 * One quality (line) of a video: its address and the quality's name.
 */
public class MediaVideoItem {

    public String address;

    public String quality;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
