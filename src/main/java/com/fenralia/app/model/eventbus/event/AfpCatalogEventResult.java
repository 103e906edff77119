package com.fenralia.app.model.eventbus.event;

/**
 * The ads loaded for a column (type: the column's key, data: the ad answer).
 */
public class AfpCatalogEventResult {
    private final String type;
    private final Object data;

    public AfpCatalogEventResult(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
