package com.lanmelor.model.listitem;

import com.alibaba.fastjson.parser.deserializer.ExtraProcessable;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a self-media list: an article, possibly with the component (subgroup) it carries.
 * Built either by hand (articleItem and componentItem set) or by fastjson from a plain article
 * entry, whose fields are kept and read into the article on first use.
 */
public class LanmeLorListItem implements ExtraProcessable {

    public ArticleItem articleItem;
    public ComponentItem componentItem;

    /** the fields of a plain article entry that fastjson handed over */
    private final JSONObject fields = new JSONObject();

    public LanmeLorListItem() {
    }

    @Override
    public void processExtra(String key, Object value) {
        try {
            fields.put(key, value instanceof com.alibaba.fastjson.JSON
                    ? new org.json.JSONTokener(value.toString()).nextValue() : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Whether the entry is an app article (reading a plain entry into articleItem on first use). */
    public boolean isappfacArticleItem() {
        if (articleItem == null && fields.length() > 0) {
            articleItem = ArticleItem.parse(fields);
        }
        return articleItem != null;
    }

    /** The article's business type: 1 image-text, 2 photos, 5 video…; 0 without an article. */
    public int getBussnissType() {
        return isappfacArticleItem() ? articleItem.getType() : 0;
    }
}
