// Stand-in for the closed VECore SDK (com.vecore): how an exported video's watermark is shown.
package com.vecore.models;

public class Watermark {
    /** Shown at its set position and size. */
    public static final int MODE_DEFAULT = 0;
}
