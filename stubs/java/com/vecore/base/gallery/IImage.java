// Stand-in for the closed VECore SDK (com.vecore.base): one item of the device gallery.
package com.vecore.base.gallery;

public interface IImage {
    long getId();

    String getDataPath();

    long getDateTaken();

    boolean isValid();
}
