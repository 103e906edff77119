package com.fenralia.app.utils;

import android.view.View;

/**
 * Keeps a view from taking a second tap right after the first.
 */
public class ClickUtils {
    public static final long DELAY = 1000;

    public static void delayClickable(View view) {
        if (view == null) {
            return;
        }
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), DELAY);
    }
}
