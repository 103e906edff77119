package com.fenralia.app.newsmodule.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.component.ComponentItem;

import org.json.JSONObject;

/**
 * A list row's tap through the item routing, as a fresh tap: the routing drops a tap within 1.5 s
 * of the last one, so the debounce is cleared before it and after it (for the next test's tap).
 */
public final class ItemTaps {
    private ItemTaps() {
    }

    /** The activity the tap started, or null. */
    public static Intent open(Activity from, int type, Parcelable data, CatalogItem catalog) {
        NewsItemClickUtils.lastClickTime = 0;
        try {
            NewsItemClickUtils.OpenItemNewsHandle(from, type, data, catalog);
        } finally {
            NewsItemClickUtils.lastClickTime = 0;
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** A component element's tap (ComponentClickUtils, 1 s debounce; an article goes on through the item routing), as a fresh tap. */
    public static Intent openComponent(Activity from, ComponentItem item, JSONObject element) {
        ComponentClickUtils.lastClickTime = NewsItemClickUtils.lastClickTime = 0;
        try {
            ComponentClickUtils.OpenItemComponent(from, item, element);
        } finally {
            ComponentClickUtils.lastClickTime = NewsItemClickUtils.lastClickTime = 0;
        }
        return shadowOf(from).getNextStartedActivity();
    }
}
