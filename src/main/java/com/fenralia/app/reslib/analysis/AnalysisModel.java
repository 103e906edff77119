package com.fenralia.app.reslib.analysis;

/**
 * Which content system an article comes from, as the statistics requests name it.
 */
public class AnalysisModel {
    /** "spider" for self-media items (types starting 9999), "cms" for the rest. */
    public static String getNewsFromSystem(int type) {
        return String.valueOf(type).startsWith("9999") ? "spider" : "cms";
    }
}
