package com.fenralia.app.interactsdk.model;

import java.io.Serializable;

/**
 * An interaction set for a column or for new members ("ambush"): its id and trigger type.
 */
public class Ambush implements Serializable {
    public String id;
    public int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
