package com.fenralia.app.newsmodule.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

import com.fenralia.app.newsmodule.R;

/**
 * The one-time hint over the big-picture gallery: swipe left and right to page. It shows on the
 * first opening only; a tap anywhere closes it.
 */
public class BigImageFlingTouchTips extends Dialog {
    private static final String PREFS = "article_big_image_tips";
    private static final String KEY_SHOWN = "shown";

    public BigImageFlingTouchTips(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = activity.getLayoutInflater().inflate(R.layout.article_big_image_tips, null);
        setContentView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** True until the hint has been shown once on this device. */
    public static boolean isFirstOpen(Context context) {
        return !prefs(context).getBoolean(KEY_SHOWN, false);
    }

    @Override
    public void show() {
        prefs(getContext()).edit().putBoolean(KEY_SHOWN, true).apply();
        super.show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
