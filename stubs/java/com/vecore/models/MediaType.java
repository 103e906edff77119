// Stand-in for the closed VECore SDK (com.vecore): kind of a media.
package com.vecore.models;

public enum MediaType {
    MEDIA_VIDEO_TYPE, MEDIA_IMAGE_TYPE
}
