package com.fenralia.app.model.news;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A column's article list whose ad slots (items marked isAdvertisement 1) are also listed in
 * adlist, so that their ads can be fetched before the list is shown.
 */
public class ArticleListDataWithAdv extends ArticleListData {
    public List<ArticleItem> adlist = new ArrayList<>();

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        adlist = new ArrayList<>();
        if (articleList != null) {
            for (ArticleItem item : articleList) {
                if (item != null && item.getIsAdvertisement() == 1) {
                    adlist.add(item);
                }
            }
        }
    }
}
