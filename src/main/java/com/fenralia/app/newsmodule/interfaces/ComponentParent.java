package com.fenralia.app.newsmodule.interfaces;

/**
 * A view that holds component rows and tells whether its components were just added (first
 * show) or are being refreshed.
 */
public interface ComponentParent {
    boolean isFirstAdd();
}
