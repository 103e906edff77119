/*
 * Extends the net-image banner with a choice of where the title shows and with optional rounded
 * clipping; updateLayout applies the corner flag before the parent's own layout step, so corner
 * must be set before updateLayout runs.
 */
package com.fenralia.app.assembly.banner;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Banner whose title goes above or below the picture (setTitlePosition) and whose corners are
 * rounded while corner is set.
 */
public class NetImageBannerX extends NetImageBanner {

    public static final int TITLE_NONE = 0;
    public static final int TITLE_BOTTOM = 1;
    public static final int TITLE_TOP = 2;

    public boolean corner = false;

    public NetImageBannerX(Context context) {
        super(context);
    }

    public NetImageBannerX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 1: title under the picture, 2: above it, 0: no title. */
    public void setTitlePosition(int position) {
        // Each of the two title views is shown only for its own constant, so 0 or any other value
        // hides both.
        topLabelLayout.setVisibility(position == TITLE_TOP ? View.VISIBLE : View.GONE);
        textDesc.setVisibility(position == TITLE_BOTTOM ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateLayout() {
        if (corner) {
            // Six density-independent pixels converted to pixels, e.g. 18 px at density 3.
            final float radius = 6 * getResources().getDisplayMetrics().density;
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        } else {
            setClipToOutline(false);
        }
        super.updateLayout();
    }
}
