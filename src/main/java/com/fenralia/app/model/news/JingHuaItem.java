package com.fenralia.app.model.news;

/** A "精华" (highlights) row of a component list: it shows its column. */
public class JingHuaItem {
    public CatalogItem catalogItem;
}
