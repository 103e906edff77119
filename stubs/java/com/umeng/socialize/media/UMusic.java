// Stand-in for the closed Umeng share SDK (com.umeng.socialize.media.UMusic): a piece of music to
// share, with the page it links to.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private String targetUrl;

    public UMusic(String url) {
        super(url);
    }

    public void setmTargetUrl(String url) {
        targetUrl = url;
    }
}
