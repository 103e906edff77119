package com.fenralia.app.newsmodule.fragment.baoliao.model.detail;

/** One picture or video of a tip's media grid: its address and whether it is a video. */
public class ImageGridItem {

    private String path;
    private boolean video;

    public ImageGridItem(String path, boolean video) {
        this.path = path;
        this.video = video;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }
}
