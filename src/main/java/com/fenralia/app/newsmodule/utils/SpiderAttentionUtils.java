package com.fenralia.app.newsmodule.utils;

import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Fills in whether the user follows the authors of a freshly loaded list. It runs on the list's
 * worker thread: one synchronous GET api/spider/judge-attention-number for all the list's authors,
 * whose data lists the followed ones ({spider_id, is_attention} each, or plain ids). Each item gets
 * its state, and each author's state goes out as a SpiderAttention event.
 */
public class SpiderAttentionUtils {
    static final String EVENT_PREFIX = "SPIDER_USER_ATTENTION";

    public static void handleAttentionList(UserInfo userInfo, List<ArticleItem> list) {
        if (userInfo == null || !userInfo.isLogin() || list == null || TextUtils.isEmpty(userInfo.cmsAccessToken)) {
            return;
        }
        Set<String> ids = new LinkedHashSet<>();
        for (ArticleItem item : list) {
            if (!TextUtils.isEmpty(item.getSpiderId())) {
                ids.add(item.getSpiderId());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        try {
            String body = DataInvokeUtil.judgeSpiderAttention(userInfo.cmsAccessToken, "", TextUtils.join(",", ids), null);
            Set<String> followed = followedIds(body);
            for (ArticleItem item : list) {
                String id = item.getSpiderId();
                if (TextUtils.isEmpty(id)) continue;
                item.setSpiderStatus(followed.contains(id) ? 1 : 0);
            }
            for (String id : ids) {
                LiveEventBus.get(EVENT_PREFIX + id, SpiderAttention.class).post(new SpiderAttention(id, followed.contains(id) ? 1 : 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The followed author ids of the answer (empty for a refusal or an unreadable body). */
    static Set<String> followedIds(String body) {
        Set<String> followed = new LinkedHashSet<>();
        if (TextUtils.isEmpty(body)) {
            return followed;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (!json.optBoolean("state")) {
                return followed;
            }
            Object data = json.opt("data");
            if (data instanceof JSONObject) {
                data = ((JSONObject) data).opt("meta");
            }
            if (!(data instanceof JSONArray)) {
                return followed;
            }
            JSONArray array = (JSONArray) data;
            for (int i = 0; i < array.length(); i++) {
                Object o = array.opt(i);
                if (o instanceof JSONObject) {
                    JSONObject row = (JSONObject) o;
                    if (row.optInt("is_attention", 1) == 1) {
                        followed.add(row.optString("spider_id", row.optString("id")));
                    }
                } else if (o != null) {
                    followed.add(String.valueOf(o));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return followed;
    }
}
