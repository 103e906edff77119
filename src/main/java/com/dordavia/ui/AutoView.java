package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A hint bubble placed over a screen: a text at a fraction of the width, at the top or bottom.
 */
public class AutoView extends FrameLayout {
    private final TextView content;
    private int offsetY;

    public AutoView(Context context) {
        this(context, null);
    }

    public AutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new TextView(context);
        content.setPadding(24, 16, 24, 16);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public View getContentView() {
        return content;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * @param above     true: the bubble points up (shown below its target)
     * @param gravity   Gravity.TOP or Gravity.BOTTOM of this view
     * @param textId    the hint
     * @param clickable whether a tap on the bubble hides it
     * @param xFraction where the bubble's centre is, as a fraction of the width
     */
    public void showHint(boolean above, int gravity, int textId, boolean clickable, double xFraction) {
        content.setText(textId);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.gravity = (gravity & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.LEFT;
        content.setLayoutParams(lp);
        content.setTranslationY(above ? offsetY : -offsetY);
        content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        content.setTranslationX((float) (width * xFraction - content.getMeasuredWidth() / 2.0));
        if (clickable) {
            content.setOnClickListener(v -> setVisibility(GONE));
        } else {
            content.setOnClickListener(null);
            content.setClickable(false);
        }
        setVisibility(VISIBLE);
    }
}
