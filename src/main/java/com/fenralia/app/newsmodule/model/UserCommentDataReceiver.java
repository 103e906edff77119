/*
 * On success, reads the total count and binds the data array to UserCommentitem objects with
 * fastjson. total is exposed only through getTotal.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.BaseMessageReceiver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentDataReceiver extends BaseMessageReceiver {
    public List<UserCommentitem> commentList;
    protected int total = 0;

    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (state) {
            // Read only on success, so a failed response leaves total at its previous value, which
            // is 0 on a new object.
            total = json.optInt("total", 0);
            JSONArray jsonArray = json.optJSONArray("data");
            try {
                // A missing data array makes toString throw. The catch prints it, and commentList
                // is left unchanged.
                commentList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), UserCommentitem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public int getTotal() {
        return total;
    }
}
