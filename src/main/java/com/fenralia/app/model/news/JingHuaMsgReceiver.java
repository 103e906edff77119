package com.fenralia.app.model.news;

/** A page of a highlights (精华) column: an article list answer. */
public class JingHuaMsgReceiver extends ArticleListData {
}
