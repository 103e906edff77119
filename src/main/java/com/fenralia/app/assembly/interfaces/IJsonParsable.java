package com.fenralia.app.assembly.interfaces;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A response object that fills itself from the server's JSON answer.
 */
public interface IJsonParsable {
    void readFromJson(JSONObject json) throws JSONException;

    void responseHeader(Header[] headers);
}
