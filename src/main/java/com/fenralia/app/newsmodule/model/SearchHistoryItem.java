package com.fenralia.app.newsmodule.model;

/**
 * A word the user searched before.
 */
public class SearchHistoryItem {
    private final String data;

    public SearchHistoryItem(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
