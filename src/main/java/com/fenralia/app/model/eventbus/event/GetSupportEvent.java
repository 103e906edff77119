package com.fenralia.app.model.eventbus.event;

/**
 * Asks whether the user has liked an article (type Get), or answers it (type Result, isSupport 1).
 */
public class GetSupportEvent {
    public static final String Get = "GetSupport";
    public static final String Result = "SupportResult";

    private final String type;
    public String articleId;
    public String userId;
    public Object timeStamp;
    public int isSupport;

    public GetSupportEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
