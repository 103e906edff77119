package com.tencent.liteav.demo.superplayer.ui.videoPlay;

import java.util.ArrayList;
import java.util.List;

/**
 * One video for VideoPlayer: a cloud file id (VID) or its lines (one per quality), with the CDN
 * key and iv its addresses were signed with.
 */
public class VideoPlayObj {

    public String title = "";

    private String VID;

    private String cdn_iv;

    private String cdn_key;

    private final ArrayList<MediaVideoItem> mediaItem = new ArrayList<>();

    public String getVId() {
        return VID;
    }

    public void setVID(String VID) {
        this.VID = VID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCdn_iv() {
        return cdn_iv;
    }

    public void setCdn_iv(String cdn_iv) {
        this.cdn_iv = cdn_iv;
    }

    public String getCdn_key() {
        return cdn_key;
    }

    public void setCdn_key(String cdn_key) {
        this.cdn_key = cdn_key;
    }

    public List<MediaVideoItem> getMediaItem() {
        return mediaItem;
    }

    /**
     * Replaces the lines with the given ones.
     */
    public void setMediaItem(List<? extends MediaVideoItem> items) {
        mediaItem.clear();
        if (items != null) {
            mediaItem.addAll(items);
        }
    }

    public static class VideoLineItem extends MediaVideoItem {

        public String cdnEncypt;

        public String getCdnEncypt() {
            return cdnEncypt;
        }

        public void setCdnEncypt(String cdnEncypt) {
            this.cdnEncypt = cdnEncypt;
        }
    }
}
