package com.fenralia.app.newsmodule.service;

/**
 * One audio to play: its address (a URL or a local file path) and its title.
 */
public class AudioItem {

    public String url;

    public String title;
}
