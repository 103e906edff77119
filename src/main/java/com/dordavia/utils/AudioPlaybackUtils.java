package com.dordavia.utils;

/**
 * One-time guides of the editor (split guide, recording tip), remembered for the app's run.
 */
public class AudioPlaybackUtils {
    private static boolean splitGuideShown;
    private static boolean recordTipShown;

    public static boolean isFirstSplit() {
        return !splitGuideShown;
    }

    public static void markSplitGuideShown() {
        splitGuideShown = true;
    }

    public static boolean shouldShowRecordTip() {
        return !recordTipShown;
    }

    public static void onRecordTipShown() {
        recordTipShown = true;
    }
}
