package com.fenralia.app.model.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's WebView: pages load with the extra request headers in header (pages add them through
 * the JS bridge), links to other schemes (tel:, mailto:, app links) open their apps, and a page
 * video going full screen sends WebViewVideoPlay.
 */
public class WebBrowser extends WebView {

    /** A JS bridge that wants the results of the activities it starts. */
    public interface IActivityOnResult4Js {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public final Map<String, String> header = new HashMap<>();

    private final WebBrowserClient webBrowserClient = new WebBrowserClient();

    public WebBrowser(Context context) {
        super(context);
        init();
    }

    public WebBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewClient(webBrowserClient);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                LiveEventBus.get("WebViewVideoPlay", WebViewVideoPlay.class).post(new WebViewVideoPlay(getUrl()));
            }
        });
    }

    public WebBrowserClient getWebBrowserClient() {
        return webBrowserClient;
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:") && !header.isEmpty()) {
            super.loadUrl(url, header);
        } else {
            super.loadUrl(url);
        }
    }

    public class WebBrowserClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return false;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app takes this link: the page stays.
            }
            return true;
        }
    }
}
