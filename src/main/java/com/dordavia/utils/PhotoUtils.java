package com.dordavia.utils;

import com.vecore.base.gallery.ImageManager;

public class PhotoUtils {
    /** Where gallery photos are read from: all storage, or external storage only. */
    public static ImageManager.DataLocation getScope(boolean all) {
        return all ? ImageManager.DataLocation.ALL : ImageManager.DataLocation.EXTERNAL;
    }
}
