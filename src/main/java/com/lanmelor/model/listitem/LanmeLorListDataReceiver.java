/*
 * Parses one list page for the grid fragment. After the base parse, and only when state is true,
 * data.meta is bound by fastjson into LanmeLorListItem objects, and navigate supplies catid and
 * community_media_type for the publish button.
 */
package com.lanmelor.model.listitem;

import com.fenralia.app.model.news.ArticleListDataWithAdv;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanmeLorListDataReceiver extends ArticleListDataWithAdv {

    public List<LanmeLorListItem> lanmeLorListItemList = new ArrayList<>();
    private String catid;

    private String community_media_type;

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        if (state) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) return;


            JSONArray meta = data.optJSONArray("meta");
            // A missing or empty meta, or a failed parse, keeps the initial empty list, so the
            // fragment receives a non-null list.
            if(meta!= null && meta.length() > 0 ){
                try {
                    lanmeLorListItemList = com.alibaba.fastjson.JSONArray.parseArray("" + meta, LanmeLorListItem.class);
                } catch (Exception e) {
                }
            }

            JSONObject navigate = data.optJSONObject("navigate");

            if(navigate != null){
                // optString gives an empty string for a missing key, and the fragment then keeps
                // its previous value.
                catid = navigate.optString("catid");
                community_media_type = navigate.optString("community_media_type");
            }

        }
    }

    public String getCatid() {
        return catid;
    }

    public String getCommunity_media_type() {
        return community_media_type;
    }
}
