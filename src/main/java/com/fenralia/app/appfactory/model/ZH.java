package com.fenralia.app.appfactory.model;

/**
 * One entry of the combined ("综合") search preview: its title and the tab (category) it comes
 * from.
 */
public class ZH {
    public String title;
    public String category;
}
