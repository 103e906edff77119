package com.fenralia.app.newsmodule.microlive;

/**
 * One post of a micro-live room (text, pictures or a video), as the room's post list answers it;
 * publishtime is the server time the next refresh asks for newer posts from.
 */
public class Lives extends LivesType3 {

    private String publishtime;

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }
}
