// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no reachable registry serves:
// written from this project's callers only. The gallery screen is the system's content picker.
package com.luck.picture.lib.config;

/** The kinds of media the picker offers (LocalMedia.getMimeType holds one of them). */
public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** The kind of a MIME type such as "video/mp4". */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) return ofImage();
        if (pictureType.startsWith("video")) return ofVideo();
        if (pictureType.startsWith("audio")) return ofAudio();
        return ofImage();
    }

    /** The MIME pattern the system picker is asked for. */
    static String pattern(int mimeType) {
        switch (mimeType) {
            case 1: return "image/*";
            case 2: return "video/*";
            case 3: return "audio/*";
            default: return "*/*";
        }
    }
}
