/*
 * Clips a RelativeLayout and its children to a rounded rectangle whose corner radius is 8dp,
 * turned into pixels once when the view is built.
 */
package com.fenralia.app.pk.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/** A RelativeLayout whose content is clipped to rounded corners (8dp). */
public class RoundRectLayout1 extends RelativeLayout {

    public RoundRectLayout1(Context context) {
        this(context, null);
    }

    public RoundRectLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp to px: at density 3 this gives a 24px radius.
        final float radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read at each outline query, so the rounding follows later resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow, and content would still draw into
        // the corners.
        setClipToOutline(true);
    }
}
