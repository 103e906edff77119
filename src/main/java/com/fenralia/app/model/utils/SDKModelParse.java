package com.fenralia.app.model.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the parameters an article hands to an outside SDK (appCustomParams.sdkInfo.sdkPara). */
public class SDKModelParse {

    /** The SDK's parameters as JSON; a bare value (not JSON) comes back as {"url": value}; null when empty. */
    public static JSONObject parseSDKModel(String sdkFlag, String sdkPara) {
        if (TextUtils.isEmpty(sdkPara)) {
            return null;
        }
        try {
            return new JSONObject(sdkPara);
        } catch (JSONException e) {
            JSONObject model = new JSONObject();
            try {
                model.put("url", sdkPara);
            } catch (JSONException ignored) {
            }
            return model;
        }
    }
}
