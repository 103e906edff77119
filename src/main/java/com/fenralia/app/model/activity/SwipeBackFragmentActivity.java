package com.fenralia.app.model.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

/**
 * A full-screen page that the user closes by swiping right from the left edge (unless a child
 * such as a horizontal list turns the gesture off with setSupportSwipe(false)).
 */
public abstract class SwipeBackFragmentActivity extends FragmentActivityBase {

    private boolean supportSwipe = true;
    private float downX;
    private float downY;

    /** The page's layout root. */
    protected View mRootView;
    /** Set once finish() has been called. */
    protected boolean isFinish;

    public abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        setBarTextColor();
    }

    /** Status bar text: dark on a light bar, light on a dark one. */
    protected void setBarTextColor() {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (ColorUtils.calculateLuminance(getStatusBarColor()) > 0.5) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    @Override
    public void finish() {
        isFinish = true;
        super.finish();
    }

    public void setSupportSwipe(boolean supportSwipe) {
        this.supportSwipe = supportSwipe;
    }

    public boolean isSupportSwipe() {
        return supportSwipe;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (supportSwipe) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float width = getResources().getDisplayMetrics().widthPixels;
                    float dx = ev.getX() - downX;
                    if (downX < width / 10f && dx > width / 3f && Math.abs(ev.getY() - downY) < dx) {
                        finish();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
