// Stand-in for the "circle and burst" community module (com.example.circleandburst): keeps the user
// the app hands it in the module's own preference file, and forgets it on logout.
package com.example.circleandburst.user;

import android.content.Context;
import android.content.SharedPreferences;

public class JHUserInfoManger {
    private static final String FILE = "circleandburst_user";

    public static void cacheUserInfo(Context context, JHUserInfoBean user) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        e.putString("avatar", user.getAvatar());
        e.putString("cmsAccessToken", user.getCmsAccessToken());
        e.putString("mobile", user.getMobile());
        e.putString("nickname", user.getNickname());
        e.putString("platform", user.getPlatform());
        e.putInt("redites", user.getRedites());
        e.putString("token", user.getToken());
        e.putString("userid", user.getUserid());
        e.putString("username", user.getUsername());
        e.apply();
    }

    public static void clearUserInfo(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
