/*
 * Reads one guide entry from JSON and decides from the device clock whether it is upcoming, on air
 * or over. Times stay strings and are parsed to milliseconds on each call to getStartMillis or
 * getEndMillis.
 */
package com.fenralia.app.model.news;

import android.text.TextUtils;

import com.fenralia.app.assembly.util.DateParse;

import org.json.JSONObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** One programme of a live channel's guide (api/content/playbill): its name, times and replay address. */
public class ProgramListItem implements Serializable {

    /** Where a programme stands against the clock. */
    public enum GuideItemState {
        /** Over: it can be replayed. */
        PLAYBACK,
        /** On air now. */
        LIVE,
        /** Not started yet. */
        COMING_SOON
    }

    private String id;
    private String name;
    /** "yyyy-MM-dd HH:mm:ss". */
    private String starttime;
    private String endtime;
    private String url;

    /**
     * Missing keys become "", which millis then reads as 0.
     */
    public static ProgramListItem parse(JSONObject json) {
        ProgramListItem item = new ProgramListItem();
        item.id = json.optString("id");
        item.name = json.optString("name");
        item.starttime = json.optString("start_time");
        item.endtime = json.optString("end_time");
        item.url = json.optString("url");
        return item;
    }

    /**
     * Compares now with start, then with end: start 20:00, end 21:00 and now 20:30 give LIVE; now
     * exactly 21:00 gives PLAYBACK. A start of 0 from empty or unparseable text counts as already
     * started.
     */
    public static GuideItemState getItemState(ProgramListItem item) {
        long now = System.currentTimeMillis();
        if (now < item.getStartMillis()) {
            return GuideItemState.COMING_SOON;
        }
        if (now < item.getEndMillis()) {
            return GuideItemState.LIVE;
        }
        return GuideItemState.PLAYBACK;
    }

    /**
     * Returns 0 instead of throwing on empty or unparseable text.
     */
    private static long millis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // A new formatter on each call, parsing in the device's default time zone.
            return new SimpleDateFormat(DateParse.DEFAULT_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public long getStartMillis() {
        return millis(starttime);
    }

    public long getEndMillis() {
        return millis(endtime);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getUrl() {
        return url;
    }
}
