/*
 * Extracts an access token and a cookie key/value pair from the response's "data" object when the
 * base parse leaves state true. Each value defaults to an empty string, and all three stay null if
 * "data" is absent.
 */
package com.fenralia.app.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class YouZanMsgReceiver extends BaseMessageReceiver {

    public String access_token;
    public String cookie_key;
    public String cookie_value;

    @Override
    public void readFromJson(JSONObject jsonObj) throws JSONException {
        super.readFromJson(jsonObj);
        if (state) {
            JSONObject data = jsonObj.optJSONObject("data");
            if (data != null) {
                access_token = data.optString("access_token", "");
                cookie_key = data.optString("cookie_key", "");
                cookie_value = data.optString("cookie_value", "");
            }
        }
    }
}
