package com.fenralia.app.reslib.enums;

/**
 * Which counters of an article the lists show, as the configuration's show switch sets them.
 */
public class GlobalSwitch {
    public static boolean allowShowHitCount = true;
    public static boolean allowShowInteractionCount = true;
    public static boolean allowShowPublishDate = true;
    public static boolean allowShowSource = true;
    public static boolean allowShowComment = true;
}
