/*
 * Keeps the app-wide server configuration and fills it from JSON by reflection. initServerConfig
 * parses into a fresh ServerAppConfigInfo and only then swaps it into the shared static.
 * getAppServerConfigInfo, synchronized on the same class, hands out that instance, or lazily an
 * all-defaults one. Parsing copies each JSON key onto the public field of the same name through
 * fill and setField, then builds the nested objects, lists, colour and navigation by hand. The
 * OtherConfig switches are static and filled by fillStatic, so every instance shares them and they
 * keep their values between parses.
 */
package com.fenralia.app.reslib.enums;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.text.TextUtils;

import com.fenralia.app.interactsdk.model.Ambush;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's configuration from the server (api/configuration): colours, hosts, start image and
 * ad, update, functions and the bottom navigation. initServerConfig parses the answer's data;
 * getAppServerConfigInfo hands out the parsed copy (an empty one until the start has loaded it).
 */
public class AppFactoryGlobalConfig {

    /**
     * initServerConfig replaces this reference rather than refilling it, so a caller that kept an
     * older instance keeps seeing its old values.
     */
    private static ServerAppConfigInfo serverAppConfigInfo;

    /**
     * Public and static, so any code may set it; getDefaultImageLoadDrawable falls back to grey
     * only while it is null.
     */
    public static Drawable defaultImageLoadDrawable;
    public static Address locationAddress;
    /**
     * Empty strings rather than null until something stores a position.
     */
    public static String latitude = "";
    public static String longitude = "";

    public static synchronized ServerAppConfigInfo getAppServerConfigInfo(Context context) {
        // Before any configuration has been loaded, this creates one with only field defaults,
        // such as mainColor 0xFFD32F2F; a later initServerConfig replaces it. The context is not
        // read.
        if (serverAppConfigInfo == null) {
            serverAppConfigInfo = new ServerAppConfigInfo();
        }
        return serverAppConfigInfo;
    }

    /** Parses the configuration answer's data object and makes it the current configuration. */
    public static synchronized void initServerConfig(JSONObject data, boolean fromAsset, Context context) {
        // Parsing into a new object means fields missing from this data fall back to their
        // defaults, not to the previous configuration's values, and readers never get a
        // half-filled instance.
        ServerAppConfigInfo info = new ServerAppConfigInfo();
        info.initServerConfig(data, fromAsset, context);
        serverAppConfigInfo = info;
    }

    /** Placeholder for images still loading: the configured drawable, else a light grey. */
    public static Drawable getDefaultImageLoadDrawable() {
        if (defaultImageLoadDrawable == null) {
            // 0xFFEEEEEE is ARGB: fully opaque, with each colour channel at 0xEE.
            defaultImageLoadDrawable = new ColorDrawable(0xFFEEEEEE);
        }
        return defaultImageLoadDrawable;
    }

    public static Drawable getDefaultImagLoadBackground() {
        return getDefaultImageLoadDrawable();
    }

    /**
     * Field names double as JSON keys because fill matches them by getName, so renaming a public
     * field stops it being read; android_update_versio, for example, has to keep that exact
     * spelling.
     */
    public static class ServerAppConfigInfo {
        public String tenantid = "";
        public String color = "";
        /**
         * Used until a valid color string is parsed at the end of initServerConfig.
         */
        public int mainColor = 0xFFD32F2F;
        public String content_show_top_color = "";
        public String customDetailNavigateBgColor = "";
        public String content_list_images = "";
        public String content_list_video = "";
        public String content_list_micro_live = "";
        public String content_list_img_text = "";
        public String content_list_link = "";
        public int content_list_baoliao = 0;
        /**
         * Defaults to 1 when the configuration leaves the key out.
         */
        public int content_show_hit_count = 1;
        public int content_show_publish_date = 1;
        /** A detail page's title: 0 the opener's, 1 the column's name, 2 the article's title, 3 none. */
        public int base;
        public String article_summary = "";
        public int is_area;
        public String area_type;
        public String version = "";
        public String starting_img = "";
        public int starting_img_time;
        public String loading_img = "";
        public String network = "";
        public String noContent = "";
        public String loading = "";
        /** Picture shown while a web page (the shop) loads. */
        public String h5LoadImg = "";
        /**
         * Rebuilt from guide_img_json as plain URL strings, with the raw array kept next to it.
         */
        public List<String> guide_img = new ArrayList<>();
        public JSONArray guide_img_json = new JSONArray();
        public int is_ad;
        public int ad_type;
        public String ad_host = "";
        public int position_id;
        public int is_force;
        public String update_url = "";
        public String android_update_message = "";
        public String android_update_versio = "";
        public double startup_process_time;
        public int open_micro_webview;
        public int touristSupport;
        public int cancelSupport;
        public int is_round;
        public String cms = "";
        public String new_cms = "";
        public String spider_cms = "";
        public String spider = "";
        public String cms_api = "";
        public String member = "";
        public String convergent = "";
        public String vms = "";
        /** 1: three-picture rows put the title above the pictures. */
        public int three;
        public OtherFunctionBean otherFunction = new OtherFunctionBean();
        /**
         * Null unless the data has a share_poster object, and each parse creates a new one.
         */
        public PosterShareBean share_poster;
        /**
         * handleNavigate replaces this list on every parse.
         */
        public List<Navigate> navigates = new ArrayList<>();
        /**
         * Filled by hand from member_ambush, because that key differs from the field name and its
         * elements are objects.
         */
        public List<Ambush> memberAmbush = new ArrayList<>();
        /**
         * These start with empty strings and are overwritten only for keys present in the matching
         * *_news_bar object.
         */
        public NavigateBarStyle linkNewsBar = new NavigateBarStyle();
        public NavigateBarStyle photoNewsBar = new NavigateBarStyle();
        public NavigateBarStyle videoAlbumNewsBar = new NavigateBarStyle();
        public NavigateBarStyle topicNewsBar = new NavigateBarStyle();
        public NavigateBarStyle audioAlbumNewsBar = new NavigateBarStyle();

