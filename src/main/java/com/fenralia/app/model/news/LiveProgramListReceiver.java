/*
 * Fills programListItems from the answer after the base envelope has been read: one
 * ProgramWeekItem per day object, each holding the programmes that ProgramListItem.parse builds
 * from that day's list.
 */
package com.fenralia.app.model.news;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A live channel's programme guide (api/content/playbill/{id}): "data" is a list of days, each
 * {title, week, list: [programme…]}.
 */
public class LiveProgramListReceiver extends BaseMessageReceiver {

    public ArrayList<ProgramWeekItem> programListItems = new ArrayList<>();

    /** One day of the guide. */
    public static class ProgramWeekItem implements Serializable {
        private String title;
        private String week;
        public List<ProgramListItem> programList = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public String getWeek() {
            return week;
        }
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // Cleared first, so reading a second answer into the same object replaces the guide
        // instead of appending to it.
        programListItems.clear();
        JSONArray days = json.optJSONArray("data");
        // A missing or non-array "data" leaves the list empty; non-object days are skipped, so
        // there can be fewer days than array entries.
        for (int i = 0; days != null && i < days.length(); i++) {
            JSONObject day = days.optJSONObject(i);
            if (day == null) {
                continue;
            }
            ProgramWeekItem weekItem = new ProgramWeekItem();
            // optString gives "" when the key is missing.
            weekItem.title = day.optString("title");
            weekItem.week = day.optString("week");
            JSONArray list = day.optJSONArray("list");
            // Same for each day's "list": a missing list gives an empty programList and non-object
            // entries are dropped.
            for (int j = 0; list != null && j < list.length(); j++) {
                JSONObject program = list.optJSONObject(j);
                if (program != null) {
                    weekItem.programList.add(ProgramListItem.parse(program));
                }
            }
            programListItems.add(weekItem);
        }
    }
}
