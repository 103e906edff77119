package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.BaseMessageReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a reply under a comment (POST api/comment/reply): data.meta is the new reply, or a
 * list of replies; replies holds them.
 */
public class ReplyListHelper extends BaseMessageReceiver {
    public List<ReplyCommentItem> replies = new ArrayList<>();

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (!state || data == null) {
            return;
        }
        JSONArray list = data.optJSONArray("meta");
        JSONObject one = data.optJSONObject("meta");
        if (list != null) {
            replies = com.alibaba.fastjson.JSONArray.parseArray(list.toString(), ReplyCommentItem.class);
        } else if (one != null) {
            replies.add(com.alibaba.fastjson.JSON.parseObject(one.toString(), ReplyCommentItem.class));
        }
    }
}
