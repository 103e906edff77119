/*
 * Shows one web page inside a fragment. onCreateView inflates the layout, turns JavaScript on and
 * sets a WebViewClient that hides the loading picture when a page finishes. onViewCreated then
 * calls initOther, which picks the url and loads it. Because onCreateView runs first, a subclass's
 * initOther can rely on mWebBrowser and loadingImage already being set.
 */
package com.fenralia.app.newsmodule.fragment.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

/**
 * A web page in a fragment: the "url" argument, else the url of the "data" article. The loading
 * picture shows until the page has loaded. Subclasses fill the browser themselves in initOther().
 */
public class WebViewFragment extends Fragment {
    protected WebView mWebBrowser;
    protected View loadingImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.news_webview_fragment, container, false);
        mWebBrowser = root.findViewById(R.id.webBrowser);
        loadingImage = root.findViewById(R.id.loadingImage);
        // JavaScript is enabled for every page this browser loads, including pages a subclass
        // loads in its own initOther.
        mWebBrowser.getSettings().setJavaScriptEnabled(true);
        mWebBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Called when a page finishes loading, so the loading picture goes away after the
                // first load and then stays gone.
                setLoadImageGone();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned, so the browser view exists before initOther
        // uses it.
        initOther();
    }

    /** Loads the page the arguments name. */
    protected void initOther() {
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("url");
        ArticleItem item = args == null ? null : args.getParcelable("data");
        // The "url" argument wins, and the article's url is used only when that argument is null
        // or empty. For example, url "" with an article argument loads the article's url.
        if (TextUtils.isEmpty(url) && item != null) url = item.getUrl();
        // With no url, no load starts and onPageFinished never comes, so the loading picture is
        // hidden here instead.
        if (!TextUtils.isEmpty(url)) mWebBrowser.loadUrl(url);
        else setLoadImageGone();
    }

    protected void setLoadImageGone() {
        // findViewById can return null, so the null check keeps this from crashing.
        if (loadingImage != null) loadingImage.setVisibility(View.GONE);
    }
}
