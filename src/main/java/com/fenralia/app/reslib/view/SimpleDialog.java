/*
 * Builds its layout in code: a centred vertical box on a rounded, translucent black background,
 * holding a spinner above a white text line. updateText changes that line before or while the
 * dialog is shown.
 */
package com.fenralia.app.reslib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog: a spinner and a line of text.
 */
public class SimpleDialog extends Dialog {

    private final TextView textView;

    public SimpleDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 16 dp in pixels, for example 48 px at density 3; the corner radius is half of this.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC makes the black about 80 percent opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        box.addView(textView);
        setContentView(box);
        if (getWindow() != null) {
            // Clears the window's default background so only the rounded box shows. getWindow can
            // return null, hence the check.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void updateText(int resId) {
        textView.setText(resId);
    }

    public void updateText(String text) {
        textView.setText(text);
    }
}
