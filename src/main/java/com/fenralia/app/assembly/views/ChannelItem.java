/*
 * Holds one channel of the column editor as a plain serializable bean: public fields, matching
 * getters and setters, and no checks on any value. The no-argument constructor leaves every int at
 * 0 and both strings null, for code that fills fields one by one. The five-argument constructor
 * leaves tag_id at 0 and categoryName null; the seven-argument one chains to it and then fills
 * both. toString returns only the name, so an adapter or list that prints items directly shows
 * channel names, or null when no name was set.
 */
package com.fenralia.app.assembly.views;

import java.io.Serializable;

/**
 * One column in the column editor: its id and name, its place (orderId), whether the user shows
 * it (selected 1) and its navigation type, tag and category.
 */
public class ChannelItem implements Serializable {
    public int id;
    public String name;
    public int orderId;
    /**
     * Kept as an int rather than a boolean, so callers compare against 1; no other value is
     * checked here.
     */
    public int selected;
    public int snavigate_type;
    public int tag_id;
    public String categoryName;

    public ChannelItem() {
    }

    public ChannelItem(int id, String name, int orderId, int selected, int snavigate_type) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
        this.snavigate_type = snavigate_type;
    }

    public ChannelItem(int id, String name, int orderId, int selected, int snavigate_type, int tag_id, String categoryName) {
        this(id, name, orderId, selected, snavigate_type);
        this.tag_id = tag_id;
        this.categoryName = categoryName;
    }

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

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSnavigate_type() {
        return snavigate_type;
    }

    public void setSnavigate_type(int snavigate_type) {
        this.snavigate_type = snavigate_type;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public String toString() {
        return name;
    }
}
