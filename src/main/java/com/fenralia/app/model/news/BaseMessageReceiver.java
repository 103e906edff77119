package com.fenralia.app.model.news;

import com.fenralia.app.assembly.common.BaseIJsonParseable;
import com.fenralia.app.model.Paging;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The envelope every server answer shares (state, message, more, the whole JSON, an error code);
 * receivers for particular answers extend it and read their own fields after super.readFromJson.
 */
public class BaseMessageReceiver extends BaseIJsonParseable {
    /** The answer's error code ("" when none). */
    public String code = "";
    /** The page position, for list answers that read it. */
    public Paging paging;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject error = json.optJSONObject("error");
        code = error != null ? error.optString("code", "") : json.optString("code", "");
    }

    @Override
    public String toString() {
        return orginData != null ? orginData.toString() : "{\"state\":" + state + ",\"message\":\"" + message + "\"}";
    }
}
