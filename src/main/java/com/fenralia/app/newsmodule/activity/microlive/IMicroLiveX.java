package com.fenralia.app.newsmodule.activity.microlive;

/**
 * Marks the micro-live post list fragment, which the detail page looks for among its fragments.
 */
public interface IMicroLiveX {
}
