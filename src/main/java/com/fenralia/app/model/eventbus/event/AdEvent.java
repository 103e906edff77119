package com.fenralia.app.model.eventbus.event;

/**
 * A request for, or the result of, the ads of a detail page (data: the ad position or the ads).
 */
public class AdEvent {
    public enum AdEventType {
        INVOKE_DETAIL, RESULT_DETAIL
    }

    public final AdEventType type;
    public Object data;
    public Object otherData;

    public AdEvent(AdEventType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
