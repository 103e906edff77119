/*
 * Extends the search receiver to read a data object that holds two arrays, hotArticle and hotWord,
 * into two lists. Both lists are cleared and refilled on each successful parse. Each hot article
 * also gets a full ArticleItem parsed from the same JSON, and the raw text and the object are kept
 * on it.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSearchMsgReceiver extends SearchMsgReceiver {
	public List<SearchHotArticleItem> hotArticles= new ArrayList<>();
	public List<SearchHotWordItem> hotwordes=new ArrayList<>();

	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		// The parent also reads data, but as an array. Here data is an object, so its optJSONArray
		// yields null and the parent's searchNewsItems list is left empty, while its paging check
		// still runs.
		super.readFromJson(json);
		if (state) {
			JSONObject object = json.optJSONObject("data");
			if(object!=null){
				JSONArray jsonArray = object.optJSONArray("hotArticle");
				hotArticles.clear();
				if(jsonArray!=null){
					for (int i = 0; i < jsonArray.length(); i++) {
						SearchHotArticleItem articleItem = new SearchHotArticleItem();
						// getJSONObject throws JSONException if an entry is not an object, which
						// ends the whole parse.
						JSONObject itemJson = jsonArray.getJSONObject(i);
						articleItem.setAddTime(itemJson.optString("addTime"));
						articleItem.setId(itemJson.optString("id"));
						articleItem.setOrderFlag(itemJson.optString("orderFlag"));
						articleItem.setTitle(itemJson.optString("title"));
						articleItem.setType(itemJson.optString("type"));
						articleItem.articleItem=ArticleItem.parse(itemJson);
						articleItem.articleItem.orginData = "" + itemJson;
						articleItem.articleItem.orginDataObject = itemJson;
						articleItem.catalogItem.setId("");
						hotArticles.add(articleItem);

					}
				}
				JSONArray hotWordArray=object.optJSONArray("hotWord");
				hotwordes.clear();
				if(hotWordArray!=null){
					for (int i = 0; i < hotWordArray.length(); i++) {
						SearchHotWordItem hotWordItem = new SearchHotWordItem();
						JSONObject jsonObject = hotWordArray.optJSONObject(i);
						hotWordItem.setAddTime(jsonObject.optString("addTime"));
						hotWordItem.setHotName(jsonObject.optString("hotName"));
						hotWordItem.setOrderFlag(jsonObject.optString("orderFlag"));
						hotwordes.add(hotWordItem);
					}

				}

			}

		}
	}
}
