package com.fenralia.app.newsmodule.model;

/**
 * Answer of a call whose content is not read (only state/message).
 */
public class EmptyResult {
    public boolean state;
    public String message;
}
