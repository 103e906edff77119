package com.fenralia.app.share.model;

/**
 * One entry of the share grid: the label shown (and matched by the click handlers), its icon and
 * the fixed key it was created with. The label may change (collect / cancel collect); the key
 * does not. The like entry also carries a badge (count, colour, liked state).
 */
public class ShareGridItem {
    public String label;
    public int icon;
    public String key;
    public long badgeCount;
    public int badgeColor;
    public boolean selected;

    public ShareGridItem(String label, int icon, String key) {
        this.label = label;
        this.icon = icon;
        this.key = key;
    }
}
