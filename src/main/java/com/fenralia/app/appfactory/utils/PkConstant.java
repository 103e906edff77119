/*
 * Two string constants named for a video path and a video cover.
 */
package com.fenralia.app.appfactory.utils;

public class PkConstant {

    public static final String VIDEO_PATH = "videoPathPk";
    public static final String VIDEO_COVERPATH = "videoCoverPk";
}
