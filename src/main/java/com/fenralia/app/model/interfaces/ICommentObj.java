package com.fenralia.app.model.interfaces;

/**
 * Something that can be commented on: an article or a comment being replied to.
 */
public interface ICommentObj {
    long getId();

    String getTitle();

    String getUrl();
}
