package com.fenralia.app.user.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The signed-in user. The server's user object ("meta" of a login answer) is stored as JSON text
 * in the preferences; getUserInfo reads it back, loginOut removes it. A user counts as logged in
 * when the stored object has a user id.
 */
public class UserInfo implements IUserInfo {

    private static final String PREFS = "appfac_user_info";
    private static final String KEY = "user_info";

    /** Turns the server's encrypted mobile number into the plain one (set by the app at start). */
    public static GetMobileDecrypt getMobileDecrypt;

    public interface GetMobileDecrypt {
        String getRealyMobile(String encryMobile);
    }

    public String userid = "";
    public String token = "";
    public String nickname = "";
    public String avatar = "";
    public String mobile = "";
    public String username = "";
    public String platform = "";
    public String cmsAccessToken = "";
    public String access_token = "";
    public String invitationCode = "";
    public String intro = "";
    public String spider_userid = "";
    public String spider_user_type = "";
    public String tag = "";
    /** The user's real name, when the account has one. */
    public String realname = "";
    /** The user's 招财猫 column id (sent with type-45 column lists). */
    public String zc_catid = "";
    /** The shop (Youzan) session cookie. */
    public String cookie_key = "";
    public String cookie_value = "";
    public int sex;
    public int redites;
    public int status;
    public int type;
    /** 1 when the account was created by this sign-in. */
    public int isRegiste;

    public UserInfo() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored user; a logged-out (empty) user when none is stored. */
    public static UserInfo getUserInfo(Context context) {
        UserInfo info = new UserInfo();
        String json = getUserInfo(context, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                info.read(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /** The stored user object as JSON text ("{}" when none); the second argument only picks this overload. */
    public static String getUserInfo(Context context, Object raw) {
        return prefs(context).getString(KEY, "{}");
    }

    public static boolean isLogin(Context context) {
        return getUserInfo(context).isLogin();
    }

    public static void saveUserInfo(JSONObject meta, Context context) {
        if (meta == null) {
            return;
        }
        prefs(context).edit().putString(KEY, meta.toString()).apply();
    }

    /** Stores this user's fields over the stored user object. */
    public void saveUserInfo(Context context) {
        try {
            JSONObject o = new JSONObject(getUserInfo(context, null));
            o.put("userid", userid).put("token", token).put("nickname", nickname).put("avatar", avatar)
                    .put("mobile", mobile).put("username", username).put("platform", platform)
                    .put("cms_access_token", cmsAccessToken).put("access_token", access_token)
                    .put("invitation_code", invitationCode).put("intro", intro).put("spider_userid", spider_userid)
                    .put("spider_user_type", spider_user_type).put("tag", tag).put("zc_catid", zc_catid).put("redites", redites)
                    .put("status", status).put("type", type).put("is_registe", isRegiste)
                    .put("realname", realname).put("sex", sex).put("cookie_key", cookie_key).put("cookie_value", cookie_value);
            saveUserInfo(o, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loginOut(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    /** Copies the chat (RongYun) token that the answer's data carries into the user object. */
    public static void putRongYunToken(JSONObject data, JSONObject meta) {
        copyKeysContaining(data, meta, "rongyun");
    }

    /** Copies the shop (Youzan) token that the answer's data carries into the user object. */
    public static void putYouZanToken(JSONObject data, JSONObject meta) {
        copyKeysContaining(data, meta, "youzan");
    }

    private static void copyKeysContaining(JSONObject from, JSONObject to, String part) {
        if (from == null || to == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if (k.toLowerCase().contains(part)) {
                try {
                    to.put(k, from.get(k));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void read(JSONObject o) {
        userid = o.optString("userid", o.optString("id", ""));
        token = o.optString("token", "");
        nickname = o.optString("nickname", "");
        avatar = o.optString("avatar", "");
        mobile = o.optString("mobile", "");
        username = o.optString("username", "");
        platform = o.optString("platform", "");
        cmsAccessToken = o.optString("cms_access_token", o.optString("cmsAccessToken", ""));
        access_token = o.optString("access_token", "");
        invitationCode = o.optString("invitation_code", o.optString("invitationCode", ""));
        intro = o.optString("intro", "");
        spider_userid = o.optString("spider_userid", "");
        spider_user_type = o.optString("spider_user_type", "");
        tag = o.optString("tag", "");
        realname = o.optString("realname", o.optString("real_name", ""));
        zc_catid = o.optString("zc_catid", "");
        cookie_key = o.optString("cookie_key", "");
        cookie_value = o.optString("cookie_value", "");
        sex = o.optInt("sex", 0);
        redites = o.optInt("redites", 0);
        status = o.optInt("status", 0);
        type = o.optInt("type", 0);
        isRegiste = o.optInt("is_registe", o.optInt("isRegiste", 0));
    }

    public String getZc_catid() {
        return zc_catid;
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(userid) && !"0".equals(userid);
    }

    public boolean isRegiste() {
        return isRegiste == 1;
    }

    @Override
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    /** The plain mobile number: decrypted through getMobileDecrypt when the app has set one. */
    @Override
    public String getMobile() {
        if (getMobileDecrypt != null && !TextUtils.isEmpty(mobile) && !TextUtils.isDigitsOnly(mobile)) {
            String plain = getMobileDecrypt.getRealyMobile(mobile);
            if (!TextUtils.isEmpty(plain)) {
                return plain;
            }
        }
        return mobile;
    }

    public String getRealName() {
        return realname;
    }

    public String getUsername() {
        return username;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCmsAccessToken() {
        return cmsAccessToken;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getIntro() {
        return intro;
    }

    public int getRedites() {
        return redites;
    }

    public void setRedites(int redites) {
        this.redites = redites;
    }

    public String getCookie_key() {
        return cookie_key;
    }

    public String getCookie_value() {
        return cookie_value;
    }

    public int getSex() {
        return sex;
    }
}
