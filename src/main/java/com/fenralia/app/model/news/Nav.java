package com.fenralia.app.model.news;

/**
 * A second-level column as the configuration lists it (id, name, tag).
 */
public class Nav {
    public int id;
    public String name;
    public int tag_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }
}
