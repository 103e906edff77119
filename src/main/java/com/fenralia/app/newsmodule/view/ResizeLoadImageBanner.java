package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenralia.app.assembly.banner.NetImageBanner;

/**
 * The topic page's banner: a NetImageBanner whose height follows DefaultDelta of its width
 * (defaultHeight), set again on each updateLayout.
 */
public class ResizeLoadImageBanner extends NetImageBanner {

    public ResizeLoadImageBanner(Context context) {
        super(context);
    }

    public ResizeLoadImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateLayout() {
        if (getWidth() > 0) {
            defaultHeight = (int) (getWidth() * DefaultDelta);
        }
        super.updateLayout();
    }
}
