package com.dordavia.model;

/**
 * An entry of an effect list: title, icon and effect id.
 */
public class EffectItem {
    private final String title;
    private final int iconRes;
    private final int id;

    public EffectItem(String title, int iconRes, int id) {
        this.title = title;
        this.iconRes = iconRes;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }
}
