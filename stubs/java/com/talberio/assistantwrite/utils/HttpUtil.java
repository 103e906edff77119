// Stand-in for the writing-assistant module's HTTP helper (com.talberio.assistantwrite); keeps the
// hosts the app gives it, sends nothing.
package com.talberio.assistantwrite.utils;

public class HttpUtil {
    public static String vmsHost;
    public static String spiderHost;
}
