package com.fenralia.app.newsmodule.activity.microlive;

/**
 * EventBus event: the order of the micro-live posts changed (data true: newest first).
 */
public class ChangeMicroLiveDetailOrderEvent {

    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
