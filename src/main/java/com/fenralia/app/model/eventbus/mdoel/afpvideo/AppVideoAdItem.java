package com.fenralia.app.model.eventbus.mdoel.afpvideo;

/**
 * An ad shown in a video player: a picture or a video, with its link and time.
 */
public class AppVideoAdItem {
    public boolean isVideo;
    public String url;
    public String clickUrl;
    public int showTime;
    private boolean canClose;

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }
}
