/*
 * Parses a reply into link items and two extra values, but only when the inherited parse leaves
 * state true.
 */
package com.fenralia.app.model;

import com.fenralia.app.model.news.BaseMessageReceiver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5LinkReceiver extends BaseMessageReceiver {
    public List<H5LinkItem> h5LinkItems;

    private String member_img;
    private int is_show_message_icon;

    @Override
    public void readFromJson(JSONObject result) throws JSONException {
        super.readFromJson(result);
        if (state) {
            JSONArray jsonArray = result.optJSONArray("data");
            if (jsonArray != null) {
                // The org.json array is turned back into text and parsed by fastjson into typed
                // items; without a data array the list stays null.
                h5LinkItems = com.alibaba.fastjson.JSONArray.parseArray("" + jsonArray.toString(), H5LinkItem.class);
            }
            // getString throws if the key is absent, so the icon flag below is then never read.
            member_img = result.getString("member_img");
            try{
                // A missing or non-numeric value makes getInt throw, and the catch falls back to
                // 0.
                is_show_message_icon = result.getInt("is_show_message_icon");
            }catch (Exception e){
                is_show_message_icon = 0;
            }
        }
    }

    public String getMember_img() {
        return member_img;
    }

    public int getIs_show_message_icon() {
        return is_show_message_icon;
    }
}
