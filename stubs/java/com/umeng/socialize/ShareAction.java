// Stand-in for the closed Umeng share SDK (com.umeng.socialize.ShareAction), written from the app's
// calls only. No platform app can be handed the content here: a share reports to its listener that
// the platform's app is not installed, or, when it is, that the share was cancelled.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        final boolean installed = PlatformApps.isInstalled(activity, target);
        PlatformApps.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                if (target == null) {
                    listener.onError(null, new Throwable("no platform chosen"));
                } else if (!installed) {
                    listener.onError(target, new Throwable(target + " is not installed"));
                } else {
                    listener.onCancel(target);
                }
            }
        });
    }
}
