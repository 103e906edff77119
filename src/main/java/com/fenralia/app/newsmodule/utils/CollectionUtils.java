/*
 * Keeps two kinds of article record lists in one SharedPreferences file, each as a JSON array of
 * {id, newsContent}: the watch history under one key, and each user's collection under the
 * collection prefix plus that user's uid. Every public call loads the whole list from storage and
 * works on it in memory. Calls that change a list write the whole list back, so nothing is cached
 * between calls. Records are matched by article id with a linear scan, and the history is capped
 * at MAX_READ by dropping its oldest entries.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.model.news.ArticleItem;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Records kept on the device: what was watched (the local watch history, oldest first) and the
 * articles a user collected while offline. Each record holds the article as JSON.
 */
public class CollectionUtils {
    private static final String PREFS = "article_local_records";
    private static final String KEY_READ = "read";
    private static final String KEY_COLLECTION = "collection_";
    /** The watch history keeps this many newest records. */
    static final int MAX_READ = 200;

    /** One watched article: newsContent is the article as JSON (extendField: its play record). */
    public static class ReadNewsItem {
        public long id;
        public String newsContent;
    }

    /**
     * Uses the application context so a passed-in Activity is not held; every key lives in the
     * same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static List<ReadNewsItem> load(Context context, String key) {
        List<ReadNewsItem> list = new ArrayList<>();
        try {
            // A missing key reads as "[]" and gives an empty list; an entry without id or
            // newsContent stops the loop, and the items read before it are still returned.
            JSONArray array = new JSONArray(prefs(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject o = array.getJSONObject(i);
                ReadNewsItem item = new ReadNewsItem();
                item.id = o.getLong("id");
                item.newsContent = o.getString("newsContent");
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static void save(Context context, String key, List<ReadNewsItem> list) {
        JSONArray array = new JSONArray();
        try {
            for (ReadNewsItem item : list) {
                array.put(new org.json.JSONObject().put("id", item.id).put("newsContent", item.newsContent));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stored string is replaced by the whole list; apply writes to disk later, but the
        // in-memory preferences hold the new value at once, so the next load sees it.
        prefs(context).edit().putString(key, array.toString()).apply();
    }

    /**
     * Returns the first record with this id, or -1 when none matches.
     */
    private static int indexOf(List<ReadNewsItem> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** The watch history, oldest first. */
    public static List<ReadNewsItem> getReadNewsItems(Context context) {
        return load(context, KEY_READ);
    }

    /** The watch record of this article, or null. */
    public static ReadNewsItem getReadItem(Context context, ArticleItem articleItem) {
        List<ReadNewsItem> list = load(context, KEY_READ);
        int index = indexOf(list, articleItem.getId());
        return index < 0 ? null : list.get(index);
    }

    /** Records (again) that the article was watched: it moves to the newest place. */
    public static void addReadRecord(Context context, ArticleItem articleItem) {
        List<ReadNewsItem> list = load(context, KEY_READ);
        int index = indexOf(list, articleItem.getId());
        // Removing an existing record before appending keeps ids unique in the history and moves a
        // rewatched article to the end, the newest place.
        if (index >= 0) {
            list.remove(index);
        }
        ReadNewsItem item = new ReadNewsItem();
        item.id = articleItem.getId();
        // The article is serialised again with fastjson, so a rewatch also replaces the stored
        // content with the current one.
        item.newsContent = JSONObject.toJSONString(articleItem);
        list.add(item);
        // Example: with 200 records, a new id makes 201 and the record at index 0 is dropped;
        // re-adding an id already there stays at 200.
        while (list.size() > MAX_READ) {
            list.remove(0);
        }
        save(context, KEY_READ, list);
    }

    public static List<ArticleItem> getCollectionNewsList(Context context, String uid) {
        List<ArticleItem> result = new ArrayList<>();
        // Each user has their own key; by Java string concatenation a null uid gives the key
        // prefix followed by "null". Items come back in stored order.
        for (ReadNewsItem item : load(context, KEY_COLLECTION + uid)) {
            result.add(ArticleItem.parse(item.newsContent));
        }
        return result;
    }

    public static boolean hadCollectionNewsItem(Context context, String uid, ArticleItem articleItem) {
        return indexOf(load(context, KEY_COLLECTION + uid), articleItem.getId()) >= 0;
    }

    public static void deleteCollectionNewsItem(Context context, String uid, ArticleItem articleItem) {
        List<ReadNewsItem> list = load(context, KEY_COLLECTION + uid);
        int index = indexOf(list, articleItem.getId());
        // Storage is written only when a record was removed; an article not in the collection
        // leaves it untouched.
        if (index >= 0) {
            list.remove(index);
            save(context, KEY_COLLECTION + uid, list);
        }
    }
}
