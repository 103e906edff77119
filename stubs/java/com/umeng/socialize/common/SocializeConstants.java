// Stand-in for the closed Umeng share SDK (com.umeng.socialize.common.SocializeConstants): the app
// key field the app writes.
package com.umeng.socialize.common;

public class SocializeConstants {
    public static String APPKEY;
}
