package com.fenralia.app.model.eventbus.event;

/**
 * A video detail request (GetDetail) or its answer (ResultDetail), with its data.
 */
public class VideoDetailEvent<K, V> {
    public static final String GetDetail = "GetDetail";
    public static final String ResultDetail = "ResultDetail";

    private K type;
    private V data;

    public VideoDetailEvent(K type) {
        this.type = type;
    }

    public K getType() {
        return type;
    }

    public void setType(K type) {
        this.type = type;
    }

    public V getData() {
        return data;
    }

    public void setData(V data) {
        this.data = data;
    }
}
