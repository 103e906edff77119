// Stand-in for the closed VECore SDK (com.vecore.base): one video of the device gallery.
package com.vecore.base.gallery;

public interface IVideo extends IImage {
    /** Duration in ms. */
    long getDuration();
}
