package com.dordavia.model;

import java.io.File;

/**
 * A downloadable editing resource (a transition): key (server id, or the name of a built-in
 * one), name, icon, file URL, the local copy once downloaded, and the engine id it was registered
 * under (-1: not yet). A built-in resource has no URL and always exists.
 */
public class ResourceItem {
    private final String key;
    private final String name;
    private final String icon;
    private final String url;
    private String localPath;
    private int transitionId = -1;

    public ResourceItem(String key, String name, String icon, String url) {
        this.key = key;
        this.name = name;
        this.icon = icon;
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** Built in, or downloaded. */
    public boolean isExist() {
        return url == null || url.isEmpty() || (localPath != null && new File(localPath).exists());
    }

    public int getTransitionId() {
        return transitionId;
    }

    public void setTransitionId(int transitionId) {
        this.transitionId = transitionId;
    }
}