        /** Tool bar style of a detail page kind. */
        public static class NavigateBarStyle {
            public String base = "";
            public String three = "";
            public String h = "";

            public String getBase() {
                return base;
            }

            public String getThree() {
                return three;
            }

            public String getH() {
                return h;
            }
        }

        /** Switches read across the app, set from the configuration's other_config. */
        public static class OtherConfig {
            public static boolean isTodayFirst;
            public static int search_thirdparty;
            public static int open_search_category;
            public static int open_search_spider;
            public static String search_spider_name = "";
            public static String statement_name = "";
            /**
             * Read only from a JSON array, with each element passed through optInt, so elements
             * that are not numbers become 0.
             */
            public static List<Integer> tasks = new ArrayList<>();
            public static boolean needInterestLabels;
            public static boolean is_hidden_join_spider_idcard;
            public static String hhkpBindShopurl = "";
            public static boolean feedbackLogin;
            public static boolean appWriteIsSimple;
            public static String member = "";
            public static String morefun_secret = "";
            public static int content_show_open;
            public static boolean needUserBehavior;
            public static int login_play;
            public static String vms_cdn_key = "";
            public static String vms_cdn_iv = "";
        }

        public ServerAppConfigInfo() {
        }

        /**
         * Reads the data object: the "app" block and the top level give the named fields,
         * "navigate" the bottom navigation, "other_config" the OtherConfig switches.
         */
        public void initServerConfig(JSONObject data, boolean fromAsset, Context context) {
            // A null object leaves every field at its default.
            if (data == null) {
                return;
            }
            JSONObject app = data.optJSONObject("app");
            if (app != null) {
                // The app block is applied first and the top level second, so a key in both ends
                // with the top-level value: app.color #FF0000 with top-level color #00FF00 ends as
                // #00FF00.
                fill(this, app);
            }
            fill(this, data);
            // The top-level other_function is used when present, and the app block's copy only
            // otherwise.
            JSONObject other = data.optJSONObject("other_function");
            if (other == null && app != null) {
                other = app.optJSONObject("other_function");
            }
            if (other != null) {
                fill(otherFunction, other);
                // fill copies only simple fields, so the nested login and share objects are filled
                // separately.
                if (other.optJSONObject("login") != null) fill(otherFunction.login, other.optJSONObject("login"));
                if (other.optJSONObject("share") != null) fill(otherFunction.share, other.optJSONObject("share"));
            }
            JSONObject poster = data.optJSONObject("share_poster");
            if (poster != null) {
                share_poster = new PosterShareBean();
                fill(share_poster, poster);
            }
            JSONObject otherConfig = data.optJSONObject("other_config");
            if (otherConfig != null) {
                // Targets static fields, so this writes shared state, not this instance.
                fillStatic(OtherConfig.class, otherConfig);
            }
            // The bars are read only from the top level, never from the app block.
            readBar(data, "link_news_bar", linkNewsBar);
            readBar(data, "photo_news_bar", photoNewsBar);
            readBar(data, "video_album_news_bar", videoAlbumNewsBar);
            readBar(data, "topic_news_bar", topicNewsBar);
            readBar(data, "audio_album_news_bar", audioAlbumNewsBar);
            JSONArray guide = data.optJSONArray("guide_img");
            if (guide != null) {
                // Entries may be objects with a url or plain values: ["a.jpg", {"url":"b.jpg"}]
                // gives ["a.jpg", "b.jpg"]. This replaces whatever fill set for guide_img.
                guide_img_json = guide;
                guide_img = new ArrayList<>();
                for (int i = 0; i < guide.length(); i++) {
                    Object g = guide.opt(i);
                    guide_img.add(g instanceof JSONObject ? ((JSONObject) g).optString("url") : String.valueOf(g));
                }
            }
            JSONArray ambush = data.optJSONArray("member_ambush");
            if (ambush != null) {
                for (int i = 0; i < ambush.length(); i++) {
                    JSONObject a = ambush.optJSONObject(i);
                    // Entries that are not objects are skipped. Only id and type are copied, and
                    // they fall back to an empty string and 0 when absent.
                    if (a == null) continue;
                    Ambush item = new Ambush();
                    item.id = a.optString("id");
                    item.type = a.optInt("type");
                    memberAmbush.add(item);
                }
            }
            // This runs after the fills, so color holds its final value. "#1E88E5" gives
            // 0xFF1E88E5, while a string Color.parseColor rejects throws IllegalArgumentException
            // and leaves mainColor at its default.
            if (!TextUtils.isEmpty(color)) {
                try {
                    mainColor = Color.parseColor(color);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // The navigation is built last; a missing navigate key gives an empty list.
            handleNavigate(data.optJSONArray("navigate"), context, fromAsset);
        }

        private static void readBar(JSONObject data, String key, NavigateBarStyle bar) {
            JSONObject o = data.optJSONObject(key);
            if (o != null) {
                fill(bar, o);
            }
        }

        /** Parses the navigate array into the bottom navigation entries. */
        public List<Navigate> handleNavigate(JSONArray array, Context context, boolean fromAsset) {
            // context and fromAsset are not read here. Each object entry becomes one Navigate
            // through Nav2ParserKt.parse, and entries that are not objects are skipped.
            navigates = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject nav = array.optJSONObject(i);
                if (nav != null) {
                    Navigate item = new Navigate();
                    Nav2ParserKt.parse(item, nav);
                    navigates.add(item);
                }
            }
            return navigates;
        }

        /**
         * The start image of the new image API: from the "imgs" object, the entry closest to
         * the screen's aspect ratio ("9_16", "9_18", …), else its first value.
         */
        public Object getImagesNewApi(JSONObject imgs, Context context) {
            // A null imgs gives null, and so does an object whose values are all empty.
            if (imgs == null) {
                return null;
            }
            String best = null;
            double bestDiff = Double.MAX_VALUE;
            // Height over width; 16/9, about 1.78, is used when there is no context or the width
            // is 0.
            double ratio = 16.0 / 9.0;
            if (context != null) {
                android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
                if (dm.widthPixels > 0) ratio = (double) dm.heightPixels / dm.widthPixels;
            }
            java.util.Iterator<String> keys = imgs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String url = imgs.optString(key);
                if (TextUtils.isEmpty(url)) continue;
                // A key w_h gives the ratio h/w. On a 1080×2340 screen (2.17), 9_16 (1.78) is off
                // by 0.39 and 9_18 (2.0) by 0.17, so 9_18 wins.
                String[] wh = key.split("_");
                // A key that is not two numbers keeps this huge difference, which in double
                // arithmetic equals Double.MAX_VALUE, so any parsable pair with a finite
                // difference replaces it. The comparison is strict, so among equal differences the
                // earlier key stays.
                double diff = Double.MAX_VALUE - 1;
                if (wh.length == 2) {
                    try {
                        diff = Math.abs(Double.parseDouble(wh[1]) / Double.parseDouble(wh[0]) - ratio);
                    } catch (NumberFormatException ignored) {
                    }
                }
                if (best == null || diff < bestDiff) {
                    best = url;
                    bestDiff = diff;
                }
            }
            return best;
        }

