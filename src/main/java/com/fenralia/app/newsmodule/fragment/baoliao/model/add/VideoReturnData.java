package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/** One uploaded video as the server lists it: its address, file name and size in pixels. */
public class VideoReturnData {

    public String url;
    public String filename;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }
}
