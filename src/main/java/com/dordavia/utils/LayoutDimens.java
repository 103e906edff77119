package com.dordavia.utils;

/**
 * Size of one timeline thumbnail in px, set by the screen that lays the timeline out.
 */
public class LayoutDimens {
    public static int thumbWidth = 120;
    public static int thumbHeight = 120;
}
