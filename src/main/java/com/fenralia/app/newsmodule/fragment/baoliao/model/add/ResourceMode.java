/*
 * A plain holder that can be built empty and filled through its setters, or filled in one call
 * with the six-argument constructor.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * One uploaded picture (type 1) or video (type 2) of a tip, as the submit's resourceList sends it
 * (serialized by fastjson through the getters).
 */
public class ResourceMode {

    private String url;
    private String filename;
    private int type;
    private String poster;
    private int width;
    private int height;

    /**
     * Lets an instance start empty, with a null url, filename and poster and a zero type and size,
     * to be filled later through the setters.
     */
    public ResourceMode() {
    }

    /**
     * Takes the arguments in field order: url, filename, type (1 or 2), poster, width and height.
     */
    public ResourceMode(String url, String filename, int type, String poster, int width, int height) {
        this.url = url;
        this.filename = filename;
        this.type = type;
        this.poster = poster;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
