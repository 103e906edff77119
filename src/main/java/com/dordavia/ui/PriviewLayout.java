package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layer of an editing screen that holds the drag overlay: shown while an item is dragged.
 */
public class PriviewLayout extends RelativeLayout {
    private boolean previewEnabled;

    public PriviewLayout(Context context) {
        super(context);
    }

    public PriviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShow(boolean show) {
        setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /** Same as setShow: the drag layer is up while the drag preview is on. */
    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
        setShow(enabled);
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }
}
