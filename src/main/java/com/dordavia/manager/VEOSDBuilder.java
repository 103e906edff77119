package com.dordavia.manager;

/**
 * Builder of the recorder's on-screen watermark (OSD) shown at the head and the end of a recording.
 */
public class VEOSDBuilder {
    /** Where an OSD is shown: the head (start) or the end of the recording. */
    public enum OSDState {
        header, end
    }
}
