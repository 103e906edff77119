/*
 * Parses a paged comment-list response into counts and a list of NewsCommentItem objects.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.BaseMessageReceiver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListDataReceiver extends BaseMessageReceiver {
    public int page = 0;
    public int pages = 0;
    public int total = 0;
    public List<NewsCommentItem> commentList;

    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // page, pages and total are read before the state check, so they are filled even for a
        // failed response; optInt gives 0 when a key is missing.
        page = json.optInt("page");
        pages = json.optInt("pages");
        total = json.optInt("total", 0);

        if (state) {
            JSONArray jsonArray = json.optJSONArray("data");

            try {
                // A missing data array makes toString throw here. The catch prints the exception,
                // and commentList stays as it was, which is null on a new object.
                commentList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), NewsCommentItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
