package com.fenralia.app.model.news;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A custom list style given by the CMS: its type and pictures.
 */
public class CMSFieldStyle implements Serializable {
    public int type;
    public List<String> imgPath = new ArrayList<>();

    public int getType() {
        return type;
    }

    public List<String> getImgPath() {
        return imgPath;
    }
}
