package com.fenralia.app.newsmodule.activity.microlive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.newsmodule.R;

/**
 * The micro-live posts as the server's web page (config open_micro_webview = 1): the room's
 * webview_content (an address or HTML) in a WebView; the room's order button reaches the page
 * through its JS function changeOrder(order).
 */
public class MicroLiveWebviewFragment extends BaseFragment {

    public WebView webview;
    private String webContent;

    public MicroLiveWebviewFragment() {
    }

    public MicroLiveWebviewFragment(String webContent) {
        this.webContent = webContent;
        Bundle args = new Bundle();
        args.putString("webview_content", webContent);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            webContent = getArguments().getString("webview_content");
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.video_microlive_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        if (webContent == null) {
            return;
        }
        if (webContent.startsWith("http://") || webContent.startsWith("https://")) {
            webview.loadUrl(webContent);
        } else {
            webview.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);
        }
    }

    public void callOrderJS(int order) {
        if (webview != null) {
            webview.loadUrl("javascript:changeOrder(" + order + ")");
        }
    }
}
