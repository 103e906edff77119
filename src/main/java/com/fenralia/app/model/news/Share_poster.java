package com.fenralia.app.model.news;

import java.io.Serializable;

/**
 * An article's share-poster setting: is_poster 1 offers a poster when sharing.
 */
public class Share_poster implements Serializable {
    public int is_poster;
    public String logo;
    public String title;

    public int getIs_poster() {
        return is_poster;
    }

    public void setIs_poster(int is_poster) {
        this.is_poster = is_poster;
    }
}
