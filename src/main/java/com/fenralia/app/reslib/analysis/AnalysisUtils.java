/*
 * Builds one string map for each user action and hands it to AppAgent.onHaiHeEvent. The private
 * event method fills the shared keys: the action, the article's id, title and content system when
 * an article is given, and the user id. The public methods then add their own keys, such as reads
 * or media, before sending.
 */
package com.fenralia.app.reslib.analysis;

import android.content.Context;

import com.fenralia.app.analytics.AppAgent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.user.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's actions on articles (read, like, comment, share) and on the account (register, leave),
 * reported to the analytics agent.
 */
public class AnalysisUtils {

    /**
     * With a null item only action and user_id are set; an article of type 99991 gets system
     * spider, and one of type 12 gets cms.
     */
    private static Map<String, String> event(Context context, String action, ArticleItem item) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        if (item != null) {
            map.put("article_id", String.valueOf(item.getId()));
            map.put("title", item.getTitle());
            map.put("system", AnalysisModel.getNewsFromSystem(item.getType()));
        }
        UserInfo user = UserInfo.getUserInfo(context);
        // Users who are not logged in are reported as user 0.
        map.put("user_id", user.isLogin() ? user.getUserid() : "0");
        return map;
    }

    public static void readsAnalysis(Context context, ArticleItem item, long reads) {
        Map<String, String> map = event(context, "read", item);
        // The count goes into the same map as the shared keys, so one event carries both.
        map.put("reads", String.valueOf(reads));
        AppAgent.onHaiHeEvent(context, map);
    }

    public static void likeAnalysis(Context context, ArticleItem item) {
        AppAgent.onHaiHeEvent(context, event(context, "like", item));
    }

    public static void commentAnalysis(Context context, ArticleItem item) {
        AppAgent.onHaiHeEvent(context, event(context, "comment", item));
    }

    public static void shareAnalysis(Context context, String media, ArticleItem item) {
        Map<String, String> map = event(context, "share", item);
        // The media names where the article was shared; HashMap accepts null, so a null media is
        // sent as a null value.
        map.put("media", media);
        AppAgent.onHaiHeEvent(context, map);
    }

    /** A new account was registered or bound. */
    public static void registAnalysis(Context context) {
        // No article here, so the map carries only the action register and user_id.
        AppAgent.onHaiHeEvent(context, event(context, "register", null));
    }

    /** The app is being closed. */
    public static void killAppAnalysis(Context context) {
        AppAgent.onHaiHeEvent(context, event(context, "exit", null));
    }
}
