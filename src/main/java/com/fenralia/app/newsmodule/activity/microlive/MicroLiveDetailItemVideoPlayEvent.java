package com.fenralia.app.newsmodule.activity.microlive;

/**
 * EventBus event for the videos inside micro-live posts: data false asks them to stop playing.
 */
public class MicroLiveDetailItemVideoPlayEvent {

    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
