/*
 * Reads an isSupport number from the data object of a successful reply, leaving it 0 when state is
 * false, data is absent or the key is missing.
 */
package com.fenralia.app.model;

import com.fenralia.app.model.news.BaseMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportReceiver extends BaseMessageReceiver {
    public int isSupport = 0;

    @Override
    public void readFromJson(JSONObject response) throws JSONException {
        super.readFromJson(response);
        if(state){
            if(response.optJSONObject("data") != null){
                if(response.optJSONObject("data").has("isSupport")){
                    isSupport = response.optJSONObject("data").optInt("isSupport",0);
                }
            }
        }
    }
}
