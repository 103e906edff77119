/*
 * On a successful response, reads the data.meta.dynamic string array into dynamicList using Gson.
 * When state is false or any level is missing, dynamicList keeps its prior value.
 */
package com.lanmelor.model.attentionlist;

import com.google.gson.reflect.TypeToken;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.user.net.AppfacUserSDK;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanmeLorJuBaoReceiver extends BaseMessageReceiver {


    public List<CharSequence> dynamicList;

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        if (state) {
            JSONObject data = jsonObject.optJSONObject("data");
            JSONObject meta = data != null ? data.optJSONObject("meta") : null;
            JSONArray dynamic = meta != null ? meta.optJSONArray("dynamic") : null;
            if (dynamic != null) {

                // The array's JSON text is decoded as a list of strings.
                dynamicList = AppfacUserSDK.gson.fromJson("" + dynamic, new TypeToken<List<String>>() {
                }.getType());

            }

        }
    }
}
