/*
 * Holds a third-party account's profile, together with the platform it came from.
 * getSocialUserInfo fills it from the string map the sign-in SDK returns. The gender becomes
 * whichever MALE or FEMALE label is set when the profile is read.
 */
package com.fenralia.app.share.socialuserinfo;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * A third-party account's profile, read from the sign-in SDK's answer.
 */
public class SocialUserInfo {
    /**
     * Gender labels, set from resources by SocialShareControl.initAppKey.
     */
    public static String MALE = "男";
    /**
     * These labels are mutable statics, so changing them later does not alter profiles that were
     * already read.
     */
    public static String FEMALE = "女";

    public SHARE_MEDIA platform;
    public String uid;
    public String openid;
    public String unionid;
    public String name;
    public String gender;
    public String iconurl;
    public String city;
    public String province;
    public String country;
    public String accessToken;

    public String getUID() {
        return uid;
    }

    /**
     * Reads the SDK's profile keys; the gender ("m", "1", "男" …) becomes MALE or FEMALE.
     */
    public static SocialUserInfo getSocialUserInfo(Map<String, String> data, SHARE_MEDIA platform) {
        SocialUserInfo info = new SocialUserInfo();
        info.platform = platform;
        // Any key missing from the map leaves its field null.
        info.uid = data.get("uid");
        info.openid = data.get("openid");
        info.unionid = data.get("unionid");
        info.name = data.get("name");
        info.iconurl = data.get("iconurl");
        info.city = data.get("city");
        info.province = data.get("province");
        info.country = data.get("country");
        info.accessToken = data.get("accessToken");
        String g = data.get("gender");
        // Only the letter forms are matched case-insensitively, so "F" becomes FEMALE. Any other
        // value, such as "0", leaves gender null.
        if (g != null) {
            if ("m".equalsIgnoreCase(g) || "1".equals(g) || "男".equals(g) || "male".equalsIgnoreCase(g)) {
                info.gender = MALE;
            } else if ("f".equalsIgnoreCase(g) || "2".equals(g) || "女".equals(g) || "female".equalsIgnoreCase(g)) {
                info.gender = FEMALE;
            }
        }
        return info;
    }
}
