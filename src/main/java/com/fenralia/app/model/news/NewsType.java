package com.fenralia.app.model.news;

import java.util.ArrayList;
import java.util.List;

/**
 * List-item type codes and the second-level columns the configuration listed.
 */
public class NewsType {
    /** Set to "591" by a component's "more" link so that the next column opens its list; reset once read. */
    public static String HORIZONTAL_MORE = "0";

    /** Every second-level column of the loaded configuration. */
    public static final List<Nav> navList = new ArrayList<>();

    /** A list view type made of a group code and a style within it (group 2018, style 3 → 20180003). */
    public static int GenerateappfacType(int group, int style) {
        return group * 10000 + style;
    }
}
