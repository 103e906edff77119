package com.fenralia.app.newsmodule.model;

import org.json.JSONObject;

/**
 * A video's play record kept in a read item's extendField: the day it was watched and the
 * position reached (ms). toString gives the JSON that parse reads back.
 */
public class VideoPlayHistory {
    public String date;
    public long time;

    /** A text that is not such a JSON object (e.g. "null") gives an empty record. */
    public static VideoPlayHistory parse(String json) {
        VideoPlayHistory history = new VideoPlayHistory();
        try {
            JSONObject object = new JSONObject(json);
            history.date = object.optString("date", null);
            history.time = object.optLong("time", 0);
        } catch (Exception e) {
            // not a play record
        }
        return history;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("date", date);
            object.put("time", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
