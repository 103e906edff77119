// Stand-in for the closed Umeng share SDK (com.umeng.socialize.media.UMEmoji): an emoji image to
// share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMEmoji extends BaseMediaObject {
    private final Context context;

    public UMEmoji(Context context, String url) {
        super(url);
        this.context = context;
    }
}
