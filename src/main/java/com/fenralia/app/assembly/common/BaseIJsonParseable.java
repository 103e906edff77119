/*
 * Common envelope of a JSON reply: readFromJson copies the time, state, more, message and date
 * keys into public fields, with a default for each missing key, and keeps the whole object.
 * responseHeader ignores the headers it is given.
 */
package com.fenralia.app.assembly.common;

import com.fenralia.app.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseIJsonParseable implements IJsonParsable {
    public final String TAG = getClass().getSimpleName();
    public String date;
    public String time;
    public boolean state;
    public boolean more;
    public String message;
    public JSONObject orginData;
    public Object otherData;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // The default is the current epoch time in milliseconds, written as a decimal string.
        time = json.optString("time", String.valueOf(System.currentTimeMillis()));//没有就给个当前时间
        state = json.optBoolean("state", false);
        more = json.optBoolean("more", false);
        message = json.optString("message", "");
        date = json.optString("date", "");
        // Keeps the full object so that keys not mapped above can still be read later.
        orginData = json;
    }

    /**
     * No-op: no header is kept.
     */
    @Override
    public void responseHeader(Header[] headers) {

    }

}
