/*
 * Extends article-list parsing with a topic header. After the list is read, it copies logo, prop1,
 * url and name from "data.special", returning early if state is false or either object is missing.
 */
package com.fenralia.app.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailDataReceiver extends ArticleListData {
	public String logo;
	public String prop1;
	public String url;
	public String name;

	public TopicDetailDataReceiver() {
	}

	@Override
	public void readFromJson(JSONObject jsonObj) throws JSONException {
		super.readFromJson(jsonObj);
		if(!state)return;;
		JSONObject data = jsonObj.optJSONObject("data");
		if(data == null)return;
		JSONObject special = data.optJSONObject("special");
		if(special == null)return;
		// Each field becomes an empty string when its key is absent; all four stay null when
		// parsing stops early.
		this.logo = special.optString("logo", "");
		this.prop1 = special.optString("prop1", "");
		this.url = special.optString("url", "");
		this.name = special.optString("name", "");
	}

}
