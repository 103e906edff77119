/*
 * Binds the data array of a successful response to a list of NewsCommentupvoteItem objects with
 * fastjson.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.BaseMessageReceiver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  CommentupListDataReceiver extends BaseMessageReceiver {
    public List<NewsCommentupvoteItem> commentList;

    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);

        if (state) {
            JSONArray jsonArray = json.optJSONArray("data");

            try {
                // A missing data array throws on toString. The catch prints it, and commentList
                // keeps its previous value.
                commentList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), NewsCommentupvoteItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
