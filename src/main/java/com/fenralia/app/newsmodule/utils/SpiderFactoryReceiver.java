/*
 * Parses a response whose data.meta object carries an access token and a refresh token into the
 * two public fields. Response headers are ignored.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.news.BaseMessageReceiver;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SpiderFactoryReceiver extends BaseMessageReceiver {

	public String access_token;
	public String refresh_token;

	@Override
	public void readFromJson(JSONObject object) throws JSONException {
		super.readFromJson(object);
		// A missing data object throws at data.optJSONObject and the catch absorbs it, leaving
		// both tokens unset. A missing meta also leaves them unset, and a meta without one of the
		// keys sets that field to an empty string.
		try
		{
			JSONObject data = object.optJSONObject("data");
			JSONObject meta = data.optJSONObject("meta");
			if (meta !=null){
				this.access_token = meta.optString("access_token","");
				this.refresh_token = meta.optString("refresh_token","");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void responseHeader(Header[] headers) {

	}

}
