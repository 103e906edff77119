package com.dordavia.model;

import com.vecore.base.gallery.IImage;

/**
 * A gallery item shown in the media pickers, with its selection state.
 */
public class MediaInfo2 {
    public final IImage image;
    /** The same item, read for its path. */
    public final IImage media;
    public boolean selected;

    public MediaInfo2(IImage image) {
        this.image = image;
        this.media = image;
    }
}
