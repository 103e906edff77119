package com.fenralia.app.newsmodule.activity;

/**
 * An activity item (type 1008611): its page is a web page (extra "url", the item's detail link)
 * that can be collected and shared like an article ("collection", "share", "tag", "LinkType").
 */
public class ActivityDetailPage extends WebViewPageActivity {
}
