package com.fenralia.app.interactsdk.model;

import org.json.JSONObject;

import java.io.Serializable;

/** What an interaction ("ambush") shows: its title, text, picture and link. */
public class AmbushDetail implements Serializable {
    public String id;
    public String title;
    public String content;
    public String image;
    public String url;

    public static AmbushDetail parse(JSONObject json) {
        AmbushDetail detail = new AmbushDetail();
        detail.id = json.optString("id");
        detail.title = json.optString("title");
        detail.content = json.optString("content");
        detail.image = json.optString("image");
        detail.url = json.optString("url");
        return detail;
    }
}
