package com.fenralia.app.reslib.enums;

import java.io.Serializable;

/**
 * The ad position that a column shows its third-party ads from.
 */
public class AfpAdCatalog implements Serializable {
    public int position_id;

    public int getPosition_id() {
        return position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }
}
