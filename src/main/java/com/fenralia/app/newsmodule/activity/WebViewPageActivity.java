/*
 * Opens a web address in the app's WebBrowser inside the article frame of StyleSetActivity.
 * onCreate resolves the address and the article from the extras and switches on JavaScript and DOM
 * storage. Before each load it decides whether the page gets the morefunObjc bridge, and
 * backClicked does the same for the history entry it returns to. The bottom bar keeps only collect
 * and share, each when its extra asks. Collect also needs an article id and then runs through a
 * CollectionController, whose callbacks re-enable the button and set its icon.
 */
package com.fenralia.app.newsmodule.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;

/**
 * A web page inside the app (links, activities, the points shop, ads): extras "url", "title",
 * "data" (the ArticleItem it stands for), "catalog", "collection" and "share" (show those buttons).
 * A page on the app's own servers reaches the app through MJavaScriptInterface ("morefunObjc" in the
 * page's script); pages elsewhere load without it.
 */
public class WebViewPageActivity extends StyleSetActivity implements CollectionController.CollectStatusListener {

    public static final String JS_NAME = "morefunObjc";

    protected WebBrowser webBrowser;
    protected MJavaScriptInterface javaScriptInterface;
    protected CatalogItem catalogItem;
    protected CollectionController collectionController;
    protected String url;

    /**
     * A context that is not an Activity, such as the application context, needs
     * FLAG_ACTIVITY_NEW_TASK; Android requires it for a start outside an activity's task.
     */
    public static void start(String title, String url, Context context) {
        Intent intent = new Intent(context, WebViewPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.article_activity_web_page;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        articleItem = intent.getParcelableExtra("data");
        catalogItem = intent.getParcelableExtra("catalog");
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        // Without a "data" extra, an article is built from "url" and "title", so sharing and
        // collecting always have an item to work with.
        if (articleItem == null) {
            articleItem = new ArticleItem();
            articleItem.setUrl(url);
            articleItem.setTitle(intent.getStringExtra("title"));
        }
        // An empty "url" falls back to the article's own address. If both are empty, the page
        // shows the no-content state instead of loading.
        if (TextUtils.isEmpty(url)) {
            url = articleItem.getUrl();
        }
        String title = intent.getStringExtra("title");
        setTitle(title == null ? "" : title);
        webBrowser = findViewById(R.id.webBrowser);
        webBrowser.getSettings().setJavaScriptEnabled(true);
        webBrowser.getSettings().setDomStorageEnabled(true);
        javaScriptInterface = new MJavaScriptInterface(this, webBrowser);
        webBrowser.setWebViewClient(webBrowser.new WebBrowserClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https addresses reach bridgeFor, so the bridge matches the page
                // about to load.
                if (URLUtil.isNetworkUrl(url)) {
                    bridgeFor(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        bridgeFor(url);
        // Collecting needs both the extra and a non-zero article id. With id 0 the button stays
        // hidden and no controller is made.
        boolean collection = intent.getBooleanExtra("collection", false) && articleItem.getId() != 0;
        boolean share = intent.getBooleanExtra("share", false);
        // The comment box, the comment button and like are always hidden here; the bar itself
        // shows only if collect or share does.
        showCommentRelativeView(false);
        showLikeButtonWithConfig(false);
        showCollectWithConfig(collection);
        showShareWithConfig(share);
        bottomBarLayout.setVisibility(collection || share ? View.VISIBLE : View.GONE);
        if (share) {
            // With sharing on, the title bar's more button also opens the share panel, through
            // moreClicked.
            showMoreIcon();
        }
        if (collection) {
            collectionController = new CollectionController(this, catalogItem, articleItem, this);
        }
        if (!TextUtils.isEmpty(url)) {
            webBrowser.loadUrl(url);
        } else {
            showStateView(TYPE_NO_CONTENT, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (collectionController != null) {
            // The collect state is checked again on each resume, so a change made on another page
            // shows on return.
            collectionController.checkCollection();
        }
    }

    /** The script bridge only for pages on the app's own servers; a change shows from the next page loaded. */
    private void bridgeFor(String pageUrl) {
        if (MJavaScriptInterface.isAppHost(this, pageUrl)) {
            // A WebView applies added or removed interfaces from the next page load, hence this
            // runs before a navigation rather than after it.
            webBrowser.addJavascriptInterface(javaScriptInterface, JS_NAME);
        } else {
            webBrowser.removeJavascriptInterface(JS_NAME);
        }
    }

    /** Back inside the page's history first, then out of the page. */
    public void backClicked() {
        if (webBrowser != null && webBrowser.canGoBack()) {
            WebBackForwardList history = webBrowser.copyBackForwardList();
            // The entry one before the current index is the page goBack lands on, so its host
            // decides the bridge before going back. For example, at index 2 the check uses entry
            // 1.
            bridgeFor(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            webBrowser.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backClicked();
    }

    public void showMoreIcon() {
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
    }

    public void hideMoreIcon() {
        mTitlebar_MoreContainer.setVisibility(View.GONE);
    }

    @Override
    protected void moreClicked() {
        onShareClick();
    }

    @Override
    protected void onShareClick() {
        if (webBrowser != null && !TextUtils.isEmpty(webBrowser.getUrl())) {
            // The page may have moved on from the opening address, so the article's url is set to
            // the page shown now before the share panel opens.
            articleItem.setUrl(webBrowser.getUrl());
        }
        ShareGridPopUtils.show(this, articleItem, catalogItem, false, collectionController != null, this);
    }

    @Override
    protected void onCollectClick() {
        if (collectionController != null) {
            // The button stays disabled until onCollectionStatus, onCollectionOk or
            // onCollectionErr enables it again; the collect area ignores taps in the meantime.
            bottomCollectionBtn.setEnabled(false);
            collectionController.collection();
        }
    }

    @Override
    public void onCollectionStatus(boolean isCollected) {
        bottomCollectionBtn.setEnabled(true);
        bottomCollectionBtn.setImageResource(isCollected ? R.drawable.common_collected : R.drawable.common_un_collect);
    }

    @Override
    public void onCollectionOk(boolean isCollected, String msg) {
        onCollectionStatus(isCollected);
    }

    @Override
    public void onCollectionErr(String msg) {
        bottomCollectionBtn.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the script bridge as well.
        javaScriptInterface.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (webBrowser != null) {
            webBrowser.destroy();
        }
        super.onDestroy();
    }
}
