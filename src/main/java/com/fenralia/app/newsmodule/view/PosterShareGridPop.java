package com.fenralia.app.newsmodule.view;

import android.content.Context;

import com.fenralia.app.share.view.SharePopGridWindow;

/**
 * The share panel of pages that can also share a poster: isPosterShareMode tells that the grid now
 * shows the poster's share targets (the page sets it when the poster item is tapped and clears it
 * on each new opening).
 */
public class PosterShareGridPop extends SharePopGridWindow {
    public boolean isPosterShareMode;

    public PosterShareGridPop(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        isPosterShareMode = false;
        super.dismiss();
    }
}
