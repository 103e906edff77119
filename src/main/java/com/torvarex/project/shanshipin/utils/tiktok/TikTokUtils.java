package com.torvarex.project.shanshipin.utils.tiktok;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Short-video helpers of the vertical players.
 */
public class TikTokUtils {

    /**
     * The address a short video plays from: the first line of its "video" JSON (an object, or an
     * array whose first object is used), signed for the CDN when the item says so. Told to the
     * callback; a video without a line is not told (it can't play).
     */
    public static void optVideoInfo(Context context, ArticleItem item, UrlCallBack callBack) {
        String url = firstUrl(item);
        if (TextUtils.isEmpty(url)) {
            Log.w("TikTokUtils", "no play address for " + (item == null ? null : item.getId()));
            return;
        }
        callBack.onFinalUrl(url);
    }

    /** The item's video JSON, or the first object of its array; null when it has none or it doesn't parse. */
    public static JSONObject firstVideo(ArticleItem item) {
        if (item == null || TextUtils.isEmpty(item.getVideo())) return null;
        try {
            String video = item.getVideo().trim();
            return video.startsWith("[") ? new JSONArray(video).optJSONObject(0) : new JSONObject(video);
        } catch (Exception e) {
            Log.w("TikTokUtils", "bad video of " + item.getId(), e);
            return null;
        }
    }

    static String firstUrl(ArticleItem item) {
        JSONObject json = firstVideo(item);
        if (json == null) return null;
        try {
            JSONArray lines = VideoAddressGet.getAddress(json);
            for (int i = 0; lines != null && i < lines.length(); i++) {
                JSONObject line = lines.optJSONObject(i);
                String url = line == null ? "" : line.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    return URLAuth.encode(new URLAuth.EncrptMode(json.optString("cdnConfigEncrypt"),
                            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,
                            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv), url, true, false);
                }
            }
        } catch (Exception e) {
            Log.w("TikTokUtils", "bad video of " + item.getId(), e);
        }
        return null;
    }
}
