package com.fenralia.app.model.interfaces;

/**
 * A page that shows a comment count.
 */
public interface InterfaceCommentSet {
    void setCommmentNum(long commentCount);
}
