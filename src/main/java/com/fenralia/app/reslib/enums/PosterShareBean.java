/*
 * Serializable holder of the poster flag and the poster's logo, title and background.
 */
package com.fenralia.app.reslib.enums;

import java.io.Serializable;

/**
 * The configuration's share-poster settings.
 */
public class PosterShareBean implements Serializable {
    public int is_poster;
    public String logo;
    public String title;
    public String background;
}
