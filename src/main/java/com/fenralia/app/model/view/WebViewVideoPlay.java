package com.fenralia.app.model.view;

/**
 * Event (LiveEventBus key "WebViewVideoPlay") sent when a page's video starts playing in a
 * WebBrowser, so that native players pause.
 */
public class WebViewVideoPlay {

    public final String url;

    public WebViewVideoPlay(String url) {
        this.url = url;
    }
}