        public OtherFunctionBean getOtherFunction() {
            return otherFunction;
        }

        public int getMainColor() {
            return mainColor;
        }

        public String getColor() {
            return color;
        }

        public String getContent_list_images() {
            return content_list_images;
        }

        public String getContent_list_video() {
            return content_list_video;
        }

        public String getContent_list_micro_live() {
            return content_list_micro_live;
        }

        public String getContent_list_img_text() {
            return content_list_img_text;
        }

        public int getBase() {
            return base;
        }

        public String getArticle_summary() {
            return article_summary;
        }

        public List<Navigate> getNavigates() {
            return navigates;
        }

        public int getIs_area() {
            return is_area;
        }

        public String getArea_type() {
            return area_type;
        }

        public String getVersion() {
            return version;
        }

        public String getStarting_img() {
            return starting_img;
        }

        public int getStarting_img_time() {
            return starting_img_time;
        }

        public String getLoading_img() {
            return loading_img;
        }

        public String getNetwork() {
            return network;
        }

        public String getNoContent() {
            return noContent;
        }

        public String getLoading() {
            return loading;
        }

        public String getH5LoadImg() {
            return h5LoadImg;
        }

        public int getThree() {
            return three;
        }

        public List<String> getGuide_img() {
            return guide_img;
        }

