/*
 * On a successful response, reads the total from data.paging and binds data.meta to a list of
 * CommentUser objects with fastjson.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.BaseMessageReceiver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentUserReceiver extends BaseMessageReceiver {


    public List<CommentUser> commentUserList;
    public int total;

    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (state) {
            JSONObject jsonObject = json.optJSONObject("data");
            if (jsonObject == null) {
                // Without a data object the method returns early, leaving total and
                // commentUserList at their previous values.
                return;
            }
            JSONArray jsonArray = jsonObject.optJSONArray("meta");
            JSONObject object=jsonObject.optJSONObject("paging");
            if(object != null){
                total=object.optInt("total",0);
            }

            try {
                // String concatenation turns a null meta array into the text "null" instead of
                // throwing before the parse.
                commentUserList = com.alibaba.fastjson.JSONArray.parseArray("" + jsonArray, CommentUser.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
