// Stand-in for the closed VECore SDK (com.vecore): a visual filter by id.
package com.vecore.models;

public class VisualFilterConfig {
    private final int id;

    public VisualFilterConfig(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