        public JSONArray getGuide_img_json() {
            return guide_img_json;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public int getAd_type() {
            return ad_type;
        }

        public String getAd_host() {
            return ad_host;
        }

        public int getPosition_id() {
            return position_id;
        }

        public int getIs_force() {
            return is_force;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public String getAndroid_update_message() {
            return android_update_message;
        }

        public String getAndroid_update_versio() {
            return android_update_versio;
        }

        public double getStartup_process_time() {
            return startup_process_time;
        }

        public List<Ambush> getMemberAmbush() {
            return memberAmbush;
        }

        public int getCancelSupport() {
            return cancelSupport;
        }

        public PosterShareBean getShare_poster() {
            return share_poster;
        }

        /**
         * Only the exact value 1 counts as round; 0, 2 or a missing key give false.
         */
        public boolean isRound() {
            return is_round == 1;
        }

        public NavigateBarStyle getLinkNewsBar() {
            return linkNewsBar;
        }

        public NavigateBarStyle getPhotoNewsBar() {
            return photoNewsBar;
        }

        public NavigateBarStyle getVideoAlbumNewsBar() {
            return videoAlbumNewsBar;
        }

        public NavigateBarStyle getTopicNewsBar() {
            return topicNewsBar;
        }

        public NavigateBarStyle getAudioAlbumNewsBar() {
            return audioAlbumNewsBar;
        }

        /**
         * Delegates to the shared static, so every instance returns the same drawable.
         */
        public Drawable getDefaultImageLoadDrawable() {
            return AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        }
    }

    /** Sets each public instance field of target that the JSON object names (simple types only). */
    static void fill(Object target, JSONObject json) {
        // getFields lists public fields, including inherited ones. Statics are skipped, so filling
        // an instance never writes shared state.
        for (Field f : target.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            setField(target, f, json);
        }
    }

    /**
     * Passing null as the target is how reflection writes a static field.
     */
    static void fillStatic(Class<?> type, JSONObject json) {
        for (Field f : type.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) setField(null, f, json);
        }
    }

    private static void setField(Object target, Field f, JSONObject json) {
        String name = f.getName();
        // Absent keys and JSON null leave the field as it was, so a later fill overrides only the
        // keys it actually has.
        if (!json.has(name) || json.isNull(name)) return;
        Class<?> t = f.getType();
        try {
            if (t == String.class) {
                // optString turns other JSON values into text, so the number 5 becomes "5".
                f.set(target, json.optString(name));
            } else if (t == int.class) {
                // optInt converts numeric strings, so "3" becomes 3, and gives 0 for a value it
                // cannot convert.
                f.setInt(target, json.optInt(name));
            } else if (t == double.class) {
                f.setDouble(target, json.optDouble(name, 0));
            } else if (t == long.class) {
                f.setLong(target, json.optLong(name));
            } else if (t == boolean.class) {
                Object v = json.opt(name);
                // JSON true or false is used directly; otherwise 1 or "1" means true and anything
                // else false.
                f.setBoolean(target, v instanceof Boolean ? (Boolean) v : json.optInt(name, 0) == 1);
            } else if (t == List.class && json.optJSONArray(name) != null
                    && f.getGenericType() instanceof ParameterizedType) {
                // Only List<Integer> and List<String> get filled, because another element type
                // returns at the first element without setting the field. The check sits inside
                // the loop, so an empty array sets an empty list whatever the element type.
                Object arg = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                JSONArray a = json.optJSONArray(name);
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < a.length(); i++) {
                    if (arg == Integer.class) list.add(a.optInt(i));
                    else if (arg == String.class) list.add(a.optString(i));
                    else return;
                }
                f.set(target, list);
            }
        } catch (IllegalAccessException e) {
            // A failure is printed and that field skipped. Fields of any type not handled above,
            // such as nested objects, are passed over without error.
            e.printStackTrace();
        }
    }
}
