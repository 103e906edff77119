/*
 * Picks the playable-address array out of a video JSON object. It checks candidate keys in a fixed
 * priority order and returns the first non-empty array it finds, or null when every candidate is
 * absent or empty.
 */
package com.fenralia.app.newsmodule.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAddressGet {
    public static JSONArray getAddress(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("tsAddress");
        JSONArray mp4Address = jsonObject.optJSONArray("mp4Address");
        JSONArray vodAddress = jsonObject.optJSONArray("vodAddress");

        JSONArray ANDROID = jsonObject.optJSONArray("ANDROID");


        JSONArray pc = jsonObject.optJSONArray("PC");

        JSONArray formats = jsonObject.optJSONArray("formats");

        JSONArray formatsArray = null;
        // Handles a "formats" value stored as JSON text rather than as an array by re-parsing its
        // string form. A parse failure is ignored and leaves formatsArray null.
        try {
            formatsArray = new JSONArray(jsonObject.optString("formats"));

        } catch (Exception e) {
        }
        // The order is tsAddress, mp4Address, vodAddress, ANDROID, PC, formats, then the re-parsed
        // formats. For example, with tsAddress = [] and one entry in mp4Address, mp4Address is
        // returned.
        if (array != null && array.length() > 0) {
            return array;
        } else if (mp4Address != null && mp4Address.length() > 0) {
            return mp4Address;
        } else if (vodAddress != null && vodAddress.length() > 0) {
            return vodAddress;
        } else if (ANDROID != null && ANDROID.length() > 0) {
            return ANDROID;
        } else if (pc != null && pc.length() > 0) {
            return pc;
        } else if (formats != null && formats.length() > 0) {
            return formats;
        } else if (formatsArray != null && formatsArray.length() > 0) {
            return formatsArray;
        }
        return null;
    }
}
