package com.fenralia.app.reslib.enums;

import java.io.Serializable;

/**
 * How a navigation entry shows its second-level tabs.
 */
public class NavigateTableStyle implements Serializable {
    /** 1 tabs in a bar below the tool bar, 2 tabs on the tool bar, 3 tabs with icons. */
    public int style;
    public String style_align;
    public int navigate_num;
    public NavigateShowBackground navigate_show_backgroud;

    public static class NavigateShowBackground implements Serializable {
        /** 1 use the colour. */
        public int type;
        public String color;
    }
}
