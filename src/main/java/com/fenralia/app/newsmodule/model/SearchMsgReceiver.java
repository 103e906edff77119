/*
 * Parses a search response. Each object in the data array becomes a SearchNewsItem wrapping an
 * ArticleItem, and the paging object decides the inherited more flag.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMsgReceiver extends BaseMessageReceiver {
	public final List<SearchNewsItem>searchNewsItems= new ArrayList<>();
	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		super.readFromJson(json);
		// The list is cleared before the state check, so even a failed response empties earlier
		// results.
		searchNewsItems.clear();
		if(state){
			JSONArray jsonArray = json.optJSONArray("data");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				SearchNewsItem searchNewsItem = new SearchNewsItem();
				searchNewsItems.add(searchNewsItem);
				searchNewsItem.articleItem= ArticleItem.parse("" + object);
				searchNewsItem.articleItem.orginData = "" + object;
				searchNewsItem.articleItem.orginDataObject = object;
				searchNewsItem.catalogItem.setId("");
			}
			JSONObject paging = json.optJSONObject("paging");
			if(paging!=null){
				// more is true while the two pages differ: lastPage 3 and currentPage 1 give true,
				// while missing keys both default to 1 and give false. If paging is absent, more
				// keeps its prior value.
				more=paging.optInt("lastPage",1)!=paging.optInt("currentPage",1);
			}
		}
	}
}
